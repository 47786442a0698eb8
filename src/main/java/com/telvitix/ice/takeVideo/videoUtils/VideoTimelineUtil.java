package com.telvitix.ice.takeVideo.videoUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

/**
 * Playback of a timeline in the live window it is connected to.
 */
public class VideoTimelineUtil {

    /**
     * Plays from startTime to endTime (µs); an endTime of -1 plays to the end.
     */
    public static void playVideo(NvsTimeline timeline, long startTime, long endTime) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context == null || timeline == null) {
            return;
        }
        if (endTime < 0) {
            endTime = timeline.getDuration();
        }
        context.playbackTimeline(timeline, startTime, endTime, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, 0);
    }

    /**
     * Shows the frame at timestamp (µs).
     */
    public static void seekTimeline(NvsTimeline timeline, long timestamp, int seekFlags) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context == null || timeline == null) {
            return;
        }
        context.seekTimeline(timeline, timestamp, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, seekFlags);
    }

    public static void stopPlay() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context != null) {
            context.stop();
        }
    }
}
