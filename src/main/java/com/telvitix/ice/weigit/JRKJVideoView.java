package com.telvitix.ice.weigit;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberel.video.widget.video.VideoEventListener;
import com.zalberel.video.widget.view.CVideoView;

/**
 * The app's name for the player view: a CVideoView whose end-of-playback listener is added under
 * the app's own listener type.
 */
public class JRKJVideoView extends CVideoView {

    public JRKJVideoView(Context context) {
        super(context);
    }

    public JRKJVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JRKJVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Only one listener is kept; a later call replaces the earlier one. */
    public void addListener(JRKJVideoListener listener) {
        setEventListener(listener);
    }

    public interface JRKJVideoListener extends VideoEventListener {
    }
}
