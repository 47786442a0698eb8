/*
 * Stand-in for the missing video compressor com.zalberel.scal.videoprocessor.VideoProcessor,
 * written from its caller (UploadVideoPresenter.processVideo). The real one transcodes with
 * MediaCodec, which does not run under Robolectric; this one copies the input file to the output
 * file unchanged and records the requested settings (kept in the Processor's fields, the last
 * processed one in lastProcessed).
 */
package com.zalberel.scal.videoprocessor;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoProcessor {

    /** The settings of the last process() call that completed. */
    public static volatile Processor lastProcessed;

    public static Processor processor(Context context) {
        return new Processor(context);
    }

    public static class Processor {
        public final Context context;
        public String input;
        public String output;
        public int outWidth;
        public int outHeight;
        public int startTimeMs;
        public int endTimeMs;
        public int bitrate;

        Processor(Context context) {
            this.context = context;
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outWidth(int outWidth) {
            this.outWidth = outWidth;
            return this;
        }

        public Processor outHeight(int outHeight) {
            this.outHeight = outHeight;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            this.endTimeMs = endTimeMs;
            return this;
        }

        public Processor bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public void process() throws Exception {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            lastProcessed = this;
        }
    }
}
