// Stand-in for the Meicam SDK's NvsStreamingContext: the engine for camera capture, recording and
// timeline playback. A device stand-in: it grants no licence (init neither reads nor checks the
// licence file) and decodes or encodes nothing. The camera has getCaptureDeviceCount() = 2 devices;
// a started preview fires the capture device callbacks; a recording started with startRecording(path,
// ...) reports its duration every RECORDING_TICK_MS and, on stopRecording(), writes a small clip file
// at that path (its first line names duration and size, see NvsAVFileInfo) and fires
// onCaptureRecordingFinished. Timeline playback advances with SystemClock.elapsedRealtime (so
// Robolectric's clock drives it) and ends with onPlaybackEOF. Every callback is posted on the main
// Looper and goes to the callback set when it runs.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

public class NvsStreamingContext {

    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int STREAMING_ENGINE_STATE_SEEKING = 4;

    public static final int VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE = 1;

    /** Size of recorded clips (portrait). */
    public static final int RECORDING_WIDTH = 720;
    public static final int RECORDING_HEIGHT = 1280;
    public static final long RECORDING_TICK_MS = 100;

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingDurationCallback captureRecordingDurationCallback;
    private StreamingEngineCallback streamingEngineCallback;
    private PlaybackCallback playbackCallback;

    private int engineState = STREAMING_ENGINE_STATE_STOPPED;
    private int captureDeviceIndex;
    private boolean flashOn;

    private String recordingPath;
    private long recordingStartRealtime;
    private final Runnable recordingTick = this::onRecordingTick;

    private NvsTimeline playingTimeline;
    private long playStartPosition;
    private long playEndPosition;
    private long playStartRealtime;
    private final Runnable playbackEnd = this::onPlaybackEnd;

    private NvsStreamingContext() {
    }

    /** The context, made on the first call. The licence file is not looked at. */
    public static synchronized NvsStreamingContext init(Context mainActivity, String sdkLicenseFilePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    /** Null before init and after close. */
    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    /** Stops the engine and drops the context and its callbacks. */
    public static synchronized void close() {
        if (instance == null) {
            return;
        }
        instance.stop();
        instance.captureDeviceCallback = null;
        instance.captureRecordingDurationCallback = null;
        instance.streamingEngineCallback = null;
        instance.playbackCallback = null;
        instance = null;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        captureRecordingDurationCallback = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        streamingEngineCallback = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public int getStreamingEngineState() {
        return engineState;
    }

    // ---- capture ----

    public int getCaptureDeviceCount() {
        return 2;
    }

    /** No capture effects are ever added, so there is nothing to remove. */
    public void removeAllCaptureVideoFx() {
    }

    public boolean connectCapturePreviewWithLiveWindowExt(NvsLiveWindowExt liveWindow) {
        return liveWindow != null;
    }

    /** Stops what runs (preview, recording, playback) and previews from the given device. */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        if (captureDeviceIndex < 0 || captureDeviceIndex >= getCaptureDeviceCount()) {
            return false;
        }
        stopEngine();
        this.captureDeviceIndex = captureDeviceIndex;
        setEngineState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        postDeviceEvent(c -> c.onCaptureDeviceCapsReady(captureDeviceIndex));
        postDeviceEvent(c -> c.onCaptureDevicePreviewResolutionReady(captureDeviceIndex));
        postDeviceEvent(c -> c.onCaptureDevicePreviewStarted(captureDeviceIndex));
        return true;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void toggleFlash(boolean flashOn) {
        this.flashOn = flashOn;
    }

    /** Only while the capture preview runs; false when the file cannot be created. */
    public boolean startRecording(String outputFilePath, int flags, Hashtable<String, Object> recordConfigurations) {
        if (engineState != STREAMING_ENGINE_STATE_CAPTUREPREVIEW || outputFilePath == null) {
            return false;
        }
        try {
            new FileWriter(outputFilePath).close();
        } catch (IOException e) {
            return false;
        }
        recordingPath = outputFilePath;
        recordingStartRealtime = SystemClock.elapsedRealtime();
        setEngineState(STREAMING_ENGINE_STATE_CAPTURERECORDING);
        handler.postDelayed(recordingTick, RECORDING_TICK_MS);
        return true;
    }

    /** Ends a recording (the preview goes on); does nothing when not recording. */
    public void stopRecording() {
        if (engineState != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        finishRecording();
        setEngineState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
    }

    private void onRecordingTick() {
        if (engineState != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        long duration = (SystemClock.elapsedRealtime() - recordingStartRealtime) * 1000;
        int deviceIndex = captureDeviceIndex;
        if (captureRecordingDurationCallback != null) {
            captureRecordingDurationCallback.onCaptureRecordingDuration(deviceIndex, duration);
        }
        if (engineState == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            handler.postDelayed(recordingTick, RECORDING_TICK_MS);
        }
    }

    private void finishRecording() {
        handler.removeCallbacks(recordingTick);
        long duration = (SystemClock.elapsedRealtime() - recordingStartRealtime) * 1000;
        int deviceIndex = captureDeviceIndex;
        boolean written;
        try (Writer writer = new FileWriter(recordingPath)) {
            writer.write(NvsAVFileInfo.MARKER + " " + duration + " " + RECORDING_WIDTH + " " + RECORDING_HEIGHT + "\n");
            written = true;
        } catch (IOException e) {
            written = false;
        }
        recordingPath = null;
        if (written) {
            postDeviceEvent(c -> c.onCaptureRecordingFinished(deviceIndex));
        } else {
            postDeviceEvent(c -> c.onCaptureRecordingError(deviceIndex));
        }
    }

    // ---- timelines ----

    /** Null without a video resolution. */
    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        return videoEditRes == null ? null : new NvsTimeline(videoEditRes);
    }

    /** Null when the file does not exist. */
    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        return NvsAVFileInfo.read(avFilePath);
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        return timeline != null && liveWindow != null;
    }

    /**
     * Plays the timeline from startTime to endTime (microseconds; a negative or too large endTime means
     * its end). Whatever ran before is stopped.
     */
    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode,
            boolean preload, int flags) {
        if (timeline == null) {
            return false;
        }
        stopEngine();
        long duration = timeline.getDuration();
        long end = endTime < 0 || endTime > duration ? duration : endTime;
        long start = Math.max(0, Math.min(startTime, end));
        timeline.currentPosition = start;
        playingTimeline = timeline;
        playStartPosition = start;
        playEndPosition = end;
        playStartRealtime = SystemClock.elapsedRealtime();
        setEngineState(STREAMING_ENGINE_STATE_PLAYBACK);
        postEngineEvent(c -> c.onFirstVideoFramePresented(timeline));
        handler.postDelayed(playbackEnd, (end - start) / 1000);
        return true;
    }

    /** Stops playback and shows the frame at timestamp (microseconds). */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null) {
            return false;
        }
        stopEngine();
        timeline.currentPosition = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        setEngineState(STREAMING_ENGINE_STATE_SEEKING);
        return true;
    }

    /** In microseconds. */
    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline == null) {
            return 0;
        }
        if (timeline == playingTimeline) {
            long elapsed = (SystemClock.elapsedRealtime() - playStartRealtime) * 1000;
            return Math.min(playEndPosition, playStartPosition + elapsed);
        }
        return timeline.currentPosition;
    }

    /** A plain grey frame of the timeline's resolution. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale, int flags) {
        NvsVideoResolution res = timeline.getVideoRes();
        Bitmap bitmap = Bitmap.createBitmap(res.imageWidth, res.imageHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    private void onPlaybackEnd() {
        NvsTimeline timeline = playingTimeline;
        if (engineState != STREAMING_ENGINE_STATE_PLAYBACK || timeline == null) {
            return;
        }
        timeline.currentPosition = playEndPosition;
        playingTimeline = null;
        setEngineState(STREAMING_ENGINE_STATE_STOPPED);
        postPlaybackEvent(c -> c.onPlaybackEOF(timeline));
    }

    // ---- engine ----

    /** Stops capture, recording and playback. */
    public void stop() {
        stopEngine();
        setEngineState(STREAMING_ENGINE_STATE_STOPPED);
    }

    private void stopEngine() {
        if (engineState == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            finishRecording();
        }
        if (engineState == STREAMING_ENGINE_STATE_CAPTUREPREVIEW
                || engineState == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            int deviceIndex = captureDeviceIndex;
            postDeviceEvent(c -> c.onCaptureDeviceStopped(deviceIndex));
        }
        if (playingTimeline != null) {
            NvsTimeline timeline = playingTimeline;
            timeline.currentPosition = getTimelineCurrentPosition(timeline);
            playingTimeline = null;
            handler.removeCallbacks(playbackEnd);
            postPlaybackEvent(c -> c.onPlaybackStopped(timeline));
        }
    }

    private void setEngineState(int state) {
        if (engineState == state) {
            return;
        }
        engineState = state;
        postEngineEvent(c -> c.onStreamingEngineStateChanged(state));
    }

    private interface Event<C> {
        void sendTo(C callback);
    }

    private void postDeviceEvent(Event<CaptureDeviceCallback> event) {
        handler.post(() -> {
            if (captureDeviceCallback != null) {
                event.sendTo(captureDeviceCallback);
            }
        });
    }

    private void postEngineEvent(Event<StreamingEngineCallback> event) {
        handler.post(() -> {
            if (streamingEngineCallback != null) {
                event.sendTo(streamingEngineCallback);
            }
        });
    }

    private void postPlaybackEvent(Event<PlaybackCallback> event) {
        handler.post(() -> {
            if (playbackCallback != null) {
                event.sendTo(playbackCallback);
            }
        });
    }
}
