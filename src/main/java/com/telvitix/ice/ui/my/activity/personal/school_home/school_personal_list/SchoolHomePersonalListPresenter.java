/*
 * Presenter for the personal list. The constructor keeps the view and the type and id read from
 * the fragment's arguments, and creates its own SchoolHomePersonalListModel. The fragment's
 * loadData is what calls start.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_personal_list;

public class SchoolHomePersonalListPresenter implements SchoolHomePersonalListContract.Presenter {
    private SchoolHomePersonalListContract.View mView;
    private SchoolHomePersonalListModel mModel;
    private String mType;
    private String mId;

    public SchoolHomePersonalListPresenter(SchoolHomePersonalListContract.View view, String type, String id) {
        mView = view;
        mType = type;
        mId = id;
        mModel = new SchoolHomePersonalListModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }
}
