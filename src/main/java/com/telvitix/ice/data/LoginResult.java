package com.telvitix.ice.data;

import java.io.Serializable;

public class LoginResult extends BaseResponse implements Serializable{

    /**
     * The data comes under result, not data, and result is null when not set.
     */
    public ResultBean result;

    public static class ResultBean implements Serializable {

        public String name;
        public String certNo;
        public String avatorURL;
        public String phone;
        public String cert;
        public String jifen;
        public String certType;
        public String sessionid;
        public String isFirstTime;
        public String controy;
        public String avatorText;
    }
}
