/*
 * Defines how the exercise list screen and its presenter talk: the view shows pages of results and
 * closes its gestures, and the presenter fetches pages.
 */
package com.telvitix.ice.ui.exercise;

import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public interface ExerciseContract {

    interface View extends BaseView<Presenter> {
        void showExerciseAdapterView(List<ExerciseResult.DataBean> list, boolean isRefresh);
        /**
         * The presenter calls this on failure, passing false, so no further load-more can be
         * started.
         */
        void finishLoadView(boolean isRefresh, boolean enableLoadMore);
    }

    interface Presenter extends BasePresenter {
        void loadMoreExercise();

        void refreshExercise();
    }

}
