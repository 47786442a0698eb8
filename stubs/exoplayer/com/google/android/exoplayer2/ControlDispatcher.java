// Stand-in for ExoPlayer 2.9's ControlDispatcher: routes seek and play/pause requests to a Player.
package com.google.android.exoplayer2;

public interface ControlDispatcher {
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
}
