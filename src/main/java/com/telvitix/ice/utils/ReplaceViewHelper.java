package com.telvitix.ice.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a replacement view (such as an empty page) in place of a target view, at the target's
 * index in its parent and with its layout params. The target stays in its parent, hidden, so it
 * can still be refreshed; once the list inside it gets items again, the target comes back and the
 * replacement goes.
 */
public class ReplaceViewHelper {

    private Context mContext;
    private View mTargetView;
    private View mReplaceView;
    private RecyclerView.Adapter mWatchedAdapter;

    public ReplaceViewHelper(Context context) {
        mContext = context;
    }

    public void toReplaceView(View targetView, int layoutId) {
        removeReplaceView();
        mTargetView = targetView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        mReplaceView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            targetView.setVisibility(View.GONE);
            parent.addView(mReplaceView, index, targetView.getLayoutParams());
        }
        watchList(targetView);
    }

    /**
     * The view shown in place of the target by the last toReplaceView.
     */
    public View getView() {
        return mReplaceView;
    }

    private void removeReplaceView() {
        if (mReplaceView != null && mReplaceView.getParent() != null) {
            ((ViewGroup) mReplaceView.getParent()).removeView(mReplaceView);
        }
        if (mTargetView != null) {
            mTargetView.setVisibility(View.VISIBLE);
        }
    }

    private void watchList(View targetView) {
        RecyclerView recyclerView = findRecyclerView(targetView);
        if (recyclerView == null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter() == mWatchedAdapter) {
            return;
        }
        mWatchedAdapter = recyclerView.getAdapter();
        mWatchedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                restoreIfFilled();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                restoreIfFilled();
            }
        });
    }

    private void restoreIfFilled() {
        if (mWatchedAdapter != null && mWatchedAdapter.getItemCount() > 0) {
            removeReplaceView();
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
