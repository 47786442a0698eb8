// Stand-in for ExoPlayer 2.9's BaseMediaSource: a media source that loads nothing, so it has no
// events for its listeners.
package com.google.android.exoplayer2.source;

import android.os.Handler;

public abstract class BaseMediaSource implements MediaSource {

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
    }
}
