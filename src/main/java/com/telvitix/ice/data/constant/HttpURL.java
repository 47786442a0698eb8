package com.telvitix.ice.data.constant;

/**
 * Base URLs of the three backend hosts (Retrofit needs the trailing "/"). All three point at one
 * server, set by the system property "ice.server" (default: the backend stand-in on this machine).
 */
public class HttpURL {

    private static final String SERVER = System.getProperty("ice.server", "http://localhost:8080/");

    public static final String LIST_URL = SERVER;

    public static final String MINE_URL = SERVER;

    public static final String VIDEO_URL = SERVER;
}
