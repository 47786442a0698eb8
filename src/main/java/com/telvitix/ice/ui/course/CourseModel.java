/*
 * Defines the model that fetches course section data: createApi builds the catchCourseSection call
 * from path() and composes it with the SchedulerFactory.io_main() transformer.
 */
package com.telvitix.ice.ui.course;

import com.telvitix.ice.data.CourseSectionResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class CourseModel {

    public static class CourseSectionModel extends BaseModel<CourseSectionResult>{
        @Override
        protected Observable<CourseSectionResult> createApi() {
            return path().catchCourseSection()
                    .compose(SchedulerFactory.io_main());
        }
    }
}
