/*
 * Holds two request models for student certification. One uploads the filled-in form together with
 * a session id. The other fetches the school list for a stage and location. Both read fields that
 * the presenter sets directly before calling catchData, and both set the MINE host type inside
 * createApi.
 */
package com.telvitix.ice.ui.my.activity.verifylogin.studentConfirmInfo;

import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.SchoolListResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

class StudentConfirmInfoModel {

    /**
     * map and sessionId are plain fields, filled by the presenter's setData; until then the
     * request sends an empty map and a null session id.
     */
    public static class putStudentData extends BaseModel<LoginResult> {
        Map<String, String> map = new HashMap<>();
        String sessionId;

        @Override
        protected Observable<LoginResult> createApi() {
            mHostType = BaseRequestManager.HostType.MINE;
            return path().catchStudentCertification(map,sessionId)
                    .compose(SchedulerFactory.io_main());
        }
    }

    public static class getSchoolList extends BaseModel<SchoolListResult> {
        /**
         * This map has no initializer, so it is null until the presenter assigns it in
         * getSchoolData.
         */
        Map<String, String> map;

        @Override
        protected Observable<SchoolListResult> createApi() {
            mHostType = BaseRequestManager.HostType.MINE;
            return path().catchSchoolList(map)
                    .compose(SchedulerFactory.io_main());
        }
    }
}
