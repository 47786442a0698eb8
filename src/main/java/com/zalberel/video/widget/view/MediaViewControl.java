/*
 * Binds the player's overlay widgets found under one root view, switches their visibility for each
 * playback state, and forwards clicks, surface drags and seek-bar changes to a single
 * ViewControlListener. The constructor stores the root and findView must run next, because most
 * methods use the looked-up fields without null checks. setViewListener can be called at any time,
 * and events arriving while no listener is set are dropped. State methods show or hide groups of
 * views through the two controlViewVisible overloads, and the isLive flag set by
 * hiddenProgressWeight keeps the thin bottom progress bar hidden in every later state change.
 * Touch handling records the down point, picks a drag direction once a move passes THRESHOLD, and
 * routes each later move of that gesture to the matching listener callback.
 */
package com.zalberel.video.widget.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.zalberel.video.R;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.instrument.Utils;

public class MediaViewControl implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 根布局
     */
    private View mRoot;
    /**
     * 容器
     */
    public AspectRatioFrameLayout mContainerSurfaceLayout;
    /**
     * 返回按钮
     */
    private View mBackView;
    /**
     * 当前时间、总时长、清晰度
     */
    private TextView mCurrentTime, mTotalTime, mClarity;

    /**
     * 实际播放控制 - 全屏、截屏预览、截屏按钮
     */

    private ImageView mFullScreenView, mPreview, mClipButton;
    /**
     * 小窗播放图标、封面图
     */

    public ImageView mTinyPlayIcon, mVideoCoverView;
    /**
     * 实际播放控制 -播放\暂停
     */
    private ImageView mStartButton;
    /**
     * UI state view
     */

    private ProgressBar mLoadVideoView, mBottomProgressView;

    /**
     * UI control view -- 顶部栏
     */
    private View mTopControlView;
    /**
     * UI control view -- 底部栏
     */

    private View mBottomControlView, mRightControlView, mPreviewLayout, mRemindView, mClosePreview;

    /**
     * 底部控制的seek
     */


    private SeekBar mBottomVideoSeek;
    /**
     * 控制器view 监听
     */

    private ViewControlListener mViewListener;

    private View mButtonRemindView;


    /**
     * Drag direction of the current gesture: -1 while none is chosen, 0 for horizontal, 1 for
     * vertical starting on the left half of the screen, 2 for vertical on the right half. It is
     * reset on every ACTION_DOWN.
     */
    public int mTouchMoveEvent = -1;
    /**
     * Distance in MotionEvent pixels that a drag must exceed on either axis before a direction is
     * chosen; exactly 80 is not enough.
     */
    public static final int THRESHOLD = 80;
    /**
     * Down point of the current gesture; move deltas are measured from it, and mDownX also decides
     * the screen half for vertical drags.
     */
    private float mDownX;
    private float mDownY;

    /**
     * Set only by hiddenProgressWeight; while true, controlViewVisible hides the thin bottom
     * progress bar whatever it is asked.
     */
    private boolean isLive = false;


    /**
     * Only stores the root; no view is looked up until findView runs.
     */
    public MediaViewControl(View view) {
        this.mRoot = view;
    }


    public void setViewListener(ViewControlListener listener) {
        this.mViewListener = listener;
    }


    /**
     * With a null root it returns and every field stays null. Otherwise each id must exist in the
     * layout, since addListener calls methods on all the wired views and a missing one would throw
     * NullPointerException.
     */
    public void findView() {
        if (mRoot == null) return;
        mContainerSurfaceLayout = mRoot.findViewById(R.id.cc_surface_container);
        mVideoCoverView = mRoot.findViewById(R.id.cc_video_cover);

        mBackView = mRoot.findViewById(R.id.cc_view_back);
        mCurrentTime = mRoot.findViewById(R.id.cc_current_time);
        mTotalTime = mRoot.findViewById(R.id.cc_total_time);
        mFullScreenView = mRoot.findViewById(R.id.cc_fullscreen_view);
        mStartButton = mRoot.findViewById(R.id.cc_start_view);
        mTopControlView = mRoot.findViewById(R.id.cc_top_relative);
        mBottomControlView = mRoot.findViewById(R.id.cc_layout_control);
        mLoadVideoView = mRoot.findViewById(R.id.cc_loading_view);
        mBottomProgressView = mRoot.findViewById(R.id.cc_bottom_progress);
        mBottomVideoSeek = mRoot.findViewById(R.id.bottom_seek_progress);
        mClarity = mRoot.findViewById(R.id.cc_clarity);
        mRightControlView = mRoot.findViewById(R.id.cc_right_layout);
        mClipButton = mRoot.findViewById(R.id.cc_clip_button);
        mPreviewLayout = mRoot.findViewById(R.id.cc_preview_layout);
        mClosePreview = mRoot.findViewById(R.id.cc_close_preview);
        mPreview = mRoot.findViewById(R.id.cc_clip_image);
        mTinyPlayIcon = mRoot.findViewById(R.id.cc_tiny_play_icon);
        mRemindView = mRoot.findViewById(R.id.cc_remind_layout);
        mButtonRemindView = mRoot.findViewById(R.id.cc_continue_view);
        addListener();
    }

    /**
     * The surface container gets both a touch and a click listener. Setting the click listener
     * makes it clickable, so its own touch handling keeps receiving the moves and ups that onTouch
     * reads, while onTouch returns false. A click on it matches no branch in onClick.
     */
    public void addListener() {
        mBackView.setOnClickListener(this);
        mFullScreenView.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
        mContainerSurfaceLayout.setOnTouchListener(this);
        mContainerSurfaceLayout.setOnClickListener(this);
        mBottomVideoSeek.setOnSeekBarChangeListener(this);
        mClarity.setOnClickListener(this);
        mClipButton.setOnClickListener(this);
        mClosePreview.setOnClickListener(this);
        mTinyPlayIcon.setOnClickListener(this);
        mButtonRemindView.setOnClickListener(this);
    }

    /**
     * 视频播放的view
     *
     * @param view
     */
    public void addSurfaceView(View view) {
        // Clearing first keeps exactly one render view in the container, so a second call replaces
        // the earlier view.
        mContainerSurfaceLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mContainerSurfaceLayout.addView(view, layoutParams);
    }

    /**
     * 显示当前播放进度
     *
     * @param time
     */
    public void setCurrentTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            mCurrentTime.setText(time);
            mCurrentTime.setVisibility(View.VISIBLE);
        } else {
            // Empty text hides the view; a later non-empty time shows it again.
            mCurrentTime.setVisibility(View.GONE);
        }
    }

    /**
     * 显示总时长
     *
     * @param totalTime
     */
    public void setTotalTime(String totalTime) {
        // Does nothing until findView has found the bottom bar. A non-empty value only sets the
        // text, so after an empty value hides the label it stays hidden until
        // hiddenProgressWeight(false) shows it again.
        if (mBottomControlView == null) return;
        if (!TextUtils.isEmpty(totalTime)) {
            mTotalTime.setText(totalTime);
        } else {
            mTotalTime.setVisibility(View.GONE);
        }
    }

    /**
     * 当前播放点
     * seek progress
     *
     * @param position
     */

    public void setCurrentProgressPosition(int position) {
        // A position of 0 is ignored and the bars keep their last value; resets to zero go through
        // onNormalStatusView, which sets 0 directly.
        if (position != 0) {
            if (mBottomControlView != null) {
                mBottomVideoSeek.setProgress(position);
            }

            mBottomProgressView.setProgress(position);
        }
    }

    /**
     * Live mode: the seek bar and total time become INVISIBLE so they keep their layout space,
     * while the thin progress bar becomes GONE. The flag is stored so later state changes keep
     * that bar hidden.
     */
    public void hiddenProgressWeight(boolean isLive) {
        this.isLive = isLive;
        if (mBottomProgressView != null) {
            mBottomProgressView.setVisibility(isLive ? View.GONE : View.VISIBLE);
        }
        if (mBottomVideoSeek != null) {
            mBottomVideoSeek.setVisibility(isLive ? View.INVISIBLE : View.VISIBLE);
        }
        if (mTotalTime != null) {
            mTotalTime.setVisibility(isLive ? View.INVISIBLE : View.VISIBLE);
        }

    }

    /**
     * 缓冲位置
     *
     * @param secProgress 缓冲加载进度
     */
    public void setSecondaryProgress(int secProgress) {
        // Values above 94 are rounded up to full, so 95 shows as 100 while 94 stays 94. A value of
        // 0 never overwrites a bar.
        if (secProgress > 94) secProgress = 100;
        // Each bar is updated while it is shown: the seek bar with the bottom controls, the thin bar
        // on its own.
        if (mBottomControlView != null && mBottomControlView.getVisibility() == View.VISIBLE) {
            if (mBottomVideoSeek != null && secProgress != 0) mBottomVideoSeek.setSecondaryProgress(secProgress);
        }
        if (mBottomProgressView != null && mBottomProgressView.getVisibility() == View.VISIBLE && secProgress != 0)
            mBottomProgressView.setSecondaryProgress(secProgress);
    }

    /**
     * 控制--是否需要全屏view
     *
     * @param full
     */
    public void showFullScreenButton(boolean full) {
        mFullScreenView.setImageResource(full ? R.drawable.cc_enlarge_icon : 0);
        // The back button is shown only when full is false.
        mBackView.setVisibility(full ? View.GONE : View.VISIBLE);
    }

    /**
     * 清晰度view
     *
     * @param show 是否显示
     */
    public void showClarityView(boolean show) {
        mClarity.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 默认状态--初始化
     *
     * @param playState
     */

    public void onNormalStatusView(int playState) {
        // Resets both bars with setProgress(0) directly, because setCurrentProgressPosition
        // ignores 0. Only the cover stays visible.
        controlViewVisible(true, true, false, false, false, false);
        updatePlayIcon(playState);
        mBottomVideoSeek.setProgress(0);
        mBottomProgressView.setProgress(0);
    }

    public void onPreparedStatusView(int playState) {
        // Keeps the cover and adds the loading spinner; the play icon is left unchanged.
        controlViewVisible(false, true, false, false, false, true);
    }

    public void onPlayStatusView(int playState) {
        // Hides every overlay, the thin progress bar included; showControlView brings bars back on
        // demand.
        controlViewVisible(false, false, false, false, false, false);
        updatePlayIcon(playState);
    }

    public void onPauseStatusView(int playState, int screenType) {
        showControlView(true, playState, screenType);
    }

    /**
     * While buffering only the spinner is shown. When buffering ends, full screen gets the bottom
     * and top bars, tiny screen gets the tiny play icon, and other screens get the bottom bar
     * alone. For example, visible=false in full screen shows the bottom and top bars with the
     * spinner hidden.
     */
    public void onBufferStatusView(boolean visible, int screenType, int playState) {
        if (screenType == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
            controlViewVisible(false, false, false, !visible, !visible, visible);
        } else if (screenType == Constant.VideoScreenStatus.TINY_SCREEN_STATUS) {
            controlViewVisible(!visible, false, false, false, false, visible);
        } else {
            controlViewVisible(false, false, false, !visible, false, visible);
        }
        updatePlayIcon(playState);
    }

    /**
     * Hidden controls leave only the thin progress bar, which stays hidden in live mode. Visible
     * controls depend on screen type: full screen shows the bottom, top and right bars, tiny
     * screen only the tiny play icon, and other types only the bottom bar. Every branch uses the
     * seven-argument form, so the right column is set each time.
     */
    public void showControlView(boolean visible, int playState, int screenType) {
        updatePlayIcon(playState);
        if (!visible) {
            //只显示底部进度条
            controlViewVisible(false, false, true, false, false, false, false);
        } else {
            if (screenType == Constant.VideoScreenStatus.FULL_SCREEN_STATUS) {
                controlViewVisible(false, false, false, true, true, false, true);
            } else if (screenType == Constant.VideoScreenStatus.TINY_SCREEN_STATUS) {
                controlViewVisible(true, false, false, false, false, false, false);
            } else {
                controlViewVisible(false, false, false, true, false, false, false);
            }
        }

    }

    /**
     * Parameters drive views by position, whatever their names say: topBottomVisible drives the
     * thin bottom progress bar, middleVisible the bottom control bar and topVisible the top bar.
     * The right column is not touched, so callers of this form leave it as it was.
     */
    private void controlViewVisible(boolean miniVisible, boolean coverVisible, boolean topBottomVisible, boolean middleVisible, boolean topVisible, boolean loadVisible) {
        mTinyPlayIcon.setVisibility(miniVisible ? View.VISIBLE : View.GONE);
        mVideoCoverView.setVisibility(coverVisible ? View.VISIBLE : View.GONE);
        mLoadVideoView.setVisibility(loadVisible ? View.VISIBLE : View.GONE);
        mTopControlView.setVisibility(topVisible ? View.VISIBLE : View.GONE);
        mBottomControlView.setVisibility(middleVisible ? View.VISIBLE : View.GONE);
        if (isLive) {
            mBottomProgressView.setVisibility(View.GONE);
        } else {
            mBottomProgressView.setVisibility(topBottomVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same as the six-argument form, plus the right column.
     */
    private void controlViewVisible(boolean miniVisible, boolean coverVisible, boolean topBottomVisible, boolean middleVisible, boolean topVisible, boolean loadVisible, boolean rightVisible) {
        controlViewVisible(miniVisible, coverVisible, topBottomVisible, middleVisible, topVisible, loadVisible);
        mRightControlView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    }


    //截屏

    public void controlPreviewLayout(boolean visibility, Bitmap bitmap) {
        // Hiding also drops the bitmap from the ImageView, so the preview no longer holds it.
        mPreviewLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mPreview.setImageBitmap(visibility ? bitmap : null);
    }


    /**
     * 更新播放/暂停 Icon
     *
     * @param playState 播放状态
     */
    private void updatePlayIcon(int playState) {
        // The start button and the tiny play icon are kept in step. A state outside the four
        // handled cases leaves both icons unchanged.
        if (mStartButton == null) return;
        switch (playState) {
            case Constant.VideoStatus.STATE_IDLE:
                mStartButton.setImageResource(R.drawable.cc_player_start);
                mTinyPlayIcon.setImageResource(R.drawable.cc_player_start);
                break;
            case Constant.VideoStatus.VIDEO_PLAY:
                mStartButton.setImageResource(R.drawable.cc_player_pause);
                mTinyPlayIcon.setImageResource(R.drawable.cc_player_pause);
                break;
            case Constant.VideoStatus.VIDEO_PAUSE:
            case Constant.VideoStatus.VIDEO_COMPLETE:
                mStartButton.setImageResource(R.drawable.cc_player_start);
                mTinyPlayIcon.setImageResource(R.drawable.cc_player_start);
                break;
        }
    }


    public ImageView getCoverImageView() {
        return mVideoCoverView;
    }

    public View getmBottomControlView() {
        return mBottomControlView;
    }


    /**
     * remind continue view
     *
     * @param visibility
     */
    public void controlContinueView(boolean visibility) {
        // Does nothing if the layout has no remind view.
        if (mRemindView == null) return;
        mRemindView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    // view click and touch event

    @Override
    public void onClick(View view) {
        // The tiny play icon and the start button both reach onStartButtonClick, and mStartButton
        // is passed in both cases.
        if (mViewListener == null) return;
        int id = view.getId();
        if (id == R.id.cc_view_back) {
            mViewListener.onBackButtonClick(mBackView);
        } else if (id == R.id.cc_fullscreen_view) {
            mViewListener.onFullScreenButtonClick(mFullScreenView);
        } else if (id == R.id.cc_start_view || id == R.id.cc_tiny_play_icon) {
            mViewListener.onStartButtonClick(mStartButton);
        } else if (id == R.id.cc_clarity) {
            mViewListener.onClarityClick(mClarity);
        } else if (id == R.id.cc_clip_button) {
            mViewListener.onClipClick(mClipButton);
        } else if (id == R.id.cc_close_preview) {
            mViewListener.onClosePreviewClick(mClosePreview);
        } else if (id == R.id.cc_continue_view) {
            mViewListener.onContinueEvent();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mViewListener == null) return false;
        final float x = event.getX();
        final float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                // Cleared so each gesture picks its direction afresh.
                mTouchMoveEvent = -1;
                mViewListener.onDownEvent(view);
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the down point, not from the previous move, so
                // callbacks receive the total displacement so far.
                float moveX = x - mDownX;
                float moveY = y - mDownY;
                float absX = Math.abs(moveX);
                float absY = Math.abs(moveY);
                // The direction is chosen once per gesture; later moves along the other axis still
                // go to the first choice.
                if (mTouchMoveEvent == -1) {
                    mTouchMoveEvent = sliderDirection(mViewListener, absX, absY, view);
                }
                // Called even while no direction is chosen; with -1 nothing is sent.
                sendEventToView(mViewListener, moveX, moveY, view);
                break;
            case MotionEvent.ACTION_UP:
                mViewListener.onUpEvent(view);
                break;

        }
        return false;
    }

    /**
     * A horizontal drag wins when both axes pass the threshold: absX 90 with absY 120 gives 0.
     * With absX 30, absY 85 and a down x of 200 on a 1080-pixel-wide screen, 200 < 540 gives 1.
     * The halves come from the screen width, not the view width. onMoveEvent fires once, when the
     * direction is chosen.
     */
    public int sliderDirection(ViewControlListener listener, float absX, float absY, View view) {
        if (view == null || view.getContext() == null) {
            return -1;
        }
        if (absX > THRESHOLD || absY > THRESHOLD) {
            if (absX > THRESHOLD) {
                listener.onMoveEvent(absX, absY, view, 0);
                return 0;
            } else {
                if (mDownX < Utils.getScreenWidth(view.getContext()) * 0.5f) {
                    listener.onMoveEvent(absX, absY, view, 1);
                    return 1;
                } else {
                    listener.onMoveEvent(absX, absY, view, 2);
                    return 2;
                }
            }
        }
        return -1;
    }


    /**
     * Passes signed deltas, so callers can tell left from right and up from down.
     */
    public void sendEventToView(ViewControlListener listener, float moveX, float moveY, View view) {
        switch (mTouchMoveEvent) {
            case 0:
                listener.onPositionEvent(moveX, moveY, view);
                break;
            case 1:
                listener.onLeftEvent(moveX, moveY, view);
                break;
            case 2:
                listener.onRightEvent(moveX, moveY, view);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The three seek-bar callbacks are passed straight through when a listener is set.
        if (mViewListener != null) {
            mViewListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mViewListener != null) {
            mViewListener.onStartTrackingTouch(seekBar);
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mViewListener != null) {
            mViewListener.onStopTrackingTouch(seekBar);
        }
    }




}
