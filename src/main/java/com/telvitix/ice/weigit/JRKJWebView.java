/*
 * Passes each WebView scroll change on to at most one listener, after the base class has handled
 * it. Without a listener, scrolling behaves as in a plain WebView.
 */
package com.telvitix.ice.weigit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position to one listener (the news detail page moves its
 * embedded video with it).
 */
public class JRKJWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public JRKJWebView(Context context) {
        super(context);
    }

    public JRKJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JRKJWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A later call replaces the earlier listener; null stops the reports.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * New and old scroll offsets in px, passed on unchanged.
         */
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
