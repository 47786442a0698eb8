/*
 * Holds the filter ids and offset for one course query and builds the request from them each time
 * createApi runs. The presenter can therefore change these public fields between calls, and the
 * next request picks up the change.
 */
package com.telvitix.ice.ui.course.activity.list;

import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class CourseDataModel extends BaseModel<CourseListResult> {

    public String mSportId, mGradeId, mTypeId,mPricesId;
    public int mOffset;

    public CourseDataModel(String sportId, String gradeId, String typeId,String pricesId, int offset) {
        this.mSportId = sportId;
        this.mGradeId = gradeId;
        this.mTypeId = typeId;
        this.mPricesId = pricesId;
        this.mOffset = offset;
    }

    /**
     * Expects at least four values, in the order sport, grade, type, prices; mOffset is left
     * unchanged.
     */
    public void setParam(String... args) {
        this.mSportId = args[0];
        this.mGradeId = args[1];
        this.mTypeId = args[2];
        this.mPricesId = args[3];
    }

    @Override
    protected Observable<CourseListResult> createApi() {
        // The query uses the field values as they stand at this moment and is composed with the
        // io_main transformer from SchedulerFactory.
        return path().catchCourseQuery(mSportId, mGradeId, mTypeId,mPricesId, mOffset)
                .compose(SchedulerFactory.io_main());
    }
}
