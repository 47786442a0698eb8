/*
 * Extends the SDK thumbnail strip to report its horizontal scroll as a time and to tell taps from
 * drags. Every scroll change goes to the HorizontalScrollListener with the pixel offset, the
 * matching time and whether a drag is in progress. When a touch that is not a click ends, a
 * handler polls the scroll position every 5 ms until two samples match, then reports the resting
 * time through horizontalScrollStoped. Times are converted with the scale stored by initData, so
 * initData must run before they mean anything.
 */
package com.telvitix.ice.takeVideo.cover;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvitix.ice.utils.PxUtils;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

public class VideoSqView extends NvsMultiThumbnailSequenceView {
    private static final String TAG = "SqView";

    private int m_lastX = 0;
    /**
     * Message code that marks the poll messages handled by m_handler.
     */
    private int m_touchEventId = -9983761;
    /**
     * Set on the first move and kept through any fling after release, until the poll sees the
     * scroll stop with a listener attached.
     */
    private boolean m_isDraging = false;
    private HorizontalScrollListener m_horizontalScrollListener;
    /**
     * The no-argument constructor binds it to the looper of the thread that builds the view; each
     * message carries the view whose scroll it samples.
     */
    private Handler m_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scrollerView = (View) msg.obj;
            if (msg.what == m_touchEventId) {
                // Scrolling counts as stopped when this sample equals the previous one; e.g. with
                // m_lastX at 0 and the strip at 120, the first poll stores 120 and reschedules,
                // and the next finds 120 again and reports it. m_lastX is not reset between
                // touches, so an unmoved strip counts as stopped at the first check.
                if (m_lastX == scrollerView.getScrollX()) {
                    // With no listener the poll ends here and m_isDraging keeps its value.
                    if (m_horizontalScrollListener != null) {
                        m_isDraging = false;
                        long scrollX = PxUtils.getFloorValue(scrollerView.getScrollX(), m_pixelPerMicrosecond);
                        m_horizontalScrollListener.horizontalScrollStoped(scrollX);
                    }
                } else {
                    m_handler.sendMessageDelayed(m_handler.obtainMessage(m_touchEventId, scrollerView), 5);
                    m_lastX = scrollerView.getScrollX();
                }
            }
        }
    };

    private Context m_context;
    private double m_pixelPerMicrosecond;
    private long m_totalDuration;

    public VideoSqView(Context context) {
        super(context);
        init(context);
    }

    public VideoSqView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        m_context = context;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    public interface HorizontalScrollListener {
        public void horizontalScrollChanged(int scrollX,long startTime, boolean drag);

        public void horizontalScrollStoped(long scrollX);
    }

    public void setHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
        this.m_horizontalScrollListener = horizontalScrollListener;
    }

    /**
     * Stores the scale for this class's own time conversions and hands it to the superclass, with
     * equal start and end padding.
     */
    public void initData(long totalDuration, ArrayList<ThumbnailSequenceDesc> array, double pixelPerMicrosecond, int padding) {
        m_totalDuration = totalDuration;
        m_pixelPerMicrosecond = pixelPerMicrosecond;

        setPixelPerMicrosecond(m_pixelPerMicrosecond);
        setThumbnailSequenceDescArray(array);
        setStartPadding(padding);
        setEndPadding(padding);
    }

    public void scrollTo(long timestamp) {
        // Adding 0.5 before flooring rounds to the nearest pixel; e.g. 2,506,000 × 0.0001 = 250.6
        // becomes 251.
        int scrollX = (int) Math.floor(timestamp * m_pixelPerMicrosecond + 0.5);
        smoothScrollTo(scrollX, 0);
    }
    private long currentMS;
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private boolean isClickEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass gets the event first, so the strip still scrolls and flings; the code
        // below only classifies the gesture.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_isDraging = false;
                isClickEvent = true;
                currentMS = System.currentTimeMillis();
                moveX = 0;
                moveY = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                m_isDraging = true;
                // Each move adds its whole distance from the down point, not the step since the
                // last move, so three moves 10 px from the start already total 30.
                float absX = Math.abs(event.getX() - downX);
                float absY = Math.abs(event.getY() - downY);
                moveX = moveX + absX;
                moveY = moveY + absY;
                break;
            case MotionEvent.ACTION_UP:
                // A release within 200 ms of the press stays a click; a later one is a drag once
                // the movement totals pass 20 px.
                if ((System.currentTimeMillis() - currentMS) > 200) {
                    if (moveX > 20 || moveY > 20) {
                        isClickEvent = false;
                    }
                }
                // A click starts no poll, so no stop is reported for it.
                if (isClickEvent) {
                    break;
                }
                // 滚动停止后通知监听
                m_handler.sendMessageDelayed(m_handler.obtainMessage(m_touchEventId, this), 5);
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l is the new scroll offset in pixels; the time comes from the scale stored by initData.
        long startTime = PxUtils.getFloorValue(l,m_pixelPerMicrosecond);
        if (m_horizontalScrollListener != null) {
            m_horizontalScrollListener.horizontalScrollChanged(l,startTime, m_isDraging);
        }
    }
}
