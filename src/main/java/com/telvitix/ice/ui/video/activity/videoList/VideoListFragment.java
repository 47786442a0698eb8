/*
 * Shows a paged, pull-to-refresh list of videos for the one tab type given in the fragment
 * arguments. initView builds the list, creates a VideoListPresenter and starts it. The presenter
 * calls back into showVideoAdapterView, finishLoadView and myVideoEmptyView. The fragment
 * registers on EventBus in initView and unregisters in onDestroy; between those, VideoPlayEvent
 * updates refresh the counters of the matching item. Item clicks open the live player for status 3
 * and the paging video player otherwise.
 */
package com.telvitix.ice.ui.video.activity.videoList;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.event.VideoPlayEvent;
import com.telvitix.ice.ui.adapter.OnItemClickListener;
import com.telvitix.ice.ui.adapter.VideoAdapter;
import com.telvitix.ice.ui.video.activity.livePlay.LivePlayActivity;
import com.telvitix.ice.ui.video.activity.takeVideo.TakeVideoActivity;
import com.telvitix.ice.ui.video.activity.videopage.VideoPageActivity;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.ReplaceViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends BaseFragment implements VideoListContract.View, OnLoadMoreListener, OnRefreshListener, View.OnClickListener, OnItemClickListener<VideoResult.DataBean> {
    private SmartRefreshLayout mSmartRefreshLayout;
    private VideoAdapter mAdapter;
    private VideoListContract.Presenter mPresenter;
    private ReplaceViewHelper mReplaceViewHelper;
    private String mType;
    /**
     * Holds the adapter's items after each non-empty page and is passed whole to
     * VideoPageActivity. It stays null until the first page arrives.
     */
    private List<VideoResult.DataBean> mDataBeans;
    private LinearLayout mPublish;

    /**
     * The tag is stored under "Type", the key initData reads back.
     */
    public static VideoListFragment getInstance(String tag) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Type", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void initView() {
        // Must come before loading so that play events are received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initRecycle();
        initData();
    }

    private void initRecycle() {
        // The presenter is made here, before initData uses it.
        mPresenter = new VideoListPresenter(this);
        mReplaceViewHelper = new ReplaceViewHelper(getContext());
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
        RecyclerView recyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        recyclerView = CommonUtils.setPoolRecycle(recyclerView);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations keeps notifyDataSetChanged from cross-fading every row
        // when the counters update.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mAdapter = new VideoAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);

        mPublish = mRootView.findViewById(R.id.ll_video_publish);
        mPublish.setOnClickListener(this);
        mAdapter.setItemClickListener(this);
    }

    private void initData() {
        if (getArguments() != null) {
            mType = getArguments().getString("Type");
            // The publish entry is shown only on the "6" tab.
            if ("6".equals(mType)) {
                mPublish.setVisibility(View.VISIBLE);
            } else {
                mPublish.setVisibility(View.GONE);
            }
            // setTag must come before start, because start reads the type to build the first
            // request.
            if (mPresenter != null) {
                mPresenter.setTag(mType);
                mPresenter.start();
            }
        }
    }

    @Override
    public void showVideoAdapterView(List<VideoResult.DataBean> dataBeans, boolean isFresh) {
        // An empty page ends the pending refresh or load-more with no more data and leaves the
        // current items as they are.
        if (ListUtils.isEmpty(dataBeans)) {
            if (mSmartRefreshLayout != null) {
                finishLoadMoreOrRefresh(isFresh);
            }
            return;
        }
        // A refresh replaces the list; a load-more appends to it.
        if (isFresh) {
            mAdapter.clearItem();
        }
        if (mAdapter != null) {
            mAdapter.addItemData(dataBeans);
        }

        mDataBeans = mAdapter.getAllDatas();

        if (isFresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (!isFresh && ListUtils.isEmpty(dataBeans)) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishLoadView(boolean isFresh, boolean enableLoadMore) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
            finishLoadMoreOrRefresh(isFresh);
        }
    }

    /**
     * Ends whichever gesture is pending and marks that no more data follows, so pulling up stops
     * loading.
     */
    public void finishLoadMoreOrRefresh(boolean isRefresh) {
        if (isRefresh) {
            mSmartRefreshLayout.finishRefreshWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Replaces the refresh layout with the empty layout, whose own publish button opens video
     * capture.
     */
    @Override
    public void myVideoEmptyView() {
        mPublish.setVisibility(View.GONE);
        mReplaceViewHelper.toReplaceView(mSmartRefreshLayout, R.layout.fragment_my_video_empty);
        View emptyView = mReplaceViewHelper.getView();
        LinearLayout emptyPublish = emptyView.findViewById(R.id.ll_empty_publish);
        emptyPublish.setOnClickListener(view -> TakeVideoActivity.intentTakeVideoActivity(getContext()));
    }

    /**
     * autoRefresh fires onRefresh, so the refresh is requested with the new tag.
     */
    public void onClickRefresh(String tag) {
        mType = tag;
        mPresenter.setTag(mType);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setPresenter(VideoListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.loadMoreMatch();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh may bring new pages, so load-more is turned back on after earlier pages marked
        // no more data.
        mSmartRefreshLayout.setEnableLoadMore(true);
        if (mPresenter != null) {
            mPresenter.refreshMatch();
        }
    }

    /**
     * Finds the item with the event's id and copies its four counters. Only the first match
     * changes. An event without an item or id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlayEvent videoPlayEvent) {
        if (mAdapter == null) {
            return;
        }
        if (videoPlayEvent.mDataBean == null) {
            return;
        }
        List<VideoResult.DataBean> pageData = mAdapter.getAllDatas();
        String id = videoPlayEvent.mDataBean.id;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (VideoResult.DataBean dataBean : pageData) {
            if (id.equals(dataBean.id)) {
                dataBean.insStatus = videoPlayEvent.mDataBean.insStatus;
                dataBean.topStatus = videoPlayEvent.mDataBean.topStatus;
                dataBean.commentNum = videoPlayEvent.mDataBean.commentNum;
                dataBean.topNum = videoPlayEvent.mDataBean.topNum;
                break;
            }
        }
        if (mAdapter != null) {
            // The whole list is redrawn even when no item matched.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the model and releases the location client.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_video_publish:
                TakeVideoActivity.intentTakeVideoActivity(getContext());
                break;
        }
    }

    @Override
    public void onItemClick(VideoResult.DataBean item, int pos) {
        // Status 3 opens the live player for this one item. Any other status opens the pager at
        // pos over the whole list.
        if (item.status == 3) {
            LivePlayActivity.intentVideoActivity(getContext(), item);
        } else {
            VideoPageActivity.intentVideoActivity(getContext(), mDataBeans, pos);
        }
    }

}
