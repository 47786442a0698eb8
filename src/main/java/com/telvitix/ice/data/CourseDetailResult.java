/*
 * Holds a list of course sections. Each section is Serializable together with its nested course
 * summary and video info, so a section can go through Java serialization whole.
 */
package com.telvitix.ice.data;

import java.io.Serializable;
import java.util.List;

public class CourseDetailResult extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * Must stay a Serializable type, or serializing a section fails with
         * NotSerializableException.
         */
        public CourseListResult.DataBean listItemData;
        public int status;
        public String description;
        public String modifyTime;
        public String quesUrl;
        public String createTime;
        public int classIndex;
        public String beginTime;
        public int courseId;
        public String createrId;
        public String endTime;
        public String title;
        public String modifierId;
        public String progress;
        /**
         * Resolves to the nested VideoInfo below, not the package-level VideoInfo class, because
         * the member type shadows it.
         */
        public VideoInfo videoInfo;
        public String name;
        public int id;
    }

    public static class VideoInfo implements Serializable{
        public String coverImage;
        public String videoUrl;
    }
}
