/*
 * Lets the user place a fixed-width cover box over a strip of the video and reports the chosen
 * span as a start and end time. The box's offset is held as the width of the left spacer view, so
 * every gesture ends by setting that width. A tap on the left or right spacer centres the box on
 * the tap, and dragging the box itself moves it by the finger's travel. Pixel offsets become times
 * through the scale given to setPixelPerMicrosecond, which must be set before gestures yield
 * meaningful times. Results go to the OnTouchSeekListener: onMove while dragging, and onClick on a
 * tap or release.
 */
package com.telvitix.ice.takeVideo.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvitix.ice.R;
import com.telvitix.ice.utils.PxUtils;

/**
 * 选择封面的view
 */

public class VideoCoverView extends RelativeLayout {
    private Context mContext;
    private View mLeftView;
    private View mRightView;
    private RelativeLayout mHandleLayout;
    /**
     * Finger X at ACTION_DOWN on the handle, in the handle's own coordinates.
     */
    private float prevX = 0;

    private int mTotalWidth = 0; // 屏幕宽度
    /**
     * Usable strip width is the screen width less 30 dp, the same edge VideoLayoutEditCover
     * divides by the timeline duration, so the right end of this width maps to the end of the
     * timeline.
     */
    private int mDurationWidth; // 去除尾部剩余的宽度
    /**
     * Read once from the handle's layout params, so it is a pixel width only when the layout gives
     * handle_layout a fixed size; it is also the pixel length of every reported span.
     */
    private int mCoverViewWidth; // 封面选择框的宽度

    /**
     * Zero until setPixelPerMicrosecond is called, so times computed before then rest on a zero
     * scale.
     */
    private double mPixelPerMicrosecond; // 1个微妙占的空间大小
    /**
     * Defaults to 60 × 1,000,000 in the unit of the duration later passed to setMaxDuration; here
     * it is only stored and returned.
     */
    private long mMaxDuration = 60 * 1000000;

    public VideoCoverView(Context context) {
        super(context);
        init(context);
    }

    public VideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.cover_view, this);
        mHandleLayout = findViewById(R.id.handle_layout);
        mLeftView = findViewById(R.id.leftView);
        mRightView = findViewById(R.id.rightView);
        mTotalWidth = PxUtils.getScreenWidth(mContext);
        mDurationWidth = mTotalWidth - PxUtils.dip2px(mContext, 30);
        mCoverViewWidth = mHandleLayout.getLayoutParams().width;

        // Only ACTION_UP acts, but returning true for every action keeps the later events of the
        // gesture coming to this listener after DOWN.
        mLeftView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Tap X is measured from the spacer's left edge, the strip's start, so
                        // subtracting half the box centres it on the tap; e.g. a 100 px box tapped
                        // at 250 gives offset 200, and a tap at 30 gives -20, clamped to 0.
                        int width = (int) (motionEvent.getX() - mCoverViewWidth / 2);
                        if (width < 0) {
                            width = 0;
                        }
                        // The cast requires the spacer to sit in a LinearLayout; its width is the
                        // box offset that the handle follows.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftView.getLayoutParams();
                        layoutParams.width = width;
                        mLeftView.setLayoutParams(layoutParams);
                        if (mListener != null) {
                            // Start and end are the offset and the offset plus the box width, each
                            // converted with the current scale via PxUtils.getFloorValue.
                            long trimIn = PxUtils.getFloorValue(width, mPixelPerMicrosecond);
                            long trimOut = PxUtils.getFloorValue(width + mCoverViewWidth, mPixelPerMicrosecond);
                            mListener.onClick(trimIn, trimOut);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });

        mRightView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Takes the left spacer's params, not the right one's, because the offset
                        // lives only in the left width.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftView.getLayoutParams();
                        // Tap X is relative to the right spacer, which begins after the left
                        // spacer and the box, so the strip position is X + box + offset, less half
                        // the box to centre it; e.g. offset 200, box 100, tap at 30 gives 30 + 100
                        // + 200 - 50 = 280.
                        int width = (int) (motionEvent.getX() + mCoverViewWidth + layoutParams.width - mCoverViewWidth / 2);
                        // Keeps the box's right edge within the usable strip; e.g. a 1000 px strip
                        // and a 100 px box cap the offset at 900.
                        if (width > mDurationWidth - mCoverViewWidth) {
                            width = mDurationWidth - mCoverViewWidth;
                        }
                        layoutParams.width = width;
                        mLeftView.setLayoutParams(layoutParams);
                        if (mListener != null) {
                            long trimIn = PxUtils.getFloorValue(width, mPixelPerMicrosecond);
                            long trimOut = PxUtils.getFloorValue(width + mCoverViewWidth, mPixelPerMicrosecond);
                            mListener.onClick(trimIn, trimOut);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });

        mHandleLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Not updated on moves: the event X is relative to the handle, so once the
                        // handle has followed the finger, the difference from prevX is again just
                        // the distance still to go.
                        prevX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float eventX = motionEvent.getX();
                        float deltaX = eventX - prevX;

                        // New offset is the handle's current X plus the finger's travel, truncated
                        // to whole pixels.
                        float currentX = mHandleLayout.getX() + deltaX;
                        int trimInX = (int) currentX;
                        // trimInX is an int, so this test catches 0 and every negative offset and
                        // pins the box to the strip's start.
                        if (trimInX < 0.1f) {
                            trimInX = 0;
                        } else if (trimInX > mDurationWidth - mCoverViewWidth) {
                            // 滑到尾部
                            trimInX = mDurationWidth - mCoverViewWidth;
                        }

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftView.getLayoutParams();
                        layoutParams.width = trimInX;

                        mLeftView.setLayoutParams(layoutParams);
                        if (mListener != null) {
                            long trimIn = PxUtils.getFloorValue(trimInX, mPixelPerMicrosecond);
                            long trimOut = PxUtils.getFloorValue(trimInX + mCoverViewWidth, mPixelPerMicrosecond);
                            // Sent on every move so the caller can follow the drag; the final span
                            // is sent again as onClick on ACTION_UP.
                            mListener.onMove(trimIn, trimOut);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mListener != null) {
                            // Uses the offset stored by the last move, so a press and release with
                            // no move reports the box's current span.
                            long in = PxUtils.getFloorValue(mLeftView.getLayoutParams().width, mPixelPerMicrosecond);
                            long out = PxUtils.getFloorValue(mLeftView.getLayoutParams().width + mCoverViewWidth, mPixelPerMicrosecond);
                            mListener.onClick(in, out);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Moves the box back to the strip's start by zeroing the left spacer's width, then asks for a
     * new layout pass.
     */
    public void refreshLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLeftView.getLayoutParams();
        layoutParams.width = 0;
        mLeftView.setLayoutParams(layoutParams);
        requestLayout();
    }

    /**
     * Converts the box's pixel width with the same scale used for offsets, giving the time length
     * the box selects.
     */
    public long getCoverDuration() {
        return PxUtils.getFloorValue(mCoverViewWidth, mPixelPerMicrosecond);
    }

    public void setPixelPerMicrosecond(double pixel) {
        mPixelPerMicrosecond = pixel;
    }

    public void setMaxDuration(long duration) {
        mMaxDuration = duration;
    }

    public long getMaxDuration() {
        return mMaxDuration;
    }

    public interface OnTouchSeekListener {
        void onClick(long trimIn, long trimOut);

        void onMove(long trimIn, long trimOut);
    }

    /**
     * May stay null; every callback site checks it before use.
     */
    private OnTouchSeekListener mListener;

    public void setOnTouchSeekListener(OnTouchSeekListener listener) {
        mListener = listener;
    }
}
