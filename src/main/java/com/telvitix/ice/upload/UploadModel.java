/*
 * Holds the parts of a video upload and turns them into the uploadFile request. createApi reads
 * the public fields, so callers must fill video, cover and map before catchData; mHostType is set
 * to VIDEO before path() is called.
 */
package com.telvitix.ice.upload;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.internet.BaseRequestManager;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

public class UploadModel extends BaseModel<BaseResponse> {
    public MultipartBody.Part video;
    public MultipartBody.Part cover;
    public Map<String, String> map;

    @Override
    protected Observable<BaseResponse> createApi() {
        mHostType = BaseRequestManager.HostType.VIDEO;
        return path().uploadFile(video, cover, map).compose(SchedulerFactory.<BaseResponse>io_main());
    }
}
