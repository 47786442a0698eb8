/*
 * Lets the user pick a cover frame for a chosen video. initData reads the MediaData extra, builds
 * a single-clip 9:16 timeline from its path, binds it to the live window and starts playback. The
 * playback and engine callbacks are attached in onResume and detached in onPause, so they act only
 * while this screen is in front. Tapping the live window pauses or resumes the video. The finish
 * button grabs the frame at the playhead, saves it as the thumbnail, records portrait or
 * landscape, and posts a VideoChoiceCover event before closing.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo.choiceCover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.constant.Constant;
import com.telvitix.ice.event.VideoChoiceCover;
import com.telvitix.ice.takeVideo.cover.VideoLayoutEditCover;
import com.telvitix.ice.takeVideo.videoBean.MediaData;
import com.telvitix.ice.takeVideo.videoUtils.ClipInfo;
import com.telvitix.ice.takeVideo.videoUtils.NvAsset;
import com.telvitix.ice.takeVideo.videoUtils.TimelineData;
import com.telvitix.ice.takeVideo.videoUtils.TimelineUtil;
import com.telvitix.ice.takeVideo.videoUtils.VideoTimelineUtil;
import com.telvitix.ice.utils.FileUtils;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import org.greenrobot.eventbus.EventBus;

public class VideoDouyinEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page ids compared against mCurrentPage to choose the loop range on end of stream and whether
     * the play button shows.
     */
    private final int CURRENT_PAGE_HOME = 0;
    private final int CURRENT_PAGE_FX = 1;
    private final int CURRENT_PAGE_COVER = 2;
    private final int CURRENT_PAGE_STICKER_TRIM = 8;
    /**
     * Read only by the two callbacks built in initListener.
     */
    private int mCurrentPage = CURRENT_PAGE_HOME;//当前页面

    private NvsStreamingContext mStreamingContext;
    private NvsLiveWindow mLiveWindow;
    private Button mPlayBtn;
    //视频音频时间线
    private NvsTimeline mTimeline;
    private NvsStreamingContext.PlaybackCallback mPlaybackCallbackListener;
    private NvsStreamingContext.StreamingEngineCallback mStreamingEngineCallback;
    private VideoLayoutEditCover mEditCoverLayout;

    /**
     * Gets the video path in initData before the timeline is built from it.
     */
    private ClipInfo mClipInfo = new ClipInfo();
    private MediaData mediaData;

    @Override
    public void initView() {
        // Must be set before initData runs, because initData binds the timeline through this
        // context.
        mStreamingContext = NvsStreamingContext.init(this, "assets:/meishesdk.lic", 1);
        mLiveWindow = findViewById(R.id.liveWindow);
        mPlayBtn = findViewById(R.id.playButton);
        mEditCoverLayout = findViewById(R.id.layoutEditCover);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.trimFinish).setOnClickListener(this);


        mLiveWindow.setFillMode(1);

        // initData needs the views and the context found above. initListener only builds the
        // callbacks; onResume attaches them.
        initData();
        initListener();

    }

    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mediaData = (MediaData) intent.getSerializableExtra("mediaData");
        }
        // Without media data or a path, the clip keeps no file path and the timeline is still
        // built from it.
        if (mediaData != null && !TextUtils.isEmpty(mediaData.getPath())) {
            mClipInfo.setFilePath(mediaData.getPath());
        }

        // The ratio is fixed at 9:16. Its resolution goes into the shared TimelineData, which
        // onDestroy clears.
        int ratio = NvAsset.ASPECT_RATIO_9v16;
        TimelineData.instance().setVideoResolution(NvAsset.getVideoEditResolution(ratio));
        TimelineData.instance().setMakeRatio(ratio);//用于记录当前宽高比
        mTimeline = TimelineUtil.createSingleClipTimeline(mClipInfo, false);
        // A null timeline leaves mTimeline null, so onResume attaches no callbacks and starts no
        // playback.
        if (mTimeline == null) {
            return;
        }
        mEditCoverLayout.setTimeline(mTimeline);

        mStreamingContext.connectTimelineWithLiveWindow(mTimeline, mLiveWindow);
        // Uses the same start and end pair that onPlaybackEOF uses to restart on pages other than
        // the cover page.
        VideoTimelineUtil.playVideo(mTimeline, 0, -1);
    }

    /**
     * MediaData is passed as an extra and read back with getSerializableExtra, so it must be
     * Serializable.
     */
    public static void intentNVDouyinEditActivity(Context context, MediaData mediaData) {
        Intent intent = new Intent();
        intent.setClass(context, VideoDouyinEditActivity.class);
        intent.putExtra("mediaData", mediaData);
        context.startActivity(intent);
    }

    protected void initListener() {
        mPlayBtn.setOnClickListener(this);
        mLiveWindow.setOnClickListener(this);

        mPlaybackCallbackListener = new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {

            }

            // Restarting at end of stream makes playback loop. On the cover page the loop covers
            // only the cover layout's current range.
            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                if (mCurrentPage == CURRENT_PAGE_COVER) {
                    VideoTimelineUtil.playVideo(timeline, mEditCoverLayout.mPlayStart, mEditCoverLayout.mPlayEnd);
                } else {
                    VideoTimelineUtil.playVideo(timeline, 0, -1);
                }
            }
        };
        // On the FX page the play button is hidden while the engine plays and shown in any other
        // state. On every other page any state change hides the button.
        mStreamingEngineCallback = new NvsStreamingContext.StreamingEngineCallback() {
            @Override
            public void onStreamingEngineStateChanged(int state) {
                if (mCurrentPage == CURRENT_PAGE_FX) {
                    if (state == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                        mPlayBtn.setVisibility(View.GONE);
                    } else {
                        mPlayBtn.setVisibility(View.VISIBLE);
                    }
                } else if (mCurrentPage == CURRENT_PAGE_STICKER_TRIM) {
                    if (mPlayBtn.getVisibility() == View.VISIBLE) {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (mPlayBtn.getVisibility() == View.VISIBLE) {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

            }
        };
    }

    @Override
    protected void onDestroy() {
        // Clears the shared timeline settings before the activity is torn down, so the next editor
        // starts from fresh values.
        TimelineData.instance().clear();
        super.onDestroy();
        mStreamingContext = null;
    }

    @Override
    protected void onResume() {
        if (mTimeline != null && mStreamingContext != null) {
            mStreamingContext.setStreamingEngineCallback(mStreamingEngineCallback);
            mStreamingContext.setPlaybackCallback(mPlaybackCallbackListener);
            // Resumes from the playhead left by onPause's stop, not from the start.
            VideoTimelineUtil.playVideo(mTimeline, mStreamingContext.getTimelineCurrentPosition(mTimeline), -1);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
            // Set again in onResume; the shared context must not hold this screen meanwhile.
            mStreamingContext.setStreamingEngineCallback(null);
            mStreamingContext.setPlaybackCallback(null);
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.playButton:
                // Plays on from the current playhead to the end.
                VideoTimelineUtil.playVideo(mTimeline, mStreamingContext.getTimelineCurrentPosition(mTimeline), -1);
                break;
            case R.id.liveWindow:
                // 3: playback state, toggles between stop and play
                if (mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    VideoTimelineUtil.stopPlay();
                } else {
                    VideoTimelineUtil.playVideo(mTimeline, mStreamingContext.getTimelineCurrentPosition(mTimeline), -1);
                }

                break;
            case R.id.trimFinish:
                // The cover is the frame under the playhead when the button is pressed. The screen
                // closes even when nothing could be saved.
                if (mStreamingContext != null && mTimeline != null) {
                    saveCover(mStreamingContext.getTimelineCurrentPosition(mTimeline));
                }
                finish();
                break;

        }

    }

    /**
     * Returns early without media data. Otherwise it sets direction 1 for a portrait frame and 0
     * for landscape or square; a 720x1280 grab gives 1. The image is saved under the media id, and
     * the saved path becomes the thumbnail before the event carries the updated MediaData.
     */
    private void saveCover(long time) {
        if (mediaData == null) {
            return;
        }
        Bitmap bitmap;
        bitmap = mStreamingContext.grabImageFromTimeline(mTimeline, time, null, 4);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height > width) {
            mediaData.setDirection(1);
        } else {
            mediaData.setDirection(0);
        }
        String imagePath = FileUtils.saveBitmap(Constant.FileConstants.CACHE_IMAGE_DIR, bitmap, "" + mediaData.getId());
        mediaData.setThumbPath(imagePath);
        EventBus.getDefault().post(new VideoChoiceCover(mediaData));

    }

    @Override
    public int layoutId() {
        return R.layout.activity_douyin_edit;
    }

    @Override
    public void loadData() {

    }

}
