/*
 * Drives paging for one home-page feed. refreshView resets the model's page to 0, and loadMoreView
 * advances it by one before each request. The isRefresh flag set beforehand tells success and
 * failed whether the reply replaces or extends the list. An empty first page shows the empty view
 * instead of the list. A failed request shows the network or general error view and switches load
 * more off.
 */
package com.telvitix.ice.ui.home.homepage;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

/**
 * 首页Presenter
 */

public class HomePagePresenter implements HomePageContract.Presenter, ResponseListener<NewsListResult> {

    private HomePageContract.View mView;
    /**
     * Starts true so that the reply to the first start() is treated as a refresh.
     */
    private boolean isRefresh = true;
    private HomePageModel mHomePageModel;

    private String mType;
    private String mId;

    public HomePagePresenter(HomePageContract.View view, String type, String id) {
        this.mView = view;
        this.mType = type;
        this.mId = id;

        mHomePageModel = new HomePageModel(mType, 0, mId);
    }

    /**
     * 开始请求数据
     */
    @Override
    public void start() {
        if (mHomePageModel != null)
            mHomePageModel.catchData(this);
    }

    /**
     * 取消网络请求
     */
    @Override
    public void detachView() {

        if (mHomePageModel != null) {
            mHomePageModel.detachView();
        }
    }

    /**
     * 获取数据成功
     *
     * @param data 实体类
     */
    @Override
    public void success(NewsListResult data) {
        if (isRefresh && ListUtils.isEmpty(data.data)) {
            mView.showEmptyView();
            return;
        }

        if (mView != null) {
            mView.showListDataView(data.data, isRefresh);
        }
    }

    @Override
    public void failed(String msg) {
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
        mView.finishLoadView(isRefresh, false);
    }

    @Override
    public void refreshView() {
        isRefresh = true;
        if (mHomePageModel != null) {
            mHomePageModel.mOffset = 0;
            mHomePageModel.catchData(this);
        }
    }

    @Override
    public void loadMoreView() {
        isRefresh = false;
        if (mHomePageModel != null) {
            // Example: after a refresh (page 0) and two load mores, the request asks for page 2.
            mHomePageModel.mOffset += 1;
            mHomePageModel.catchData(this);
        }
    }

}
