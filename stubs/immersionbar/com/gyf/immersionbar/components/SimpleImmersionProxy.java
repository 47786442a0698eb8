/*
 * Stand-in for ImmersionBar 3.x components.SimpleImmersionProxy (support-library flavour): the
 * fragment forwards its lifecycle calls here, and the proxy calls owner.initImmersionBar() whenever
 * the fragment becomes visible (activity created, visible hint, shown again, configuration change)
 * while owner.immersionBarEnabled() is true.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class SimpleImmersionProxy {

    private Fragment mFragment;
    private SimpleImmersionOwner mOwner;
    private boolean mIsActivityCreated;

    /** The fragment must implement SimpleImmersionOwner. */
    public SimpleImmersionProxy(Fragment fragment) {
        mFragment = fragment;
        mOwner = (SimpleImmersionOwner) fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mIsActivityCreated = true;
        setImmersionBar();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            setImmersionBar();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setImmersionBar();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setImmersionBar();
    }

    public void onDestroy() {
        mFragment = null;
        mOwner = null;
    }

    private void setImmersionBar() {
        if (mFragment != null && mIsActivityCreated && mFragment.getUserVisibleHint()
                && mFragment.getActivity() != null && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
