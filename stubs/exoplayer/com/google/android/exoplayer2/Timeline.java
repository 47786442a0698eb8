// Stand-in for ExoPlayer 2.9's Timeline: the windows of the prepared media and their durations.
package com.google.android.exoplayer2;

/**
 * Declares only window methods, unlike ExoPlayer's Timeline, which also declares abstract period
 * methods.
 */
public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public static final class Window {
        public long durationUs = C.TIME_UNSET;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }
}
