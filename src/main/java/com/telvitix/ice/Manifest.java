/*
 * Holds custom permission name strings for upgrades and JPush messages.
 */
package com.telvitix.ice;

public final class Manifest {
    public static final class permission {
        public static final String upgrade="com.telvitix.ice.upgrade";
        public static final String JPUSH_MESSAGE = "com.telvitix.ice.permission.JPUSH_MESSAGE";
    }
}
