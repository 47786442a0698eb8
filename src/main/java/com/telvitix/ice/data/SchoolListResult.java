/*
 * Wraps a list of school name strings inside a result holder.
 */
package com.telvitix.ice.data;

import java.util.List;

public class SchoolListResult extends BaseResponse {

    public ResultBean result;

    public static class ResultBean {
        public List<String> schoolList;
    }
}
