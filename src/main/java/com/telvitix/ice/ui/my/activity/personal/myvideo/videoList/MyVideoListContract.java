/*
 * Defines the two sides of a paged video list: the view receives pages, an empty state and
 * load-finished signals, and the presenter drives refresh, load-more and the list type.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo.videoList;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public interface MyVideoListContract {
    interface View extends BaseView<Presenter> {

        void showVideoAdapterView(List<VideoResult.DataBean> list, boolean isRefresh);

        void myVideoEmptyView();

        void finishLoadView(boolean isRefresh, boolean canLoadMore);
    }

    interface Presenter extends BasePresenter {

        void loadMoreMatch();

        void refreshMatch();

        void setTag(String type);
    }

}
