package com.telvitix.ice.takeVideo.videoUtils;

import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

/**
 * Builds timelines at the resolution kept in TimelineData.
 */
public class TimelineUtil {

    /**
     * A timeline with one video track holding the whole clip; null when it can't be made. With
     * muted the clip's sound is turned off.
     */
    public static NvsTimeline createSingleClipTimeline(ClipInfo clipInfo, boolean muted) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        NvsVideoResolution resolution = TimelineData.instance().getVideoResolution();
        if (context == null || resolution == null || clipInfo == null || clipInfo.getFilePath() == null) {
            return null;
        }
        NvsAudioResolution audioResolution = new NvsAudioResolution();
        audioResolution.sampleRate = 44100;
        audioResolution.channelCount = 2;
        NvsTimeline timeline = context.createTimeline(resolution, new NvsRational(25, 1), audioResolution);
        if (timeline == null) {
            return null;
        }
        NvsVideoTrack track = timeline.appendVideoTrack();
        if (track == null) {
            return null;
        }
        NvsVideoClip clip = track.appendClip(clipInfo.getFilePath());
        if (clip == null) {
            return null;
        }
        if (muted) {
            clip.setVolumeGain(0, 0);
        }
        return timeline;
    }
}
