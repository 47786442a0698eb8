package com.telvitix.ice.data;

public class JsLoginData {
    public String sessionId;
    /**
     * loginState is a String, not a boolean; compare its value as text.
     */
    public String loginState;
    public String userName;//用户名
}
