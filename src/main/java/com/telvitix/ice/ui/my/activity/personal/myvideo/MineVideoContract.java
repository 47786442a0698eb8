/*
 * Defines the video list contracts. The presenter pages with refreshMatch and loadMoreMatch for
 * the type given to setTag. The view receives each page together with a flag that says whether it
 * came from a refresh, and finishLoadView tells it how the refresh or load-more ended.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public class MineVideoContract {
    public interface Presenter extends BasePresenter {
        /**
         * 加载更多我的视频列表
         */
        void loadMoreMatch();

        /**
         * 刷新我的视频列表
         */
        void refreshMatch();

        /**
         * 设置视频类型标签
         *
         * @param type 视频类型
         */
        void setTag(String type);

    }

    public interface View extends BaseView<Presenter> {
        /**
         * 加载视频列表
         * @param data
         * @param isRefresh
         */
        void showVideoAdapterView(List<VideoResult.DataBean> data, boolean isRefresh);

        /**
         * 刷新加载完成
         * @param isRefresh
         * @param isSuccess
         */
        void finishLoadView(boolean isRefresh, boolean isSuccess);
    }
}
