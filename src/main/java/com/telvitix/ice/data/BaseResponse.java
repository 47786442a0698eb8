/*
 * Base holding the public status and msg fields that each extending result class inherits.
 */
package com.telvitix.ice.data;

public class BaseResponse {

    public int status;
    public String msg;
}
