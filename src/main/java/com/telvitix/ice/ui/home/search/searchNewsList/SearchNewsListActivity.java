/*
 * Shows the news results for one search term in a pull-to-refresh list. The term arrives in the
 * "searchContent" intent extra and is handed to a SearchNewsListPresenter, which sends the first
 * request at once. The term is also shown in a read-only toolbar field. Refresh and load-more
 * gestures go back to the presenter. It answers through showSearchData to replace or append items,
 * or through finishLoadView to stop the gesture. This screen opens and closes without transition
 * animations.
 */
package com.telvitix.ice.ui.home.search.searchNewsList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.telvitix.ice.MainActivity;
import com.telvitix.ice.R;
import com.telvitix.ice.base.BaseActivity;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.ui.adapter.NewsListAdapter;
import com.telvitix.ice.weigit.NewsListDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 搜索
 */
public class SearchNewsListActivity extends BaseActivity implements SearchNewsListContract.View
        , View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private NewsListAdapter mNewsAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    private SearchNewsListContract.Presenter mPresenter;

    @Override
    public int layoutId() {
        return R.layout.activity_search_news_list;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The presenter must exist before sendSearchData, which also fires the first request.
        mPresenter = new SearchNewsListPresenter(SearchNewsListActivity.this);
        String searchKey = getIntent().getStringExtra("searchContent");
        mPresenter.sendSearchData(searchKey);
        initToolbar(searchKey);
        initAdapter();
        setListener();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar(String searchKey) {
        Toolbar toolbar_layout = findViewById(R.id.toolbar_layout);
        View back = toolbar_layout.findViewById(R.id.iv_back);
        back.setOnClickListener(this);

        // The field only displays the term: its cursor is hidden, and a tap closes this screen
        // through finish instead of editing.
        EditText tv_search = toolbar_layout.findViewById(R.id.et_search);
        tv_search.setText(searchKey);
        tv_search.setCursorVisible(false);
        tv_search.setOnClickListener(this);
    }

    private void initAdapter() {
        RecyclerView mRecyclerView = findViewById(R.id.jr_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new NewsListDecoration(this,DividerItemDecoration.VERTICAL));
        mNewsAdapter = new NewsListAdapter(this);
        mRecyclerView.setAdapter(mNewsAdapter);

        mSmartRefreshLayout = findViewById(R.id.jr_refresh_layout);
    }

    private void setListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * The extra key must match the one initView reads. The context must be an Activity because it
     * is cast to one to suppress the opening animation.
     */
    public static void intentSearchNewsListActivity(Context context, String msg) {
        Intent intent = new Intent();
        intent.putExtra("searchContent", msg);
        intent.setClass(context, SearchNewsListActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back goes to MainActivity rather than to the previous screen, while tapping the
                // search field finishes this one.
                MainActivity.intentMainActivity(SearchNewsListActivity.this);
                break;
            case R.id.et_search:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(SearchNewsListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void showSearchData(List<NewsListResult.ResponseBean> mResponseBean, boolean isRefresh) {
        // A refresh replaces the list and turns load more back on, since finishLoadView may have
        // switched it off after a failure. Otherwise the new page is appended.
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

    @Override
    public void finishLoadView(boolean isRefresh, boolean enableLoadMore) {
        // The presenter passes enableLoadMore false on failure, so the footer stays off until a
        // refresh succeeds.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);
            if (isRefresh) {
                mSmartRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 加载更多
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Null only if setPresenter was given null, since initView always creates a presenter.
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
