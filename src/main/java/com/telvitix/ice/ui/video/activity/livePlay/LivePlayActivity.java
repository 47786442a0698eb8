/*
 * Plays one video passed in the launching intent, in a 16:9 player box below the status bar.
 * intentVideoActivity puts a VideoResult.DataBean under the "video" key, and initView reads it
 * back. initView then sizes the container, wires the back button and calls play. play chooses the
 * RTMP or plain URL path by the URL prefix. The player is paused in onPause and released in
 * onDestroy, and the back button is hidden while the screen is landscape.
 */
package com.telvitix.ice.ui.video.activity.livePlay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.PxUtils;
import com.zalberel.video.widget.view.CVideoView;

public class LivePlayActivity extends BaseActivity implements View.OnClickListener {

    CVideoView mVideoView;
    VideoResult.DataBean mData;
    ImageView  mBackView;

    @Override
    public int layoutId() {

        return R.layout.activity_live_play;
    }

    @Override
    public void initView() {

        setVideoHeight();
        // This is null when the activity was started without a "video" extra, and both initData
        // and play then return early, leaving the player unconfigured.
        mData = ((VideoResult.DataBean) getIntent().getSerializableExtra("video"));
        mVideoView = findViewById(R.id.jr_video);
        mBackView = findViewById(R.id.iv_play_back);
        mBackView.setOnClickListener(this);
        initData();
        play();
    }

    public void initData() {

        if (mData == null) { return; }

    }

    @Override
    public void loadData() {

    }

    /**
     * 播放视频
     */
    private void play() {
        if (mData == null) { return; }
        String videoUrl = mData.videoUrl;
        String videoImg = mData.videoImg;
        // A null or empty URL hides the whole player instead of showing a cover with nothing to
        // play.
        if (!TextUtils.isEmpty(videoUrl)) {
            ImageLoader.downLoadImage(this, videoImg, mVideoView.coverImageView());
            mVideoView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(videoUrl)) {

                // URLs beginning with "rtmp" go through setRtmpPath and all others, such as an
                // http file, through setUrlPath; both receive the AppUtils.wife(this) result
                // unchanged.
                if (videoUrl.startsWith("rtmp")) {
                    mVideoView.setRtmpPath(videoUrl, AppUtils.wife(this));
                } else {
                    mVideoView.setUrlPath(videoUrl, AppUtils.wife(this));
                }
            }
        } else {
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This guards the pause and release calls for when the player view was never looked up.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) { mVideoView.releaseVideo(); }
    }

    @Override
    protected void initImmersionBar() {

        // An ImmersionBar instance that already exists is reused, and only the status bar settings
        // below are applied to it.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }

        mImmersionBar.statusBarColor(R.color.white)
                     .statusBarColorTransformEnable(true)
                     .statusBarDarkFont(true)
                     .init();
    }

    /**
     * 设置播放器的高度状态
     */
    private void setVideoHeight() {

        RelativeLayout jr_rl_layout = findViewById(R.id.jr_rl_layout);
        int w = PxUtils.getScreenWidth(this);
        // The division runs before the multiplication, so the remainder is lost: a 1080 px width
        // gives 1080/16 = 67, then 67*9 = 603 instead of 607.5.
        int h = w / 16 * 9;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        // A top margin equal to the status bar height keeps the player below the white status bar
        // set in initImmersionBar.
        layoutParams.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        jr_rl_layout.setLayoutParams(layoutParams);
    }

    public static void intentVideoActivity(Context context, VideoResult.DataBean data) {
        Intent intent = new Intent();
        // The item travels as a serializable extra under "video", the key that initView reads
        // back.
        intent.putExtra("video", data);
        intent.setClass(context, LivePlayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        int vId = view.getId();
        switch (vId) {
            case R.id.iv_play_back:
                super.onBackPressed();
                break;

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the back button; any other orientation shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBackView.setVisibility(View.GONE);
        }else {
            mBackView.setVisibility(View.VISIBLE);
        }
    }
}
