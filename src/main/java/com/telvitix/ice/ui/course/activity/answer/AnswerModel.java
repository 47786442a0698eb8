/*
 * Fetches the question list for the class id through the API, composed with
 * SchedulerFactory.io_main.
 */
package com.telvitix.ice.ui.course.activity.answer;

import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class AnswerModel extends BaseModel<AnswerResult> {

    /**
     * Must be set before catchData; the presenter assigns it in start.
     */
    public int id;

    @Override
    protected Observable<AnswerResult> createApi() {
        return path().catchCourseAnswerList(id).compose(SchedulerFactory.io_main());
    }
}
