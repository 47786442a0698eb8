// Stand-in for ExoPlayer 2.9's PlaybackParameters: playback speed and pitch. The stand-in player
// never changes them, so the type exists for the listener signature only.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
