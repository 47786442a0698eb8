package com.telvitix.ice.ui.video.activity.videoPlay;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

/**
 * Contract between the video play screen and its presenter. The view only gets the result of a
 * delete back.
 */
public interface VideoPlayContract {

    interface View extends BaseView<Presenter> {
        /**
         * 删除是否成功
         *
         * @param success
         */
        void deleteState(boolean success);
    }

    /**
     * Type strings for setThumbsUp and setInterest are "0" for liked or followed and "1" for
     * cleared, matching the fragment's flags.
     */
    interface Presenter extends BasePresenter {
        /**
         * 设置点赞
         *
         * @param type
         */
        void setThumbsUp(String type);

        /**
         * 设置关注
         *
         * @param type
         */
        void setInterest(String type);

        /**
         * 删除我的视频
         *
         * @param movieId
         * @param videoUrl
         * @param videoImg
         */
        void deleteMyVideo(String movieId, String videoUrl, String videoImg);

        /**
         * 设置movieId
         *
         * @param id
         */
        void setVideoId(String id);
    }

}
