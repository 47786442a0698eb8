/*
 * Home-screen presenter with empty start and detachView methods; it holds no view or model.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home;

/**
 * @Description：操作 View 和 Model 的中间件
 */
public class SchoolHomePresenter implements SchoolHomeContract.Presenter {

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
    }
}
