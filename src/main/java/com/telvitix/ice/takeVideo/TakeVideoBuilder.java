/*
 * Wraps an NvsStreamingContext to preview and record camera segments into a live window. The
 * constructor clears capture effects and picks a device. initCapture then registers this object
 * for the engine's three callback types and connects the preview, after which startCapturePreview
 * and startRecording are called. Each accepted recording path joins mRecordFileList, which
 * deleteVideo trims and onCaptureRecordingFinished scans. The callbacks call the CaptrueListener
 * directly, so setListener must come before recording or preview.
 */
package com.telvitix.ice.takeVideo;

import android.util.Log;

import com.telvitix.ice.takeVideo.videoUtils.MediaScannerUtil;
import com.telvitix.ice.utils.FileUtils;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.util.ArrayList;
import java.util.Hashtable;

public class TakeVideoBuilder implements NvsStreamingContext.CaptureDeviceCallback, NvsStreamingContext.CaptureRecordingDurationCallback, NvsStreamingContext.StreamingEngineCallback {


    /**
     * After destroy this is null, so no other method that uses the engine may be called.
     */
    public NvsStreamingContext mStreamingContext;

    /**
     * 当前正在使用的视频采集设备
     */
    public int mCurrentDeviceIndex;


    /**
     * 当前录制的视频时间长度
     */
    public long mCurrentDuration;

    /**
     * 最大录制时长(以微秒为单位)
     */
    public final int MAX_RECORD_DURATION = 180_000_000;

    /**
     * 最小录制时长(以微秒为单位)
     */
    public final int MIN_RECORD_DURATION = 0;


    /**
     * 当前使用的视频截屏预览区域
     */
    private NvsLiveWindowExt mLivewindow;

    /**
     * 录制列表
     */
    private ArrayList<String> mRecordFileList = new ArrayList<>();

    private CaptrueListener mCaptureListener;

    /**
     * Two or more capture devices select index 1; one or none select 0.
     */
    private void initDouyinData() {

        //移除所有采集特效
        mStreamingContext.removeAllCaptureVideoFx();

        //判断是否使用前置摄像头
        if (mStreamingContext.getCaptureDeviceCount() > 1)
            mCurrentDeviceIndex = 1;
        else
            mCurrentDeviceIndex = 0;
    }

    public int getCurrentDeviceInde() {
        return mCurrentDeviceIndex;
    }


    /**
     * initDouyinData runs at once, so the context must be non-null here, even though initCapture
     * checks for null.
     */
    public TakeVideoBuilder(NvsStreamingContext streamingContext, NvsLiveWindowExt liveWindowExt) {
        mStreamingContext = streamingContext;
        mLivewindow = liveWindowExt;
        initDouyinData();
    }

    public void setListener(CaptrueListener mCaptureListener) {
        this.mCaptureListener = mCaptureListener;
    }


    public void initCapture() {
        if (null == mStreamingContext) {
            return;
        }

        // Callbacks are attached before the device check, so this object stays registered even
        // when no camera exists.
        setStreamingCallback(false);

        if (mStreamingContext.getCaptureDeviceCount() == 0) {
            Log.e("LOG", "======没有采集设备！");
            return;
        }

        if (!mStreamingContext.connectCapturePreviewWithLiveWindowExt(mLivewindow))
            Log.e("LOG", "======Failed to connect capture preview with livewindow!");
    }

    /**
     * Passing true detaches all three callbacks with null; this class only passes false.
     */
    private void setStreamingCallback(boolean cancel) {
        mStreamingContext.setCaptureDeviceCallback(cancel ? null : this);
        mStreamingContext.setCaptureRecordingDurationCallback(cancel ? null : this);
        mStreamingContext.setStreamingEngineCallback(cancel ? null : this);
    }

    public void destroy() {
        if (mStreamingContext != null) {
            // close is called on the class, not on the held reference.
            NvsStreamingContext.close();
            mStreamingContext = null;
        }
    }


    public boolean isCaptureRecording() {
        // 2: 正在采集录制
        return getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTURERECORDING;
    }

    private int getCurrentEngineState() {
        return mStreamingContext.getStreamingEngineState();
    }


    /**
     * 开始录制
     */
    public void startRecording() {
        // A null path ends the call before the engine is touched, so nothing is recorded or
        // listed.
        String strFileName = FileUtils.getRecordVideoPath();
        if (strFileName == null)
            return;
        Hashtable<String, Object> recordMap = new Hashtable<>();
        recordMap.put("bitrate", 3_000_000);
        // The path is listed only if the engine accepts it, so the list holds one entry per
        // started segment.
        if (!mStreamingContext.startRecording(strFileName, 0, recordMap))
            return;
        mRecordFileList.add(strFileName);
    }

    public void stopRecording() {
        // From preview or recording, stopRecording is still called; only the stopped state is
        // skipped.
        if (mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED) {
            mStreamingContext.stopRecording();
        }
    }

    /**
     * 删除一个视频
     */
    public void deleteVideo() {
        // Removes the newest segment from disk and from the list. With an empty list, the index is
        // -1 and get throws IndexOutOfBoundsException, so call this only after a recording.
        FileUtils.deleteVideoFile(mRecordFileList.get(mRecordFileList.size() - 1));
        mRecordFileList.remove(mRecordFileList.size() - 1);

    }


    /**
     * With false, a preview that is already running is kept. With true, or from any other state,
     * the preview restarts on mCurrentDeviceIndex.
     */
    public boolean startCapturePreview(boolean restartCapturePreviewIfNeed) {

        // 1: 正在采集预览
        if (!restartCapturePreviewIfNeed) {
            if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_CAPTUREPREVIEW) {
                return true;
            }
        }

        if (!mStreamingContext.startCapturePreview(mCurrentDeviceIndex, 720, 44, null)) {
            Log.e("LOG", "======Failed to start capture preview!");
            return false;
        }
        return true;
    }


    @Override
    public void onCaptureDeviceCapsReady(int i) {

    }

    @Override
    public void onCaptureDevicePreviewResolutionReady(int i) {

    }

    @Override
    public void onCaptureDevicePreviewStarted(int i) {

    }

    @Override
    public void onCaptureDeviceStopped(int i) {

    }

    @Override
    public void onCaptureDeviceError(int i, int i1) {

    }


    @Override
    public void onCaptureDeviceAutoFocusComplete(int i, boolean b) {

    }


    @Override
    public void onCaptureRecordingError(int i) {

    }

    @Override
    public void onCaptureRecordingFinished(int deviceIndex) {
        // Every listed path is scanned on each finish, not just the newest. Files ending in .mp4
        // or .jpg get their MIME type, and others are skipped.
        if (mRecordFileList != null && !mRecordFileList.isEmpty()) {
            for (String videoPath : mRecordFileList) {
                if (videoPath == null)
                    continue;

                if (videoPath.endsWith(".mp4")) {

                    MediaScannerUtil.scanFile(videoPath, "video/mp4");
                } else if (videoPath.endsWith(".jpg")) {
                    MediaScannerUtil.scanFile(videoPath, "image/jpg");
                }
            }
        }
        mCaptureListener.captureFinish(deviceIndex);

    }

    @Override
    public void onCaptureRecordingDuration(int deviceIndex, long durationInMicroseconds) {

        // The duration reaches the listener in microseconds, the unit of MAX_RECORD_DURATION,
        // where 180,000,000 is 180 seconds.
        mCaptureListener.captureDuration(deviceIndex, durationInMicroseconds);

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline timeline) {

    }

    @Override
    public void onStreamingEngineStateChanged(int state) {

        // Forwards the raw SDK state int on each change, such as from preview to recording.
        mCaptureListener.onEngineChange(state);

    }

    /**
     * 录制监听
     */
    public interface CaptrueListener {

        void captureDuration(int deviceIndex, long durationInMicroseconds);

        void captureFinish(int deviceIndex);

        void onEngineChange(int state);
    }
}
