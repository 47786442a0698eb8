/*
 * Fetches one exercise page for the current offset, running the request on the IO scheduler and
 * delivering the result on the main thread.
 */
package com.telvitix.ice.ui.exercise;

import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class ExerciseModel extends BaseModel<ExerciseResult>{

    /**
     * Page index read at each request; the presenter resets it to 0 on refresh and increments it
     * on load-more.
     */
    public int offset;

    @Override
    protected Observable<ExerciseResult> createApi() {
        return path().catchExerciseList(offset).compose(SchedulerFactory.io_main());
    }
}
