/*
 * Plain holder of text fields beside the inherited status and msg, with no logic.
 */
package com.telvitix.ice.data;

public class MineContentData extends BaseResponse {

    public String type;

    public String Integralrules;
    public String mineUrl;
    public String contentTitle;
    public String mineName;
    public String cert;

}
