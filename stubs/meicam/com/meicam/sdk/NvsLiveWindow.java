// Stand-in for the Meicam SDK's NvsLiveWindow: the view a timeline plays into (inflatable from XML).
// A plain black View: nothing is rendered, so the fill mode changes nothing.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setFillMode(int fillMode) {
    }
}
