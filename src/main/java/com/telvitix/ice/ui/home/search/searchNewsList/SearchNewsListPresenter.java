/*
 * Keeps the search term and page in one SearchRequest on the model and asks for a page on each
 * call. sendSearchData and refreshView reset the page to 0, and loadMoreView raises it by one. The
 * isRefresh flag set before each request tells success whether to replace or append the results,
 * and an empty first page shows the empty view. On failure it picks the network or general error
 * view and ends the gesture with load more turned off.
 */
package com.telvitix.ice.ui.home.search.searchNewsList;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.request.SearchRequest;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

/**
 * 搜索新闻列表Presenter
 */

public class SearchNewsListPresenter implements SearchNewsListContract.Presenter, ResponseListener<NewsListResult> {

    /**
     * View实例
     */
    private SearchNewsListContract.View mView;

    /**
     * model实例
     */
    private SearchNewsListModel model;

    /**
     * 是否刷新
     */
    private boolean isRefresh = true;

    SearchNewsListPresenter(SearchNewsListContract.View view) {
        this.mView = view;
        model = new SearchNewsListModel();
        // The request is created here, so the null check in sendSearchData passes and loadMoreView
        // and refreshView can change it directly.
        model.searchRequest = new SearchRequest();
    }

    /**
     * 开始请求数据
     */
    @Override
    public void start() {
        if (model != null) {
            model.catchData(this);
        }
    }

    /**
     * 取消网络请求
     */
    @Override
    public void detachView() {
        if (model != null) {
            model.detachView();
        }
    }

    @Override
    public void sendSearchData(String shortHeadLine) {
        if (model.searchRequest != null) {
            // A new search text always restarts paging from the first page, which replaces the
            // shown results.
            model.searchRequest.offset = 0;
            isRefresh = true;
            model.searchRequest.shortHeadLine = shortHeadLine;
            model.searchRequest.deviceOsType = "1";
            start();
        }
    }

    @Override
    public void loadMoreView() {
        //加载更多
        model.searchRequest.offset += 1;
        isRefresh = false;
        // Example: the first page is offset 0, so two load mores then request offset 2. The offset
        // counts pages, not items.
        model.catchData(this);
    }

    @Override
    public void refreshView() {
        model.searchRequest.offset = 0;
        isRefresh = true;
        model.catchData(this);
    }

    @Override
    public void success(NewsListResult data) {
        if (isRefresh && ListUtils.isEmpty(data.data)) {
            mView.showEmptyView();
            return;
        }
        if (mView != null) {
            mView.showSearchData(data.data, isRefresh);
        }
    }

    @Override
    public void failed(String msg) {
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
        mView.finishLoadView(isRefresh, false);
    }
}
