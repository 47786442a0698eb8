/*
 * Pairs the course list's View and Presenter interfaces, with BaseView tying the View to this
 * Presenter type.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_home_list;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public class SchoolHomeCourseListContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
