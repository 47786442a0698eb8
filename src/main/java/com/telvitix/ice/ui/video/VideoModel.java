/*
 * Builds the request for one page of videos. createApi points at the VIDEO host and calls
 * catchVideoList with the public offset and videoType fields, so callers must set those first.
 */
package com.telvitix.ice.ui.video;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class VideoModel extends BaseModel<VideoResult> {

    public int offset;
    public String videoType;

    @Override
    protected Observable<VideoResult> createApi() {
        //设置baseURL
        mHostType = BaseRequestManager.HostType.VIDEO;
        return path().catchVideoList(offset, videoType).compose(SchedulerFactory.<VideoResult>io_main());
    }
}
