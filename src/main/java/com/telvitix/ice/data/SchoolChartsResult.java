/*
 * Holds schoolNum, schoolJifen, schoolRanks, school_badge and schoolName as text, with no logic.
 */
package com.telvitix.ice.data;

public class SchoolChartsResult extends BaseResponse {

    public String schoolNum;
    public String schoolJifen;
    public String schoolRanks;
    public String school_badge;
    public String schoolName;

}
