// Stand-in for ExoPlayer 2.9's MimeTypes: track types of sample MIME types, and the MIME types named
// by RFC 6381 codec strings.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static final String VIDEO_H264 = "video/avc";

    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return C.TRACK_TYPE_UNKNOWN;
        }
        if (mimeType.startsWith("video/")) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return C.TRACK_TYPE_AUDIO;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

    /** The first video MIME type among the comma-separated codecs, or null. */
    public static String getVideoMediaMimeType(String codecs) {
        return firstMediaMimeType(codecs, "video/");
    }

    /** The first audio MIME type among the comma-separated codecs, or null. */
    public static String getAudioMediaMimeType(String codecs) {
        return firstMediaMimeType(codecs, "audio/");
    }

    private static String firstMediaMimeType(String codecs, String prefix) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.split(",")) {
            String mimeType = getMediaMimeType(codec.trim());
            if (mimeType != null && mimeType.startsWith(prefix)) {
                return mimeType;
            }
        }
        return null;
    }

    private static String getMediaMimeType(String codec) {
        codec = codec.toLowerCase();
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return VIDEO_H264;
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return "video/hevc";
        } else if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (codec.startsWith("vp8") || codec.startsWith("vp08")) {
            return "video/x-vnd.on2.vp8";
        } else if (codec.startsWith("mp4a")) {
            return "audio/mp4a-latm";
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return "audio/ac3";
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return "audio/eac3";
        } else if (codec.startsWith("opus")) {
            return "audio/opus";
        }
        return null;
    }
}
