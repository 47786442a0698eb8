/*
 * Serializable list of video entries with counts as ints and most other values as strings. Java
 * serialization does not write the inherited status and msg because BaseResponse is not
 * Serializable.
 */
package com.telvitix.ice.data;

import java.io.Serializable;
import java.util.List;

public class VideoResult extends BaseResponse implements Serializable {
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int commentNum;
        public int shareNum;
        public int topNum;
        public String author;
        public String id;
        public String publishTime;
        public String videoType;
        public String videoUrl;
        public String direction;
        public String topStatus;
        public String insStatus;
        public String videoName;
        public String videoImg;

        public int is_auditing;
        public int status;
    }
}
