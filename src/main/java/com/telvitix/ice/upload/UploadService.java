/*
 * Uploads a recorded video, its cover image and metadata in the background. intentUploadService
 * packs the media object and three text fields into an Intent. IntentService then runs
 * onHandleIntent on a worker thread, which stores the media and calls startCatchData. That method
 * fills UploadModel's fields and starts the request with this service as the listener.
 * VideoCallBack gets progress from the wrapped video body, and results and progress are only
 * logged.
 */
package com.telvitix.ice.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.video.activity.uploadVideo.upLoadUtils.FileRequestBody;
import com.telvitix.ice.ui.video.activity.uploadVideo.upLoadUtils.RetrofitCallback;
import com.telvitix.ice.utils.CommonUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadService extends IntentService implements ResponseListener<BaseResponse> {

    private UploadModel model;
    private MediaData mediaData;

    /**
     * The system creates an IntentService through a no-argument constructor, and the string names
     * its worker thread.
     */
    public UploadService() {
        super("uploadVideo");
        model = new UploadModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("LOG", "======开启上传服务");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or missing extras end the work without an upload.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        mediaData = (MediaData) bundle.getSerializable("media");

        String longitude = intent.getStringExtra("longitude");
        String latitude = intent.getStringExtra("latitude");
        String content = intent.getStringExtra("content");

        Log.e("LOG", "======media:" + mediaData);

        startCatchData(longitude, latitude, content);
    }

    /**
     * 启动上传服务
     *
     * @param context
     * @param data      视频，图片地址
     * @param longitude 经度
     * @param latitude  纬度
     * @param content   内容
     */
    public static void intentUploadService(Context context, MediaData data, String longitude, String latitude, String content) {
        Intent intent = new Intent(context, UploadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("media", data);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("content", content);
        // putExtras merges the bundle's "media" entry with the three string extras already on the
        // intent, so onHandleIntent reads all four from the same extras.
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Must run after mediaData is set, since both file paths come from it.
     */
    private void startCatchData(String longitude, String latitude, String content) {

        RequestBody videoFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(mediaData.getPath()));
        // Only the video body is wrapped, so progress covers the video part alone and not the
        // cover.
        FileRequestBody fileRequestBody = new FileRequestBody(videoFile, new VideoCallBack());
        model.video = MultipartBody.Part.createFormData("video", mediaData.getPath(), fileRequestBody);

        RequestBody coverFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(mediaData.getThumbPath()));
        model.cover = MultipartBody.Part.createFormData("cover", mediaData.getThumbPath(), coverFile);

        model.map = new HashMap<>();
        model.map.put("longitude", longitude);
        model.map.put("latitude", latitude);
        model.map.put("userId", CommonUtils.getUserId());
        model.map.put("userName", CommonUtils.getUserName());
        model.map.put("uploadTime", CommonUtils.getCurrentTime());
        model.map.put("screen_style", String.valueOf(mediaData.getDirection()));
        model.map.put("videoName", content);
        // Every upload sends a blank title and the fixed status "5"; the user's text goes out as
        // videoName.
        model.map.put("videoTittle", "");
        model.map.put("status", "5");
        model.catchData(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("LOG", "======结束上传服务");
    }

    @Override
    public void success(BaseResponse data) {
        Log.e("LOG", "======上传成功");
    }

    @Override
    public void failed(String msg) {
        Log.e("LOG", "======上传失败");
    }

    public class VideoCallBack extends RetrofitCallback {
        @Override
        public void onLoading(long total, long progress) {
            // Multiplying in long before dividing keeps large byte counts from overflowing. For
            // example, progress 500 of total 2000 gives 50000 / 2000 = 25.
            int n = (int) (progress * 100L / total);
            //n：当前的百分比
            Log.e("LOG", "=======n:" + n);
        }

        @Override
        public void onSuccess(Call call, Response response) {
        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    }
}
