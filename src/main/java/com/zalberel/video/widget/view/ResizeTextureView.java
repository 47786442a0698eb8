/*
 * Shows video on a TextureView whose measured size comes from a MeasureHelper fed with the current
 * video size and the view rotation. setVideoSize and setRotation request a new layout only when
 * the value changes, and onMeasure then asks the helper for the dimensions. createBitmap copies
 * the current frame at mMeasureW by mMeasureH and returns null while either is 0.
 */
package com.zalberel.video.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * * Inside the display of the textureSurface and support the rotation of the screen.
 */
public class ResizeTextureView extends TextureView implements MeasureHelper.MeasureFormVideoParamsListener {

    private MeasureHelper measureHelper;
    /**
     * Zero until setVideoSize is called.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    /**
     * Public and assigned by callers; createBitmap needs both to be non-zero.
     */
    public int mMeasureW, mMeasureH;

    public ResizeTextureView(Context context) {
        super(context);
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        init();
    }

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        init();
    }

    private void init() {
        // This view is passed both as the view to measure and as the source of video parameters.
        measureHelper = new MeasureHelper(this, this);
    }

    public void setVideoSize(int w, int h) {
        if (currentVideoWidth != w || currentVideoHeight != h) {
            currentVideoWidth = w;
            currentVideoHeight = h;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    /**
     * Sample aspect ratio numerator and denominator are both reported as 0.
     */
    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rotation is cast to whole degrees, for example 90.0f becomes 90.
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }


    public Bitmap createBitmap() {
        if (mMeasureW != 0 && mMeasureH != 0) {
            // getBitmap draws the current frame into the new bitmap at that bitmap's size.
            Bitmap bitmap = Bitmap.createBitmap(mMeasureW, mMeasureH, Bitmap.Config.ARGB_8888);
            return getBitmap(bitmap);
        } else {
            return null;
        }

    }
}
