// Stand-in for ExoPlayer 2.9's TrackNameProvider: a display name for a track's format.
package com.google.android.exoplayer2.ui;

import com.google.android.exoplayer2.Format;

public interface TrackNameProvider {
    String getTrackName(Format format);
}
