// Stand-in for ExoPlayer 2.9's spherical SingleTapListener: a single tap on the 360° view.
package com.google.android.exoplayer2.ui.spherical;

import android.view.MotionEvent;

public interface SingleTapListener {
    boolean onSingleTapUp(MotionEvent e);
}
