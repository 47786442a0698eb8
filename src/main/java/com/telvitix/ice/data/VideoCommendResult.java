/*
 * Holds a list of discussion entries where ids and times are strings and only status is an int,
 * which reads 0 when unset.
 */
package com.telvitix.ice.data;

import java.util.List;

public class VideoCommendResult extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String discussInfo;
        public String createTime;
        public String discussUserId;
        public String modifyTime;
        public String userId;
        public String movieId;
        public String discussUserName;
        public int status;
    }
}
