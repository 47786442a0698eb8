/*
 * Fetches pages of videos through the model and routes the results to the view. start loads the
 * first page, except for type "2", which waits for a location fix and then sends the coordinates
 * with the request. refreshMatch goes back to offset 0 and loadMoreMatch moves the offset forward.
 * The isRefresh flag set before each request tells success and failed which kind of load a
 * response answers, and it always reflects the most recent call.
 */
package com.telvitix.ice.ui.my.activity.personal.myvideo.videoList;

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

/**
 * 个人主页Video控制层
 */

public class MyVideoListPresenter implements MyVideoListContract.Presenter, ResponseListener<VideoResult>, AMapLocationListener {

    /**
     * Starts true and is not changed by start, so the first page is handled as a refresh.
     */
    private boolean isRefresh = true;

    private MyVideoListContract.View mView;
    private MyVideoListModel videoModel;
    /**
     * Value mapped by CommonUtils.getVideoType; "0" and "" both become an empty videoType, which
     * means no type filter.
     */
    public String mType;
    private JRKJAmapLocationBuilder mLocation;

    public MyVideoListPresenter(MyVideoListContract.View view) {
        mView = view;
        videoModel = new MyVideoListModel();
        mLocation = new JRKJAmapLocationBuilder(this);
    }


    @Override
    public void loadMoreMatch() {
        // For example, a refresh sets offset 0 and the first load-more sends 1. videoType and the
        // coordinates are reused from the previous request.
        videoModel.offset++;
        isRefresh = false;
        if (videoModel.userId == null) {
            videoModel.userId = CommonUtils.getUserId();
        }
        videoModel.catchData(this);
    }

    @Override
    public void refreshMatch() {
        videoModel.offset = 0;
        videoModel.videoType = ("0".equals(mType) || "".equals(mType)) ? "" : mType;
        if (videoModel.userId == null) {
            videoModel.userId = CommonUtils.getUserId();
        }
        isRefresh = true;
        videoModel.catchData(this);
    }

    @Override
    public void setTag(String type) {
        mType = CommonUtils.getVideoType(type);
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.showLoadingView();
        }
        if (videoModel != null) {
            videoModel.videoType = ("0".equals(mType) || "".equals(mType)) ? "" : mType;
            if (videoModel.userId == null) {
                videoModel.userId = CommonUtils.getUserId();
            }
            // Type "2" needs coordinates, so the fetch moves to onLocationChanged. Later refreshes
            // and load-mores reuse the coordinates stored then.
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
    public void success(VideoResult result) {

        // An empty refresh page shows an empty state: type "6" gets the view with its publish
        // button, and other types get the generic one. An empty load-more page goes on to the
        // view, which ends loading with no more data.
        if (isRefresh && ListUtils.isEmpty(result.data)) {
            if (mView != null && "6".equals(mType)) {
                mView.myVideoEmptyView();
            } else if (mView != null) {
                mView.showEmptyView();
            }
            return;
        }
        if (mView != null) {
            mView.hiddenLoadingView();
            mView.showVideoAdapterView(result.data, isRefresh);
        }
    }

    @Override
    public void failed(String message) {
        // Type "6" shows its empty state on any failure, while other types tell a missing
        // connection apart from other errors. Load-more is then turned off.
        if ("6".equals(mType)) {
            mView.myVideoEmptyView();
        } else {
            if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
                mView.showNetWorkErrorView();
            } else {
                mView.showErrorView();
            }
        }
        mView.finishLoadView(isRefresh, false);
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc == null) {
            Log.e("LOG", "======定位失败，loc is null");
            return;
        }
        // On a successful fix, updates stop and the request is sent with the coordinates as
        // strings. A null or failed fix is only logged, so the loading view from start stays up.
        if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            double longitude = loc.getLongitude();//获取经度
            double latitude = loc.getLatitude();//获取纬度
            if (mLocation != null) {
                mLocation.stopLocation();
            }
            if (videoModel != null) {
                videoModel.longitude = String.valueOf(longitude);
                videoModel.latitude = String.valueOf(latitude);
                Log.e("LOG", "======经度：" + longitude + "，纬度:" + latitude);
                videoModel.catchData(this);
            }
        } else {
            Log.e("LOG", "======定位错误：" + loc.getErrorInfo());
        }
    }
}
