/*
 * Pairs the lesson list screen, which displays a loaded lesson result, with a presenter that needs
 * only start and detachView.
 */
package com.telvitix.ice.ui.course.activity.detail;

import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public class CourseDetailContract {
    public interface View extends BaseView<Presenter> {
        void showAdapterView(CourseDetailResult data);
    }

    public interface Presenter extends BasePresenter {
    }
}
