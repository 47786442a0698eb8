/*
 * Holds the query for one video-list request. createApi sends it to the video host and delivers
 * the result on the main thread.
 */
package com.telvitix.ice.ui.video.activity.videoList;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class VideoListModel extends BaseModel<VideoResult> {
    /**
     * Page index: refresh sets it to 0 and each load-more adds 1.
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
