/*
 * Pages through a list of videos and creates a new VideoPlayFragment for each page, passing its
 * item as the "data" argument. Fragments are managed by hand. instantiateItem and destroyItem
 * queue add and remove operations on one shared transaction, and finishUpdate commits it at the
 * end of each ViewPager update pass. setPrimaryItem sets the menu visibility and user-visible hint
 * so that only the current page is marked visible. setUrlList swaps the list without notifying, so
 * callers must call notifyDataSetChanged themselves.
 */
package com.telvitix.ice.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.ui.video.activity.videoPlay.VideoPlayFragment;
import com.telvitix.ice.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter implements Serializable {
    private List<VideoResult.DataBean> dataBeans;
    private FragmentManager fragmentManager;
    private Context mContext;
    /**
     * Opened lazily by instantiateItem or destroyItem and cleared by finishUpdate, so all fragment
     * changes from one pass go into a single commit.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * Remembers which fragment holds the visible hint, so the previous one can be cleared when the
     * page changes.
     */
    private Fragment mCurrentPrimaryItem = null;

    public VerticalViewPagerAdapter(FragmentManager fragmentManager, Context mContext) {
        this.fragmentManager = fragmentManager;
        this.mContext = mContext;
    }

    public void setUrlList(List<VideoResult.DataBean> dataBeans){
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero pages.
        return dataBeans == null?0:dataBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        VideoPlayFragment fragment = new VideoPlayFragment();
        // With an empty list, the fragment is added without arguments.
        if (!ListUtils.isEmpty(dataBeans)){
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataBeans.get(position));
            fragment.setArguments(bundle);
        }

        // Each page gets a fresh fragment tagged from the container id and position. The tag is
        // never looked up again here, so a page that is shown again is rebuilt.
        mCurTransaction.add(container.getId(), fragment,
                makeFragmentName(container.getId(), position));

        // New pages start hidden until setPrimaryItem marks the current one visible.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        // Detach and remove go into the same transaction, so the fragment leaves both its
        // container and the manager when finishUpdate commits.
        mCurTransaction.detach((Fragment) object);
        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only once the committed transaction has created the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    private String makeFragmentName(int viewId, int index) {
        // For example, container id 5 and position 2 give "android:switcher:52".
        return "android:switcher:" + viewId + index;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The identity check makes repeated calls for the same page do nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued changes synchronously without throwing if state is already saved.
            // Clearing the field lets the next pass open a new transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }
}
