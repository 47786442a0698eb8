// Stand-in for ExoPlayer 2.9's AspectRatioFrameLayout: the FrameLayout that holds the video view
// (inflatable from XML). The widget sets no aspect ratio on it, so it lays out as a FrameLayout.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
