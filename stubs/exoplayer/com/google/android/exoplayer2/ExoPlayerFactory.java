// Stand-in for ExoPlayer 2.9's ExoPlayerFactory: builds the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Clock;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
            DefaultTrackSelector trackSelector) {
        // Unlike ExoPlayer, the context and renderers factory go unused.
        return new SimpleExoPlayer(trackSelector, Clock.DEFAULT);
    }
}
