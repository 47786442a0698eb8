/*
 * Model for the video screen that declares no request: createApi returns null.
 */
package com.telvitix.ice.ui.course.activity.play;

import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.mvp.base.BaseModel;

import io.reactivex.Observable;

public class CourseDetailPlayModel extends BaseModel<BaseResponse> {
    @Override
    protected Observable<BaseResponse> createApi() {
        return null;
    }
}
