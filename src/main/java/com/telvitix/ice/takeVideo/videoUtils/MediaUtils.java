package com.telvitix.ice.takeVideo.videoUtils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.telvitix.ice.takeVideo.videoBean.MediaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Local media from the media store.
 */
public class MediaUtils {

    /**
     * Type 1: videos.
     */
    public static final int TYPE_VIDEO = 1;

    public interface MediaCallback {
        void onResult(List<MediaData> list);
    }

    /**
     * Reads the local media of type (1 = videos, newest first) and hands them to callback on the
     * calling thread. Other types give an empty list.
     */
    public static void getMediasByType(Context context, int type, MediaCallback callback) {
        List<MediaData> list = new ArrayList<>();
        if (type == TYPE_VIDEO) {
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    list.add(new MediaData(id, path, duration));
                }
                cursor.close();
            }
        }
        if (callback != null) {
            callback.onResult(list);
        }
    }

    /**
     * A frame of the video at path, or null when none can be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
