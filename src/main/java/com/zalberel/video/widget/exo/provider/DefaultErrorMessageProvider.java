/*
 * Maps every playback error to the same pair of code 0 and a fixed message, whatever the
 * exception's type or cause.
 */
package com.zalberel.video.widget.exo.provider;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

public class DefaultErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {
    @Override
    public Pair<Integer, String> getErrorMessage(ExoPlaybackException throwable) {
        return Pair.create(0, "Play failed");
    }
}
