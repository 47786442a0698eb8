/*
 * Holds a list of question records, each carrying its own list of answer records. Every field is
 * public and mutable, with no logic, and the status and msg come from BaseResponse.
 */
package com.telvitix.ice.data;

import java.util.List;

public class AnswerResult extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {
        public String createTime;
        public String createrId;
        public int id;
        public String modifierId;
        public String modifyTime;
        public String status;
        public String title;
        public int classId;
        public String description;
        public String content;
        public int quesIndex;
        /**
         * Stays null unless something assigns it, so readers must check it before iterating the
         * answers.
         */
        public List<AnswerInfoListBean> answerInfoList;

        public static class AnswerInfoListBean {
            public String createTime;
            public String createrId;
            public int id;
            public String modifierId;
            public String modifyTime;
            public String status;
            public String detail;
            public int questionId;
            public int isRight;
            public int answerIndex;
        }
    }
}
