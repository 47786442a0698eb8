/*
 * Holds a list of id and name pairs, with the int id reading 0 when never assigned.
 */
package com.telvitix.ice.data;

import java.util.List;

public class SectionResult extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String name;
    }
}
