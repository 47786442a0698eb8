/*
 * Connects the screen to its two request models. setCodeParame passes the prepared parameters to
 * the send-code model. setUploadData packs the form fields, the session id and the two cached
 * photo files into a multipart request. Every model result is reported back to the view only as
 * "success" or "fail".
 */
package com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo;

import com.google.gson.Gson;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.AESUtil;
import com.telvitix.ice.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AdultConfirmInfoPresenter implements AdultConfirmInfoContract.Presenter {
    AdultConfirmInfoContract.View mView;
    AdultConfirmInfoModel.sendVertifyModel mSendVertifyModel;
    AdultConfirmInfoModel.CertForSpecialGroupModel mCertForSpecialGroupModel;


    /**
     * Both models are created once and reused for every request from this screen.
     */
    public AdultConfirmInfoPresenter(AdultConfirmInfoContract.View mView) {
        this.mView = mView;
        mCertForSpecialGroupModel = new AdultConfirmInfoModel.CertForSpecialGroupModel();
        mSendVertifyModel = new AdultConfirmInfoModel.sendVertifyModel();
    }

    @Override
    public void start() {

    }

    /**
     * Detaches both models, which is called from the activity's onDestroy.
     */
    @Override
    public void detachView() {
        if (mCertForSpecialGroupModel != null) {
            mCertForSpecialGroupModel.detachView();
        }
        if (mSendVertifyModel != null) {
            mSendVertifyModel.detachView();
        }

    }


    /**
     * A null map is ignored. Otherwise the map replaces the model's previous parameters before the
     * request starts.
     */
    @Override
    public void setCodeParame(Map map) {
        if (map == null) {
            return;
        }
        mSendVertifyModel.mMap = map;
        mSendVertifyModel.catchData(new ResponseListener<BaseResponse>() {

            @Override
            public void success(BaseResponse baseResponse) {
                if (mView != null)
                    mView.sendCodeResultMsg("success");
            }

            @Override
            public void failed(String msg) {
                if (mView != null)
                    mView.sendCodeResultMsg("fail");
            }
        });

    }

    /**
     * sessionId gets the value of CommonUtils.getUserId() from the activity. A null param map
     * sends nothing.
     */
    @Override
    public void setUploadData(Map param, String sessionId) {

        if (param == null) {
            return;
        }
        // The whole parameter map is turned into JSON with Gson and passed through
        // AESUtil.encodeBase64 as the single "req" field.
        String params = AESUtil.encodeBase64(new Gson().toJson(param));
        mCertForSpecialGroupModel.map = new HashMap<>();
        mCertForSpecialGroupModel.map.put("req", toRequestBody(params));
        mCertForSpecialGroupModel.map.put("sessionId", toRequestBody(sessionId));

        //图片转文件
        String identity_path = FileUtils.PhotoPath(Constant.FileConstants.CACHE_IMAGE_DIR, "identity");
        String letter_path =  FileUtils.PhotoPath(Constant.FileConstants.CACHE_IMAGE_DIR, "letter");

        File file1 = new File(identity_path);
        File file2 = new File(letter_path);

        RequestBody requestFile1 =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        // The form field name is "imageFile1", and the full local path is sent as the file name.
        mCertForSpecialGroupModel.imageFile1 = MultipartBody.Part.createFormData("imageFile1", identity_path, requestFile1);

        RequestBody requestFile2 =
                RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        mCertForSpecialGroupModel.imageFile2 = MultipartBody.Part.createFormData("imageFile2", letter_path, requestFile2);


        // Each call replaces the model's map and image parts, so only the latest submission's data
        // is sent.
        mCertForSpecialGroupModel.catchData(new ResponseListener<BaseResponse>() {

            @Override
            public void success(BaseResponse baseResponse) {
                if (mView != null)
                    mView.upLoadDataResultMsg("success");
            }

            @Override
            public void failed(String msg) {
                if (mView != null) {
                    mView.upLoadDataResultMsg("fail");
                }
            }
        });
    }

    /**
     * Wraps a string as a text/plain part for the multipart request.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(
                MediaType.parse("text/plain"),
                value
        );
    }
}
