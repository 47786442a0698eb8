/*
 * Holds a list of groups, each pairing a style type with a list of content items. Every type here
 * is Serializable, so a whole list can go through Java serialization, though the status and msg
 * inherited from the non-Serializable BaseResponse are not written. Content items point to share
 * text, cover image and video lists, a ratio-keyed cover, and live info.
 */
package com.telvitix.ice.data;

import java.io.Serializable;
import java.util.List;

public class NewsListResult extends BaseResponse implements Serializable {

    public List<ResponseBean> data;

    public static class ResponseBean implements Serializable {
        public String styleType;
        public List<ContentsBean> contents;
    }

    public static class ContentsBean implements Serializable {
        public String longHeadline;
        public String shortHeadline;
        public String summary;
        public String publishTime;
        public String publishTimeStr;
        public String updateTime;
        public String qrUrl;
        public ShareBodyBean shareBody;
        public String location;
        public String sourceName;
        public String property;
        public String customParam;
        public String signature;
        public String  appUrl;
        /**
         * Each element uses the flat six-string image shape, unlike the ratio-keyed cover field
         * below.
         */
        public List<CoverImagesBean> coverImages;
        public List<CoverVideosBean> coverVideos;
        /**
         * All six ratio fields share QualityBean, so one routine can read any ratio, unlike the
         * per-ratio types in ExerciseResult and MatchResult.
         */
        public CoverBean cover;
        public LiveBean live;
        public int type;
        public int coverType;
        /**
         * A String here, where many other result beans in this package use int ids, so values
         * cannot be compared across them without conversion.
         */
        public String id;
        public int status;
    }

    public static class CoverImagesBean implements Serializable {

        public String width;
        public String caption;
        public String height;
        public String size;
        public String href;
        public String url;
    }

    public static class CoverVideosBean implements Serializable {
        public String uuid;
        public String caption;
        public PosterBean poster;
        public VideoBean video;
    }

    public static class CoverBean implements Serializable {
        public QualityBean r_0_0;
        public QualityBean r_16_9;
        public QualityBean r_16_6;
        public QualityBean r_1_1;
        public QualityBean r_67_18;
        public QualityBean r_32_13;
    }

    public static class QualityBean implements Serializable {

        /**
         * QualityMaxBean, QualityMinBean and QualityMedBean hold the same six strings but are
         * distinct types, so each tier must be read through its own field.
         */
        public QualityMaxBean quality_max;
        public QualityMinBean quality_min;
        public QualityMedBean quality_med;
    }

    public static class R3213Bean implements Serializable {
        public QualityMaxBean quality_max;
        public QualityMinBean quality_min;
        public QualityMedBean quality_med;
    }

    public static class QualityMaxBean implements Serializable {

        public String width;
        public String caption;
        public String height;
        public String size;
        public String href;
        public String url;
    }

    public static class QualityMinBean implements Serializable {
        public String width;
        public String caption;
        public String height;
        public String size;
        public String href;
        public String url;
    }

    public static class QualityMedBean implements Serializable {
        public String width;
        public String caption;
        public String height;
        public String size;
        public String href;
        public String url;
    }

    public static class LiveBean implements Serializable {

        /**
         * String id, whereas the live beans in ExerciseResult and MatchResult type it as Object.
         */
        public String id;
        public String startTimeStr;
        public int status;
    }

    public static class ShareBodyBean implements Serializable {
        public String title;
        public String summary;
        public String shareUrl;
        public String iconUrl;
    }

    /**
     * Same six string fields as CoverImagesBean but a separate type, so one cannot be assigned
     * where the other is declared.
     */
    public static class PosterBean implements Serializable {
        public String width;
        public String caption;
        public String height;
        public String size;
        public String href;
        public String url;
    }

    public static class VideoBean implements Serializable {
        /**
         * Duration and size are strings, so numeric use needs parsing and a null check.
         */
        public String duration;
        public String size;
        public String url;
    }
}
