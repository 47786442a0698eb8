/*
 * Holds a list of course summaries, each with cover and detail image holders. The result and all
 * its nested types are Serializable.
 */
package com.telvitix.ice.data;

import java.io.Serializable;
import java.util.List;

/**
 * BaseResponse is not Serializable, so Java serialization does not write status and msg; after
 * deserializing they come back as 0 and null.
 */
public class CourseListResult extends BaseResponse implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String createTime;
        public String modifyTime;
        public String createrId;
        public String modifierId;
        public String createrName;
        public String modifierName;
        public String name;
        public String ageType;
        public String sportType;
        public String styleType;
        public String description;
        public ImageInfoBean imageInfo;
        public int classCount;
        public String price;
        public String teacherName;
        /**
         * Boxed Double, so it can be null when unset, and unboxing a null value throws
         * NullPointerException.
         */
        public Double isFree;
        public String teacherId;
        public int status;
        public DetailImageBean detailImage;
        public int id;
        public String title;
    }

    public static class ImageInfoBean implements Serializable {

        public String url;
    }

    public static class DetailImageBean implements Serializable {

        public String url;
    }
}
