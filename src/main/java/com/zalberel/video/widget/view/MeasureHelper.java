package com.zalberel.video.widget.view;

import android.view.View;

import com.zalberel.video.widget.Constant;

/**
 * Works out the size of a video render view from the space offered, the video size (and sample
 * aspect ratio), the view's rotation and Constant.VideoDisplayStatus.VIDEO_IMAGE_DISPLAY_TYPE.
 */
public class MeasureHelper {

    private final MeasureFormVideoParamsListener mParamsListener;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    /** view is the render view being measured; only the listener's values are read. */
    public MeasureHelper(View view, MeasureFormVideoParamsListener listener) {
        mParamsListener = listener;
    }

    /**
     * Video widths and heights are in pixels; a SAR of 0 means square pixels. At 90 or 270 degrees
     * the offered width and height trade places, because the view is drawn turned.
     */
    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec, int rotationDegrees) {
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        int videoWidth = mParamsListener.getCurrentVideoWidth();
        int videoHeight = mParamsListener.getCurrentVideoHeight();
        int sarNum = mParamsListener.getVideoSarNum();
        int sarDen = mParamsListener.getVideoSarDen();
        if (sarNum > 0 && sarDen > 0) {
            videoWidth = videoWidth * sarNum / sarDen;
        }

        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) specWidth = videoWidth;
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) specHeight = videoHeight;
            // true when the video is wider (relative to its height) than the space offered
            boolean videoWider = (long) videoWidth * specHeight > (long) specWidth * videoHeight;

            switch (Constant.VideoDisplayStatus.VIDEO_IMAGE_DISPLAY_TYPE) {
                case Constant.VideoDisplayStatus.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT:
                    width = specWidth;
                    height = specHeight;
                    break;
                case Constant.VideoDisplayStatus.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP:
                    // cover the whole space, the overflowing side is cut off by the parent
                    if (videoWider) {
                        height = specHeight;
                        width = (int) ((long) specHeight * videoWidth / videoHeight);
                    } else {
                        width = specWidth;
                        height = (int) ((long) specWidth * videoHeight / videoWidth);
                    }
                    break;
                case Constant.VideoDisplayStatus.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL:
                    if (videoWidth <= specWidth && videoHeight <= specHeight) {
                        width = videoWidth;
                        height = videoHeight;
                        break;
                    }
                    // too big for the space: shrink it like the adaptive mode
                default:
                    // fit inside the space, keeping the aspect ratio
                    if (videoWider) {
                        width = specWidth;
                        height = (int) ((long) specWidth * videoHeight / videoWidth);
                    } else {
                        height = specHeight;
                        width = (int) ((long) specHeight * videoWidth / videoHeight);
                    }
                    break;
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    /** What the helper needs to know of the video; implemented by the render view. */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }
}
