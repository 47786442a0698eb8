/*
 * Defines the home screen contract: the view builds its category tabs and toggles a certification
 * entry, while the presenter loads sections and reads the stored certification state.
 */
package com.telvitix.ice.ui.home;

import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

import java.util.List;

public class HomeContract {
    public interface  View extends BaseView<HomeContract.Presenter> {
        public void showTopTabView(List<SectionResult.DataBean> list);

        public void showCerStateView(boolean isAuth);
    }

    public interface Presenter extends BasePresenter {

        void getcertState();
    }
}
