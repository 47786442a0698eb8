/*
 * Model for the course list, typed to SchoolHomeResult through BaseModel, with createApi as its
 * Observable source.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home.school_home_list;

import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.mvp.base.BaseModel;

import io.reactivex.Observable;

public class SchoolHomeCourseListModel extends BaseModel<SchoolHomeResult> {

    @Override
    protected Observable<SchoolHomeResult> createApi() {
        return null;
    }

}
