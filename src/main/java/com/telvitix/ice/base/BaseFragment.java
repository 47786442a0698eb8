/*
 * Gives fragments lazy data loading, a status view that answers the IView state calls, toolbar
 * handling and an immersion bar. initData calls loadData only once the view exists, the
 * user-visible hint is true and no load has run yet. Both onViewCreated and
 * setUserVisibleHint(true) try it, so whichever comes later does the load. Lifecycle and
 * visibility events are forwarded to a SimpleImmersionProxy, which uses initImmersionBar and
 * immersionBarEnabled through the SimpleImmersionOwner interface to decide when to apply the bar.
 */
package com.telvitix.ice.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.telvitix.ice.R;
import com.telvitix.ice.mvp.base.IView;
import com.telvitix.library.view.MultipleStatusView;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements IView, SimpleImmersionOwner {

    protected View mRootView;
    /**
     * Built with this so that the proxy can call back into initImmersionBar and
     * immersionBarEnabled.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    protected boolean isViewCreate = false;
    /**
     * Reset in onViewCreated, so each new view of the fragment loads once.
     */
    private boolean isLoadData = false;
    protected MultipleStatusView mLayoutStatusView;
    /**
     * When present, this toolbar is also installed as the host activity's support action bar.
     */
    private Toolbar mToolbar;   //该Fragment中包含的toolbar
    protected FragmentActivity mActivity;
    private ImmersionBar mImmersionBar;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewCreate = true;
        isLoadData = false;
        mRootView = view;
        initCommonView(view);
        initView();
        // Example: an off-screen pager page has a false hint, so this skips the load, and a later
        // setUserVisibleHint(true) does it. If the hint arrives first, isViewCreate is still false
        // and this call loads.
        initData();
        if (mLayoutStatusView != null) {
            mLayoutStatusView.setOnRetryClickListener(mRetryClickListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that getUserVisibleHint inside initData already returns the new
        // value.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * isLoadData is set only after loadData returns, so loadData runs before the flag is true.
     */
    private void initData() {
        if (isViewCreate && getUserVisibleHint() && !isLoadData) {
            loadData();
            isLoadData = true;
        }

    }


    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData();
        }
    };

    private void initCommonView(View view) {
        mLayoutStatusView = view.findViewById(R.id.jr_multiple_status_iew);
        mToolbar = view.findViewById(R.id.toolbar_layout);
        // The host is cast to AppCompatActivity, so any other host type throws ClassCastException
        // here.
        if (mToolbar != null && getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(mToolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle("");
            }
        }
    }


    @Override
    public void showErrorView() {
        if (mLayoutStatusView != null) {
            mLayoutStatusView.showError();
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
     * Does nothing before the view exists. Unlike the activity version, an empty title leaves
     * tv_title as it was.
     */
    @Override
    public void setToolBarTitle(String title) {
        if (mRootView == null) {
            return;
        }
        TextView tv_title = mRootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title) && tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    /**
     * The back arrow finishes the whole host activity, not just this fragment.
     */
    @Override
    public void setDisplayHomeAsUpEnabled(boolean enable) {
        if (getActivity() == null) return;
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        }
        if (mToolbar != null && enable) {
            mToolbar.setNavigationIcon(R.drawable.ice_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appCompatActivity.finish();
                }
            });
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The proxy hears about the change before the superclass handles it.
        mSimpleImmersionProxy.onHiddenChanged(hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    /**
     * mToolbar is null when the fragment layout has no toolbar; it is passed to titleBar as is.
     */
    @Override
    public void initImmersionBar() {

        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }

        mImmersionBar.titleBar(mToolbar)
                .navigationBarColor(R.color.iceColorTitle)  //底部导航栏 颜色
                .statusBarDarkFont(true)  //状态栏字体变暗
                .init();

    }

    @Override
    public boolean immersionBarEnabled() {
        // Always true, so the proxy always applies this fragment's bar settings.
        return true;
    }

    public abstract int layoutId();

    public abstract void initView();

    public abstract void loadData();

}
