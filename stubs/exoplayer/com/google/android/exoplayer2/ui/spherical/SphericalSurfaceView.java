// Stand-in for ExoPlayer 2.9's SphericalSurfaceView (360° video view). A plain View: it draws no
// video and makes no GL surface, so its SurfaceListener is never called; a tap (down then up without
// moving beyond the touch slop) goes to the SingleTapListener.
package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.exoplayer2.Player;

public final class SphericalSurfaceView extends View {

    /** Gets the surface the view renders the video into. */
    public interface SurfaceListener {
        void surfaceChanged(Surface surface);
    }

    private SingleTapListener singleTapListener;
    private float downX;
    private float downY;

    public SphericalSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setDefaultStereoMode(int stereoMode) {
    }

    public void setVideoComponent(Player.VideoComponent newVideoComponent) {
    }

    public void setSingleTapListener(SingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setSurfaceListener(SurfaceListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (singleTapListener != null && Math.abs(event.getX() - downX) <= slop
                        && Math.abs(event.getY() - downY) <= slop) {
                    return singleTapListener.onSingleTapUp(event);
                }
                return true;
            default:
                return true;
        }
    }
}
