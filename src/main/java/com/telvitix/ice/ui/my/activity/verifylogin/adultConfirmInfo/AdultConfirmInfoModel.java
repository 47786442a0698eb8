/*
 * Two request models, one that sends the SMS code and one that uploads the certification with two
 * image parts. Each chooses a host type and builds its Observable from path(), composed with
 * SchedulerFactory.io_main. The presenter fills the fields of each model before calling catchData.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.adultConfirmInfo;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AdultConfirmInfoModel {
    public static class sendVertifyModel extends BaseModel<BaseResponse> {

        /**
         * Request parameters for sendCode, assigned by the presenter just before catchData.
         */
        Map<String, String> mMap;


        @Override
        protected Observable<BaseResponse> createApi() {
            mHostType = BaseRequestManager.HostType.MINE;
            return path().sendCode(mMap).compose(SchedulerFactory.io_main());
        }
    }

    public static class CertForSpecialGroupModel extends BaseModel<BaseResponse> {
        /**
         * Holds the text parts "req" and "sessionId". imageFile1 and imageFile2 hold the identity
         * and letter photos, all set by setUploadData.
         */
        Map<String, RequestBody> map;
        MultipartBody.Part imageFile1;
        MultipartBody.Part imageFile2;

        @Override
        protected Observable<BaseResponse> createApi() {
            mHostType = BaseRequestManager.HostType.LIST;
            return path().doCertForSpecialGroup(imageFile1,imageFile2,map).compose(SchedulerFactory.io_main());
        }
    }
}
