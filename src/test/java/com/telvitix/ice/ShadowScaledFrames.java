package com.telvitix.ice;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Host-side shim: ThumbnailUtils asks the decoder for a frame scaled with bitmap params, which Robolectric's shadow
 * leaves to the missing native decoder; here the frame added for that time is scaled to fit, as the decoder does.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowScaledFrames extends ShadowMediaMetadataRetriever {
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight,
                                          MediaMetadataRetriever.BitmapParams params) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        if (frame == null) return null;
        float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
        return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true);
    }
}
