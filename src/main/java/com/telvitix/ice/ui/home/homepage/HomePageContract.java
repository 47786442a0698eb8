/*
 * Defines how the home-page list screen and its presenter talk to each other. The presenter asks
 * for data on refresh or load more. The view shows the items, ends the refresh or load-more
 * gesture, or starts a refresh by itself.
 */
package com.telvitix.ice.ui.home.homepage;

import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public interface HomePageContract {

    interface View extends BaseView<Presenter> {
        /**
         * 设置listview
         *
         * @param isRefresh     是否刷新
         * @param mResponseBean 数据集合
         */
        void showListDataView(List<NewsListResult.ResponseBean> mResponseBean, boolean isRefresh);

        /**
         * 停止刷新或者加载更多
         *
         * @param isRefresh      是否刷新
         * @param enableLoadMore 是否允许加载更多
         */
        void finishLoadView(boolean isRefresh, boolean enableLoadMore);

        /**
         * 自动刷新
         */
        void autoRefreshView();
    }

    interface Presenter extends BasePresenter {

        /**
         * 刷新
         */
        void refreshView();

        /**
         * 加载
         */
        void loadMoreView();
    }
}
