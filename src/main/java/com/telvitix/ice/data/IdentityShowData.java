package com.telvitix.ice.data;

/**
 * Both fields are null until assigned; no constructor sets them.
 */
public class IdentityShowData {
    public String itemName;
    public String itemValue;
}
