/*
 * Drives the comment dialog: it keeps the video id, fetches comment pages with one reused get
 * model, and posts comments with one save model. start asks for offset 0 and loadMoreComments
 * moves the offset up by one. For both, success and failed on this class report back to the view,
 * while the save request has its own anonymous listener. setVideoId must come before start, and
 * setVideoComment before putCommentData, because each request reads the fields those calls store.
 */
package com.telvitix.ice.weigit.dialog.videocomment;

import android.text.TextUtils;
import android.util.Log;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

public class VideoCommentPresenter implements VideoCommentContract.Presenter, ResponseListener<VideoCommendResult> {
    private VideoCommentContract.View mView;
    private VideoCommentModel.getVideoCommentModel mGetModel;
    private VideoCommentModel.SaveVideoCommentModel mSaveModel;
    private String movieId;

    public VideoCommentPresenter(VideoCommentContract.View view) {
        mView = view;
        mGetModel = new VideoCommentModel.getVideoCommentModel();
        mSaveModel = new VideoCommentModel.SaveVideoCommentModel();
    }

    @Override
    public void start() {

        if (null != mView) {
            mView.showLoadingView();
        }

        if (null != mGetModel) {
            // Resetting to 0 makes success treat an empty reply as an empty list rather than as
            // the end of paging.
            mGetModel.offset = 0;
            mGetModel.movieId = movieId;
            mGetModel.catchData(this);
        }
    }

    @Override
    public void putCommentData() {

        if (null != mSaveModel) {
            mSaveModel.movieId = movieId;
            mSaveModel.createTime = CommonUtils.getCurrentTime();
            mSaveModel.discussUserId = CommonUtils.getUserId();
            mSaveModel.discussUserName = CommonUtils.getUserName();
            // The comment text is the discussInfo stored earlier by setVideoComment; the other
            // fields are filled here just before sending.
            mSaveModel.userId = "";

            mSaveModel.catchData(new ResponseListener<BaseResponse>() {
                @Override
                public void success(BaseResponse baseResponse) {

                    // Only a non-null save reply hides the loading view; the fragment has already
                    // shown the comment.
                    if (null == baseResponse) return;
                    if (null != mView) {
                        mView.hiddenLoadingView();
                    }
                }

                @Override
                public void failed(String msg) {


                    if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
                        mView.showNetWorkErrorView();
                    } else {
                        mView.showErrorView();
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {
        if (null != mGetModel) {
            mGetModel.detachView();
        }
        if (null != mSaveModel) {
            mSaveModel.detachView();
        }
    }

    @Override
    public void success(VideoCommendResult videoResult) {
        if (null == videoResult || null == videoResult.data) return;
        // An empty first page shows the empty view and ends paging without forwarding any data.
        if (mGetModel.offset == 0 && ListUtils.isEmpty(videoResult.data)) {
            if (null != mView) {
                mView.showEmptyView();
                mView.stopLoadMore();
            }
            return;
        }
        // An empty later page ends paging but still goes on to showCommendData, which then turns
        // load more off.
        if (mGetModel.offset != 0 && ListUtils.isEmpty(videoResult.data)) {
            if (null != mView) mView.stopLoadMore();
        }
        if (null != mView) {
            Log.e("LOG", "=====response:" );
            mView.showCommendData(videoResult);
            mView.hiddenLoadingView();
        }
    }

    @Override
    public void failed(String msg) {
        // A failed later page is asked for again by the next load more.
        if (mGetModel.offset > 0) {
            // For example, a failure at offset 3 sets it back to 2, so the next loadMoreComments
            // asks for 3 again.
            mGetModel.offset--;
        }
        // Connectivity decides between the network error view and the generic error view, the same
        // way the save listener decides.
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
    }

    @Override
    public void setVideoId(String videoid) {
        // An empty id is ignored, which leaves any earlier id in place; before the first valid
        // call that id is null.
        if (null != mSaveModel && null != mGetModel && !TextUtils.isEmpty(videoid)) {
            movieId = videoid;
        }
    }

    @Override
    public void loadMoreComments() {
        // The offset is raised before the request, and failed lowers it again when the request
        // fails.
        mGetModel.offset++;
        mGetModel.movieId = movieId;
        mGetModel.catchData(this);
    }

    @Override
    public void setVideoComment(String commentString) {

        if (null == mSaveModel) return;

        // Only stored here; nothing is sent until putCommentData.
        mSaveModel.discussInfo = commentString;

    }
}
