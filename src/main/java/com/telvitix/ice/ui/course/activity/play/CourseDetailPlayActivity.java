/*
 * Plays the videos of one course, listed below the player, starting at the item whose position and
 * list the caller passes in the intent. Each item's progress string is rewritten to mark which
 * item is playing, and the list is redrawn after every change. The answer button is shown for
 * unfinished items but becomes clickable only after the player reports completion. The quiz result
 * comes back as an AnswersEvent over EventBus, which marks the item done and unlocks the next one.
 * The player is paused in onPause and released when another item is picked or the screen is
 * destroyed.
 */
package com.telvitix.ice.ui.course.activity.play;

import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.event.AnswersEvent;
import com.telvitix.ice.ui.adapter.CourseDetailPlayAdapter;
import com.telvitix.ice.ui.adapter.OnItemClickListener;
import com.telvitix.ice.ui.course.activity.answer.AnswerActivity;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.video.VideoEventListener;
import com.zalberel.video.widget.view.CVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailPlayActivity extends BaseActivity implements CourseDetailPlayContract.View, View.OnClickListener, VideoEventListener {
    protected ImmersionBar mImmersionBar;
    private CVideoView mVideoView;
    private TextView mAnswerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView mBackView;

    private CourseDetailPlayAdapter mAdapter;
    private CourseDetailResult.DataBean mCurrentData;
    private CourseDetailPlayContract.Presenter mPresenter;

    /**
     * The list taken from the intent; mPosition indexes it and advances when a quiz is passed.
     */
    private List<CourseDetailResult.DataBean> mDataList;
    private int mPosition;


    @Override
    public int layoutId() {
        return R.layout.activity_course_detail_play;
    }

    @Override
    public void initView() {
        setDisplayHomeAsUpEnabled(true);//设置返回按钮
        // Registered here and unregistered in onDestroy, so onEvent receives answer results while
        // the screen exists.
        EventBus.getDefault().register(this);

        setVideoHeight();

        // When the list is non-empty, position must be a valid index into it, since get is called
        // with it below.
        mPosition = getIntent().getIntExtra("position", 0);
        mDataList = (List<CourseDetailResult.DataBean>) getIntent().getSerializableExtra("data");

        mPresenter = new CourseDetailPlayPresenter(this);
        mVideoView = findViewById(R.id.jr_video);
        mVideoView.setEventListener(this);
        mSmartRefreshLayout = findViewById(R.id.jr_refresh_layout);
        mAnswerView = findViewById(R.id.tv_course_answer);
        mRecyclerView = findViewById(R.id.jr_recycler_view);
        mBackView = findViewById(R.id.iv_play_back);
        mBackView.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new CourseDetailPlayAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.addItemData(mDataList);
        if (!ListUtils.isEmpty(mDataList)) {
            CourseDetailResult.DataBean data = mDataList.get(mPosition);
            if(data!=null){
                // The answer button is hidden only for finished items; it has no click handler
                // until onComplete sets one.
                mAnswerView.setVisibility("done".equals(data.progress)?View.GONE:View.VISIBLE);
            }

            if (data != null && data.videoInfo != null) {
                // The playing mark keeps the locked or finished distinction: unlock becomes
                // nowings, any other state becomes nowing, and the click listener reverses this
                // when another item is picked.
                if("unlock".equals(data.progress)){
                    data.progress = "nowings";//当前即将选择答题视频
                }else{
                    data.progress = "nowing";//当前播放视频
                }
                mCurrentData = data;
                String url = data.videoInfo.videoUrl;
                String cover = data.videoInfo.coverImage;

                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.downLoadImage(this, cover, mVideoView.coverImageView());
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.setUrlPath(url, AppUtils.wife(this));
                } else {
                    mVideoView.setVisibility(View.GONE);
                }
            }else{
                // With no item or no video info, the player area is hidden.
                mVideoView.setVisibility(View.GONE);
            }
        }

        mAdapter.setItemClickListener(new OnItemClickListener<CourseDetailResult.DataBean>() {
            @Override
            public void onItemClick(CourseDetailResult.DataBean data, int position) {
                // Drops any click handler from the answer button, so a quiz cannot be opened for
                // the new item before its video completes.
                mAnswerView.setOnClickListener(null);

                if (data == null) return;
                // Releases the current playback before switching, unless the player is idle.
                if (mVideoView.mVideoStatus != Constant.VideoStatus.STATE_IDLE) {
                    mVideoView.releaseVideo();
                }
                List<CourseDetailResult.DataBean> allDatas = mAdapter.getAllDatas();
                // Moves the playing mark: the clicked item turns done into nowing or unlock into
                // nowings, and the others turn back; for example, picking item 0 of [done, nowing,
                // unlock] gives [nowing, done, unlock].
                for (int i = 0; i < allDatas.size(); i++) {
                    CourseDetailResult.DataBean bean = allDatas.get(i);
                    if (position == i) {
                        if("done".equals(bean.progress)){
                            bean.progress = "nowing";
                        }else if("unlock".equals(bean.progress)){
                            bean.progress = "nowings";
                        }
                    } else {
                        if("nowing".equals(bean.progress)){
                            bean.progress = "done";
                        }else if("nowings".equals(bean.progress)){
                            bean.progress = "unlock";
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();

                mCurrentData = data;
                mPosition = position;

                // Hidden for finished items; otherwise shown grey and unclickable until
                // onComplete.
                mAnswerView.setVisibility("done".equals(data.progress)
                        || "nowing".equals(data.progress) ? View.GONE : View.VISIBLE);
                mAnswerView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
                mAnswerView.setOnClickListener(null);
                if (data.videoInfo != null) {
                    String url = data.videoInfo.videoUrl;
                    String cover = data.videoInfo.coverImage;
                    ImageLoader.downLoadImage(CourseDetailPlayActivity.this, cover, mVideoView.coverImageView());

                    if (!TextUtils.isEmpty(url)) {
                        mVideoView.setVisibility(View.VISIBLE);
                        // Pauses the player before loading the new URL, or before hiding it when
                        // the item has no URL.
                        mVideoView.onPause();
                        mVideoView.setUrlPath(url, AppUtils.wife(CourseDetailPlayActivity.this));
                    } else {
                        mVideoView.onPause();
                        mVideoView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void setPresenter(CourseDetailPlayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mVideoView != null)
            mVideoView.releaseVideo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_course_answer) {
            // Opens the quiz only for an item that has a question URL, passing the item's id and
            // course id.
            if (mCurrentData == null || TextUtils.isEmpty(mCurrentData.quesUrl)) return;
            AnswerActivity.intentAnswerActivity(this, mCurrentData.id, mCurrentData.courseId);
        } else if (v.getId() == R.id.iv_play_back) {
            super.onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        // Completion of the video enables the answer button and turns it blue.
        mAnswerView.setOnClickListener(this);
        mAnswerView.setBackgroundColor(getResources().getColor(R.color.color_3A8DF3));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnswersEvent event) {

        if (mCurrentData == null) return;

        // Status 1 marks the current item done and the next one unlock; for example, at mPosition
        // 1 of a 3-item list the item at 2 becomes unlock, while at the last item only the current
        // one changes. Any other status greys the button out and removes its click handler until
        // the video completes again.
        if (event.status == 1) {
            mAnswerView.setVisibility(View.GONE);
            mCurrentData.progress = "done";
            mPosition++;
            if (mPosition < mDataList.size()) {
                CourseDetailResult.DataBean afterData = mDataList.get(mPosition);
                if (afterData != null)
                    afterData.progress = "unlock";
            }
        } else {
            mAnswerView.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
            mAnswerView.setOnClickListener(null);
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initImmersionBar() {
        // Created on the first call and reused afterwards; sets a white status bar with dark
        // icons.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarColorTransformEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置视频区域高度,横屏不影响
     */
    private void setVideoHeight() {
        RelativeLayout rlLayout = findViewById(R.id.jr_rl_layout);
        int screenWidth = PxUtils.getScreenWidth(this);
        // Divides before multiplying, so a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 =
        // 603 px.
        int videoHeight = screenWidth / 16 * 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // A top margin equal to the status bar height places the video area below the status bar.
        params.setMargins(0, statusBarHeight, 0, 0);
        rlLayout.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the back arrow in landscape and shows it again in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mBackView.setVisibility(View.GONE);
        } else {
            mBackView.setVisibility(View.VISIBLE);
        }
    }
}
