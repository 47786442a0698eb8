/*
 * Declares the news detail view and a presenter that loads detail info from a URL and an id.
 */
package com.telvitix.ice.ui.home.detail;

import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface NewsDetailContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        void loadDetailInfo(String url, String id);
    }
}
