/*
 * Pairs the personal list's View and Presenter interfaces, with BaseView tying the View to this
 * Presenter type.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_personal_list;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public class SchoolHomePersonalListContract {
   interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
