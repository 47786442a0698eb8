// Stand-in for ExoPlayer 2.9's AnalyticsCollector: listens to a player and its media source and
// would forward their events to analytics listeners. The app registers no analytics listener, so
// this stand-in forwards nothing.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.util.Clock;

public class AnalyticsCollector implements Player.EventListener, MediaSourceEventListener {

    /** Called before the player seeks. */
    public final void notifySeekStarted() {
    }

    /** Called before the player is prepared with a new media source. */
    public final void resetForNewMediaSource() {
    }

    public static class Factory {
        public AnalyticsCollector createAnalyticsCollector(Player player, Clock clock) {
            return new AnalyticsCollector();
        }
    }
}
