package com.telvitix.ice.data;

/**
 * One image of a news page, as the page script hands it over (JSON keys caption and src).
 */
public class JSImageBean {
    private String caption;
    private String src;

    public String getCaption() {
        return caption;
    }

    public String getSrc() {
        return src;
    }
}
