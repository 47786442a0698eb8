/*
 * Presenter for the video screen that only holds the view it was built with; start and detachView
 * do nothing.
 */
package com.telvitix.ice.ui.course.activity.play;

public class CourseDetailPlayPresenter implements CourseDetailPlayContract.Presenter {
    private CourseDetailPlayContract.View mView;

    public CourseDetailPlayPresenter(CourseDetailPlayContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
    }

}
