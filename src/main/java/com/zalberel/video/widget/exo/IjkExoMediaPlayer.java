/*
 * Adapts an ExoPlayer SimpleExoPlayer to the AbstractMediaPlayer interface so the widget can drive
 * it like an IjkPlayer-style player. The constructor builds one player with an adaptive track
 * selector. setDataSource builds a MediaSource for each new URI, chosen by
 * VideoSetting.Video.FORMAT, and prepares it paused. start, pause, stop and restart change the
 * player's playWhenReady and playback state, and setPlayWhenReady also holds or releases an
 * optional wake lock. The inner PlayEventListener turns ExoPlayer state callbacks into the
 * notifyOn* events of the base class. The expected order is: construct, optionally setWakeMode,
 * setDataSource, attach a surface, start, and finally release.
 */
package com.zalberel.video.widget.exo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.zalberel.video.widget.exo.provider.DefaultErrorMessageProvider;
import com.zalberel.video.widget.instrument.VideoSetting;
import com.zalberel.video.widget.video.VideoGlobalManager;
import com.zalberel.video.widget.view.ResizeTextureView;

import java.io.IOException;

/**
 * IjkVideo player backed by ExoPlayer
 *
 */
public class IjkExoMediaPlayer extends AbstractMediaPlayer{
    /**
     * Log tag used by every PlayEventListener callback.
     */
    private static final String TAG = "IjkExoMediaPlayer";

    //提供数据, 提供音视频的数据来源
    private DataSource.Factory dataSourceFactory;

    /**
     * Data source factory used instead of dataSourceFactory when VideoSetting.Video.FORMAT is 1,
     * for RTMP live streams.
     */
    private RtmpDataSourceFactory rtmpDataSourceFactory;


    //控制播放音视频的播放和暂停
    private ControlDispatcher mControlDispatcher;

    //获取错误信息
    private DefaultErrorMessageProvider mErrorMessageProvider;

    //轨道选择器的参数
    private DefaultTrackSelector.Parameters mTrackSelectorParameters;

    //创建音视频渲染器
    private DefaultRenderersFactory mRenderFactory;

    //用于选择轨道
    private DefaultTrackSelector mTrackSelector;

    //处理分析统计的数据, 在播放的过程中进行统计分析
    private AnalyticsCollector analyticsCollector;
    /**
     * Created once in createPayer and reused for every source; it stays null only when the
     * constructor received a null context, which is why most methods check it.
     */
    public SimpleExoPlayer mPlayer;
    /**
     * Track group 0 of renderer 0, cached by getTrackRenderNumber and returned by getTrackGroup;
     * null until that method finds a group.
     */
    private TrackGroup mGroup;

    /**
     * Last Surface passed to setSurface(Surface), kept so clearSurface can release it.
     */
    private Surface mSurface;

    /**
     * Holds the constructor's context as given; setDataSource(Context, Uri) replaces it with the
     * application context, and setDataSource(String) does nothing while it is null.
     */
    private Context applicationContext;

    /**
     * Current source, kept after stop so start and prepareAsync can prepare it again;
     * analyticsCollector is registered as its event listener.
     */
    private MediaSource mMediaSource;

    // Set when a new source is prepared; onPrepared is sent when the player first gets ready.
    private boolean mIsPreparing;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * player; it delivers media source events to analyticsCollector.
     */
    public Handler mMainHandler;

    /**
     * Null until setWakeMode succeeds; while null, setScreenOnWhilePlaying does nothing.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Timeout in milliseconds for each acquire, so a held lock expires one second after it was
     * last taken unless it is released sooner.
     */
    private static final int WAKE_LOCK_TIMEOUT = 1000;
    /**
     * The global manager must be built before createPayer, because createPayer takes its data
     * source factory from it.
     */
    public IjkExoMediaPlayer(Context context) {
        applicationContext = context;
        VideoGlobalManager.getGlobalManager().build(applicationContext);
        mMainHandler = new Handler();
        createPayer();
    }

    /**
     * The track selector gets its parameters before the player is created, because the player is
     * built with it. Two separate PlayEventListener instances are added, one for player events and
     * one for video events; both share the outer fields.
     */
    private void createPayer() {
        if(applicationContext == null)
            return;
        dataSourceFactory =  VideoGlobalManager.getGlobalManager().buildDataSourceFactory();
        mControlDispatcher = new DefaultControlDispatcher();
        mRenderFactory = new DefaultRenderersFactory(applicationContext);
        rtmpDataSourceFactory = new RtmpDataSourceFactory();
        mTrackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        mTrackSelector =
                new DefaultTrackSelector(
                        new AdaptiveTrackSelection.Factory());
        mTrackSelector.setParameters(mTrackSelectorParameters);
        mErrorMessageProvider = new DefaultErrorMessageProvider();
        mPlayer = ExoPlayerFactory.newSimpleInstance(applicationContext, mRenderFactory, mTrackSelector);
        mPlayer.addListener(new PlayEventListener());
        mPlayer.addVideoListener(new PlayEventListener());
        // The collector is bound to mPlayer here, but it must also be added to each media source,
        // which setDataSource does.
        analyticsCollector = new AnalyticsCollector.Factory().createAnalyticsCollector(mPlayer, Clock.DEFAULT);
        mPlayer.addListener(analyticsCollector);
    }


    /**
     * 根据路径加载相关的数据源
     * @param context
     * @param mUri      文件路径
     * @throws IOException                  文件读写
     * @throws IllegalArgumentException     非法参数异常
     * @throws SecurityException            应语用程序被拒绝访问的安全检查
     * @throws IllegalStateException        在一个非法的状态下调用的方法
     */
    @Override
    public void setDataSource(Context context, Uri mUri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The stored context is replaced even when the URI turns out to be null.
        applicationContext = context.getApplicationContext();
        if(mUri == null)
            return;
        MediaSource mediaSource = null;
        // FORMAT 0 uses the general factory and FORMAT 1 uses the RTMP factory; any other value
        // leaves mediaSource null, and the method then returns.
        if(VideoSetting.Video.FORMAT==0){
            // 根据不同的uri进行不同的数据封装
            mediaSource = VideoGlobalManager.buildMediaSource(mUri,dataSourceFactory);
        }
        if(VideoSetting.Video.FORMAT==1){
            // 直播流的格式
            mediaSource = VideoGlobalManager.buildMediaSource(mUri,rtmpDataSourceFactory);
        }
        // On this early return the previous source and the player's state are left untouched.
        if(mediaSource == null)
            return;
        // Detaches the collector from the old source and resets it, so events from the old and new
        // sources are not mixed.
        if(mMediaSource != null){
            mMediaSource.removeEventListener(analyticsCollector);
            analyticsCollector.resetForNewMediaSource();
        }

        mediaSource.addEventListener(mMainHandler, analyticsCollector);
        mMediaSource = mediaSource;
        // Keeps the new source paused until start is called; through
        // setScreenOnWhilePlaying(false) this also releases a held wake lock.
        setPlayWhenReady(false);
        // Set before prepare so that the first STATE_READY in onPlayerStateChanged sends
        // notifyOnPrepared once for this source.
        mIsPreparing = true;
        mPlayer.prepare(mMediaSource);
        // Listeners are notified once the player reports STATE_READY (onPlayerStateChanged), when
        // the duration and the video size are known.
    }

    /**
     * Does nothing; video output is attached through the setSurface overloads instead.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {

    }


    /**
     * 设置播放的数据源
     * @param path
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // A null or empty path is ignored silently.
        if(TextUtils.isEmpty(path))
            return;

        Uri mUri = Uri.parse(path);
        // Needs a context from the constructor or from an earlier setDataSource(Context, Uri)
        // call.
        if(applicationContext == null)
            return;
        setDataSource(applicationContext, mUri);

    }

    /**
     * 获取数据源
     * @return
     */
    @Override
    public MediaSource getDataSource(){
        return mMediaSource;
    }

    /**
     * Prepares the kept source again without setting mIsPreparing, so this path alone sends no
     * onPrepared; it does nothing when no source was set.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        if(mMediaSource != null) {
            mPlayer.prepare(mMediaSource);
        }
    }

    // 开始播放, 空闲状态时重新准备当前的数据源
    @Override
    public void start() throws IllegalStateException {
        if(mPlayer == null)
            return;
        // In STATE_IDLE (after stop) the same player prepares the kept source again. In
        // STATE_ENDED, C.TIME_UNSET seeks to the default position of the current window.
        if(mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            prepareAsync();
        }else if(mPlayer.getPlaybackState() == Player.STATE_ENDED){
            // 播放完成时回到当前窗口的起点
            mControlDispatcher.dispatchSeekTo(mPlayer, mPlayer.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        // Also takes the wake lock, if one is configured, through setScreenOnWhilePlaying.
        setPlayWhenReady(true);
    }

    // 停止解码器和相关的音视频的获取以及分类功能停止
    @Override
    public void stop() throws IllegalStateException {
        // stop(true) resets the player to STATE_IDLE and drops the source from the player, but
        // mMediaSource is kept, so a later start prepares it again.
        if (mPlayer != null)
            mPlayer.stop(true);
    }

    // 暂停播放
    @Override
    public void pause() throws IllegalStateException {
        // Pauses through the dispatcher directly, not through setPlayWhenReady, so a held wake
        // lock is not released here.
        if(mPlayer != null)
            if(mControlDispatcher != null){
                mControlDispatcher.dispatchSetPlayWhenReady(mPlayer,false);
            }
    }

    // 重新启动
    @Override
    public boolean restart() throws IllegalStateException {
        // exoplayer 尚未初始化
        if(mPlayer == null)
            return false;

        // Acts only in STATE_ENDED or STATE_IDLE and returns false otherwise. seekTo(0) falls in
        // the first window at offset 0, and then the source is played and prepared again.
        int state = mPlayer.getPlaybackState();
        // 播放结束或空闲状态时从头重新开始
        if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
            seekTo(0);
            setPlayWhenReady(true);
            prepareAsync();
            return true;
        }
        return false;
    }

    // 设置准备完成后是否播放
    @Override
    public void setPlayWhenReady(boolean playWhenReady){
        // Sets the player flag and the wake lock together, so playing holds the lock and pausing
        // through this method frees it.
        if (mPlayer != null)
            mPlayer.setPlayWhenReady(playWhenReady);
        setScreenOnWhilePlaying(playWhenReady);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mWakeLock == null) {
            return;
        }
        if (screenOn) {
            if (!mWakeLock.isHeld()) {
                // The lock is not reference counted (see setWakeMode), so skipping acquire when it
                // is already held keeps one timed hold at a time.
                mWakeLock.acquire(WAKE_LOCK_TIMEOUT);
            }
        } else {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    // 获取ｗakelock锁 使得进程在安静模式时仍然工作或者使得屏幕变亮
    @Override
    public void setWakeMode(Context context, int mode) {
        // Records whether the old lock was held so that the same held or released state can be
        // applied to the new lock.
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        // 检查权限
        PackageManager pm = context.getPackageManager();
        // Without the WAKE_LOCK permission mWakeLock stays null, and every later screen-on call
        // becomes a no-op.
        int p = pm.checkPermission(Manifest.permission.WAKE_LOCK, context.getPackageName());
        if (p == PackageManager.PERMISSION_GRANTED) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(powerManager != null){
                // 释放后屏幕保持亮一段时间
                mWakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | mode, IjkExoMediaPlayer.class.getName());
                // false 在之后的使用不会形成连锁
                mWakeLock.setReferenceCounted(false);
            }
        }
        // Re-acquires the new lock only if the old one was held; otherwise this call does nothing.
        setScreenOnWhilePlaying(washeld);
    }

    /**
     * Does nothing; the player and its source are left as they are.
     */
    @Override
    public void reset() {
    }

    @Override
    public int getVideoWidth() {
        // Returns 0 when there is no player or no video format has been chosen yet.
        return mPlayer == null ? 0 : mPlayer.getVideoFormat() == null ? 0 : mPlayer.getVideoFormat().width;
    }

    @Override
    public int getVideoHeight() {
        return mPlayer == null ? 0 : mPlayer.getVideoFormat() == null ? 0 : mPlayer.getVideoFormat().height;
    }

    @Override
    public boolean isPlaying() {
        // With ExoPlayer's four states, this is true only in BUFFERING or READY while
        // playWhenReady is set.
        return mPlayer != null && mPlayer.getPlaybackState() != Player.STATE_ENDED && mPlayer.getPlaybackState() != Player.STATE_IDLE && mPlayer.getPlayWhenReady();
    }

    // 跳转到指定的播放位置
    @Override
    public void seekTo(long timeMs) throws IllegalStateException {
        // Maps a position on the combined timeline to a window and an offset inside it. Example:
        // windows of 10000 ms and 5000 ms with timeMs 12000: window 0 covers 0 to 10000, the
        // offset becomes 10000, and window 1 covers 10000 to 15000, so the call is seekTo(1,
        // 2000). With timeMs 20000, or an empty timeline, no window matches and the plain seek at
        // the end runs in the current window.
        analyticsCollector.notifySeekStarted();
        Timeline timeline = mPlayer.getCurrentTimeline();
        int windowCount = timeline.getWindowCount();
        Timeline.Window currentWindow = new Timeline.Window();
        long currentWindowOffset = 0;
        for (int i = 0; i < windowCount; i++) {
            timeline.getWindow(i, currentWindow);
            long windowDuration = currentWindow.getDurationMs();
            // A window is picked if timeMs lies between its start and its end in the running sum
            // of the durations (a time on a boundary goes to the earlier window, 0 to the first).
            if (currentWindowOffset <= timeMs && timeMs <= (currentWindowOffset + windowDuration)) {
                mPlayer.seekTo(i, timeMs - currentWindowOffset);
                return;
            }
            currentWindowOffset += windowDuration;
        }
        if (mPlayer != null)
            mPlayer.seekTo(timeMs);
    }

    // 获取当前播放位置
    @Override
    public long getCurrentPosition() {
        // Returns 0 when no player exists.
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    // 获取总时长
    @Override
    public long getDuration() {
        // Returns 0 without a player; ExoPlayer itself returns C.TIME_UNSET while the duration is
        // unknown.
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    // 返回缓冲的百分比
    @Override
    public long getBufferPosition() {
        // Returns ExoPlayer's buffered percentage, a value from 0 to 100, not a position in
        // milliseconds.
        return mPlayer != null ? mPlayer.getBufferedPercentage() : 0;
    }

    // 释放播放器实例和资源
    @Override
    public void release() {
        // Detaches the collector, drops the surface reference without releasing it, frees the wake
        // lock and then releases the player.
        if (mMediaSource != null)
            mMediaSource.removeEventListener(analyticsCollector);
        mSurface = null;
        setScreenOnWhilePlaying(false);
        if (mPlayer != null)
            mPlayer.release();
    }

    @Override
    public void setVolume(float volume) {
        if (mPlayer != null)
            mPlayer.setVolume(volume);
    }

    @Override
    public int getAudioSessionId() {
        // Returns -1 when no player exists.
        return mPlayer != null ? mPlayer.getAudioSessionId() : -1;
    }

    // 获取轨道数量
    @Override
    public int getTrackRenderNumber() {
        // Counts the tracks in group 0 of renderer 0, caching that group in mGroup and refreshing
        // mTrackSelectorParameters. The mapped info is null until the selector has made its first
        // selection, which gives 0.
        if (mTrackSelector == null) {
            return 0;
        }
        // 将轨道信息转换为映射信息
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return 0;
        }
        // 根据映射信息获取对应的轨道
        int rendererIndex = 0;
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);

        if (trackGroupArray == null || trackGroupArray.length == 0) {
            return 0;
        }
        // rendererIndex is reused here as the group index; both are 0.
        mGroup = trackGroupArray.get(rendererIndex);
        // 获取轨道选择器的参数
        mTrackSelectorParameters = mTrackSelector.getParameters();
        return mGroup == null ? 0 : mGroup.length;
    }

    // 选中轨道
    @Override
    public void setSelectTrack(int trackIndex) {
        if (mTrackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mTrackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        int rendererIndex = 0;
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        if (trackGroups == null) {
            return;
        }
        // trackIndex is a track index inside group 0 of renderer 0, so it must lie between 0 and
        // getTrackRenderNumber() - 1. rendererIndex is passed as the group index, which works only
        // because both are 0.
        DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(rendererIndex, trackIndex);
        // Keeps the renderer's current disabled flag while the override is added, so selecting a
        // track does not turn a disabled renderer on.
        boolean rendererDisabled = mTrackSelector.getParameters().getRendererDisabled(rendererIndex);
        DefaultTrackSelector.ParametersBuilder parametersBuilder = mTrackSelector.buildUponParameters();
        parametersBuilder.setRendererDisabled(rendererIndex, rendererDisabled);
        parametersBuilder.setSelectionOverride(rendererIndex, trackGroups, override);
        // Setting new parameters makes the selector choose again, applying the override to the
        // playing source.
        mTrackSelector.setParameters(parametersBuilder);
    }

    /**
     * Returns null until getTrackRenderNumber has found a group.
     */
    @Override
    public TrackGroup getTrackGroup(){
        return mGroup;
    }

    // 获取视频组件
    @Override
    public Player.VideoComponent getVideoComponent(){
        return mPlayer != null ? mPlayer.getVideoComponent() : null;
    }

    // 返回当前是否可以播放
    @Override
    public boolean isPlayable(){
        // Unlike isPlaying, this checks only playWhenReady, so it is also true while the player is
        // idle or ended.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    // 设置音频流的类型
    @Override
    public void setAudioStreamType(int streamType){
        // Converts a legacy stream type into the usage and content type that ExoPlayer's
        // AudioAttributes expect.
        if (mPlayer == null)
            return;
        // 获取音频的用法
        int usage = Util.getAudioUsageForStreamType(streamType);
        // 获取音频的内容类型
        int contentType = Util.getAudioContentTypeForStreamType(streamType);
        // 音频属性
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
        mPlayer.setAudioAttributes(audioAttributes);
    }

    // 设置播放的模式
    @Override
    public void setLooping(boolean looping) {
        // Looping repeats the current item with REPEAT_MODE_ONE; false turns repeating off
        // entirely.
        if (mPlayer != null)
            mPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    // 得到播放的状态模式
    @Override
    public boolean isLooping() {
        return mPlayer != null && mPlayer.getRepeatMode() == Player.REPEAT_MODE_ONE;
    }

    /**
     * Only ResizeTextureView, given to ExoPlayer as a TextureView, and SphericalSurfaceView are
     * handled; any other view is ignored.
     */
    @Override
    public void setSurface(View surfaceView) {
        if (mPlayer != null && surfaceView != null){
            if(surfaceView instanceof ResizeTextureView)
                mPlayer.setVideoTextureView((ResizeTextureView)surfaceView);
            else if (surfaceView instanceof SphericalSurfaceView)
                ((SphericalSurfaceView)surfaceView).setVideoComponent(mPlayer.getVideoComponent());

        }
    }

    @Override
    public DefaultTrackSelector defaultTrackSelector(){
        return mTrackSelector;
    }

    /**
     * The surface is stored so clearSurface can release it later.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null)
            mPlayer.setVideoSurface(surface);
    }

    /**
     * Releases the stored Surface before detaching it, so the caller must not reuse that Surface
     * afterwards.
     */
    public void clearSurface() {
        if (mSurface != null)
            mSurface.release();
        mSurface = null;
        if (mPlayer != null)
            mPlayer.setVideoSurface(null);
    }

    /**
     * Always returns 0; no sample aspect ratio is reported.
     */
    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    /**
     * Inner listener that reads mPlayer and calls the outer class's notifyOn* methods; the events
     * below can fire more than once per playback.
     */
    private class PlayEventListener implements Player.EventListener, VideoListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.e(TAG, "onTracksChanged" + trackGroups.length + " " + trackSelections.length);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.e(TAG, "onLoadingChanged" + isLoading + " ");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.e(TAG, "onPlayerStateChanged " + playWhenReady + " " + playbackState);
            // Only the first READY after setDataSource counts as prepared, because mIsPreparing is
            // cleared here.
            if (mIsPreparing && playbackState == Player.STATE_READY) {
                mIsPreparing = false;
                notifyOnPrepared();
            }
            // Reads the player's current state rather than the callback arguments and sends
            // buffering start only while playback is requested.
            boolean isBuffering = mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_BUFFERING && mPlayer.getPlayWhenReady();
            if (isBuffering) {
                // 开始缓冲
                notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
            // Sent on every READY report while playWhenReady is set, even if no buffering start
            // came before it.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                // 缓冲结束
                notifyOnInfo(IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
            // Also repeats on each READY report while playing, so listeners may receive rendering
            // start several times.
            boolean isReady = mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY && mPlayer.getPlayWhenReady();
            if (isReady) {
                // 开始渲染
                notifyOnInfo(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            // Sent on each ENDED report; in REPEAT_MODE_ONE ExoPlayer loops the item instead of
            // reaching ENDED.
            boolean isEnded = mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_ENDED;
            if (isEnded) {
                notifyOnCompletion();
            }
            // An error is reported only when the player is idle and holds a playback error; the
            // extra code passed is always 0.
            ExoPlaybackException error = mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_IDLE && mErrorMessageProvider != null ? mPlayer.getPlaybackError() : null;
            if (error != null) {
                notifyOnError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.e(TAG, "onShuffleModeEnabledChanged" + shuffleModeEnabled + " ");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Only logs the readable message, the second element of the provider's pair; the error
            // is reported through onPlayerStateChanged instead.
            String errorMessage = mErrorMessageProvider.getErrorMessage(error).second;
            Log.e(TAG, "onPlayerError" + errorMessage + " ");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log.e(TAG, "onPositionDiscontinuity  =" + reason + " ");
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.e(TAG, "onPlaybackParametersChanged  =" + playbackParameters.toString() + " ");
        }

        @Override
        public void onSeekProcessed() {
            Log.e(TAG, "onSeekProcessed ");
            // Fires once ExoPlayer has processed a seek, including the seeks issued by seekTo and
            // start.
            notifyOnSeekComplete();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Log.e(TAG, "onVideoSizeChanged   w= " + width + " h= " + height + " u= " + unappliedRotationDegrees + " p= " + pixelWidthHeightRatio);
            // Passes the size, rotation and pixel ratio on unchanged, so views can resize to the
            // video.
            notifyOnVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    }
}
