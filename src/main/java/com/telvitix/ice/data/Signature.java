/*
 * Holds a type code, a value, two display flags and a wildcard commentator list.
 */
package com.telvitix.ice.data;

import java.util.List;

public class Signature {
    public int type;
    public String value;
    public boolean valueShow;
    public boolean commentatorShow;
    public List<?> commentator;
}
