/*
 * Presenter for the course list. The constructor keeps the view plus the type and id taken from
 * the fragment's arguments, and creates its own SchoolHomeCourseListModel. The fragment's loadData
 * is what calls start.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_home_list;

public class SchoolHomeCourseListPresenter implements SchoolHomeCourseListContract.Presenter {
    private SchoolHomeCourseListContract.View mView;
    private SchoolHomeCourseListModel mModel;
    private String mType;
    private String mId;

    public SchoolHomeCourseListPresenter(SchoolHomeCourseListContract.View view, String type, String id) {
        mView = view;
        mType = type;
        mId = id;
        mModel = new SchoolHomeCourseListModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }
}
