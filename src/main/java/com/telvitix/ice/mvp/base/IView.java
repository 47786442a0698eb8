package com.telvitix.ice.mvp.base;

public interface IView {

    /**
     * 开启 Loading 动画
     */
    void showLoadingView();

    /**
     * 隐藏 Loading 动画
     */
    void hiddenLoadingView();

    /**
     * 显示空内容
     */
    void showEmptyView();

    /**
     * 数据错误，发生了异常
     */
    void showErrorView();

    /**
     * Used for network failures, as distinct from the general data error shown by showErrorView.
     */
    void showNetWorkErrorView();

    /**
     * 设置 commonToolbar 标题
     */
    void setToolBarTitle(String title);

    /**
     * 设置 Toolbar 的返回显示
     */
    void setDisplayHomeAsUpEnabled(boolean isBack);


}
