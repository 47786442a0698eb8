/*
 * Shows one video handed in through the fragment arguments under "data", sizes the player to the
 * video's orientation, plays it, and lets the user like, follow, comment on or delete it. initView
 * registers with EventBus, creates the presenter, reads the data and binds the views, then runs
 * initData (labels, flags, video id for the presenter) and play, both of which need those steps
 * done first. Like and follow taps update the flags, mData and the views at once and only then ask
 * the presenter to send the request. Deletion passes through a confirm dialog and returns through
 * deleteState, while comment counts arrive as VideoCommentEvent.
 */
package com.telvitix.ice.ui.video.activity.videoPlay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.event.MyVideoEvent;
import com.telvitix.ice.event.VideoCommentEvent;
import com.telvitix.ice.event.VideoPlayEvent;
import com.telvitix.ice.utils.AppUtils;
import com.telvitix.ice.utils.ImageLoader;
import com.telvitix.ice.utils.PxUtils;
import com.telvitix.ice.utils.ToastUtil;
import com.telvitix.ice.weigit.CircleImageView;
import com.telvitix.ice.weigit.dialog.videocomment.VideoCommentFragment;
import com.zalberel.video.widget.Constant;
import com.zalberel.video.widget.video.VideoEventListener;
import com.zalberel.video.widget.view.CVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayFragment extends BaseFragment implements VideoEventListener, View.OnClickListener, VideoPlayContract.View {

    CVideoView mVideoView;

    CircleImageView mHead;

    ImageView mBackView;

    private ImageView mMore;

    private ImageView mConcor;

    private ImageView mLike;

    private TextView mLikeNum;

    private TextView mCommentNum;

    private TextView mAuthor;

    private TextView mContent;

    private VideoResult.DataBean mData;

    /**
     * True means followed, matching insStatus "0"; initData replaces the default with the value
     * from the data.
     */
    private boolean concorFlag = true;

    /**
     * True means liked, matching topStatus "0"; initData replaces the default with the value from
     * the data.
     */
    private boolean likeFlag = true;

    /**
     * Created in initView; setPresenter can replace it.
     */
    private VideoPlayContract.Presenter mPresenter;

    @Override
    public int layoutId() {
        return R.layout.fragment_videoplay;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; the registration is what lets onEvent receive
        // comment counts.
        EventBus.getDefault().register(this);
        // Must exist before initData runs, because initData hands it the video id that later like
        // and follow requests carry.
        mPresenter = new VideoPlayPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mData = (VideoResult.DataBean) bundle.getSerializable("data");
        }
        mVideoView = mRootView.findViewById(R.id.jr_video);
        mVideoView.mScreenStatus = Constant.VideoScreenStatus.TINY_SCREEN_STATUS;
        mVideoView.setEventListener(this);
        mBackView = mRootView.findViewById(R.id.iv_play_back);
        mBackView.setOnClickListener(this);
        mRootView.findViewById(R.id.ll_write).setOnClickListener(this);
        mMore = mRootView.findViewById(R.id.iv_more);
        mMore.setOnClickListener(this);
        mConcor = mRootView.findViewById(R.id.iv_concor);
        mConcor.setOnClickListener(this);
        mLike = mRootView.findViewById(R.id.iv_like);
        mLike.setOnClickListener(this);
        mLikeNum = mRootView.findViewById(R.id.tv_like_num);
        mCommentNum = mRootView.findViewById(R.id.tv_comment_num);
        mAuthor = mRootView.findViewById(R.id.tv_author);
        mContent = mRootView.findViewById(R.id.tv_content);
        mHead = mRootView.findViewById(R.id.iv_head);
        ImageView comment = mRootView.findViewById(R.id.iv_comment);
        comment.setOnClickListener(this);
        // When mData is null, initData and play both return at once, leaving every view as the
        // layout defines it.
        initData();
        play();
    }

    @Override
    public void loadData() {

    }

    private void initData() {
        if (mData == null) {
            return;
        }
        // Resizes the player container before any labels are filled.
        setVideoHeight(mData.direction);
        //类型为6时显示更多（删除）按钮
        if ("6".equals(mData.videoType)) {
            mMore.setVisibility(View.VISIBLE);
        } else {
            mMore.setVisibility(View.GONE);
        }
        mLikeNum.setText(String.valueOf(mData.topNum));
        mCommentNum.setText(String.valueOf(mData.commentNum));
        // A non-empty author gets the " 发布" suffix; an empty or null author leaves the label
        // blank.
        mAuthor.setText(!TextUtils.isEmpty(mData.author) ? mData.author + " 发布" : "");
        mContent.setText(!TextUtils.isEmpty(mData.videoName) ? mData.videoName : "");
        if (!TextUtils.isEmpty(mData.author)) {
            String str = mData.author;
            // The round avatar shows only the last two characters of the author, e.g. "abcd" gives
            // "cd"; names of two characters or fewer are shown whole.
            if (mData.author.length() > 2) {
                str = mData.author.substring(mData.author.length() - 2);
            }
            mHead.setText(str);
        }
        //0是已关注 1是未关注
        concorFlag = "0".equals(mData.insStatus);
        // The selected state drives the icon, so it must follow the flag read from the data.
        mConcor.setSelected(concorFlag);
        likeFlag = "0".equals(mData.topStatus);
        mLike.setSelected(likeFlag);
        if (mPresenter != null && mData != null) {
            mPresenter.setVideoId(mData.id);
        }
    }

    /**
     * 播放视频
     */
    private void play() {
        if (mData == null) {
            return;
        }
        String url = mData.videoUrl;
        String cover = mData.videoImg;

        // Without a URL the player is hidden and nothing is loaded; otherwise the cover image goes
        // into the player's cover view before playback is set up.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.downLoadImage(getActivity(), cover, mVideoView.coverImageView());
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setUrlPath(url, AppUtils.wife(getActivity()));
        } else {
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        // The posted object is mData itself, so it carries any like, follow and comment-count
        // changes made on this screen.
        EventBus.getDefault().post(new VideoPlayEvent(mData));
    }

    @Override
    public void onDestroy() {
        // Releases the player, detaches the presenter's request models and ends the EventBus
        // registration made in initView.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.releaseVideo();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 根据视频横竖屏设置宽高
     *
     * @param direction
     */
    private void setVideoHeight(String direction) {
        RelativeLayout videoLayout = mRootView.findViewById(R.id.jr_rl_layout);
        int screenWidth = PxUtils.getScreenWidth(getActivity());
        //竖屏
        int videoHeight;
        // Direction "1" is portrait: height = width * 16 / 9, so a 1080 px wide screen gives 1920
        // px. Any other value is landscape: 1080 * 9 / 16 = 607 after integer division.
        if ("1".equals(direction)) {
            videoHeight = screenWidth * 16 / 9;
        } else {
            videoHeight = screenWidth * 9 / 16;
        }
        // Full width with the computed height, centered in its parent; these params replace
        // whatever the layout gave the container.
        RelativeLayout.LayoutParams videoViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , videoHeight);
        videoViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayout.setLayoutParams(videoViewParam);
    }

    @Override
    public void onClick(View v) {
        // The write bar and the comment icon both open the same comment dialog for mData; back
        // delegates to the activity.
        switch (v.getId()) {
            case R.id.iv_play_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ll_write:
            case R.id.iv_comment:
                if (getActivity() != null) {
                    VideoCommentFragment.showDialog(getActivity().getSupportFragmentManager(), mData);
                }
                break;
            case R.id.iv_concor:
                // A false flag means not yet followed, so the tap turns following on with
                // setConcor(0); otherwise setConcor(1) turns it off.
                if (!concorFlag) {
                    setConcor(0);
                } else {
                    setConcor(1);
                }
                break;
            case R.id.iv_like:
                // Same toggle as follow: not liked leads to setLike(0), liked leads to setLike(1).
                if (!likeFlag) {
                    setLike(0);
                } else {
                    setLike(1);
                }
                break;
            case R.id.iv_more:
                deleteMyVideo();
                break;
            default:
                break;
        }
    }

    /**
     * 删除我的视频
     */
    public void deleteMyVideo() {
        // Only the positive button acts, reading id, URL and cover from mData and passing them to
        // the presenter; the answer comes back through deleteState. Cancel just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("确认要删除视频吗?")
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mData != null) {
                        String id = mData.id;
                        String url = mData.videoUrl;
                        String image = mData.videoImg;
                        if (mPresenter != null) {
                            mPresenter.deleteMyVideo(id, url, image);
                        }
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {

                }).show();
    }

    @Override
    public void deleteState(boolean success) {
        // On success a MyVideoEvent with type "6", the same type that shows the delete button, is
        // posted before the activity closes; on failure the screen stays open.
        if (success) {
            ToastUtil.showToastCenter(getActivity(), "删除成功");
            EventBus.getDefault().post(new MyVideoEvent("6"));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ToastUtil.showToastCenter(getActivity(), "删除失败，请重新尝试");
        }
    }

    /**
     * Type 0 means followed and 1 means not followed; the same digit is stored in insStatus and
     * sent to the server. The view changes before the request and the presenter only logs the
     * result, so a failed request leaves the new state shown.
     */
    public void setConcor(int type) {
        if (mData == null) {
            return;
        }
        if (type == 0) {
            mConcor.setSelected(true);
            concorFlag = true;
        } else {
            mConcor.setSelected(false);
            concorFlag = false;
        }
        mData.insStatus = String.valueOf(type);
        mPresenter.setInterest(concorFlag ? "0" : "1");
    }

    /**
     * Updates the count locally without waiting for the server. Example: topNum 5 and not liked, a
     * tap calls setLike(0), giving 6, topStatus "0" and setThumbsUp("0"); tapping again calls
     * setLike(1) and brings it back to 5.
     */
    public void setLike(int type) {
        if (mData == null) {
            return;
        }
        if (type == 0) {
            mLike.setSelected(true);
            likeFlag = true;
            mData.topNum += 1;
        } else {
            mLike.setSelected(false);
            likeFlag = false;
            mData.topNum -= 1;
        }
        mLikeNum.setText(String.valueOf(mData.topNum));
        mData.topStatus = String.valueOf(type);
        mPresenter.setThumbsUp(likeFlag ? "0" : "1");
    }

    @Override
    public void setPresenter(VideoPlayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Delivered on the main thread; the count is also stored in mData so the event posted in
     * onPause carries it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoCommentEvent event) {
        mCommentNum.setText(String.valueOf(event.mSize));
        mData.commentNum = event.mSize;
    }
}
