package com.telvitix.ice.takeVideo.videoUtils;

import android.media.MediaScannerConnection;

import com.telvitix.ice.JRKJApplication;

/**
 * Announces a new file to the media store so that gallery and video lists see it.
 */
public class MediaScannerUtil {

    public static void scanFile(String path, String mimeType) {
        MediaScannerConnection.scanFile(JRKJApplication.context, new String[]{path}, new String[]{mimeType}, null);
    }
}
