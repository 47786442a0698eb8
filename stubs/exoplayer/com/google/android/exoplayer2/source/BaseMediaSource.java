// Stand-in for ExoPlayer 2.9's BaseMediaSource: keeps the event listeners of a media source and the
// URI it plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaSource implements MediaSource {
    private final Uri uri;
    private final List<MediaSourceEventListener> eventListeners = new ArrayList<>();

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventListeners.add(eventListener);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        eventListeners.remove(eventListener);
    }
}
