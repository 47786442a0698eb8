package com.telvitix.ice.event;

/**
 * Posted when an answer sheet is done; status 1 means passed, 0 not passed.
 */
public class AnswersEvent {

    public int status;

    public AnswersEvent(int status) {
        this.status = status;
    }
}
