/*
 * Turns an ExoPlayer track Format into a label for a track picker. The primary track type is
 * inferred first. Only video tracks get a label, built from the frame width plus a "P" suffix. Any
 * other track gets an empty label, which is replaced by the localized unknown-track string.
 */
package com.zalberel.video.widget.exo.provider;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.zalberel.video.R;

public class CTrackNameProvider implements TrackNameProvider {

    private final Resources resources;

    public CTrackNameProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getTrackName(Format format) {
        String trackName;
        int trackType = inferPrimaryTrackType(format);
        if (trackType == C.TRACK_TYPE_VIDEO) {
            // Example: width 1280 and height 720 give "1280" joined with "P", so the label is
            // "1280P".
            trackName = joinWithSeparator(buildResolutionString(format), "P");
        } else {
            trackName = "";
        }
        // An empty label, which every non-video track produces, is replaced by the
        // exo_track_unknown string resource.
        return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
    }

    private String buildResolutionString(Format format) {
        int width = format.width;
        int height = format.height;
        // Only the width goes into the label, but both dimensions must be known; if either equals
        // Format.NO_VALUE the result is empty.
        return width == Format.NO_VALUE || height == Format.NO_VALUE ? ""
                : Integer.toString(width);
    }

    /**
     * Concatenates the non-empty items in order, with nothing inserted between them.
     */
    private String joinWithSeparator(String... items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (item.length() > 0) {
                if (!TextUtils.isEmpty(item)) {
                    sb.append(item);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Checks the sample MIME type first, then the codecs string (video before audio), then the
     * dimensions, then channel count or sample rate.
     */
    private static int inferPrimaryTrackType(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != C.TRACK_TYPE_UNKNOWN) {
            return trackType;
        }
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_AUDIO;
        }
        if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
            return C.TRACK_TYPE_AUDIO;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

}
