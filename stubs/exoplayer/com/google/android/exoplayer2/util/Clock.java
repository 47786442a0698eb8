// Stand-in for ExoPlayer 2.9's Clock: the time source of a player (DEFAULT reads
// SystemClock.elapsedRealtime, so Robolectric's clock drives it).
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {

    Clock DEFAULT = new Clock() {
        @Override
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    };

    long elapsedRealtime();
}
