/*
 * Lets the video-list screen and its presenter call each other: the presenter fetches pages for a
 * tag, and the view shows them.
 */
package com.telvitix.ice.ui.video.activity.videoList;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public interface VideoListContract {

    interface Presenter extends BasePresenter {
        //刷新视频列表
        void refreshMatch();

        //加载更多视频列表
        void loadMoreMatch();

        /**
         * Must be called before loading, because the requests use this tag.
         */
        void setTag(String tag);
    }

    interface View extends BaseView<Presenter> {

        void showVideoAdapterView(List<VideoResult.DataBean> dataBeans, boolean isFresh);

        /**
         * isFresh tells whether a refresh or a load-more has ended. enableLoadMore turns paging on
         * or off.
         */
        void finishLoadView(boolean isFresh, boolean enableLoadMore);

        void myVideoEmptyView();
    }
}
