// Stand-in for ExoPlayer 2.9's AudioAttributes: usage and content type of the played audio. The
// stand-in player opens no audio track, so the attributes carry nothing.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {

    public static final class Builder {
        public Builder setUsage(int usage) {
            return this;
        }

        public Builder setContentType(int contentType) {
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes();
        }
    }
}
