/*
 * Pairs the video home view with its presenter; neither adds anything to its base interface.
 */
package com.telvitix.ice.ui.video;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface VideoContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
