/*
 * Plays a network video through CMediaManager inside a FrameLayout and drives a MediaViewControl
 * overlay from player callbacks, button clicks and touch gestures. setUrlPath builds a new media
 * manager for each URL and attaches either a resizable texture view or a spherical surface view as
 * the render target. mVideoStatus is the shared state machine: the onStatus methods set it, update
 * the overlay, and start or cancel a 300 ms progress timer whose task posts updateProgress back to
 * the UI thread. A weakly held Handler hides the controls when its message fires, and the click
 * and gesture handlers re-arm it with 3000 ms delays. Full-screen and tiny-window modes move this
 * view between its original parent and another container, and mScreenStatus tracks which mode is
 * active.
 */
package com.zalberel.video.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ui.spherical.SingleTapListener;
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;
import com.zalberel.video.R;
import com.zalberel.video.widget.CMediaManager;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.entity.VideoInfo;
import com.zalberel.video.widget.exo.IMediaPlayer;
import com.zalberel.video.widget.instrument.CPopupWindow;
import com.zalberel.video.widget.instrument.DialogFactory;
import com.zalberel.video.widget.instrument.UrlFormat;
import com.zalberel.video.widget.instrument.Utils;
import com.zalberel.video.widget.instrument.VideoSetting;
import com.zalberel.video.widget.video.VideoEventListener;
import com.zalberel.video.widget.video.VideoPlayerListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *    desc   : 视频播放器
 */
public class CVideoView extends FrameLayout implements ViewControlListener, VideoPlayerListener, CPopupWindow.OnPopuItemListener {
    /** 是否允许使用四g网络 */
    private static boolean use4G;
    /** 播放/暂停时的位置 */
    private long mCurrentPositionWhenPlaying;
    /** 拖动屏幕定位播放时间 */
    private long mSeekTimePosition;
    /** 需要拖动到的位置 */
    private long mSeekToPosition;
    /** 上次切换全屏的时间 */
    private long mCurrentClickTime = 0;
    /** 播放器各种状态的UI显示 */
    protected MediaViewControl mControlView;
    /** 通用提示对话框 */
    private DialogFactory mDialogFactory;
    /** 计时器 */
    private Timer mProgressTimer;
    /**
     * Task currently scheduled on mProgressTimer; startTimer replaces both references each time,
     * and cancelTimer cancels both.
     */
    private ProgressTimerTask mProgressTimerTask;
    /** 上下文对象 */
    private Context mApplicationContext, mContext;
    /**
     * The list last accepted by setUrlPath; in this class only its first entry supplies the path
     * and title.
     */
    public List<VideoInfo> mVideoInfos;
    /** 系统音频服务类 */
    private AudioManager mAudioManager;
    /**
     * Hides the overlay whenever any message arrives; callers clear pending messages before
     * queueing a new delayed one, so only the latest timeout takes effect.
     */
    private ControlViewHandler mViewHandler;
    // 滑动过程中的变量
    /** 手指触摸时记录位置 */
    private float mMoveBrightnessPosition;
    /** 手指触摸时记录位置 */
    private int mAudioVolumePosition;

    /** 播放视频地址 */
    public String mVideoPath, mVideoTitle;
    /**
     * Current Constant.VideoStatus value; the progress task also reads it on the timer thread to
     * decide whether to post an update.
     */
    public int mVideoStatus = Constant.VideoStatus.STATE_IDLE;
    /** 播放的类型 */
    public int mScreenStatus = Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS;

    //播放相关
    /** 播放相关的类对象 */
    private CMediaManager mVideoManager;
    /**
     * Render target created by the last setUrlPath: a ResizeTextureView when type is 0, otherwise
     * a SphericalSurfaceView; screenshots and video size changes apply only to the texture view.
     */
    private View mRenderView;
    /**
     * The container the view was in before entering full-screen or tiny mode; closing either mode
     * clears that container's children and re-adds this view to it.
     */
    private ViewGroup mVideoPlayerParent;
    /** 屏幕高宽 */
    protected int mScreenWidth, mScreenHeight;
    /** 清晰度轨道数量 */
    private int mTrackNumber = -1;

    /** 清晰度切换的弹窗 */
    private CPopupWindow mPopupWindow;
    /** 当前页面最外层视图 */
    private View mRoot;

    /**
     * Optional listener, notified only when playback completes.
     */
    private VideoEventListener mEventListener;

    /**
     * Each constructor stores the given context and its application context before initVideo,
     * because initView inflates the layout with mContext.
     */
    public CVideoView(Context context) {
        super(context);
        mContext = context;
        mApplicationContext = mContext.getApplicationContext();
        initVideo(context);
    }

    public CVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mApplicationContext = mContext.getApplicationContext();
        initVideo(context);
    }

    public CVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mApplicationContext = mContext.getApplicationContext();
        initVideo(context);
    }

    /**
     * Screen size is read only here and later scales swipe distances into seek, brightness and
     * volume changes.
     */
    private void initVideo(Context context) {
        mDialogFactory = new DialogFactory(context);
        mScreenWidth = Utils.getScreenWidth(context);
        mScreenHeight = Utils.getScreenHeight(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initView();
    }

    /**
     * Inflates the layout into this view and wires the overlay so its clicks and gestures call
     * back into the listener methods below; the handler is created last and holds this view only
     * weakly.
     */
    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.cc_video_layout, this);
        mControlView = new MediaViewControl(mRoot);
        mControlView.findView();
        mControlView.setViewListener(this);
        mViewHandler = new ControlViewHandler(this);
    }

    /**
     * 设置播放链接
     *
     * @param path
     * @param title
     * @param type
     */
    public void setUrlPath(String path, String title, int type) {
        VideoSetting.Video.FORMAT = 0;      //默认http视频
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoTitle = title;
        videoInfo.videoPath = path;
        List<VideoInfo> videoInfoList = new LinkedList<>();
        videoInfoList.add(videoInfo);
        // Delegates with playWhenReady false, so the video waits for the start button.
        setUrlPath(videoInfoList, type, false);
    }

    /**
     * 设置播放链接
     *
     * @param path
     * @param title
     * @param type
     * @param isPlayer
     */
    public void setUrlPath(String path, String title, int type, boolean isPlayer) {
        // FORMAT is static and shared by every player, so each overload sets it.
        VideoSetting.Video.FORMAT = 0;      //默认http视频
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoTitle = title;
        videoInfo.videoPath = path;
        List<VideoInfo> videoInfoList = new LinkedList<>();
        videoInfoList.add(videoInfo);
        setUrlPath(videoInfoList, type, isPlayer);
    }

    /**
     * Same single-entry delegation with an empty title and type 0, which selects the flat texture
     * render path.
     */
    public void setUrlPath(String path, boolean isPlayer) {
        VideoSetting.Video.FORMAT = 0;      //默认http视频
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoTitle = "";
        videoInfo.videoPath = path;
        List<VideoInfo> videoInfoList = new LinkedList<>();
        videoInfoList.add(videoInfo);
        setUrlPath(videoInfoList, 0, isPlayer);
    }

    public void setRtmpPath(String path, boolean isPlayer) {
        // The only overload that sets FORMAT to 1; otherwise it builds the same single-entry list
        // with an empty title and type 0.
        VideoSetting.Video.FORMAT = 1;
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoTitle = "";
        videoInfo.videoPath = path;
        List<VideoInfo> videoInfoList = new LinkedList<>();
        videoInfoList.add(videoInfo);
        setUrlPath(videoInfoList, 0, isPlayer);
    }

    /**
     * 集合视频
     *
     * @param list
     * @param type
     * @param isPlayer
     */
    public void setUrlPath(List<VideoInfo> list, int type, boolean isPlayer) {
        // Returns early when checkUrlList reports true, so the list must pass that check before
        // any state changes.
        if (UrlFormat.checkUrlList(list)) return;
        VideoInfo videoInfo = list.get(0);
        if (videoInfo == null) return;
        // A path equal to the one already loaded is ignored and the current player is kept;
        // releaseVideo sets mVideoPath to null so the same URL can be loaded again.
        if (mVideoPath != null && mVideoPath.equals(videoInfo.videoPath)) return;
        // 是否是网络链接
        if (!UrlFormat.isNetUrl(videoInfo.videoPath)) return;
        // Path and title are stored only after every check has passed, so a rejected call leaves
        // the previous video untouched.
        mVideoPath = videoInfo.videoPath;
        mVideoTitle = videoInfo.videoTitle;
        //初始化列表
        mVideoInfos = list;
        // The clarity track count and popup belong to the previous video.
        mTrackNumber = -1;
        mPopupWindow = null;
        // Puts the status back to idle and stops the progress timer before the old player is
        // released.
        onStatusIdle();
        //初始化视频管理类, 先释放上一个视频的播放器
        if (mVideoManager != null) {
            mVideoManager.release();
        }
        // A fresh manager is created for each video; this view registers as its listener, so
        // player events arrive at onInfo, onPrepared, onCompletion and the other callbacks.
        mVideoManager = new CMediaManager(getContext());
        mVideoManager.addVideoListener(this);
        mVideoManager.setDataSource(mVideoPath);
        mVideoManager.setPlayWhenReady(isPlayer);

        // With type 0 the manager feeds a texture view as its surface texture listener; any other
        // value builds a spherical view bound to the manager's video component.
        if (type == 0) {
            ResizeTextureView textureView = new ResizeTextureView(getContext());
            textureView.setSurfaceTextureListener(mVideoManager);
            mControlView.addSurfaceView(textureView);
            mRenderView = textureView;
        } else {
            SphericalSurfaceView sphericalSurfaceView = new SphericalSurfaceView(getContext());
            sphericalSurfaceView.setDefaultStereoMode(0);
            sphericalSurfaceView.setVideoComponent(mVideoManager.getVideoComponent());
            // A tap on the spherical view shows the controls, and the handler hides them after
            // 3000 ms unless another action clears the pending message first.
            sphericalSurfaceView.setSingleTapListener(new SingleTapListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    mViewHandler.removeCallbacksAndMessages(null);
                    mControlView.showControlView(true, mVideoStatus, mScreenStatus);
                    mViewHandler.sendEmptyMessageDelayed(0, 3000);
                    return true;
                }
            });
            sphericalSurfaceView.setSurfaceListener(mVideoManager);
            mControlView.addSurfaceView(sphericalSurfaceView);
            mRenderView = sphericalSurfaceView;
        }
    }

    public void onStatusIdle() {
        mVideoStatus = Constant.VideoStatus.STATE_IDLE;
        cancelTimer();
        mControlView.onNormalStatusView(mVideoStatus);
    }

    /**
     * Entered after start from idle or complete; the overlay stays in its preparing state until
     * onInfo reports that rendering started and calls onStatusPlay.
     */
    public void onStatusPrepared() {
        mVideoStatus = Constant.VideoStatus.VIDEO_PREPARING;
        mControlView.onPreparedStatusView(mVideoStatus);
    }

    /**
     * Reached from onInfo when rendering starts and from onResume; keep-screen-on is switched on
     * only here and switched off only in onStatusComplete.
     */
    public void onStatusPlay() {
        mVideoStatus = Constant.VideoStatus.VIDEO_PLAY;
        mControlView.onPlayStatusView(mVideoStatus);
        setKeepScreenOn(true);
        startTimer();
    }

    /**
     * The timer keeps running while paused, because ProgressTimerTask also updates the display in
     * the paused state.
     */
    public void onStatusPause() {
        mVideoStatus = Constant.VideoStatus.VIDEO_PAUSE;
        mVideoManager.pause();
        mControlView.onPauseStatusView(mVideoStatus, mScreenStatus);
        startTimer();
    }

    /**
     * Resumes without waiting for onInfo by setting the play state directly, then shows the
     * controls and queues the 3000 ms hide.
     */
    public void onStatusRecover() {
        mVideoStatus = Constant.VideoStatus.VIDEO_PLAY;
        mVideoManager.start();
        mControlView.showControlView(true, mVideoStatus, mScreenStatus);
        mViewHandler.sendEmptyMessageDelayed(0, 3000);
        startTimer();
    }

    /**
     * Forces the bar to 100 and dismisses any gesture dialog; the player stays loaded, so the
     * start button can play again from this state.
     */
    public void onStatusComplete() {
        mVideoStatus = Constant.VideoStatus.VIDEO_COMPLETE;
        cancelTimer();
        setKeepScreenOn(false);
        mControlView.onNormalStatusView(mVideoStatus);
        mControlView.setCurrentProgressPosition(100);
        mDialogFactory.dismiss();
    }

    public void onStatusError() {
        mVideoStatus = Constant.VideoStatus.VIDEO_ERROR;
    }

    /**
     * 开始按钮点击, 一些行为会改变为播放
     */
    @Override
    public void onStartButtonClick(ImageView button) {
        // While use4G is false and Utils reports an available 4G connection, a click only shows
        // the continue prompt; onContinueEvent sets the static flag, so every player instance
        // skips the prompt afterwards.
        if (!use4G && isAvailableFourG()) {
            //显示4G流量提示
            mControlView.controlContinueView(true);
            return;
        }
        //移除
        mViewHandler.removeCallbacksAndMessages(null);
        // The state decides the action: idle or complete starts the player, play pauses, and pause
        // resumes; a click in preparing, buffering or error does nothing beyond clearing the
        // pending hide message.
        if (mVideoStatus == Constant.VideoStatus.STATE_IDLE || mVideoStatus == Constant.VideoStatus.VIDEO_COMPLETE) {
            mVideoManager.start();
            onStatusPrepared();
        } else if (mVideoStatus == Constant.VideoStatus.VIDEO_PLAY) {
            onStatusPause();
        } else if (mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE) {
            onStatusRecover();
        }
    }

    @Override
    public void onFullScreenButtonClick(ImageView button) {
        // Toggles the screen mode, then updates the button and clarity view from mScreenStatus;
        // because a toggle inside the double-click window returns early, the status read
        // afterwards may be unchanged.
        if (mScreenStatus == Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS) {
            //全屏
            openFullScreenWindowMedia();
        } else if (mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
            closeFullScreenWindowMedia();
        }
        mControlView.showFullScreenButton(mScreenStatus == Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS);
        if (mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
            // The track count is fetched once per video and cached, since setUrlPath resets it to
            // -1; the clarity button appears only with more than one track, so 3 tracks show it
            // and 1 hides it.
            if (mTrackNumber == -1) {
                mTrackNumber = mVideoManager.getTrackRenderNumber();
            }
            mControlView.showClarityView(mTrackNumber > 1);
        } else {
            mControlView.showClarityView(false);
        }
    }

    @Override
    public void onBackButtonClick(View button) {
        // The back button only leaves full screen and does nothing in the other modes.
        if (mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
            onFullScreenButtonClick(null);
        }
    }

    @Override
    public void onClarityClick(View button) {
        // The popup is built lazily from the current track group and reused until setUrlPath
        // clears it for the next video.
        if (mPopupWindow == null) {
            mPopupWindow = new CPopupWindow(mContext, mVideoManager.getTrackGroup());
            mPopupWindow.setOnPopuItemListener(this);
        }
        // Controls are hidden while the popup is open, and no hide timeout is queued.
        mViewHandler.removeCallbacksAndMessages(null);
        mControlView.showControlView(false, mVideoStatus, mScreenStatus);
        mPopupWindow.showPopuWindow(button);
    }

    /**
     * 截图
     */
    @Override
    public void onClipClick(View view) {
        // Screenshots work only on the texture render path, so clicks during spherical playback
        // are ignored; playback is paused first, then the captured bitmap goes to the preview
        // layout.
        if (mVideoManager == null || mRenderView == null) return;
        if (mRenderView instanceof ResizeTextureView) {
            onStatusPause();
            Bitmap bitmap = ((ResizeTextureView) mRenderView).createBitmap();
            mControlView.controlPreviewLayout(true, bitmap);
        }
    }

    @Override
    public void onClosePreviewClick(View view) {
        if (mControlView != null) {
            mControlView.controlPreviewLayout(false, null);
        }
        onStatusRecover();
    }

    @Override
    public void onDownEvent(View button) {
    }

    @Override
    public void onUpEvent(View button) {
        // When the gesture ends, a seek to the position computed in onPositionEvent is applied if
        // the overlay's mTouchMoveEvent is 0 and the state is play or pause, and onSeekComplete
        // then restarts the timer; otherwise the timer restarts directly unless the state is idle.
        if (Utils.videoNotReady(mVideoStatus)) return;
        if (isTouchPositionPlay()) {
            mVideoManager.seekTo(mSeekTimePosition);
        } else if (mVideoStatus != Constant.VideoStatus.STATE_IDLE) {
            startTimer();
        }

        if (mDialogFactory != null) {
            mDialogFactory.dismiss();
        }
        // The bar is refreshed at once, then the controls are shown with a fresh 3000 ms hide
        // timeout.
        updateProgress();
        mViewHandler.removeCallbacksAndMessages(null);
        mControlView.showControlView(true, mVideoStatus, mScreenStatus);
        mViewHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * 开始移动
     *
     * @param direction 方向
     * @param percent
     * @param button
     * @param event     动作
     */
    @Override
    public void onMoveEvent(float direction, float percent, View button, int event) {
        // Records the base value that each drag mode measures from when a drag begins: event 0
        // takes the playback position, 1 the brightness and 2 the music volume; the later move
        // callbacks add their deltas to these bases.
        if (Utils.videoNotReady(mVideoStatus)) return;
        if (event == 0) {
            mCurrentPositionWhenPlaying = getCurrentPositionWhenPlaying();
        } else if (event == 1) {
            Window window = Utils.getWindow(getContext());
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A negative window brightness means the window follows the system setting, so the
            // base is read from system settings on the 0-255 scale; otherwise the window's 0-1
            // value is scaled to that range, so 0.5 becomes 127.5. If the setting is missing, the
            // previous base is kept.
            if (attributes.screenBrightness < 0) {
                try {
                    mMoveBrightnessPosition = Settings.System.getInt(getContext().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                mMoveBrightnessPosition = attributes.screenBrightness * 255;
            }
        } else if (event == 2) {
            if (mAudioManager != null) {
                mAudioVolumePosition = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /**
     * 左半部分垂直移动事件
     */
    @Override
    public void onLeftEvent(float direction, float percent, View view) {
        if (Utils.videoNotReady(mVideoStatus)) return;
        // percent is negated, so a negative percent raises brightness; a drag across the full
        // screen height changes brightness by 3 x 255, so height 2000 and deltaY 400 give
        // 400*765/2000 = 153 steps.
        float deltaY = -percent;
        int dialogTop = (int) (deltaY * (255) * 3 / mScreenHeight);
        Window window = Utils.getWindow(getContext());
        if (window == null) return;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The sum is clamped: 255 or more gives full brightness 1, 0 or less gives 0.01 instead of
        // 0, and values in between are divided back into the 0-1 range.
        if (mMoveBrightnessPosition + dialogTop >= 255) {
            attributes.screenBrightness = 1;
        } else if (mMoveBrightnessPosition + dialogTop <= 0) {
            attributes.screenBrightness = 0.01f;
        } else {
            attributes.screenBrightness = (mMoveBrightnessPosition + dialogTop) / 255;
        }
        window.setAttributes(attributes);
        // The dialog percentage uses the same scaling, so a base of 127.5 and the 153-step drag
        // above show 50 + 60 = 110.
        int distance = (int) (mMoveBrightnessPosition * 100 / (255) + (3 * 100 * deltaY / mScreenHeight));
        if (mDialogFactory != null) {
            mDialogFactory.showBrightnessDialog(distance);
        }
    }

    @Override
    public void onRightEvent(float direction, float percent, View view) {
        // Volume follows the brightness scheme but uses the stream maximum instead of 255; max 15,
        // deltaY 400 and height 2000 give (int)(15*400*3/2000) = 9 steps added to the base from
        // onMoveEvent.
        if (Utils.videoNotReady(mVideoStatus)) return;
        float deltaY = -percent;
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int deltaVolume = (int) (max * deltaY * 3 / mScreenHeight);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioVolumePosition + deltaVolume, 0);
        // Integer division applies to the base term, so a base of 7 out of 15 contributes 46
        // before the drag term is added.
        int distance = (int) (mAudioVolumePosition * 100 / max + (3 * 100 * deltaY / mScreenHeight));
        mDialogFactory.showVolumeDialog(distance);
    }

    @Override
    public void onPositionEvent(float direction, float percent, View clickView) {
        // Seeking by drag works only in play or pause; the timer is stopped so it cannot overwrite
        // the previewed position during the drag, and onUpEvent applies the actual seek.
        if (mVideoStatus == Constant.VideoStatus.VIDEO_PLAY || mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE) {
            cancelTimer();
            mViewHandler.removeCallbacksAndMessages(null);
            mControlView.showControlView(true, mVideoStatus, mScreenStatus);
            long duration = mVideoManager.getDuration();
            // One screen width of horizontal travel equals the full duration: base 30000 ms,
            // direction 270 px, width 1080 and duration 600000 ms give 30000 + 150000 = 180000 ms
            // before clamping to the range from 0 to duration.
            mSeekTimePosition = (int) (mCurrentPositionWhenPlaying + direction * duration / mScreenWidth);
            if (mSeekTimePosition > duration) // 防止超过总时长
                mSeekTimePosition = duration;
            if (mSeekTimePosition < 0) // 防止小于零
                mSeekTimePosition = 0;
            // The percent uses 1 in place of a zero duration to avoid dividing by zero; 180000 of
            // 600000 shows 30.
            int showTime = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
            //显示时间
            String currentTimeStr = Utils.timeFormat(mSeekTimePosition);
            String totalTimeStr = Utils.timeFormat(duration);
            mControlView.setTotalTime(currentTimeStr + "/" + totalTimeStr);
            mControlView.setCurrentProgressPosition(showTime);
        }
    }

    @Override
    public void onContinueEvent() {
        use4G = true;
        if (mControlView != null) {
            mControlView.controlContinueView(false);
        }
        onStartButtonClick(null);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        mControlView.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // The UI is updated first, then the optional listener is notified.
        onStatusComplete();
        if (mEventListener != null) {
            mEventListener.onComplete();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The first rendered frame, not prepare, moves the view into play; buffering start sets
        // the buffering state, while buffering end only hides the indicator and does not change
        // mVideoStatus.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.onStatusPlay();
            Log.e("onInfoPlay", "onStatusPlay");
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Log.e("onInfoPlay", "MEDIA_INFO_BUFFERING_START");
            mVideoStatus = Constant.VideoStatus.VIDEO_BUFFERING;
            mControlView.onBufferStatusView(true, mScreenStatus, mVideoStatus);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Log.e("onInfoPlay", "MEDIA_INFO_BUFFERING_END");
            mControlView.onBufferStatusView(false, mScreenStatus, mVideoStatus);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // A pending seek position is applied after prepare only in the clarity-switch state, then
        // reset to 0 so a later prepare does not repeat it.
        if (mSeekToPosition != 0 && mVideoStatus == Constant.VideoStatus.VIDEO_SWICTHING_CLARITY) {
            mVideoManager.seekTo(mSeekToPosition);
            mSeekToPosition = 0;
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // onPositionEvent and onStartTrackingTouch stop the timer before a seek, so it restarts
        // here once the player reports the seek done.
        startTimer();
    }

    /**
     * The old timer is always cancelled first, because a cancelled java.util.Timer cannot be
     * rescheduled and a second live timer would post duplicate updates; the new task runs at once
     * and then every 300 ms.
     */
    private void startTimer() {
        cancelTimer();
        mProgressTimer = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        mProgressTimer.schedule(mProgressTimerTask, 0, 300);
    }

    /**
     * Both references are kept after cancelling; startTimer replaces them with new instances.
     */
    private void cancelTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label; progress set by updateProgress is ignored here.
        if (fromUser) {
            long totalTime = mVideoManager.getDuration();
            // Seek bar progress is a percentage of the duration. With progress 25 and totalTime 200000
            // ms, the shown time is 50000 ms.
            mControlView.setCurrentTime(Utils.timeFormat(progress * totalTime / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == null) return;
        if (mViewHandler != null) {
            mViewHandler.removeCallbacksAndMessages(null);
        }
        cancelTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The hide timeout is queued again and the thumb position is turned back into
        // milliseconds, so progress 40 of a 90000 ms duration seeks to 36000 ms; any exception
        // from the manager is ignored.
        if (mViewHandler != null) {
            mViewHandler.sendEmptyMessageDelayed(0, 3000);
        }
        try {
            long totalTime = mVideoManager.getDuration();
            long currTime = seekBar.getProgress() * totalTime / 100;
            mVideoManager.seekTo(currTime);
        } catch (Exception e) {

        }
    }

    /**
     * 打开全屏播放
     */
    public void openFullScreenWindowMedia() {
        // A click inside the double-click tolerance of the last toggle is ignored;
        // mCurrentClickTime is updated only after a switch has completed.
        if (Utils.doubleClickFaultTolerant(mCurrentClickTime)) {
            return;
        }
        if (mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) return;
        Utils.hideSupportActionBar(mContext);
        // The view leaves its current parent and is added to the activity's content view at full
        // size; that old parent is saved for closeFullScreenWindowMedia.
        ViewGroup parent = Utils.scanForActivity(mContext).findViewById(android.R.id.content);
        if (parent == null) return;
        parent.removeView(this);
        mVideoPlayerParent = (ViewGroup) getParent();
        if (mVideoPlayerParent == null) return;
        mVideoPlayerParent.removeView(this);
        parent.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScreenStatus = Constant.VideoScreenStatus.FULL_SCREEN_STATUS;
        mViewHandler.removeCallbacksAndMessages(null);
        // An immediate message hides the controls after the move.
        mViewHandler.sendEmptyMessage(0);
        Utils.setRequestedOrientation(getContext(), Constant.VideoScreenStatus.FULLSCREEN_ORIENTATION);
        mCurrentClickTime = System.currentTimeMillis();
    }

    public void closeFullScreenWindowMedia() {
        if (Utils.doubleClickFaultTolerant(mCurrentClickTime)) {
            return;
        }
        if (mScreenStatus == Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS) return;
        Utils.showSupportActionBar(mContext);
        // Leaves the content view and goes back to the saved parent; removeAllViews also removes
        // any other children that parent holds before this view is re-added at full size.
        ViewGroup parent = (ViewGroup) CVideoView.this.getParent();
        if (parent == null) return;
        parent.removeView(CVideoView.this);
        if (mVideoPlayerParent == null) return;
        mVideoPlayerParent.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoPlayerParent.addView(CVideoView.this, layoutParams);
        mScreenStatus = Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS;
        mViewHandler.removeCallbacksAndMessages(null);
        mViewHandler.sendEmptyMessage(0);
        mCurrentClickTime = System.currentTimeMillis();
        Utils.setRequestedOrientation(getContext(), Constant.VideoScreenStatus.NORMAL_ORIENTATION);
    }

    /**
     * 打开小窗口播放
     */
    public void openTinyWindow(ViewGroup parent) {
        // Tiny mode is entered only from normal screen, and only when the state is not pause,
        // idle, error or complete.
        if (parent == null) return;
        if (mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS || mScreenStatus == Constant.VideoScreenStatus.TINY_SCREEN_STATUS) {
            return;
        }
        if (mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE || mVideoStatus == Constant.VideoStatus.STATE_IDLE
                || mVideoStatus == Constant.VideoStatus.VIDEO_ERROR || mVideoStatus == Constant.VideoStatus.VIDEO_COMPLETE) {
            return;
        }
        // Same move as full screen, but into the caller's container and without the action bar,
        // orientation changes or the double-click guard.
        parent.removeView(CVideoView.this);
        mVideoPlayerParent = (ViewGroup) CVideoView.this.getParent();
        if (mVideoPlayerParent == null) return;
        mVideoPlayerParent.removeView(CVideoView.this);
        parent.addView(CVideoView.this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScreenStatus = Constant.VideoScreenStatus.TINY_SCREEN_STATUS;
        mViewHandler.removeCallbacksAndMessages(null);
        mViewHandler.sendEmptyMessage(0);
    }

    public void closeTinyWindow(ViewGroup parent) {
        // Acts only in tiny mode and, as when closing full screen, clears the saved parent before
        // re-adding this view at full size.
        if (parent == null) return;
        if (mScreenStatus == Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS || mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
            return;
        }
        parent.removeView(this);
        if (mVideoPlayerParent == null) return;
        mVideoPlayerParent.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoPlayerParent.addView(this, layoutParams);
        mScreenStatus = Constant.VideoScreenStatus.NORMAL_SCREEN_STATUS;
        mViewHandler.removeCallbacksAndMessages(null);
        mViewHandler.sendEmptyMessage(0);
    }

    /**
     * 是否为拖动定位播放
     *
     * @return
     */
    private boolean isTouchPositionPlay() {
        // True when the overlay's mTouchMoveEvent is 0 and the state is play or pause; onUpEvent
        // uses it to decide whether to seek.
        if (mControlView == null) return false;
        boolean playing = mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE || mVideoStatus == Constant.VideoStatus.VIDEO_PLAY;
        return mControlView.mTouchMoveEvent == 0 && playing;
    }

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        // Any other state reports 0, and an IllegalStateException from the player also gives 0.
        if (mVideoStatus == Constant.VideoStatus.VIDEO_PLAY || mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE) {
            try {
                position = mVideoManager.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        return position;
    }

    @Override
    public void onPopuItemClickListener(int pos) {
        if (mVideoManager != null) {
            mVideoManager.setSelectTrack(pos);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only the texture view resizes to the video's dimensions; the spherical view is left as
        // it is.
        if (mVideoManager != null && mRenderView instanceof ResizeTextureView) {
            ((ResizeTextureView) mRenderView).setVideoSize(width, height);
        }
    }

    private void updateProgress() {
        // Called on the UI thread, from the timer task's post and from onUpEvent; the percent uses
        // the same zero-duration guard, so 45000 of 180000 gives 25, and the buffer position is
        // cast directly to the secondary progress.
        long time = mVideoManager.getCurrentPosition();
        long duration = mVideoManager.getDuration();
        int progress = (int) (time * 100 / (duration == 0 ? 1 : duration));
        String currentTimeStr = Utils.timeFormat(time);
        String totalTimeStr = Utils.timeFormat(duration);
        mControlView.setTotalTime(currentTimeStr + "/" + totalTimeStr);
        mControlView.setCurrentProgressPosition(progress);
        mControlView.setSecondaryProgress((int) mVideoManager.getBufferPosition());
    }

    /**
     * Clearing mVideoPath lets setUrlPath accept the same URL again; pending hide messages are
     * dropped as well.
     */
    public void releaseVideo() {
        if (mVideoManager != null) {
            mVideoManager.release();
        }
        mVideoPath = null;
        onStatusIdle();
        mViewHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing before the first setUrlPath, because mVideoManager is created there.
     */
    public void pause() {
        if (mVideoManager != null) {
            mVideoManager.pause();
            onStatusPause();
        }
    }

    /**
     * Stops the player without changing mVideoStatus, the overlay or the timer.
     */
    public void stop() {
        if (mVideoManager != null) {
            mVideoManager.stop();
        }
    }

    public void restart() {
        if (mVideoManager != null) {
            mVideoManager.restart();
        }
    }

    /**
     * The spherical view receives its own resume; on the texture path playback restarts only from
     * the pause state, including a pause the user chose.
     */
    public void onResume() {
        if (mRenderView != null) {
            if (mRenderView instanceof SphericalSurfaceView) {
                ((SphericalSurfaceView) mRenderView).onResume();
            } else {
                if (mVideoManager != null && mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE) {
                    mVideoManager.start();
                    onStatusPlay();
                }
            }
        }
    }

    /**
     * Affects only the spherical view; the texture path is not touched here.
     */
    public void onPause() {
        if (mRenderView != null && mRenderView instanceof SphericalSurfaceView) {
            ((SphericalSurfaceView) mRenderView).onPause();
        }
    }

    /**
     * 是否四g
     *
     * @return
     */
    private boolean isAvailableFourG() {
        // True only when Utils reports both that a network is available and that it is 4G.
        return Utils.isAvailable(getContext()) && Utils.is4G(getContext());
    }

    /**
     * 获取封面view
     *
     * @return
     */
    public ImageView coverImageView() {
        return mControlView != null ? mControlView.mVideoCoverView : null;
    }

    /**
     * Returns true when the press was used to leave full screen, so the host can skip its default
     * handling; tiny mode is not handled here.
     */
    public boolean onBackPressed() {
        if (mScreenStatus == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
            onFullScreenButtonClick(null);
            return true;
        }
        return false;
    }

    public void setEventListener(VideoEventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Holds the view through a weak reference, so delayed messages still in the queue do not keep
     * the view alive. Every message, whatever its what value, hides the controls, and in the
     * complete state it also restores the normal end-of-playback overlay.
     */
    public static class ControlViewHandler extends Handler {

        WeakReference<CVideoView> weakReference;

        public ControlViewHandler(CVideoView videoView) {
            weakReference = new WeakReference<>(videoView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null) return;
            if (weakReference.get() == null) return;
            CVideoView videoView = weakReference.get();
            videoView.mControlView.showControlView(false, videoView.mVideoStatus, videoView.mScreenStatus);
            if (videoView.mVideoStatus == Constant.VideoStatus.VIDEO_COMPLETE) {
                // 播放完成的控制UI
                videoView.mControlView.onNormalStatusView(videoView.mVideoStatus);
            }
        }
    }

    /**
     * Runs on the timer thread, where it only reads mVideoStatus; the update itself is posted to
     * the view's UI thread, so updateProgress does not touch views from the timer thread.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mVideoStatus == Constant.VideoStatus.VIDEO_PLAY || mVideoStatus == Constant.VideoStatus.VIDEO_PAUSE) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }
    }
}
