/*
 * Holds the ranking view and creates its own SchoolChartsModel when constructed. start does
 * nothing, and detachView only forwards to the model's detachView when a model exists.
 */
package com.telvitix.ice.ui.my.activity.personal.schoo_charts;

/**
 * @Description：操作 View 和 Model 的中间件
 */
public class SchoolChartsPresenter implements SchoolChartsContracts.Presenter {
    private SchoolChartsContracts.View mView;
    private SchoolChartsModel model;

    public SchoolChartsPresenter(SchoolChartsContracts.View mView) {
        this.mView = mView;
        this.model = new SchoolChartsModel();
    }

    @Override
    public void start() {
    }

    /**
     * 解除 View 和 Model 之间的联系
     */
    @Override
    public void detachView() {
        if (model != null) model.detachView();
    }
}
