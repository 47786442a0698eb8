/*
 * Pages the video list through MineVideoModel. start fetches at the model's current offset,
 * refreshMatch resets the offset to 0, and loadMoreMatch raises it by one. isRefresh records which
 * kind of request is pending, so success and failed pass it on to the view.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

public class MineVideoPresenter implements MineVideoContract.Presenter, ResponseListener<VideoResult> {
    private MineVideoContract.View mView;
    private MineVideoModel mModel;
    private boolean isRefresh = false;
    public String mType;

    public MineVideoPresenter(MineVideoContract.View view) {
        mView = view;
        mModel = new MineVideoModel();
    }

    @Override
    public void loadMoreMatch() {
        isRefresh = false;
        // The model's videoType is not updated here, so a load-more keeps the type from the last
        // refresh or start.
        mModel.offset++;
        mModel.catchData(this);
    }

    @Override
    public void refreshMatch() {
        isRefresh = true;
        mModel.offset = 0;
        mModel.videoType = mType;
        mModel.catchData(this);
    }

    @Override
    public void setTag(String type) {
        // The type is only stored here; the model picks it up on the next refreshMatch or start.
        mType = type;
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.showLoadingView();
        }

        if (mModel != null) {
            mModel.videoType = mType;
            mModel.catchData(this);
        }
    }

    @Override
    public void detachView() {
        if (mModel != null) {
            mModel.detachView();
        }
    }

    @Override
    public void success(VideoResult result) {
        // An empty refresh still hands its empty data to the view but leaves the loading view up;
        // any other result hides the loading view first.
        if (isRefresh && ListUtils.isEmpty(result.data)) {
            if (mView != null) {
                mView.showVideoAdapterView(result.data, isRefresh);
            }
        } else {
            if (mView != null) {
                mView.hiddenLoadingView();
                mView.showVideoAdapterView(result.data, isRefresh);
            }
        }

    }

    @Override
    public void failed(String s) {
        // Shows the offline view when the device has no connection, and the general error view
        // otherwise.
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
        // Ends the pending refresh or load-more as unsuccessful; a failed load-more page is asked
        // for again by the next load-more.
        if (!isRefresh && mModel.offset > 0) {
            mModel.offset--;
        }
        mView.finishLoadView(isRefresh, false);
    }
}
