package com.telvitix.ice.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.telvitix.ice.JRKJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * A new .mp4 path for a recording, in the app's movies folder (external files dir, else the
     * cache dir); null when no folder can be made.
     */
    public static String getRecordVideoPath() {
        File root = JRKJApplication.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (root == null) {
            root = JRKJApplication.context.getCacheDir();
        }
        File dir = new File(root, "record");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".mp4";
        return new File(dir, name).getAbsolutePath();
    }

    public static void deleteVideoFile(String path) {
        deleteFile(path);
    }

    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Writes bitmap as JPEG to PhotoPath(dir, name) and gives that path; null when it can't be
     * written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        String path = PhotoPath(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The image file dir/name.jpg; dir is made if it is missing.
     */
    public static String PhotoPath(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name + ".jpg").getAbsolutePath();
    }
}
