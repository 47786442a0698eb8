// Stand-in for ExoPlayer 2.9's MediaSource: the media a player is prepared with.
package com.google.android.exoplayer2.source;

import android.os.Handler;

public interface MediaSource {
    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);
}
