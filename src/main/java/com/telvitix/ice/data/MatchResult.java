/*
 * Holds a list of entries with the same field names as ExerciseResult's entries, except that
 * distance is a String. The two hierarchies are unrelated types, so one cannot be passed where the
 * other is expected. Each entry carries headline, publishing, sharing and location text, a live
 * holder, a wildcard video list, and cover images keyed by aspect-ratio names, each ratio split
 * into max, min and med quality entries.
 */
package com.telvitix.ice.data;

import java.util.List;

public class MatchResult extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String appUrl;
        public int androidOnline;
        public String longHeadline;
        public String publishTime;
        public String editTime;
        public String updateTime;
        public int iosOnline;
        public String createTime;
        public int editorId;
        public String summary;
        public String displayAuthor;
        /**
         * Primitive int, so an entry never assigned an id reads 0 rather than null. The same holds
         * for the other int fields such as androidOnline and status.
         */
        public int id;
        public int property;
        public String shareUrl;
        public String extraInfo;
        public int coverType;
        public String shortHeadline;
        public String location;
        public int websiteOnline;
        public String publishTimeStr;
        public String originSourceInfo;
        public String city;
        public String newsFrom;
        public int type;
        /**
         * String here, so it reads directly as text, unlike the Object-typed distance in
         * ExerciseResult.
         */
        public String distance;
        public LiveBean live;
        public String editorName;
        public String shareIcon;
        public String shareTitle;
        public String sn;
        public int status;
        public String qrUrl;
        public CoverImagesBean coverImages;
        /**
         * Wildcard list, so elements come out only as Object and cannot be added to except as
         * null.
         */
        public List<?> coverVideos;

        public static class LiveBean {

            public String startTimeStr;
            /**
             * Object, so whatever was stored decides its runtime type, and it needs a type check
             * before any cast.
             */
            public Object id;
            public String region;
            public int status;
        }

        public static class CoverImagesBean {

            public R00Bean r_0_0;
            public R169Bean r_16_9;
            /**
             * Like r_67_18 and r_32_13, typed Object, so only the three ratios with their own bean
             * classes can be read without casting.
             */
            public Object r_16_6;
            public R11Bean r_1_1;
            public Object r_67_18;
            public Object r_32_13;

            /**
             * The quality classes here duplicate the six string fields of those in R169Bean and
             * R11Bean but are distinct types. A value from one ratio cannot be assigned to another
             * ratio's field.
             */
            public static class R00Bean {

                public QualityMaxBean quality_max;
                public QualityMinBean quality_min;
                public QualityMedBean quality_med;

                public static class QualityMaxBean {

                    /**
                     * Width, height and size are text, so a numeric layout needs parsing, for
                     * example "360" to 360, with a guard for null or non-numeric values.
                     */
                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }

                public static class QualityMinBean {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }

                public static class QualityMedBean {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }
            }

            public static class R169Bean {

                public QualityMaxBeanX quality_max;
                public QualityMinBeanX quality_min;
                public QualityMedBeanX quality_med;

                public static class QualityMaxBeanX {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }

                public static class QualityMinBeanX {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }

                public static class QualityMedBeanX {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }
            }

            public static class R11Bean {

                public QualityMaxBeanXX quality_max;
                public QualityMinBeanXX quality_min;
                public QualityMedBeanXX quality_med;

                public static class QualityMaxBeanXX {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }

                public static class QualityMinBeanXX {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }

                public static class QualityMedBeanXX {

                    public String width;
                    public String caption;
                    public String height;
                    public String size;
                    public String href;
                    public String url;
                }
            }
        }
    }
}
