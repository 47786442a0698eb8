/*
 * Holds one update record. isForce is a String, so any check on it compares text rather than a
 * boolean.
 */
package com.telvitix.ice.data;

public class UpdateResult  extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public int id;
        public String url;
        public String versionNum;
        public String channel;
        public String isForce;
        public String deviceType;
    }
}
