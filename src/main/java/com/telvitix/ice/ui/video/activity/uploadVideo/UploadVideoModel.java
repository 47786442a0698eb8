/*
 * Holds the request parts for one upload: the presenter assigns video, cover and map, then
 * createApi reads them to send a multipart upload to the video host, so all three must be set
 * before the request starts.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

public class UploadVideoModel extends BaseModel<BaseResponse> {

    public MultipartBody.Part video = null;
    public MultipartBody.Part cover = null;
    public Map<String, String> map;

    @Override
    protected Observable<BaseResponse> createApi() {
        mHostType = BaseRequestManager.HostType.VIDEO;
        return path().uploadFile(video,cover,map)
                .compose(SchedulerFactory.io_main());
    }
}
