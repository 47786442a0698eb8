// Stand-in for ExoPlayer 2.9's ExoPlaybackException. The stand-in player decodes nothing and so never
// fails; the type exists for the listener and error-message signatures.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
