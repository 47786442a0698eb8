/*
 * Defines the contract between the course list screen and its presenter: the presenter fetches,
 * refreshes or pages the list, and the view shows each page or stops the refresh or load-more
 * animation.
 */
package com.telvitix.ice.ui.course.activity.list;

import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.mvp.base.BasePresenter;
import com.telvitix.ice.mvp.base.BaseView;

public interface CourseDataContract {
    interface View extends BaseView<Presenter> {
        void showCourseListData(CourseListResult result, boolean isRefresh);
        void finishLoadView(boolean isRefresh,boolean isEnableLoadMore);
    }

    interface Presenter extends BasePresenter {
        void refreshView(String... args);//刷新
        void loadMoreView();//加载更多
        void getListData(String sportId, String gradeId, String typeId,String pricesId, int offset);//请求课程列表
    }
}
