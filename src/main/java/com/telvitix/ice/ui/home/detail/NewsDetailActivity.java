/*
 * Shows a news page in a web view and overlays a native video player at the spot the page reports
 * for its first video. The player lives in mVideoWebLayout, which moves between the web view and
 * mVideoContentLayout as the user scrolls; mVideoLayout slides by mTranslateY to go with each
 * move. Shared state decides each move: isAddWeb says the player sits in the web view, params
 * holds its position there or is null when none is tracked, isClose makes the next slide-back
 * remove it, and mVideoInfo keeps a first video not yet in view. Each time a page load finishes, a
 * 30-second timer starts; when it runs out and a session id exists, a read-reward request goes
 * out.
 */
package com.telvitix.ice.ui.home.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telvitix.ice.R;
import com.telvitix.ice.data.VideoInfo;
import com.telvitix.ice.mvp.IntegralModel;
import com.telvitix.ice.ui.activity.SwipeBackActivity;
import com.telvitix.ice.ui.webview.JRKJJSInterface;
import com.telvitix.ice.ui.webview.JsListener;
import com.telvitix.ice.ui.webview.WebViewClientCallBack;
import com.telvitix.ice.utils.AESUtil;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.ResponseUtils;
import com.telvitix.ice.weigit.JRKJVideoView;
import com.telvitix.ice.weigit.JRKJWebView;
import com.zalberel.video.widget.Constant;

/**
 * 描述: 新闻详情
 */
public class NewsDetailActivity extends SwipeBackActivity implements View.OnClickListener,
        JRKJVideoView.JRKJVideoListener, WebViewClientCallBack,
        NewsDetailContract.View, JsListener, JRKJWebView.OnScrollChangeListener {

    /**
     * Intent extra keys; arguments() reads URL_KEY and HEAD_LINE, and both launch helpers write
     * them.
     */
    public static final String NEWS_ID = "news_id";
    public static final String RECOMMEND__KEY = "recommend_key";
    public static final String URL_KEY = "url_key";
    public static final String HEAD_LINE = "head_line";

    private JRKJWebView mWebView;
    private FrameLayout mVideoWebLayout;
    /**
     * The player is found inside mVideoWebLayout, not in the activity layout, so it goes wherever
     * that layout is attached.
     */
    private JRKJVideoView mVideoView;
    private RelativeLayout mVideoLayout;
    private TextView mVideoTitle;
    private FrameLayout mVideoContentLayout;
    private ImageView mVideoClose;

    private String mNewsUrl;
    private String mNewsHeadLine;

    /**
     * Set when the tiny window is closed or playback ends there; the next slide-back animation
     * then releases the player instead of putting it back.
     */
    private volatile boolean isClose = false;
    /**
     * Replaced on every page finish and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    RecyclerView mRecyclerView;

    /**
     * Reuses the bar the superclass may have built, then fits the toolbar under the status bar and
     * colours the navigation bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.titleBar(mToolbar).navigationBarColor(R.color.iceColorTitle).init();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_news_detail_layout;
    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);
        // Must run before the fields below and the headline check, because it fills mNewsUrl,
        // mNewsHeadLine and mTranslateY.
        arguments();
        mScreenHeight = PxUtils.getScreenHeight(this);
        // Offset added to scrollY in onScrollChanged, so positions are compared from below the top
        // bar.
        mStatusHeight = PxUtils.dip2px(this, 60);
        mWebView = findViewById(R.id.jrkj_web_view);
        // Inflated with no parent; addWebViewVideo attaches it to the web view with absolute
        // params.
        mVideoWebLayout = (FrameLayout) View.inflate(this, R.layout.item_video_layout, null);
        mVideoView = mVideoWebLayout.findViewById(R.id.cc_video_view);
        mVideoView.addListener(this);
        mVideoTitle = findViewById(R.id.tv_video_title);
        mVideoClose = findViewById(R.id.iv_close_tiny);
        mRecyclerView = findViewById(R.id.jr_recycler_view);

        mVideoLayout = findViewById(R.id.detail_top);
        mVideoContentLayout = findViewById(R.id.detail_view_video);

        mVideoLayout.setOnClickListener(this);
        mVideoClose.setOnClickListener(this);

        initTransition();

        if (!TextUtils.isEmpty(mNewsHeadLine)) {
            mVideoTitle.setText(mNewsHeadLine);
        }

        // A missing or empty URL extra shows the empty view.
        if (TextUtils.isEmpty(mNewsUrl)) {
            showEmptyView();
        }
    }

    /**
     * With a null intent the method returns early and mTranslateY keeps its default of 300;
     * otherwise it becomes PxUtils.dip2px of 100.
     */
    private void arguments() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        mNewsUrl = intent.getStringExtra(URL_KEY);
        mNewsHeadLine = intent.getStringExtra(HEAD_LINE);
        mTranslateY = PxUtils.dip2px(this, 100);
    }

    @Override
    public void loadData() {
        // Registered as "AndroidWebView" before loadUrl, so page scripts can reach it as soon as
        // the page runs.
        mWebView.addJavascriptInterface(new JRKJJSInterface(this, mWebView, this), "AndroidWebView");
        NewsDetailPresenter newsDetailPresenter = new NewsDetailPresenter(this);
        showLoadingView();
        // Installs the web client that calls back onPageFinished or onReceivedError; both hide the
        // loading view shown just before.
        newsDetailPresenter.setWebSettings(this, mWebView, this);
        mWebView.loadUrl(mNewsUrl);
        mWebView.setOnScrollChangeListener(this);

    }

    @Override
    public void setPresenter(NewsDetailContract.Presenter presenter) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history and leaves the activity only when there
        // is none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps onFinish from sending a reward request after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (mVideoView != null) {
            mVideoView.releaseVideo();
        }
        if (mWebView != null) {
            mWebView.destroy();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            // Nulling the field lets the pending animation runnables see that the view was
            // released and return early.
            mWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        // refresh is false on the first resume and set by onPause, so every later resume reloads
        // the page; that fires onPageFinished again, which restarts the timer and the first-video
        // lookup.
        if (mWebView != null && refresh) {
            mWebView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.onPause();
            mVideoView.pause();
        }
        if (mWebView != null) {
            mWebView.onPause();
        }
        refresh = true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        hiddenLoadingView();
        // The first video is looked up only when AppUtils.wife(this) is true; the timer starts
        // either way.
        if (AppUtils.wife(this)) {
            loadFirstVideo();
        }
        initTimer();
    }

    @Override
    public void onReceivedError() {
        hiddenLoadingView();
    }

    public static void intentNewsDetailActivity(Context context,
                                                String url, String headLine) {
        Intent intent = new Intent();
        intent.putExtra(URL_KEY, url);
        intent.putExtra(HEAD_LINE, headLine);
        intent.setClass(context, NewsDetailActivity.class);
        context.startActivity(intent);
    }

    public static final String IMG_TRANSITION = "image_transition";

    private long mCurrentClickTime = 0;
    private boolean refresh = false;

    /**
     * On Lollipop and later, context must be an Activity because of the cast; the shared element
     * is paired with IMG_TRANSITION, the name initTransition gives the web view.
     */
    public static void intentNewsDetailActivity(Context context, View sharedElement,
                                                String url, String headLine) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(HEAD_LINE, headLine);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> pair = new Pair<>(sharedElement, IMG_TRANSITION);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair);
            ActivityCompat.startActivity(context, intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tiny-window close button has a case; clearing params stops scroll handling from
        // moving the player again, and isClose makes the slide-back release it.
        switch (v.getId()) {
            case R.id.iv_close_tiny:
                isClose = true;
                params = null;
                addVideoToWeb();
                break;
        }

    }

    private synchronized void addVideoToTop() {
        // Acts only while the player is in the web view and playing; clearing isAddWeb afterwards
        // keeps later scroll events from repeating the move.
        if (!isAddWeb) {
            return;
        }

        if (mVideoView.mVideoStatus != Constant.VideoStatus.VIDEO_PLAY) {
            return;
        }
        mVideoView.openTinyWindow(mVideoContentLayout);
        isAddWeb = false;
        // A local animator, separate from the field below; it slides mVideoLayout from 0 to
        // mTranslateY.
        ObjectAnimator objectAnimatorYZero = ObjectAnimator.ofFloat(mVideoLayout, "translationY", 0, mTranslateY);
        objectAnimatorYZero.start();
    }

    /**
     * Kept so addVideoToWeb can skip while a slide-back is still running.
     */
    private ObjectAnimator objectAnimatorYZero;

    private synchronized void addVideoToWeb() {
        if (isAddWeb) {
            return;
        }
        // Scroll events arrive many times a second, so this keeps at most one slide-back animation
        // running.
        if (objectAnimatorYZero != null && objectAnimatorYZero.isRunning()) {
            return;
        }
        objectAnimatorYZero = createAnimation();
        objectAnimatorYZero.start();
    }

    /**
     * Slides mVideoLayout from mTranslateY back to 0, assigns the field too, and on the end
     * returns the player to the web view, or releases it and removes its layout when it finished
     * or was closed.
     */
    private ObjectAnimator createAnimation() {
        objectAnimatorYZero = ObjectAnimator.ofFloat(mVideoLayout, "translationY", mTranslateY, 0);

        objectAnimatorYZero.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing to do once onDestroy has released the web view.
                        if (mWebView == null) return;
                        mVideoView.closeTinyWindow(mVideoContentLayout);
                        // Set before the check below, which clears it again when the player is
                        // removed.
                        isAddWeb = true;

                        if (mVideoView.mVideoStatus == Constant.VideoStatus.VIDEO_COMPLETE
                                || isClose) {
                            mVideoView.releaseVideo();
                            mWebView.removeView(mVideoWebLayout);
                            isAddWeb = false;
                            isClose = false;
                        }
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return objectAnimatorYZero;
    }

    /**
     * Used only when arguments() returns before replacing it.
     */
    private int mTranslateY = 300;

    /**
     * Called when a new video is requested while the player is in the tiny window; params is
     * cleared so scrolling ignores the old spot until addWebViewVideo sets new params after the
     * slide-back, always with autoplay on.
     */
    private synchronized void newVideoOpen(final VideoInfo videoInfo) {
        params = null;
        final ObjectAnimator oa = ObjectAnimator.ofFloat(mVideoLayout, "translationY", mTranslateY, 0);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing to do once onDestroy has released the web view.
                        if (mWebView == null) return;
                        mVideoView.closeTinyWindow(mVideoContentLayout);
                        isAddWeb = true;
                        addWebViewVideo(videoInfo, true);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        oa.start();
    }

    /**
     * The player's position inside the web view content; null means no embedded player to track on
     * scroll.
     */
    private AbsoluteLayout.LayoutParams params;
    private int mStatusHeight;
    private int mScreenHeight;

    private void addWebViewVideo(VideoInfo videoInfo, boolean autoPlay) {
        // Removed first so the later addView does not fail on a view that already has a parent.
        mWebView.removeView(mVideoWebLayout);
        // Any previous video is released unless the player is idle.
        if (mVideoView.mVideoStatus != Constant.VideoStatus.STATE_IDLE) {
            mVideoView.releaseVideo();
        }

        // is360 is compared as the string "true"; those videos use mode 1 with the caller's
        // autoPlay, the rest use mode 0 and autoplay only when AppUtils.wife(this) is true.
        if ("true".equals(videoInfo.is360)) {
            mVideoView.setUrlPath(videoInfo.video_url, "", 1, autoPlay);
            mVideoView.onResume();
        } else {
            mVideoView.onPause();
            if (AppUtils.wife(this)) {
                mVideoView.setUrlPath(videoInfo.video_url, "", 0, true);
            } else {
                mVideoView.setUrlPath(videoInfo.video_url, "", 0, false);
                mVideoView.onStartButtonClick(null);
            }
        }

        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params = new AbsoluteLayout.LayoutParams(vlp);

        // x, y, height and width from the page each go through PxUtils.dip2px before placing the
        // layout in web view content.
        params.x = PxUtils.dip2px(this, videoInfo.x);
        params.y = PxUtils.dip2px(this, videoInfo.y);
        params.height = PxUtils.dip2px(this, videoInfo.height);
        params.width = PxUtils.dip2px(this, videoInfo.width);
        mVideoWebLayout.setVisibility(View.VISIBLE);
        mWebView.addView(mVideoWebLayout, params);
    }

    @Override
    public void onComplete() {
        // If the player finished in the tiny window, it is marked closed so the slide-back
        // releases it; when it is in the web view, addVideoToWeb returns at once.
        if (!isAddWeb) {
            isClose = true;
            params = null;
        }
        addVideoToWeb();
    }

    /**
     * True while the player sits in the web view; false while it is in the tiny window or not
     * shown.
     */
    private volatile boolean isAddWeb = false;

    public void loadFirstVideo() {
        autoPlayVideo(0);
    }

    /**
     * The first in-page video once found but lying below the first screen; cleared as soon as it
     * is played.
     */
    private VideoInfo mVideoInfo;

    /**
     * top is a scroll offset; example: video y converts to 2500, screen height 1920, top 700, then
     * 2500 <= 2620 and it plays. With no pending info it asks the page's
     * CMSVideo.getFirstPlayerInfo(), parses the JSON with Gson, drops entries with no video_url,
     * and plays at once only if the video starts within the first screen, otherwise keeping it.
     */
    private void autoPlayVideo(final int top) {
        if (mVideoInfo != null) {
            int nDipTop = PxUtils.dip2px(this, mVideoInfo.y);
            if (nDipTop <= top + mScreenHeight) {
                addVideoView(mVideoInfo, true);
                mVideoInfo = null;
            }
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript("javascript:CMSVideo.getFirstPlayerInfo()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String result) {
                            if (AESUtil.isJson(result)) {
                                mVideoInfo = new Gson().fromJson(result, VideoInfo.class);
                                if (mVideoInfo != null) {
                                    if (TextUtils.isEmpty(mVideoInfo.video_url)) {
                                        mVideoInfo = null;
                                    } else {
                                        int nDipTop = PxUtils.dip2px(NewsDetailActivity.this, mVideoInfo.y);
                                        if (nDipTop <= mScreenHeight) {
                                            addVideoView(mVideoInfo, true);
                                            mVideoInfo = null;
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    public boolean backPressed() {
        if (mVideoView != null) {
            // Lets the player handle Back first; returns false when there is no player.
            return mVideoView.onBackPressed();
        }
        return false;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: params.y 800, height 400 gives bottom 1100; scrollY 1100 plus mStatusHeight 120
        // gives top 1220 > 1100, so the player moves to the tiny window.
        int top = scrollY + mStatusHeight;
        if (params != null) {
            int bottom = params.y + params.height - 100;
            if (top > bottom) {
                addVideoToTop();
            } else if (top < params.y - mScreenHeight) {
                if (mVideoView != null && isAddWeb) {
                    isAddWeb = false;
                    params = null;
                    mVideoView.pause();
                    mVideoView.onPause();
                    mVideoWebLayout.setVisibility(View.GONE);
                }
            } else if (top < bottom) {
                addVideoToWeb();
            }
        }

        // Only a pending first video is checked here, so the page query in autoPlayVideo runs only
        // from loadFirstVideo.
        if (mVideoInfo != null) {
            autoPlayVideo(top);
        }
    }

    @Override
    public void addVideoView(final VideoInfo videoInfo, boolean autoPlay) {
        mCurrentClickTime = System.currentTimeMillis();
        // A tracked player in the tiny window slides back before the new video opens; otherwise
        // the video is embedded directly, posted with runOnUiThread so the view change runs on the
        // UI thread.
        if (!isAddWeb && params != null) {
            newVideoOpen(videoInfo);
        } else {
            isAddWeb = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addWebViewVideo(videoInfo, autoPlay);
                }
            });
        }
    }

    /**
     * Gives the web view the transition name used by the shared-element launch; the enter
     * transition is postponed and started again right away.
     */
    private void initTransition() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(mWebView, IMG_TRANSITION);
            startPostponedEnterTransition();
        }
    }

    private void initTimer() {
        // A reload (each resume) starts the count again, so one read earns one request.
        if (timer != null) {
            timer.cancel();
        }
        // Runs 30000 ms with 1000 ms ticks; only onFinish acts.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!TextUtils.isEmpty(ResponseUtils.Getsessionid())) {
                    readIntegral(ResponseUtils.Getsessionid());
                }
            }
        };
        timer.start();

    }


    /**
     * Skipped for an empty id or when CommonUtils.getWhetherReadIntegral() returns false; the
     * request goes out with type "4" and no response listener.
     */
    public void readIntegral(final String userid) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }

        if (CommonUtils.getWhetherReadIntegral())
        {
            IntegralModel integralModel = new IntegralModel();
            integralModel.userId = userid;
            integralModel.type = "4";
            integralModel.catchData(null);
        }
    }
}
