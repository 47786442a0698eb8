/*
 * Requests the lesson list of one course, using a parameter object built by the presenter,
 * composed with SchedulerFactory.io_main.
 */
package com.telvitix.ice.ui.course.activity.detail;

import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.data.request.CourseDetailParam;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class CourseDetailModel extends BaseModel<CourseDetailResult> {

    /**
     * Holds the session id and course id; it is fixed for the model's life.
     */
    private CourseDetailParam param;

    public CourseDetailModel(CourseDetailParam param) {
        this.param = param;
    }

    @Override
    protected Observable<CourseDetailResult> createApi() {
        return path().catchCourseClassList(param).compose(SchedulerFactory.io_main());
    }
}
