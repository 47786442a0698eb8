package com.telvitix.ice.takeVideo.videoUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

/**
 * Builds timelines, normally at the resolution kept in TimelineData.
 */
public class TimelineUtil {

    /**
     * A timeline with one video track holding the whole clip; null when it can't be made. With
     * fitClipSize the timeline takes the clip's own video size instead of TimelineData's.
     */
    public static NvsTimeline createSingleClipTimeline(ClipInfo clipInfo, boolean fitClipSize) {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context == null || clipInfo == null || clipInfo.getFilePath() == null) {
            return null;
        }
        NvsVideoResolution resolution = TimelineData.instance().getVideoResolution();
        if (fitClipSize) {
            NvsAVFileInfo info = context.getAVFileInfo(clipInfo.getFilePath());
            if (info != null) {
                NvsSize size = info.getVideoStreamDimension(0);
                resolution = new NvsVideoResolution();
                // the engine wants an even height and a width that is a multiple of 4
                resolution.imageWidth = size.width / 4 * 4;
                resolution.imageHeight = size.height / 2 * 2;
                resolution.imagePAR = new NvsRational(1, 1);
            }
        }
        if (resolution == null) {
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
        if (track == null || track.appendClip(clipInfo.getFilePath()) == null) {
            return null;
        }
        return timeline;
    }
}
