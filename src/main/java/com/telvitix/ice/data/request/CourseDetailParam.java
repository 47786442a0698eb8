package com.telvitix.ice.data.request;

import com.telvitix.ice.data.BaseParam;

/**
 * JSON body of a course's class list: whose progress, which course.
 */
public class CourseDetailParam extends BaseParam {

    public String sessionId;

    public String courseId;

    public CourseDetailParam(String sessionId, String courseId) {
        this.sessionId = sessionId;
        this.courseId = courseId;
    }
}
