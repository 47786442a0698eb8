/*
 * Holds two request models used by MinePresenter. Each builds an RxJava call from fields the
 * presenter fills in just before calling catchData, and composes it with
 * SchedulerFactory.io_main(). The personal-info call sends its parameter map and selects the MINE
 * host type; the certification call passes the session id and req strings straight through.
 */
package com.telvitix.ice.ui.my;

import com.telvitix.ice.data.CertificationInfoResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.Map;

class MineModel {
    public static class PersonalInfoModel extends BaseModel<LoginResult> {
        Map<String,String> mMap;
        @Override
        protected Observable<LoginResult> createApi() {
            mHostType = BaseRequestManager.HostType.MINE;
            return path().getPersonalInfo(mMap)
                    .compose(SchedulerFactory.io_main());
        }
    }

    public static class CertificationInfoModel extends BaseModel<CertificationInfoResult>{
        String sessionId;
        String req;

        @Override
        protected Observable<CertificationInfoResult> createApi() {
            return path().catchCertificationInfo(sessionId,req).compose(SchedulerFactory.io_main());
        }
    }
}
