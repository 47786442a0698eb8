/*
 * Declares empty presenter and view contracts for the group screen, with the view typed to its
 * presenter.
 */
package com.telvitix.ice.ui.my.activity.personal.minegroup;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public class MineGroupContract {
    interface Presenter extends BasePresenter{

    }

    interface View extends BaseView<Presenter>{

    }
}
