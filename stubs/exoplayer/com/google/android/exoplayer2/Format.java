// Stand-in for ExoPlayer 2.9's Format: the description of one track (sample type, codecs, size, audio).
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String sampleMimeType;
    public final String codecs;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;

    Format(String sampleMimeType, String codecs, int width, int height, int channelCount, int sampleRate) {
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
