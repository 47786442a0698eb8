package com.telvitix.ice.event;

import com.telvitix.ice.data.CourseDetailResult;

/**
 * Sticky event carrying the loaded course class list.
 */
public class CourseDetailEvent {

    public CourseDetailResult data;

    public CourseDetailEvent(CourseDetailResult data) {
        this.data = data;
    }
}
