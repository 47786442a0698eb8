/*
 * Wraps the identity-certification upload as a BaseModel whose constructor stores the request map
 * and sets the MINE host type, and whose createApi sends that map through doCertification composed
 * with SchedulerFactory.io_main().
 */
package com.telvitix.ice.ui.my.activity.verifylogin.model;

import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ConfirmInfoModel {

    //上传身份证信息
    public static class commitCertification extends BaseModel<LoginResult>{
        Map<String, String> mMap = new HashMap<>();

        /**
         * The argument replaces the initial empty HashMap, so passing null leaves mMap null when
         * createApi later runs.
         */
        public commitCertification(Map map){
            mHostType = BaseRequestManager.HostType.MINE;
            mMap = map;
        }

        @Override
        protected Observable<LoginResult> createApi() {
            return path().doCertification(mMap)
                    .compose(SchedulerFactory.io_main());
        }
    }
}
