/*
 * Wraps the personal-message call as a model that targets the MINE host and sends the caller's map
 * through path().getPersonalMessage with the io_main transform.
 */
package com.telvitix.ice.ui.my.activity.personal.model;

import com.telvitix.ice.data.MessageResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MessageModel {
    public static class getMessage extends BaseModel<MessageResult> {
        Map<String, String> mMap = new HashMap<>();

        /**
         * The caller's map replaces the empty default by reference, so later changes to that map
         * show in the request.
         */
        public getMessage(Map map) {
            this.mHostType = BaseRequestManager.HostType.MINE;
            this.mMap = map;
        }

        @Override
        protected Observable<MessageResult> createApi() {
            return path().getPersonalMessage(mMap).compose(SchedulerFactory.io_main());
        }
    }
}
