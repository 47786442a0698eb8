/*
 * Defines how the search result screen and its presenter talk to each other. The presenter takes
 * the search term and the refresh and load-more gestures. The view shows a page of results, either
 * replacing or extending the list, or ends the gesture when no more data can load.
 */
package com.telvitix.ice.ui.home.search.searchNewsList;

import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public class SearchNewsListContract {
    public interface View extends BaseView<Presenter> {
        /**
         * 设置listView
         *
         * @param responseBeans 数据集合
         * @param isRefresh     是否刷新
         */
        void showSearchData(List<NewsListResult.ResponseBean> responseBeans, boolean isRefresh);

        /**
         * 停止刷新或者加载更多
         *
         * @param isRefresh      是否刷新
         * @param enableLoadMore 是否允许加载更多
         */
        void finishLoadView(boolean isRefresh, boolean enableLoadMore);

    }

    public interface Presenter extends BasePresenter {

        /**
         * 向model发送shortHeadLine
         *
         * @param shortHeadLine 搜索内容
         */
        void sendSearchData(String shortHeadLine);

        /**
         * 刷新
         */
        void refreshView();

        /**
         * 加载更多
         */
        void loadMoreView();
    }
}
