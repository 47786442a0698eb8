/*
 * Holds five text fields beside the inherited status and msg; numeric-looking values stay strings.
 */
package com.telvitix.ice.data;

public class SchoolHomeResult extends BaseResponse {

    public String num;
    public String course;
    public String rank;
    public String jifen;
    public String name;

}
