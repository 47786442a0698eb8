/*
 * Requests a page of the video list. createApi reads offset and videoType each time it builds the
 * request, so callers set both fields first.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class MineVideoModel extends BaseModel<VideoResult> {

    /**
     * 视频类型标签
     */
    public String videoType;
    public int offset = 0;

    @Override
    protected Observable<VideoResult> createApi() {
        return path().catchVideoList(offset, videoType)
                .compose(SchedulerFactory.io_main());
    }
}
