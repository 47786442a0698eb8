// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection: only its Factory is used, as the track
// selector's selection factory.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        public Factory() {
        }
    }
}
