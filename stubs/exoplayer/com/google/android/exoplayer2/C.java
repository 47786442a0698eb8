// Stand-in for ExoPlayer 2.9's C: the constants the video widget and its media-source factory use.
package com.google.android.exoplayer2;

public final class C {
    private C() {
    }

    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    /** Content types returned by Util.inferContentType. */
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
}
