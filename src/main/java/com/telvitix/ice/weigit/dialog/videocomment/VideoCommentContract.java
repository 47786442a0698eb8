/*
 * Defines the two sides of the video comment dialog. The presenter loads comment pages and saves
 * new comments, and the view shows the pages and ends paging.
 */
package com.telvitix.ice.weigit.dialog.videocomment;

import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface VideoCommentContract {

    interface Presenter extends BasePresenter {

        void setVideoId(String videoid);

        void loadMoreComments();

        void setVideoComment(String commentString);

        /**
         * Sends the text last stored by setVideoComment.
         */
        void putCommentData();
    }

    interface View extends BaseView<VideoCommentContract.Presenter> {

        void showCommendData(VideoCommendResult videoCommendResult);

        void stopLoadMore();
    }
}
