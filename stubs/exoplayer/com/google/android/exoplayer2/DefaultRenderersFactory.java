// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory: the stand-in player renders nothing, so this
// only keeps the context it is built with.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
