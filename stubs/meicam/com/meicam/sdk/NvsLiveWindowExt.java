// Stand-in for the Meicam SDK's NvsLiveWindowExt: the view the camera preview shows in (inflatable
// from XML). A plain dark View: no camera image is drawn.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindowExt extends View {

    public NvsLiveWindowExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
