/*
 * Wraps one certification record inside a nested data holder. All record fields are public
 * strings, so values such as isCert or certtime stay text and must be parsed by the reader.
 */
package com.telvitix.ice.data;

import java.io.Serializable;

public class CertificationInfoResult extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * Only this inner bean is Serializable, so it can go through Java serialization alone. Its
         * enclosing DataBean and the outer result would throw NotSerializableException.
         */
        public static class CertInfoBean implements Serializable {

            public String name;
            public String idno;
            public String isCert;
            public String certtype;
            public String certtime;
            public String regMobile;
            public String province;
            public String city;
            public String area;
            public String schoolStage;
            public String schoolClass;
            public String schoolName;
            public String specialGroupCertType;
            public String specialGroupCertName;
            public String specialGroupCertTime;
            public String specialGroupMobile;
            public String isCertSpecialGroup;
            public String xueJiNo;
        }

        public CertInfoBean certInfo;
    }
}
