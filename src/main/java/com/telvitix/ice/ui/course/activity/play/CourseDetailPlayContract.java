/*
 * Declares an empty view and presenter pair for the course video screen, adding nothing beyond the
 * base interfaces.
 */
package com.telvitix.ice.ui.course.activity.play;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface CourseDetailPlayContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

    }
}
