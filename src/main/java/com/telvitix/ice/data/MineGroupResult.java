/*
 * Serializable holder of profile and count text. Java serialization skips the inherited status and
 * msg because BaseResponse is not Serializable.
 */
package com.telvitix.ice.data;

import java.io.Serializable;

public class MineGroupResult extends BaseResponse implements Serializable {

    public String head;
    public String name;
    public String school;
    public String number;
    public String course;
    public String mineJifen;
    public String courseJifen;
    public String type;

}
