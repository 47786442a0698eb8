// Stand-in for ExoPlayer 2.9's Util: audio usage/content type for a stream type, the user agent
// string, and the content type a URI's path names.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {
    private Util() {
    }

    public static int getAudioUsageForStreamType(int streamType) {
        switch (streamType) {
            case AudioManager.STREAM_ALARM:
                return android.media.AudioAttributes.USAGE_ALARM;
            case AudioManager.STREAM_NOTIFICATION:
                return android.media.AudioAttributes.USAGE_NOTIFICATION;
            case AudioManager.STREAM_RING:
                return android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE;
            case AudioManager.STREAM_SYSTEM:
                return android.media.AudioAttributes.USAGE_ASSISTANCE_SONIFICATION;
            case AudioManager.STREAM_VOICE_CALL:
                return android.media.AudioAttributes.USAGE_VOICE_COMMUNICATION;
            case AudioManager.STREAM_MUSIC:
            default:
                return android.media.AudioAttributes.USAGE_MEDIA;
        }
    }

    public static int getAudioContentTypeForStreamType(int streamType) {
        switch (streamType) {
            case AudioManager.STREAM_ALARM:
            case AudioManager.STREAM_NOTIFICATION:
            case AudioManager.STREAM_RING:
            case AudioManager.STREAM_SYSTEM:
                return android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION;
            case AudioManager.STREAM_VOICE_CALL:
                return android.media.AudioAttributes.CONTENT_TYPE_SPEECH;
            case AudioManager.STREAM_MUSIC:
            default:
                return android.media.AudioAttributes.CONTENT_TYPE_MUSIC;
        }
    }

    /** "applicationName/versionName (Linux;Android release) ExoPlayerLib/2.9.6". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.9.6";
    }

    /** C.TYPE_DASH, TYPE_SS, TYPE_HLS or TYPE_OTHER, from the URI's path. */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        if (path == null) {
            return C.TYPE_OTHER;
        }
        String fileName = path.toLowerCase();
        if (fileName.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (fileName.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (fileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
