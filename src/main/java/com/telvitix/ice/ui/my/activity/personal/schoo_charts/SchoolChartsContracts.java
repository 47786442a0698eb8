/*
 * Pairs the school-ranking view and presenter interfaces and adds nothing beyond what BaseView and
 * BasePresenter declare.
 */
package com.telvitix.ice.ui.my.activity.personal.schoo_charts;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

/**
 * @Description：页面契约类
 */
public class SchoolChartsContracts {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
