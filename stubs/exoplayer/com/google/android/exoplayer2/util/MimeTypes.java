// Stand-in for ExoPlayer 2.9's MimeTypes: the track type of a sample MIME type, and the MIME type
// named by an RFC 6381 codec string, for the one kind of track the stand-in player has (H.264 video).
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static final String VIDEO_H264 = "video/avc";

    /** The stand-in player's tracks are video tracks. */
    public static int getTrackType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/") ? C.TRACK_TYPE_VIDEO : C.TRACK_TYPE_UNKNOWN;
    }

    /** H.264 when one of the comma-separated codecs is "avc1...", else null. */
    public static String getVideoMediaMimeType(String codecs) {
        if (codecs != null) {
            for (String codec : codecs.split(",")) {
                if (codec.trim().toLowerCase().startsWith("avc1")) {
                    return VIDEO_H264;
                }
            }
        }
        return null;
    }

    /** Null: no audio codec is known here. */
    public static String getAudioMediaMimeType(String codecs) {
        return null;
    }
}
