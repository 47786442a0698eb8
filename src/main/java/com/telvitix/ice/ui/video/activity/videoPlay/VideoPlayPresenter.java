/*
 * Turns the video screen's actions into network requests through three request models created once
 * and reused. setVideoId must be called before like or follow, because both copy the stored id,
 * the user id from CommonUtils and the type into their model and then start it with catchData.
 * Like and follow results are only logged, while the delete result goes back to the view through
 * deleteState. detachView detaches every model.
 */
package com.telvitix.ice.ui.video.activity.videoPlay;

import android.util.Log;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.CommonUtils;

public class VideoPlayPresenter implements VideoPlayContract.Presenter {

    private VideoPlayModel.ThumbsUpModel mThumbsUpModel;

    private VideoPlayModel.InterestModel mInterestModel;

    private VideoPlayModel.DeleteMyVideo mDeleteMyVideoModel;

    VideoPlayContract.View mView;

    /**
     * Null until setVideoId runs; like and follow send whatever value is stored at that moment.
     */
    private String movieId;


    /**
     * Each model instance lives as long as the presenter; every call overwrites its fields before
     * starting a request.
     */
    public VideoPlayPresenter(VideoPlayContract.View view) {
        this.mView = view;
        mThumbsUpModel = new VideoPlayModel.ThumbsUpModel();
        mInterestModel = new VideoPlayModel.InterestModel();
        mDeleteMyVideoModel = new VideoPlayModel.DeleteMyVideo();
    }

    @Override
    public void start() {

    }

    /**
     * The like, follow and delete models are detached here.
     */
    @Override
    public void detachView() {
        if (mThumbsUpModel != null) {
            mThumbsUpModel.detachView();
        }
        if (mInterestModel != null) {
            mInterestModel.detachView();
        }
        if (mDeleteMyVideoModel != null) {
            mDeleteMyVideoModel.detachView();
        }
    }

    @Override
    public void setVideoId(String id) {
        movieId = id;
    }

    @Override
    public void setThumbsUp(String type) {
        // The fragment has already updated its view, so both outcomes are only written to the log.
        if (mThumbsUpModel != null) {
            mThumbsUpModel.movieId = movieId;
            mThumbsUpModel.userId = CommonUtils.getUserId();
            mThumbsUpModel.type = type;
            mThumbsUpModel.catchData(new ResponseListener<BaseResponse>() {
                @Override
                public void success(BaseResponse data) {
                    Log.e("LOG","======点赞成功");
                }

                @Override
                public void failed(String error) {
                    Log.e("LOG","======点赞失败");
                }
            });
        }
    }

    @Override
    public void setInterest(String type) {
        // Works like setThumbsUp, with the follow model; the result is only logged.
        if (mInterestModel != null) {
            mInterestModel.movieId = movieId;
            mInterestModel.userId = CommonUtils.getUserId();
            mInterestModel.type = type;
            mInterestModel.catchData(new ResponseListener<BaseResponse>() {
                @Override
                public void success(BaseResponse data) {
                    Log.e("LOG","======关注成功");
                }

                @Override
                public void failed(String error) {
                    Log.e("LOG","======关注失败");
                }
            });
        }
    }

    /**
     * Uses the id passed in, not the stored movieId. Success makes the fragment show a toast and
     * close, while failure keeps the screen open.
     */
    @Override
    public void deleteMyVideo(String movieId, String videoUrl, String videoImg) {
        if (mDeleteMyVideoModel != null) {
            mDeleteMyVideoModel.movieId = movieId;
            mDeleteMyVideoModel.videoUrl = videoUrl;
            mDeleteMyVideoModel.videoImg = videoImg;
            mDeleteMyVideoModel.catchData(new ResponseListener<BaseResponse>() {
                @Override
                public void success(BaseResponse data) {
                    mView.deleteState(true);
                }

                @Override
                public void failed(String error) {
                    mView.deleteState(false);
                }
            });
        }
    }
}
