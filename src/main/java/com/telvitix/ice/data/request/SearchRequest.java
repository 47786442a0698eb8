package com.telvitix.ice.data.request;

import com.telvitix.ice.data.BaseParam;

/**
 * JSON body of the news search; the field names are the keys sent.
 */
public class SearchRequest extends BaseParam {

    public int offset;

    public String shortHeadLine;

    public String deviceOsType;
}
