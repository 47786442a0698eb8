// Stand-in for ExoPlayer 2.9's Util: audio usage/content type for a stream type, the user agent
// string, and whether a URI's path names an HLS playlist.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {
    private Util() {
    }

    /** The app plays music streams (STREAM_MUSIC) only: media usage. */
    public static int getAudioUsageForStreamType(int streamType) {
        return android.media.AudioAttributes.USAGE_MEDIA;
    }

    /** The app plays music streams (STREAM_MUSIC) only: music content. */
    public static int getAudioContentTypeForStreamType(int streamType) {
        return android.media.AudioAttributes.CONTENT_TYPE_MUSIC;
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

    /** C.TYPE_HLS for an .m3u8 path, else C.TYPE_OTHER. */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path != null && path.toLowerCase().endsWith(".m3u8") ? C.TYPE_HLS : C.TYPE_OTHER;
    }
}
