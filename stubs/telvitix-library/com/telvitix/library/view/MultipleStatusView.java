/*
 * Stand-in for the app's own missing library class com.telvitix.library.view.MultipleStatusView,
 * written from its callers (BaseActivity, BaseFragment, BaseDialogFragment): a RelativeLayout
 * around the content from XML that switches between that content and a loading ("加载中..."),
 * empty ("暂无数据"), error ("加载失败，点击重试") or no-network ("网络异常，点击重试") view built
 * in code. A click on the error or no-network view calls the retry listener.
 */
package com.telvitix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {

    private final List<View> mStatusViews = new ArrayList<>();
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    private final OnClickListener mRetryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onClick(v);
            }
        }
    };

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            LinearLayout loading = new LinearLayout(getContext());
            loading.setOrientation(LinearLayout.VERTICAL);
            loading.setGravity(Gravity.CENTER);
            loading.addView(new ProgressBar(getContext()));
            loading.addView(statusText("加载中..."));
            mLoadingView = addStatusView(loading);
        }
        showStatusView(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView(statusText("暂无数据"));
        }
        showStatusView(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView(statusText("加载失败，点击重试"));
            mErrorView.setOnClickListener(mRetryClick);
        }
        showStatusView(mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = addStatusView(statusText("网络异常，点击重试"));
            mNoNetworkView.setOnClickListener(mRetryClick);
        }
        showStatusView(mNoNetworkView);
    }

    public void showContent() {
        showStatusView(null);
    }

    private TextView statusText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF999999);
        return view;
    }

    private View addStatusView(View view) {
        mStatusViews.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Shows the given status view alone, or the content (every other child) when it is null. */
    private void showStatusView(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = mStatusViews.contains(child) ? child == statusView : statusView == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
