/*
 * Holds one item of content, link, time and a type code, plus optional picture URLs that only the
 * chosen constructor fills.
 */
package com.telvitix.ice.data;

public class NewsData extends BaseResponse{
    public String content;
    public String web;
    public String time;
    public int type;

    public String onePictureUrl;
    public String twoPictureUrl;
    public String threePictureUrl;
    public String otherPictureUrl;

    /**
     * Leaves all four picture URLs null. With no no-arg constructor, each instance must come from
     * one of these three.
     */
    public NewsData(String content, String web, String time, int type) {
        this.content = content;
        this.web = web;
        this.time = time;
        this.type = type;
    }
    /**
     * Sets only otherPictureUrl, so new NewsData("c", "w", "t", 1, "u") leaves the one, two and
     * three picture fields null.
     */
    public NewsData(String content, String web, String time, int type,    String otherPictureUrl) {
        this.content = content;
        this.web = web;
        this.time = time;
        this.type = type;
        this.otherPictureUrl = otherPictureUrl;
    }
    /**
     * Sets the three numbered URLs and leaves otherPictureUrl null.
     */
    public NewsData(String content, String web, String time, int type, String onePictureUrl, String twoPictureUrl, String threePictureUrl) {
        this.content = content;
        this.web = web;
        this.time = time;
        this.type = type;

        this.onePictureUrl = onePictureUrl;
        this.twoPictureUrl = twoPictureUrl;
        this.threePictureUrl = threePictureUrl;

    }
}
