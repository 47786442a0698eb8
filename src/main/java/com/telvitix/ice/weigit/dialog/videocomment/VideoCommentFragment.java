/*
 * Shows a dialog at the bottom of the screen that lists a video's comments, loads more pages as
 * the user pulls up, and has a box for posting a new comment. showDialog puts the video in the
 * arguments, onCreate reads it back, and initView builds a VideoCommentPresenter and asks it for
 * the first page through initData. Pages come back through showCommendData, and the end of the
 * list through stopLoadMore. A posted comment is added to the adapter at once and then sent
 * through the presenter. The comment count goes out on the EventBus after each non-empty page and
 * whenever the dialog is dismissed.
 */
package com.telvitix.ice.weigit.dialog.videocomment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseDialogFragment;
import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.event.VideoCommentEvent;
import com.telvitix.ice.ui.adapter.VideoCommendAdapter;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.PxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论
 */
public class VideoCommentFragment extends BaseDialogFragment implements View.OnClickListener, VideoCommentContract.View, OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private VideoCommendAdapter mAdapter;
    private VideoCommentContract.Presenter mPresenter;
    private EditText mComment;
    private TextView mCommentNum;
    /**
     * Video whose comments are shown; its id goes to the presenter, and it stays null when no
     * arguments were set.
     */
    private VideoResult.DataBean mData;

    static VideoCommentFragment newInstance() {
        return new VideoCommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        if (getArguments() != null) {
            mData = (VideoResult.DataBean) getArguments().getSerializable("data");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_video_comment;
    }

    @Override
    public void initView() {
        // The presenter must exist before initData runs at the end of this method, since initData
        // does nothing while it is null.
        mPresenter = new VideoCommentPresenter(this);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
        mRecyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // Only pulling up for the next page is enabled; pull to refresh is off, so the first page
        // is loaded once, by initData.
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setEnableRefresh(false);
        mComment = mRootView.findViewById(R.id.et_comment);
        mCommentNum = mRootView.findViewById(R.id.tv_comment_num);
        mRootView.findViewById(R.id.tv_send).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new VideoCommendAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Loads only if showDialog put the video in the arguments; a fragment built only through
        // newInstance loads nothing.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = null;
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            window = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(true);
        }
        DisplayMetrics dm = new DisplayMetrics();
        if (null != getActivity()) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        if (null != window) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Pins the dialog to the bottom edge at full screen width.
            wl.gravity = Gravity.BOTTOM;
            wl.width = PxUtils.getScreenWidth(getContext());
            // Integer division runs first: a 1920 px screen gives 1920 / 3 * 2 = 1280 px, and a
            // 1000 px screen gives 333 * 2 = 666 px.
            wl.height = PxUtils.getScreenHeight(getContext()) / 3 * 2;
            window.setAttributes(wl);
        }
    }

    private void initData() {
        // setVideoId must come before start, because start copies the stored id into the request.
        if (null != mPresenter && null != mData) {
            mPresenter.setVideoId(mData.id);
            mPresenter.start();
        }
    }

    /**
     * Stores the video under the "data" key that onCreate reads, then shows the dialog with the
     * tag videoCommentDialog.
     */
    public static void showDialog(FragmentManager fragmentManager, VideoResult.DataBean data) {
        VideoCommentFragment videoCommentFragment = VideoCommentFragment.newInstance();
        // The video goes into the arguments, so a dialog the system recreates loads it too.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        videoCommentFragment.setArguments(bundle);
        videoCommentFragment.show(fragmentManager, "videoCommentDialog");
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the send button register this listener.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_send:
                addComment();
                break;

        }
    }

    private void addComment() {
        String comment = mComment.getText().toString();
        // Text made only of spaces is refused, but the untrimmed text is what gets shown and sent.
        if (TextUtils.isEmpty(comment.trim())) {
            Toast.makeText(getContext(), "请输入文字", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoCommendResult.DataBean dataBean = new VideoCommendResult.DataBean();
        dataBean.discussInfo = comment;
        // Time and user name come from CommonUtils, the same sources the presenter uses for the
        // server request.
        dataBean.createTime = CommonUtils.getCurrentTime();
        dataBean.discussUserName = CommonUtils.getUserName();
        if (null != mAdapter) {
            List<VideoCommendResult.DataBean> allDatas = mAdapter.getAllDatas();
            // The new comment is shown right away, before the server replies: on top of a
            // non-empty list, or as the first row of the adapter's empty list.
            if (null != allDatas && allDatas.size() != 0) {
                mAdapter.addTopItem(dataBean);
            } else {
                if (null == allDatas) {
                    allDatas = new ArrayList<>();
                }
                allDatas.add(dataBean);
                mAdapter.notifyDataSetChanged();
            }
            mComment.setText("");
            // The count is the adapter's total, so it includes comments added here before the
            // server confirms them.
            mCommentNum.setText(mAdapter.getAllDatas().size() + "条评论");
        }
        if (null == mPresenter) {
            return;
        }
        // The text is handed over first, since putCommentData sends whatever setVideoComment last
        // stored.
        mPresenter.setVideoComment(comment);
        mPresenter.putCommentData();
    }

    @Override
    public void setPresenter(VideoCommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (null != mPresenter) {
            mPresenter.loadMoreComments();
        }
    }

    @Override
    public void showCommendData(VideoCommendResult videoCommendResult) {
        // A null result or a null list leaves the list and the load more state as they are.
        if (null == videoCommendResult || null == videoCommendResult.data) return;
        if (!ListUtils.isEmpty(videoCommendResult.data) && null != mAdapter) {
            mAdapter.addItemData(videoCommendResult.data);
            mCommentNum.setText(mAdapter.getAllDatas().size() + "条评论");
            mSmartRefreshLayout.finishLoadMore();
            // The event carries the size of this page only, while onDismiss posts the adapter's
            // full count.
            EventBus.getDefault().post(new VideoCommentEvent(videoCommendResult.data.size()));
        }
        // The presenter forwards an empty page only for offsets after the first, and such a page
        // turns load more off here.
        if (ListUtils.isEmpty(videoCommendResult.data)) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void stopLoadMore() {
        if (null != mSmartRefreshLayout) {
            // Ends the current load more and marks the list as having no more data.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter detaches both of its request models.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mAdapter) {
            // Posts the adapter's total, locally added comments included, each time the dialog
            // closes.
            EventBus.getDefault().post(new VideoCommentEvent(mAdapter.getAllDatas().size()));
        }
    }
}
