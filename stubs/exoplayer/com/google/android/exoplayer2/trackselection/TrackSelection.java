// Stand-in for ExoPlayer 2.9's TrackSelection. The stand-in player plays one nominal track per
// renderer, so a selection carries nothing beyond its type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Makes track selections for a track selector. */
    interface Factory {
    }
}
