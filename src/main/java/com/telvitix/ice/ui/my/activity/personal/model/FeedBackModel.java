/*
 * Wraps the feedback-save call as a model that targets the MINE host and sends the caller's map
 * through path().saveFeedBack with the io_main transform.
 */
package com.telvitix.ice.ui.my.activity.personal.model;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FeedBackModel {

    public static class saveFeedBack extends BaseModel<BaseResponse> {
        Map<String, String> mMap = new HashMap<>();

        /**
         * The caller's map replaces the empty default by reference, so later changes to that map
         * show in the request.
         */
        public saveFeedBack(Map map) {
            this.mHostType = BaseRequestManager.HostType.MINE;
            this.mMap = map;
        }

        @Override
        protected Observable<BaseResponse> createApi() {
            return path().saveFeedBack(mMap).compose(SchedulerFactory.io_main());
        }
    }
}
