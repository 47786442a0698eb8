/*
 * Shows one home-page news feed in a pull-to-refresh list and passes the refresh and load-more
 * gestures to a HomePagePresenter. getInstance stores the type and id in the fragment arguments.
 * initView reads them back to build the presenter, then finds the list and the refresh layout and
 * registers itself as their listener. loadData starts the first request. The presenter answers
 * through showListDataView, which replaces or extends the adapter's items, or through
 * finishLoadView.
 */
package com.telvitix.ice.ui.home.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseFragment;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.NewsListAdapter;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 首页fragment
 */
public class HomePageFragment extends BaseFragment implements HomePageContract.View,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * The host activity, taken in initView and used as the context for the layout manager, the
     * decoration and the adapter.
     */
    private Context mContext;

    /**
     * 列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 列表Adapter
     */
    private NewsListAdapter mNewsAdapter;
    /**
     * 刷新
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Built in initView from the arguments, or set through setPresenter. It stays null when the
     * fragment has no arguments, and then loadData and both gesture callbacks do nothing.
     */
    private HomePageContract.Presenter mPresenter;


    /**
     * 获取对应实例
     *
     * @param type type
     * @param id   id
     */
    public static HomePageFragment getInstance(String type, String id) {
        // The keys "type" and "id" must match the ones initView reads back.
        HomePageFragment homePageFragment = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        homePageFragment.setArguments(bundle);
        return homePageFragment;
    }

    @Override
    public void initView() {
        mContext = getActivity();
        // Without arguments no presenter is created, so no request is ever sent and the list stays
        // empty.
        if (getArguments() != null) {
            mPresenter = new HomePagePresenter(this, getArguments().getString("type")
                    , getArguments().getString("id"));
        }
        // initAdapter must run first because setListener uses the refresh layout that initAdapter
        // looks up.
        initAdapter();
        setListener();
    }

    /**
     * 启动加载数据
     */
    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mRecyclerView = mRootView.findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(mContext,DividerItemDecoration.VERTICAL));
        mNewsAdapter = new NewsListAdapter(mContext);
        mRecyclerView.setAdapter(mNewsAdapter);

        mSmartRefreshLayout = mRootView.findViewById(R.id.jr_refresh_layout);
    }

    private void setListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * fragment布局
     */
    @Override
    public int layoutId() {
        return R.layout.fragment_page;
    }


    @Override
    public void setPresenter(HomePageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showListDataView(List<NewsListResult.ResponseBean> mResponseBean, boolean isRefresh) {
        hiddenLoadingView();
        // A refresh replaces the items and turns load more back on, since finishLoadView may have
        // switched it off. A load more only appends the new page.
        if (isRefresh) {
            mNewsAdapter.clearItem();
            mNewsAdapter.addItemData(mResponseBean);
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.finishRefresh();
        } else {
            mNewsAdapter.addItemData(mResponseBean);
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 停止加载已无更多数据
     *
     * @param isRefresh      是否刷新
     * @param enableLoadMore 是否允许加载
     */
    @Override
    public void finishLoadView(boolean isRefresh, boolean enableLoadMore) {
        if (mSmartRefreshLayout != null) {
            // The presenter calls this on failure with enableLoadMore false, so the load-more
            // footer stays off until the next successful refresh turns it back on.
            mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
            if (isRefresh) {
                mSmartRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 自动刷新
     */
    @Override
    public void autoRefreshView() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }


    /**
     * 加载更多
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.loadMoreView();
        }
    }

    /**
     * mSmartRefreshLayout刷新
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.refreshView();
        }
    }
}
