package com.telvitix.ice.mvp.base;

/**
 * 所有 Presenter 的基类
 */

public interface BasePresenter {

    /**
     * Implemented by the presenters that BaseView.setPresenter injects into views.
     */
    void start();

    void detachView();
}
