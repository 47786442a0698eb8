/*
 * Holds a list of entries, each with headline, publishing, sharing and location text, a live
 * holder and cover images keyed by aspect-ratio names. Every nested type is a plain public-field
 * holder with no logic. The image data nests three levels: CoverImagesBean picks a ratio, each
 * ratio bean holds max, min and med quality entries, and each entry carries size and link strings.
 */
package com.telvitix.ice.data;

import java.util.List;

public class ExerciseResult extends BaseResponse {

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
         * Typed Object here, while the matching field in MatchResult is a String, so code shared
         * between the two cannot read it the same way.
         */
        public Object distance;
        public String editorName;
        public String shareIcon;
        public String shareTitle;
        public String sn;
        public int status;
        public String qrUrl;
        /**
         * Null unless assigned, so check it before walking down to a ratio and then a quality
         * entry.
         */
        public CoverImagesBean coverImages;
        public LiveBean live;
        /**
         * Wildcard list, so elements can only be read as Object and nothing but null can be added.
         */
        public List<?> coverVideos;

        public static class LiveBean {

            public String startTimeStr;
            /**
             * Object rather than a number or string, so its runtime type is whatever was stored
             * and must be checked before use.
             */
            public Object id;
            public String region;
            public int status;
        }

        public static class CoverImagesBean {

            /**
             * Three ratio fields have their own bean types while r_16_6, r_67_18 and r_32_13 are
             * plain Object. Only r_0_0, r_16_9 and r_1_1 can therefore be read without casting.
             */
            public R00Bean r_0_0;
            public R169Bean r_16_9;
            public Object r_16_6;
            public R11Bean r_1_1;
            public Object r_67_18;
            public Object r_32_13;

            /**
             * Its quality classes carry the same six fields as those in R169Bean and R00Bean but
             * are separate types. An instance of one cannot be assigned to another ratio's field,
             * so copying between ratios means copying field by field.
             */
            public static class R11Bean {

                public QualityMaxBeanXX quality_max;
                public QualityMinBeanXX quality_min;
                public QualityMedBeanXX quality_med;

                public static class QualityMaxBeanXX {

                    /**
                     * Width, height and size are strings, so sizing code must parse them, for
                     * example "640" through Integer.parseInt, and handle null or non-numeric text.
                     */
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

            public static class R00Bean {

                public QualityMaxBean quality_max;
                public QualityMinBean quality_min;
                public QualityMedBean quality_med;

                public static class QualityMaxBean {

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
        }
    }
}
