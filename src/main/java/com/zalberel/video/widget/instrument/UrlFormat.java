/*
 * Static checks on playback URLs and URL lists.
 */
package com.zalberel.video.widget.instrument;

import android.text.TextUtils;

import java.util.List;

public class UrlFormat {

    /**
     * 判断是否为网络链接
     */
    public static boolean isNetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A prefix test only: any string starting with "http" (which includes "https") or "rtmp"
        // counts, and null or empty returns false.
        return url.startsWith("http") || url.startsWith("https") || url.startsWith("rtmp");
    }


    /**
     * 检查链接列表是否为空
     */
    public static boolean checkUrlList(List list) {
        // Returns true when the list is null or has no entries.
        return list == null || list.size() == 0;
    }
}
