/*
 * Publishes a video in a fixed chain. Start shows a progress dialog and requests a location fix,
 * and onLocationChanged stores the coordinates and calls compressVideo. processVideo halves the
 * video's size and bitrate on a worker thread, then startCatchData fills the model's multipart
 * parts and form fields and sends them. The result comes back through success, which deletes the
 * local cover, original and scaled files, or through failed; both dismiss the dialog and tell the
 * view. The same presenter also shows a picker of visibility options from a string array and
 * passes the chosen text to the view.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.R;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.location.JRKJAmapLocationBuilder;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.ui.video.activity.uploadVideo.upLoadUtils.FileRequestBody;
import com.telvitix.ice.ui.video.activity.uploadVideo.upLoadUtils.RetrofitCallback;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.FileUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ToastUtil;
import com.zalberel.scal.videoprocessor.VideoProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadVideoPresenter implements UploadVideoContract.Presenter, ResponseListener<BaseResponse>, AMapLocationListener {
    private UploadVideoContract.View mView;
    private UploadVideoModel model;
    private MediaData mediaData;
    private String mContent;
    /**
     * Decimal strings from the last successful fix, sent as form fields.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * Set on every getLookData and by setContext only while still null; used for the dialog,
     * toasts and the picker.
     */
    private Context mContext;
    private JRKJAmapLocationBuilder mLocation;
    /**
     * Option texts for the picker, refilled on each getLookData; the picker's first index maps
     * into this list.
     */
    private List<String> mLookOptions = new ArrayList<>();
    private ProgressDialog progressDialog;

    /**
     * Model and location client are made up front so start can use them at once.
     */
    UploadVideoPresenter(UploadVideoContract.View view){
        mView = view;
        model = new UploadVideoModel();
        mLocation = new JRKJAmapLocationBuilder(this);
    }

    @Override
    public void start() {
        if(mView != null){
            mView.showLoadingView();
        }
        if(model != null){
            if(mLocation == null){
                mLocation = new JRKJAmapLocationBuilder(this);
            }
            // The dialog is built once from mContext and reused, and the isShowing check stops
            // repeated taps from showing it twice. It cannot be cancelled, so it stays until
            // success, failed or detachView dismisses it.
            if(progressDialog == null){
                setProgress();
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Only begins locating; compression and upload wait for a successful fix in
            // onLocationChanged.
            mLocation.startLocation();
            Log.e("LOG", "======start:" + CommonUtils.getCurrentTime());
        }

    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null == loc) {
            Log.e("LOG", "======定位失败，loc is null");
            return;
        }
        if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            //获取经度
            double longitude = loc.getLongitude();
            //获取纬度
            double latitude = loc.getLatitude();
            if(mLocation != null){
                // Stopped first so further fixes do not compress and upload the video again.
                mLocation.stopLocation();
            }
            Log.e("LOG", "======经度：" + longitude+"，纬度:"+latitude);
            mLongitude = String.valueOf(longitude);
            mLatitude = String.valueOf(latitude);
            compressVideo();
        } else {
            // On a location error nothing is compressed or uploaded; a toast and a log follow,
            // and location goes on. A missing permission stops it and fails the publish.
            String errorInfo = loc.getErrorInfo();//错误信息
            ToastUtil.showToastCenter(mContext,errorInfo);
            Log.e("LOG", "======定位错误：" + errorInfo);
            if (loc.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                mLocation.stopLocation();
                // failed dismisses the dialog and shows the failure toast through the view.
                failed(errorInfo);
            }
        }
    }

    private void compressVideo() {
        if(mediaData == null){
            return;
        }
        String videoPath = mediaData.getPath();
        // Example: "/v/clip.mp4" gives "/v/clip_scale.mp4"; every ".mp4" in the path is removed
        // before the suffix is added.
        String targetPath = videoPath.replace(".mp4", "") + "_scale.mp4";
        if(videoPath.contains("scale")){//已经是缩放的文件了
            // For "/v/a_scale.mp4" this removes an old "/v/a_scale_scale.mp4" before a new one is
            // written.
            FileUtils.deleteFile(targetPath);
        }
        // The duration, cast to int, is the end time, so the whole clip from 0 is kept.
        processVideo(videoPath, targetPath, (int)mediaData.getDuration());
    }

    /**
     * Runs on the processVideo worker thread after compression, with the scaled file's path.
     */
    private void startCatchData(String videoPath) {

        File videoFile = new File(videoPath);
        RequestBody videoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
        // Only the video part is wrapped, so VideoCallBack gets upload progress; the cover is sent
        // as is.
        FileRequestBody videoFileRequestBody = new FileRequestBody(videoRequestBody, new VideoCallBack());
        // The full path is the part's file name; the cover part likewise uses the thumbnail path
        // the activity saved.
        model.video = MultipartBody.Part.createFormData("video", videoPath,videoFileRequestBody);
        RequestBody requestCover = RequestBody.create(MediaType.parse("multipart/form-data"), new File(mediaData.getThumbPath()));
        model.cover = MultipartBody.Part.createFormData("cover", mediaData.getThumbPath(),requestCover);

        model.map = new HashMap<>();
        model.map.put("longitude",mLongitude);
        model.map.put("latitude",mLatitude);
        model.map.put("userId", CommonUtils.getUserId());
        model.map.put("userName",CommonUtils.getUserName());
        model.map.put("uploadTime",CommonUtils.getCurrentTime());
        // Set by the activity's cover thread: 1 when the frame is taller than wide, else 0.
        model.map.put("screen_style",String.valueOf(mediaData.getDirection()));//方向
        model.map.put("videoName",mContent);//文字描述
        model.map.put("videoTittle","");//话题标题
        model.map.put("status","5");//上传状态
        // This presenter is passed as the ResponseListener, whose success and failed methods
        // receive the result.
        model.catchData(this);
    }



    /**
     * Listener given to FileRequestBody for the video part; only onLoading does work.
     */
    public class VideoCallBack extends RetrofitCallback{
        @Override
        public void onLoading(long total, long current) {
            // Percent of bytes written, e.g. 512 of 2048 gives 25; multiplying before dividing
            // keeps the long result from truncating to 0.
            int progress = (int) ((current * 100) / total);
            Log.e("LOG", "=======n:"+progress);
        }

        @Override
        public void onSuccess(Call call, Response response) {

        }

        @Override
        public void onFailure(Call call, Throwable t) {

        }
    }


    @Override
    public void detachView() {
        // Releases the pending request, the location client and the progress dialog.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(model != null){
            model.detachView();
        }
        if(mLocation != null){
            mLocation.destroyLocation();
        }
    }

    @Override
    public void success(BaseResponse baseResponse) {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Log.e("LOG", "======stop:" +CommonUtils.getCurrentTime());
        // The view is told only when mediaData is set, and the files go before the view finishes
        // the activity.
        if(mediaData != null){
            deleteFile();
            mView.showPublishState("success");
        }
    }

    private void deleteFile() {
        String coverPath = mediaData.getThumbPath();
        String videoPath = mediaData.getPath();
        //删除封面
        if(!TextUtils.isEmpty(coverPath)){
            FileUtils.deleteFile(coverPath);
        }
        //删除原始视频
        if(!TextUtils.isEmpty(videoPath)){
            FileUtils.deleteFile(videoPath);
        }
        //缩放后的视频
        String targetPath = videoPath.replace(".mp4", "") + "_scale.mp4";
        if(!TextUtils.isEmpty(targetPath)){
            FileUtils.deleteFile(targetPath);
        }
    }

    @Override
    public void failed(String message) {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Log.e("LOG", "======fail:" + message);
        // Any value but "success" makes the view show the retry toast.
        mView.showPublishState("fail");
    }

    @Override
    public void setMedia(MediaData mediaData, String des) {
        this.mediaData = mediaData;
        // The description becomes the videoName form field.
        this.mContent = des;
    }

    @Override
    public void getLookData(Context context) {
        mContext = context;
        if(mContext != null){
            String[] locals = mContext.getResources().getStringArray(R.array.uploadVideoLimit);
            // Cleared first so repeated taps do not add the array twice.
            mLookOptions.clear();
            mLookOptions.addAll(Arrays.asList(locals));

            // Each tap builds and shows a new picker.
            initLookOptionPicker();
        }
    }

    @Override
    public void setContext(Context context) {
        // Keeps a context already set by getLookData.
        if(mContext == null){
            mContext = context;
        }
    }

    private void initLookOptionPicker() {
        if(mContext != null){
            if(!ListUtils.isEmpty(mLookOptions)){
                // Single-level picker: of the selected indices only options1 is used.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    if(mLookOptions != null){
                        if(options1 >= 0){
                            // options1 is the index into mLookOptions; setSelectOptions(0)
                            // preselects the first entry.
                            String lookOption = mLookOptions.get(options1);
                            mView.setLookData(lookOption);
                        }
                    }
                }).setTitleText("权限选择").setContentTextSize(20)
                        .setDividerColor(Color.LTGRAY)
                        .setSelectOptions(0)
                        .isRestoreItem(true)
                        .isCenterLabel(false).build();
                pvOptions.setPicker(mLookOptions);
                pvOptions.show();
            }
        }
    }

    private void setProgress() {
        // Built from mContext, so setContext or getLookData must have run before start.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("发布中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * 压缩视频、解码视频
     * @param inputPath
     * @param outPath
     * @param duration
     */
    private void processVideo(String inputPath, String outPath, int duration) {

        // Decoding, re-encoding and the upload request all start from this worker thread.
        new Thread(() -> {

            try {
                // Find width & height via MediaMetadataRetriever
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(inputPath);
                String widthString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String bitrateString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                // Released before parsing, so a parse error does not leave it open.
                retr.release();
                // A missing metadata value makes parseInt throw; the catch below fails the publish
                // on the main thread, so no upload starts.
                int width = Integer.parseInt(widthString);
                int height = Integer.parseInt(heightString);

                int bitrate = Integer.parseInt(bitrateString);
                // Example: 1920x1080 at 8000000 bps becomes 960x540 at 4000000 bps; odd sizes
                // round down, so 1081 gives 540.
                int compressWidth = width / 2;
                int compressHeight = height / 2;
                int newBitrate = (bitrate / 2);

                VideoProcessor.processor(JRKJApplication.context)
                        .input(inputPath)
                        .output(outPath)
                        .outWidth(compressWidth)
                        .outHeight(compressHeight)
                        .startTimeMs(0)
                        .endTimeMs(duration)
                        .bitrate(newBitrate)
                        .process();

                // Reached only when process returns without throwing.
                startCatchData(outPath);

            } catch (Exception e) {
                e.printStackTrace();
                // failed touches the dialog and the view, so it is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> failed(e.getMessage()));
            }

        }).start();
    }
}
