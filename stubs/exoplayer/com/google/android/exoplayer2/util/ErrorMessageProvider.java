// Stand-in for ExoPlayer 2.9's ErrorMessageProvider: turns a playback error into (code, message).
package com.google.android.exoplayer2.util;

import android.util.Pair;

public interface ErrorMessageProvider<T extends Throwable> {
    Pair<Integer, String> getErrorMessage(T throwable);
}
