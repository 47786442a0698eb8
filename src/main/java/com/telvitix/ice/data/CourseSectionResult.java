/*
 * Groups four lists of tag entries under one data holder, all sharing the CommonBean shape.
 */
package com.telvitix.ice.data;

import java.util.List;

public class CourseSectionResult extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public List<CommonBean> type;
        public List<CommonBean> sport;
        public List<CommonBean> price;
        public List<CommonBean> course;

        public static class CommonBean {

            public int id;
            public int tagIndex;
            public String tagName;
            public String tagStyle;
            public String createTime;
            public String modifyTime;
            public int status;
            /**
             * Typed Object, so the held value has no fixed type and must be checked before any
             * cast.
             */
            public Object createrId;
            public Object modifierId;
        }
    }
}
