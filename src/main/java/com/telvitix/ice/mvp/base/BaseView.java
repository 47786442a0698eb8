package com.telvitix.ice.mvp.base;

/**
 * 所有 View 的顶层接口
 */

public interface BaseView<P extends BasePresenter> extends IView {
    /**
     * 将 Presenter 注入到 View 中
     */
    void setPresenter(P presenter);
}
