/*
 * Pairs the course screen's view, which receives the parsed course section data, with a presenter
 * that adds nothing beyond BasePresenter.
 */
package com.telvitix.ice.ui.course;

import com.telvitix.ice.data.CourseSectionResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface CourseContract {
    interface View extends BaseView<Presenter> {

        void showCourseSection(CourseSectionResult.DataBean mData);
    }

    interface Presenter extends BasePresenter {


    }
}
