// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory: the stand-in player renders nothing, so this
// makes no renderers.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
