/*
 * Presenter for student certification that drives two pickers and two requests. The study-stage
 * picker lists a string-array resource, and the school picker lists names returned by the
 * school-list request for the chosen stage and place. Each picked value is pushed back to the
 * view. setData loads the upload model with the form map and user id, and start then sends it,
 * stores login info on success and tells the view "success" or "fail". One PickerUtils and the
 * first Context received are shared by both pickers.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvitix.ice.R;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.SchoolListResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.InfoPreferences;
import com.telvitix.ice.utils.PickerUtils;
import com.telvitix.ice.utils.ResponseUtils;
import com.telvitix.ice.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：学生认证
 */

public class StudentConfirmInfoPresenter implements StudentConfirmInfoContract.Presenter {
    private StudentConfirmInfoContract.View mView;
    /**
     * Both models are created once per presenter and reused, so each request overwrites the fields
     * left by the previous one.
     */
    private StudentConfirmInfoModel.putStudentData mStudentModel = new StudentConfirmInfoModel.putStudentData();
    private StudentConfirmInfoModel.getSchoolList mSchoolListModel = new StudentConfirmInfoModel.getSchoolList();
    private PickerUtils pickerUtils;
    /**
     * Captured from the first setStudyStage or setSchoolName call and never replaced afterwards,
     * so later contexts are ignored.
     */
    private Context mContext;

    StudentConfirmInfoPresenter(StudentConfirmInfoContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        mStudentModel.catchData(new ResponseListener<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                // Login info is saved only when both the result and its inner result are non-null,
                // but the view is told "success" either way.
                if(result!=null&&result.result!=null){
                    InfoPreferences.putLgoinInfo(result);
                }
                if(mView!=null)
                    mView.getSchoolputMessage("success");
            }

            @Override
            public void failed(String message) {
                if(mView!=null)
                    mView.getSchoolputMessage("fail");
            }
        });
    }

    private void getSchoolData(String studyStage,String province,String city,String area) {
        Map<String,String>map = new HashMap<>();
        // The stage label is converted with CommonUtils.getStudyState, matching the conversion the
        // activity uses for the upload.
        map.put("schoolStage", CommonUtils.getStudyState(studyStage));
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        mSchoolListModel.map = CommonUtils.requestParam(map);

        mSchoolListModel.catchData(new ResponseListener<SchoolListResult>() {
            @Override
            public void success(SchoolListResult result) {
                // If ResponseUtils.SchoolList returns null, the request ends with no picker and no
                // message.
                String[]strings = ResponseUtils.SchoolList(result);
                if(strings==null){
                    return;
                }
                if(pickerUtils==null){
                    // The picker is created lazily with the stored context and shared with the
                    // study-stage picker.
                    pickerUtils = new PickerUtils(mContext);
                }
                pickerUtils.OnePickUtils(strings, "学校选择", schoolName -> mView.putSchoolName(schoolName));
            }

            @Override
            public void failed(String message) {
                Log.e("LOG", "======学校列表fail:" + message);
                // mContext is set before any school request can start, because only setSchoolName
                // calls getSchoolData.
                if(mContext!=null){
                    ToastUtil.showToastCenter(mContext,"学校列表获取失败");
                }
            }
        });
    }

    @Override
    public void detachView() {
        if (mStudentModel != null) {
            mStudentModel.detachView();
        }
        if (mSchoolListModel != null) {
            mSchoolListModel.detachView();
        }

    }


    @Override
    public void setStudyStage(Context context) {
        if(mContext==null){
            mContext = context;
        }
        // Options come from the studyState string-array resource, and the chosen label is sent to
        // the view as shown.
        String[]studyState = mContext.getResources().getStringArray(R.array.studyState);
        if(pickerUtils==null){
            pickerUtils = new PickerUtils(mContext);
        }

        pickerUtils.OnePickUtils(studyState, "学习阶段", studyData -> mView.putStudyData(studyData));
    }

    @Override
    public void setSchoolName(Context context,String studyStage, String province, String city, String area) {
        if(mContext==null){
            mContext = context;
        }
        // These checks repeat the activity's own order, stage first and then all three location
        // parts, so the school list is only requested with a complete location.
        if(TextUtils.isEmpty(studyStage)){
            ToastUtil.showToastCenter(mContext,"请选择学习阶段");
            return;
        }
        if(TextUtils.isEmpty(province)||TextUtils.isEmpty(city)||TextUtils.isEmpty(area)){
            ToastUtil.showToastCenter(mContext,"请选择就学地点");
            return;
        }
        getSchoolData(studyStage,province,city,area);
    }


    @Override
    public void setData(Map map) {
        // A null map is ignored and leaves the previous request data in place.
        if(map==null){
            return;
        }
        mStudentModel.map = CommonUtils.requestParam(map);
        // The session id field is filled with CommonUtils.getUserId.
        mStudentModel.sessionId = CommonUtils.getUserId();
    }
}
