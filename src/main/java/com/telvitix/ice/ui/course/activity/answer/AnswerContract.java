/*
 * Pairs the quiz screen, which displays a loaded question list, with a presenter that must be
 * given the class id before it loads.
 */
package com.telvitix.ice.ui.course.activity.answer;

import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

class AnswerContract {
    interface View extends BaseView<Presenter> {
        void showAnswerDataList(AnswerResult data);
    }

    interface Presenter extends BasePresenter {
        void setAnswerId(int mId);
    }
}
