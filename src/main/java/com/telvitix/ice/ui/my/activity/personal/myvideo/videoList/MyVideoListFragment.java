/*
 * Shows a user's videos in a pull-to-refresh RecyclerView and passes refresh and load-more
 * gestures to a presenter, which calls back with pages of data. initView registers for bus events,
 * builds the list and then reads the "Type" argument, hands it to the presenter and starts the
 * first load. The adapter's item list is mirrored in mDataBeans so that a tapped position can open
 * the player. Bus events either switch the type and refresh, or patch one item's counters in
 * place.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo.videoList;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.event.MyVideoEvent;
import com.telvitix.ice.event.VideoPlayEvent;
import com.telvitix.ice.ui.adapter.MyVideoAdapter;
import com.telvitix.ice.ui.adapter.OnItemClickListener;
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

/**
 * 我的Video
 */

public class MyVideoListFragment extends BaseFragment implements MyVideoListContract.View, OnLoadMoreListener, OnRefreshListener, View.OnClickListener, OnItemClickListener<VideoResult.DataBean> {

    private MyVideoAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LinearLayout mPublish;

    private MyVideoListContract.Presenter mPresenter;
    private String mType;
    private ReplaceViewHelper mReplaceViewHelper;
    /**
     * Set to the adapter's full item list after each non-empty page and null until the first one
     * arrives; item taps pass it to the player.
     */
    private List<VideoResult.DataBean> mDataBeans;

    @Override
    public int layoutId() {
        return R.layout.fragment_video_list;
    }

    /**
     * The type is stored under the "Type" key, which initData reads back.
     */
    public static MyVideoListFragment getInstance(String type) {
        MyVideoListFragment fragment = new MyVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy, so MyVideoEvent and VideoPlayEvent reach the fragment only
        // between these two calls.
        EventBus.getDefault().register(this);
        initRecycle();
        initData();
    }

    @Override
    public void loadData() {

    }


    private void initRecycle() {
        // The presenter is created here, before initData runs; without it initData would skip the
        // first load.
        mPresenter = new MyVideoListPresenter(this);
        mReplaceViewHelper = new ReplaceViewHelper(getContext());
        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
        RecyclerView recyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        RecyclerView myRecycler = CommonUtils.setPoolRecycle(recyclerView);
        RecyclerView.ItemAnimator itemAnimator = myRecycler.getItemAnimator();
        // The cast assumes a SimpleItemAnimator, and any other non-null animator type throws.
        // Turning change animations off keeps rows from animating when they are rebound after
        // notifyDataSetChanged.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mAdapter = new MyVideoAdapter(getActivity());
        myRecycler.setAdapter(mAdapter);
        mPublish = mRootView.findViewById(R.id.ll_video_publish);
        mPublish.setOnClickListener(this);
        mAdapter.setItemClickListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getString("Type");
            // Only type "6" shows the publish bar; every other type hides it.
            if ("6".equals(mType)) {
                mPublish.setVisibility(View.VISIBLE);
            } else {
                mPublish.setVisibility(View.GONE);
            }
            if (mPresenter != null) {
                // setTag must come before start, because start builds the request type from the
                // stored tag.
                mPresenter.setTag(mType);
                // 加载我的Video列表
                mPresenter.start();
            }


        }
    }


    @Override
    public void showVideoAdapterView(List<VideoResult.DataBean> list, boolean isRefresh) {

        // An empty page only ends the pending refresh or load-more and marks no more data, and the
        // adapter stays unchanged.
        if (ListUtils.isEmpty(list)) {
            if (mSmartRefreshLayout != null) {
                finishLoadMoreOrRefresh(isRefresh);
            }
            return;
        }
        // A refresh clears the old items before the page is appended, so it replaces the list,
        // while a load-more extends it.
        if (isRefresh) {
            mAdapter.clearItem();
        }

        if (mAdapter != null) {
            mAdapter.addItemData(list);
        }
        mDataBeans = mAdapter.getAllDatas();
        if (isRefresh) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (!isRefresh && ListUtils.isEmpty(list)) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }


    }

    @Override
    public void finishLoadView(boolean isRefresh, boolean canLoadMore) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(canLoadMore);
            finishLoadMoreOrRefresh(isRefresh);
        }
    }

    /**
     * Ends either the refresh or the load-more, chosen by isRefresh, and flags that no more data
     * is available.
     */
    public void finishLoadMoreOrRefresh(boolean isRefresh) {
        if (isRefresh) {
            mSmartRefreshLayout.finishRefreshWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void myVideoEmptyView() {
        mPublish.setVisibility(View.GONE);
        hiddenLoadingView();
        // Asks the helper to put fragment_my_video_empty in place of the refresh layout. That
        // layout's own publish button opens the recorder, so the header publish bar is hidden.
        mReplaceViewHelper.toReplaceView(mSmartRefreshLayout, R.layout.fragment_my_video_empty);
        LinearLayout emptyPublish = mReplaceViewHelper.getView().findViewById(R.id.ll_empty_publish);
        emptyPublish.setOnClickListener(view -> TakeVideoActivity.intentTakeVideoActivity(getContext()));
    }

    /**
     * Stores the new type and starts an animated refresh; SmartRefreshLayout then calls onRefresh,
     * which reloads from the first page with that type. Publish bar visibility is left as it was.
     */
    public void onClickRefresh(String type) {
        mType = type;
        mPresenter.setTag(mType);

        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyVideoEvent event) {
        onClickRefresh(event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlayEvent event) {
        if (mAdapter == null) {
            return;
        }
        if (event.mDataBean == null) {
            return;
        }
        List<VideoResult.DataBean> allDatas = mAdapter.getAllDatas();
        String id = event.mDataBean.id;
        if (TextUtils.isEmpty(id)) {
            return;
        }
        for (VideoResult.DataBean d : allDatas) {
            if (id.equals(d.id)) {
                d.insStatus = event.mDataBean.insStatus;
                d.topStatus = event.mDataBean.topStatus;
                d.commentNum = event.mDataBean.commentNum;
                d.topNum = event.mDataBean.topNum;
                break;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(MyVideoListContract.Presenter presenter) {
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
        // Turned back on each time because an earlier empty page or failure may have switched
        // load-more off.
        mSmartRefreshLayout.setEnableLoadMore(true);
        if (mPresenter != null) {
            mPresenter.refreshMatch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter stop its model request and destroy the location client.
            mPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_video_publish:
                TakeVideoActivity.intentTakeVideoActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(VideoResult.DataBean bean, int position) {
        if (bean != null) {
            // Position indexes into mDataBeans, the adapter list captured when the last page
            // arrived.
            VideoPageActivity.intentVideoActivity(getContext(), mDataBeans, position);
        }
    }
}
