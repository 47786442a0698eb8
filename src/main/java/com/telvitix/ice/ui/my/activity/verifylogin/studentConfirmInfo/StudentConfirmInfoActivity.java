/*
 * Screen where a student picks a study stage, location and school, enters name, class, student
 * number and ID number, and submits them for certification. initView creates the presenter and a
 * picker and wires every click. The address picker fills province, city and area here, while the
 * study-stage and school pickers run in the presenter, which writes back through putStudyData and
 * putSchoolName. The next button validates the fields and calls setData and then start on the
 * presenter. The presenter reports the outcome through getSchoolputMessage.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.PickerUtils;
import com.telvitix.ice.utils.StringUtils;
import com.telvitix.ice.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class StudentConfirmInfoActivity extends BaseActivity implements View.OnClickListener,StudentConfirmInfoContract.View {

    LinearLayout mAddress;
    TextView mTvAddress;
    LinearLayout mStudy;
    TextView mTvStudy;
    LinearLayout mSchool;
    TextView mTvSchool;
    private StudentConfirmInfoContract.Presenter mPresenter;
    private PickerUtils mPickerUtils;
    private EditText mEtClass;
    private EditText mEtIdNo;
    private EditText mEtName;
    private EditText mEtStudentNo;
    /**
     * province, city and area are set only by the address picker callback and stay null until a
     * place is chosen, which checkData and the school lookup both treat as missing.
     */
    private String province;
    private String city;
    private String area;

    /**
     * initView builds its own presenter afterwards, so a presenter passed in here is replaced once
     * initView runs.
     */
    @Override
    public void setPresenter(StudentConfirmInfoContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void initView() {
        // The presenter holds this view, and its callbacks update the text fields below.
        mPresenter = new StudentConfirmInfoPresenter(this);
        mPickerUtils = new PickerUtils(this);
        mAddress = findViewById(R.id.ll_address);
        mAddress.setOnClickListener(this);
        mTvAddress = findViewById(R.id.tv_address);
        mStudy = findViewById(R.id.ll_study);
        mTvStudy = findViewById(R.id.tv_study);
        mStudy.setOnClickListener(this);
        mSchool = findViewById(R.id.ll_school);
        mTvSchool = findViewById(R.id.tv_school);
        mSchool.setOnClickListener(this);
        mEtName = findViewById(R.id.etName);
        mEtClass = findViewById(R.id.etClass);
        mEtStudentNo = findViewById(R.id.etStudentNo);
        mEtIdNo = findViewById(R.id.etIdNo);

        findViewById(R.id.iv_login_back).setOnClickListener(this);
        findViewById(R.id.tv_login_ignore).setOnClickListener(this);
        findViewById(R.id.next_button).setOnClickListener(this);
    }

    /**
     * Launches this screen with an explicit Intent and no extras.
     */
    public static void intentStudentConfirmInfoActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,StudentConfirmInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void putStudyData(String studyData) {
        mTvStudy.setText(studyData);
    }

    @Override
    public void putSchoolName(String schoolName) {
        mTvSchool.setText(schoolName);
    }

    /**
     * A null or empty message is ignored. Exactly "success" shows a toast and opens the main
     * screen. Any other text, such as the presenter's "fail", shows the re-upload message.
     */
    @Override
    public void getSchoolputMessage(String message) {
        if(TextUtils.isEmpty(message)){
            return;
        }
        if("success".equals(message)){
            ToastUtil.showToastCenter(this,"已提交数据");

            MainActivity.intentMainActivity(this);
        }else{
            ToastUtil.showToastCenter(this,"认证失败，请重新上传");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_login_ignore:
                // The skip link opens the main screen through intentPushMainActivity without
                // submitting anything.
                MainActivity.intentPushMainActivity(StudentConfirmInfoActivity.this);
                break;
            case R.id.ll_address:
                if(mPickerUtils==null){
                    mPickerUtils = new PickerUtils(this);
                }

                // The callback stores all three parts before updating the label, so checkData sees
                // the same place that is shown.
                mPickerUtils.AddressPickUtils((province, city, area) -> {
                    this.province = province;
                    this.city = city;
                    this.area = area;
                    // The label joins the parts with no separator, so province "A", city "B" and
                    // area "C" display as "ABC".
                    mTvAddress.setText(new StringBuffer().append(province).append(city).append(area));
                });
                break;
            case R.id.ll_study:
                mPresenter.setStudyStage(this);
                break;
            case R.id.ll_school:
                if(mPresenter!=null){
                    // The stage is read from the label text, so an unpicked stage arrives empty
                    // and the presenter rejects it with a toast.
                    mPresenter.setSchoolName(this,mTvStudy.getText().toString(),province,city,area);
                }
                break;
            case R.id.next_button:
                checkData();
                break;
            default:
                break;
        }
    }

    /**
     * 提交数据
     */
    private void checkData() {
        // Checks run in a fixed order and only the first failing rule's message is shown. For
        // example, with the stage chosen but no address, the user sees the location prompt even if
        // every text field is also blank.
        String state= mTvStudy.getText().toString();
        String schoolName = mTvSchool.getText().toString();
        String name = mEtName.getText().toString();
        String iclass = mEtClass.getText().toString();
        String no = mEtStudentNo.getText().toString();
        // Every space is removed before the empty and format checks, so an ID made only of spaces
        // counts as empty, and the stripped value is what gets sent.
        String idNo  = mEtIdNo.getText().toString().replaceAll(" ","");
        String errorStr = "";
        if(TextUtils.isEmpty(state)){
            errorStr = "请选择学习阶段";
        }else if(TextUtils.isEmpty(this.province)||TextUtils.isEmpty(this.city)||TextUtils.isEmpty(this.area)){
            errorStr = "请选择就学地点";
        }else if(TextUtils.isEmpty(schoolName)){
            errorStr = "请选择学校名称";
        }else if(TextUtils.isEmpty(name)){
            errorStr = "请输入姓名";
        }else if(TextUtils.isEmpty(iclass)){
            errorStr = "请输入班级";
        }else if(TextUtils.isEmpty(no)){
            errorStr = "请输入学籍号";
        }else if(TextUtils.isEmpty(idNo)){
            errorStr = "请输入身份证";
        }else if(!StringUtils.isIdCard(idNo)){
            errorStr = "请输入正确的身份证号";
        }
        if(!TextUtils.isEmpty(errorStr)){
            ToastUtil.showToastCenter(this,errorStr);
            return;
        }
        Map<String,String>map = new HashMap<>();
        map.put("name",name);
        map.put("idNo",idNo);
        map.put("xueJiNo",no);
        // The stage label shown to the user is converted through CommonUtils.getStudyState before
        // it is sent.
        map.put("schoolStage", CommonUtils.getStudyState(state));
        map.put("province",this.province);
        map.put("city",this.city);
        map.put("area",this.area);
        map.put("schoolName",schoolName);
        map.put("schoolClass",iclass);

        // setData must run before start, because start submits whatever map and session id the
        // model currently holds.
        if(mPresenter!=null){
            mPresenter.setData(map);
            mPresenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_student_confirm_info;
    }

    @Override
    public void loadData() {

    }
}
