package com.telvitix.ice.event;

/**
 * Asks MainActivity to go back to its first tab (after logout).
 */
public class SkipMainActivityEvent {

    public SkipMainActivityEvent() {
    }
}
