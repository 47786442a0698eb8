/*
 * Ties the video view to a VideoListModel rather than a VideoModel. start only shows the loading
 * view when one is set, and detachView forwards to the model without clearing mView.
 */
package com.telvitix.ice.ui.video;

import com.telvitix.ice.ui.video.activity.videoList.VideoListModel;

public class VideoPresenter implements VideoContract.Presenter{

    private VideoContract.View mView;
    private VideoListModel videoModel;

    public VideoPresenter(VideoContract.View view) {
        this.mView = view;
        videoModel=new VideoListModel();
    }

    @Override
    public void start() {
        if (mView!=null){
            mView.showLoadingView();
        }
    }

    @Override
    public void detachView() {
        if (videoModel!=null){
            videoModel.detachView();
        }
    }
}
