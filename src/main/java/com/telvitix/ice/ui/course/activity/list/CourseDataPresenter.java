/*
 * Drives the course list. It keeps one CourseDataModel holding the current filter and offset, and
 * uses it to send requests for the first load, for a refresh and for the next page. It then passes
 * each result to the view. The shared isRefresh flag records which kind of request was last sent,
 * so success and failed can tell the view whether to replace or append rows and which spinner to
 * stop.
 */
package com.telvitix.ice.ui.course.activity.list;

import com.telvitix.ice.JRKJApplication;
import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.mvp.base.ResponseListener;
import com.telvitix.ice.utils.ListUtils;
import com.telvitix.ice.utils.NetworkUtil;

public class CourseDataPresenter implements CourseDataContract.Presenter, ResponseListener<CourseListResult> {

    private CourseDataContract.View mView;
    /**
     * Set before each refresh or load-more request and read when the response arrives; getListData
     * leaves it unchanged.
     */
    private boolean isRefresh = true;

    private CourseDataModel courseListModel = new CourseDataModel("", "", "","", 0);

    public CourseDataPresenter(CourseDataContract.View view){
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshView(String... args) {
        // Filter ids equal to 0, or to the per-position values listed in defaultType, are sent as
        // empty strings.
        String[] argsArray = defaultType(args);
        isRefresh = true;
        if (courseListModel != null) {
            // A refresh restarts at offset 0 before applying the new filter.
            courseListModel.mOffset = 0;
            courseListModel.setParam(argsArray);
            courseListModel.catchData(this);
        }
    }

    @Override
    public void loadMoreView() {
        isRefresh = false;
        if (courseListModel != null) {
            // Each page advances the offset by one; for example, a refresh at 0 followed by two
            // load-mores requests offsets 1 and 2.
            courseListModel.mOffset += 1;
            courseListModel.catchData(this);
        }
    }

    @Override
    public void getListData(String sportId, String  courseId,String  typeId,String  pricesId, int offset) {
        //空状态, 一般第一加载时
        if (mView != null) {
            mView.showLoadingView();
        }
        if (courseListModel != null) {
            if ("0".equals(sportId) || "967".equals(sportId)) {
                sportId = "";
            }
            if ("0".equals(courseId) || "993".equals(courseId)) {
                courseId = "";
            }
            if ("0".equals(typeId) || "979".equals(typeId)) {
                typeId = "";
            }
            if ("0".equals(pricesId) || "985".equals(pricesId)) {
                pricesId = "";
            }
            // A new model replaces the old one, so later refreshes and page loads continue from
            // this filter and offset.
            courseListModel = new CourseDataModel(sportId,courseId,typeId,pricesId, offset);
            courseListModel.catchData(this);
        }
    }

    @Override
    public void detachView() {
        if(courseListModel!=null){
            courseListModel.detachView();
        }
    }

    @Override
    public void success(CourseListResult data) {
        // An empty first page shows the empty view and stops the refresh spinner with load-more
        // disabled, instead of drawing an empty list.
        if (isRefresh && ListUtils.isEmpty(data.data)) {
            mView.finishLoadView(isRefresh,false);
            mView.showEmptyView();
            return;
        }
        if (mView != null) {
            mView.showCourseListData(data, isRefresh);
            mView.hiddenLoadingView();
        }
    }

    @Override
    public void failed(String message) {
        // Picks the network error view when there is no connection and the generic error view
        // otherwise; either way the active spinner stops and load-more is turned off.
        if (!NetworkUtil.isNetworkConnected(JRKJApplication.context)) {
            // 判断网络
            mView.showNetWorkErrorView();
        } else {
            mView.showErrorView();
        }
        mView.finishLoadView(isRefresh,false);
    }

    /**
     * 若有为全部, 变""
     */
    private String[] defaultType(String[] args) {
        // Edits the passed array in place and needs at least four entries; for example, {"0", "5",
        // "979", "7"} becomes {"", "5", "", "7"}.
        if ("0".equals(args[0]) || "967".equals(args[0])) {
            args[0] ="";
        }
        if ("0".equals(args[1]) || "993".equals(args[1])) {
            args[1] ="";
        }
        if ("0".equals(args[2]) || "979".equals(args[2])) {
            args[2] ="";
        }
        if ("0".equals(args[3]) || "985".equals(args[3])) {
            args[3] ="";
        }
        return args;
    }
}
