/*
 * Records video with the NvsStreamingContext SDK and drives the recording controls. layoutId
 * initializes the SDK context, and initData builds a TakeVideoBuilder over that context and the
 * live window. onResume starts the capture preview after a short delay. The record button
 * alternates between startRecording and stopRecording. The builder reports back through
 * captureDuration, captureFinish and onEngineChange, which update the timer, controls and button
 * image. onPause stops a running recording, and onDestroy destroys the builder and closes the SDK
 * context.
 */
package com.telvitix.ice.ui.video.activity.takeVideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.takeVideo.TakeVideoBuilder;
import com.telvitix.ice.ui.video.activity.selectVideo.SelectVideoActivity;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;

/**
 * 视频拍摄
 */
public class TakeVideoActivity extends BaseActivity implements View.OnClickListener, TakeVideoBuilder.CaptrueListener {

    //NV SDK
    public           NvsStreamingContext mStreamingContext;
    //预览控件
    private          NvsLiveWindowExt    mNvsLiveWindow;
    //拍摄
    TakeVideoBuilder mTakeVideo;
    //时间
    private TextView mTime;
    //重新拍摄
    private ImageView mReStart;
    //切换摄像头
    private ImageView mSwitchCameraBtn;
    //录制按钮
    private ImageView mRecord;
    //上传，确认
    private ImageView mUpload;
    //闪光灯
    private ImageView mFlash;

    /**
     * Besides returning the layout, this method initializes the SDK context from the license
     * asset. initData reads mStreamingContext, so this method must run before initView.
     */
    @Override
    public int layoutId() {
        //初始化NvSDK
        mStreamingContext = NvsStreamingContext.init(this, "assets:/meishesdk.lic", 1);
        return R.layout.activity_take_video;
    }

    @Override
    public void initView() {
        mRecord = findViewById(R.id.iv_shoot_start);
        mRecord.setOnClickListener(this);
        mSwitchCameraBtn = findViewById(R.id.iv_switch_camera);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mSwitchCameraBtn.setOnClickListener(this);
        mTime = findViewById(R.id.tv_time);
        mReStart = findViewById(R.id.iv_shoot_restart);
        mReStart.setOnClickListener(this);
        mUpload = findViewById(R.id.tv_upload);
        mUpload.setOnClickListener(this);
        mFlash = findViewById(R.id.iv_flash);
        mFlash.setOnClickListener(this);
        mNvsLiveWindow = findViewById(R.id.liveWindow);

        initData();
    }

    public void initData() {
        mTakeVideo = new TakeVideoBuilder(mStreamingContext, mNvsLiveWindow);
        // The camera switch button is enabled only when the builder reports device index 1.
        if (mTakeVideo.getCurrentDeviceInde() == 1) {
            mSwitchCameraBtn.setEnabled(true);
        } else {
            mSwitchCameraBtn.setEnabled(false);
        }
        mTakeVideo.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The builder is destroyed before the SDK context it was given is closed and the field is
        // cleared.
        mTakeVideo.destroy(); //销毁
        if (mStreamingContext != null) {
            NvsStreamingContext.close();
            mStreamingContext = null;
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            //关闭
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_flash:
                // The flash is flipped by reading its current state from the builder's context.
                if (mTakeVideo.mStreamingContext.isFlashOn()) {
                    mTakeVideo.mStreamingContext.toggleFlash(false);
                } else {
                    mTakeVideo.mStreamingContext.toggleFlash(true);
                }
                break;
            case R.id.iv_shoot_start:
                if (mTakeVideo.isCaptureRecording()) {
                    //停止录制
                    if (mTakeVideo.mCurrentDuration > 0) {
                        // A stop tap has effect only once captureDuration has stored a positive
                        // duration; a tap before the first positive report does nothing.
                        showView();
                        mTakeVideo.stopRecording();
                        if (mUpload != null) {
                            mUpload.setBackground(getResources().getDrawable(R.drawable.shoot_sure));
                        }
                    }
                } else {
                    //开始录制
                    hideView();
                    // While recording, hideView hides the restart, switch, flash, upload and timer
                    // views and clears the timer text.
                    mTakeVideo.startRecording();

                }
                break;
            case R.id.iv_shoot_restart:
                restartShoot();
                break;
            //切换摄像头
            case R.id.iv_switch_camera:
                // The device index flips between 0 and 1, and the preview is restarted with the
                // new index.
                mTakeVideo.mCurrentDeviceIndex = mTakeVideo.mCurrentDeviceIndex == 0 ? 1 : 0;
                mTakeVideo.startCapturePreview(true);
                break;
            //上传
            case R.id.tv_upload:
                // The camera screen is finished, so going back from the video selector does not
                // return here.
                SelectVideoActivity.intentSelectVideoActivity(this);
                finish();
                break;
        }
    }

    /**
     * 重新拍摄
     */
    public void restartShoot() {

        // The recording is deleted only on the positive button. hideView then hides the restart,
        // switch, flash, upload and timer views. The negative button just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("确认要删除视频吗?")

                                     .setPositiveButton("确定", (dialog, which) -> {
                                         mTakeVideo.deleteVideo();
                                         hideView();
                                     })

                                     .setNegativeButton("取消", (dialog, which) -> {
                                     })

                                     .show();
    }

    /**
     * 打开录制视频界面
     */
    public static void intentTakeVideoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TakeVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Capture is re-initialized and the preview restarted on every resume, 100 ms after it, on
        // the thread that runs onResume.
        new Handler().postDelayed(() -> {
            mTakeVideo.initCapture();
            mTakeVideo.startCapturePreview(false);
        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops an active recording, so recording never continues while the
        // screen is paused.
        if (mTakeVideo.isCaptureRecording()) {
            mTakeVideo.stopRecording();
        }

    }


    /**
     * 隐藏视图
     */
    private void hideView() {
        //重新拍摄
        mReStart.setVisibility(View.GONE);
        //切换摄像头
        mSwitchCameraBtn.setVisibility(View.INVISIBLE);
        //闪光灯
        mFlash.setVisibility(View.INVISIBLE);
        //上传，确定
        mUpload.setVisibility(View.GONE);
        //时间
        mTime.setVisibility(View.INVISIBLE);
        // The text is cleared so old seconds are not shown when the timer becomes visible again.
        mTime.setText("");

    }

    /**
     * 显示视图
     */
    private void showView() {
        //重新拍摄
        mReStart.setVisibility(View.VISIBLE);
        //切换摄像头
        mSwitchCameraBtn.setVisibility(View.VISIBLE);
        //闪光灯
        mFlash.setVisibility(View.VISIBLE);
        //上传，确定
        mUpload.setVisibility(View.VISIBLE);
        //时间
        mTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void captureFinish(int deviceIndex) {
        //开始录制按钮
        mRecord.setEnabled(true);
        // The controls reappear with the confirm image on the upload view, the same state a manual
        // stop produces in onClick.
        if (mUpload != null) {
            showView();
            mUpload.setBackground(getResources().getDrawable(R.drawable.shoot_sure));
        }
    }

    @Override
    public void captureDuration(int deviceIndex, long duration) {

        // The duration is written back to the builder so the stop check in onClick can see it.
        mTakeVideo.mCurrentDuration = duration;
        // The duration is in microseconds and truncated to whole seconds; for example, 2,500,000
        // shows as 2 followed by the seconds string.
        long seconds = duration / 1000000;
        // A zero duration hides the timer, but its text is still set below.
        if (duration > 0) {
            mTime.setVisibility(View.VISIBLE);
        } else {
            mTime.setVisibility(View.GONE);
        }
        mTime.setText(new StringBuffer()
                .append(seconds)
                .append(getResources().getString(R.string.seconds)));

        //最长录制180秒（单位微秒）
        if (duration >= mTakeVideo.MAX_RECORD_DURATION) {
            // The limit is checked on each duration report, so recording stops at the first report
            // at or past MAX_RECORD_DURATION.
            mTakeVideo.stopRecording();
        }
    }

    @Override
    public void onEngineChange(int state) {

        // Only the capture-recording state shows the stop image; every other engine state shows
        // the start image.
        if (state == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            mRecord.setBackgroundResource(R.drawable.shoot_btu_stop);
        } else {
            mRecord.setBackgroundResource(R.drawable.shoot_btu_shart);
        }
    }
}
