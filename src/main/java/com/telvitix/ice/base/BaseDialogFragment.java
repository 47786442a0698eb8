/*
 * Gives dialog fragments the subclass layout, a status view that answers the IView state calls,
 * and a single loadData call per created view. onViewCreated stores the root and status view,
 * calls initView, then tries initData. The toolbar methods of IView do nothing here.
 */
package com.telvitix.ice.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.R;
import com.telvitix.ice.mvp.base.IView;
import com.telvitix.library.view.MultipleStatusView;

public abstract class BaseDialogFragment extends DialogFragment implements IView {

    protected View mRootView;
    protected MultipleStatusView mLayoutStatusView;
    /**
     * Set once the view exists. initData needs it before it will load.
     */
    protected boolean isViewCreate = false;
    /**
     * Reset in onViewCreated so that a recreated view loads its data again.
     */
    private boolean isLoadData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreate = true;
        isLoadData = false;
        mRootView = view;
        mLayoutStatusView = view.findViewById(R.id.jr_multiple_status_iew);

        initView();
        initData();
    }

    /**
     * Loads only when the view exists, the visible hint is true and nothing has loaded yet. Only
     * onViewCreated calls it, so a false hint at that moment leaves loadData uncalled.
     */
    private void initData() {
        if (isViewCreate && getUserVisibleHint() && !isLoadData) {
            loadData();
            isLoadData = true;
        }
    }

    @Override
    public void showEmptyView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showEmpty();
        }
    }

    @Override
    public void showNetWorkErrorView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showNoNetwork();
        }
    }

    @Override
    public void showErrorView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showError();
        }
    }

    @Override
    public void showLoadingView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showLoading();
        }
    }

    @Override
    public void hiddenLoadingView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showContent();
        }
    }

    /**
     * Dialogs here carry no toolbar, so this and setDisplayHomeAsUpEnabled do nothing.
     */
    @Override
    public void setToolBarTitle(String title) {

    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean enable) {

    }

    public abstract void initView();

    /**
     * Inflated in onCreateView without attaching to the container.
     */
    public abstract int layoutId();

    public abstract void loadData();
}
