/*
 * Holds the query for one page of videos and builds the request from it against the VIDEO host,
 * composed with the io_main scheduler transformer; the presenter sets these fields before each
 * catchData call.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo.videoList;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

/**
 * 我的Video模型层
 */

public class MyVideoListModel extends BaseModel<VideoResult> {

    /**
     * Page counter: 0 after a refresh, plus one for each load-more.
     */
    public int offset;
    public String videoType;
    public String userId;
    public String longitude;
    public String latitude;

    @Override
    protected Observable<VideoResult> createApi() {
        mHostType = BaseRequestManager.HostType.VIDEO;
        return path().catchVideoListData(offset, videoType, userId, longitude, latitude)
                .compose(SchedulerFactory.io_main());
    }
}
