package com.telvitix.ice.data.constant;

import com.telvitix.ice.JRKJApplication;

import java.io.File;

public class Constant {

    /**
     * The server's styleType codes of a news row (NewsListAdapter picks the row layout by them).
     */
    public static class NewsListType {
        public static final String BANNER = "banner";
        public static final String TOPPICTURE = "topPicture";
        public static final String ONEPICTURE = "onePicture";
        public static final String THREEPICTURE = "threePicture";
        public static final String TEXT = "text";
    }

    /**
     * Information pages, served by the list host.
     */
    public static class HtmlConstants {
        public static final String SCORE = HttpURL.LIST_URL + "page/score";
        public static final String HELP = HttpURL.LIST_URL + "page/help";
        public static final String USER = HttpURL.LIST_URL + "page/user";
        public static final String SECRET = HttpURL.LIST_URL + "page/secret";
    }

    public static class FileConstants {
        /**
         * Camera photos and saved bitmaps (covers, certification images).
         */
        public static final String CACHE_IMAGE_DIR =
                new File(JRKJApplication.context.getExternalCacheDir(), "image").getPath();
    }
}
