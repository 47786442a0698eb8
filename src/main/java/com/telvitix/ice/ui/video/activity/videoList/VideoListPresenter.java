/*
 * Loads video-list pages for the view and turns the results into view states. setTag maps the tab
 * tag to a type. start shows loading, then either requests the first page or, for type "2", waits
 * for a location fix and requests it from onLocationChanged. refreshMatch and loadMoreMatch set
 * the offset and the isRefresh flag that success and failed read to know which kind of page
 * answered. detachView releases the model and location.
 */
package com.telvitix.ice.ui.video.activity.videoList;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.location.JRKJAmapLocationBuilder;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.CommonUtils;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

public class VideoListPresenter implements VideoListContract.Presenter, ResponseListener<VideoResult>, AMapLocationListener {
    private VideoListContract.View mView;
    private VideoListModel videoModel;
    /**
     * Starts true, so the first page from start is treated as a refresh.
     */
    private boolean isRefresh = true;
    public String mType;
    private JRKJAmapLocationBuilder mLocation;

    public VideoListPresenter(VideoListContract.View view) {
        mView = view;
        videoModel = new VideoListModel();
        mLocation = new JRKJAmapLocationBuilder(this);
    }

    @Override
    public void refreshMatch() {
        videoModel.offset = 0;
        // Types "0" and "" are sent as an empty type; any other value is sent as is, so a null
        // type stays null.
        videoModel.videoType = !"0".equals(mType) && !"".equals(mType) ? mType : "";
        // The user id is looked up once and kept on the model for all later requests.
        if (videoModel.userId == null) {
            videoModel.userId = CommonUtils.getUserId();
        }
        isRefresh = true;
        videoModel.catchData(this);
    }

    @Override
    public void loadMoreMatch() {
        // Moves to the next page; after a refresh and two load-mores the offset is 2.
        videoModel.offset += 1;
        isRefresh = false;
        if (videoModel.userId == null) {
            videoModel.userId = CommonUtils.getUserId();
        }
        videoModel.catchData(this);
    }

    @Override
    public void setTag(String tag) {
        mType = CommonUtils.getVideoType(tag);
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.showLoadingView();
        }
        if (videoModel != null) {
            videoModel.videoType = !"0".equals(mType) && !"".equals(mType) ? mType : "";
            if (videoModel.userId == null) {
                videoModel.userId = CommonUtils.getUserId();
            }
            // For type "2" the request waits for a location fix, because the model needs
            // coordinates.
            if ("2".equals(mType)) {
                if (mLocation == null) {
                    mLocation = new JRKJAmapLocationBuilder(this);
                }
                mLocation.startLocation();
            } else {
                videoModel.catchData(this);
            }
        }

    }

    @Override
    public void detachView() {
        if (videoModel != null) {
            videoModel.detachView();
        }
        if (mLocation != null) {
            mLocation.destroyLocation();
        }
    }

    @Override
    public void success(VideoResult data) {
        // An empty first page shows an empty view instead of the list and ends the refresh. An
        // empty load-more page still goes to the view, which ends it with no more data.
        if (isRefresh && ListUtils.isEmpty(data.data)) {
            if (mView != null && "6".equals(mType)) {
                mView.myVideoEmptyView();
            } else if (mView != null) {
                mView.showEmptyView();
            }
            if (mView != null) {
                mView.finishLoadView(isRefresh, false);
            }
            return;
        }
        // A page with items hides the loading view and passes the items, with the refresh flag, to
        // the list.
        if (mView != null) {
            mView.hiddenLoadingView();
            mView.showVideoAdapterView(data.data, isRefresh);
        }
    }

    @Override
    public void failed(String msg) {
        // The "6" type shows the empty "my videos" view instead of an error. Other types show a
        // network error when offline and a general error otherwise. Either way the pending gesture
        // ends with load-more off.
        if ("6".equals(mType)) {
            mView.myVideoEmptyView();
        } else if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
        mView.finishLoadView(isRefresh, false);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix logs an error and sends no request.
        if (aMapLocation == null) {
            Log.e("LOG", "======定位失败，loc is null");
            return;
        }
        // Location stops after the first good fix, so one fix sends one request. An error is only
        // logged and sends no request; a missing permission also stops location and fails the list.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            double longitude = aMapLocation.getLongitude();
            double latitude = aMapLocation.getLatitude();
            if (mLocation != null) {
                mLocation.stopLocation();
            }
            if (videoModel != null) {
                // The coordinates stay on the model, so later refreshes and load-mores reuse them.
                videoModel.longitude = String.valueOf(longitude);
                videoModel.latitude = String.valueOf(latitude);
                Log.e("LOG", "======经度：" + longitude + "，纬度:" + latitude);
                videoModel.catchData(this);
            }
        } else {
            Log.e("LOG", "======定位错误：" + aMapLocation.getErrorInfo());
            if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                if (mLocation != null) {
                    mLocation.stopLocation();
                }
                failed(aMapLocation.getErrorInfo());
            }
        }
    }
}
