/*
 * A Throwable with an optional message; handleException maps it to RESPONSE_ERROR.
 */
package com.telvitix.ice.internet.exception;

public class ResponseExection extends Throwable {

    public ResponseExection(String message) {
        super(message);
    }

    public ResponseExection() {
    }
}
