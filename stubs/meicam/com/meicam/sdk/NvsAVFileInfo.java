// Stand-in for the Meicam SDK's NvsAVFileInfo: duration and video size of a media file. Nothing is
// decoded: a clip written by this stand-in's recorder (NvsStreamingContext.startRecording) names its
// duration and size in its first line; any other existing file counts as NOMINAL_DURATION_US long,
// NOMINAL_WIDTH x NOMINAL_HEIGHT.
package com.meicam.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class NvsAVFileInfo {
    public static final long NOMINAL_DURATION_US = 10_000_000;
    public static final int NOMINAL_WIDTH = 1280;
    public static final int NOMINAL_HEIGHT = 720;

    /** First line of a recorded clip: MARKER duration_us width height. */
    static final String MARKER = "NVS-STANDIN-CLIP";

    private final long duration;
    private final NvsSize videoSize;

    NvsAVFileInfo(long duration, int width, int height) {
        this.duration = duration;
        this.videoSize = new NvsSize(width, height);
    }

    /** In microseconds. */
    public long getDuration() {
        return duration;
    }

    public NvsSize getVideoStreamDimension(int videoStreamIndex) {
        return videoSize;
    }

    /** Null when the file does not exist. */
    static NvsAVFileInfo read(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            if (line != null && line.startsWith(MARKER + " ")) {
                String[] parts = line.split(" ");
                return new NvsAVFileInfo(Long.parseLong(parts[1]), Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]));
            }
        } catch (IOException | RuntimeException e) {
            // not a recorded clip: nominal values below
        }
        return new NvsAVFileInfo(NOMINAL_DURATION_US, NOMINAL_WIDTH, NOMINAL_HEIGHT);
    }
}
