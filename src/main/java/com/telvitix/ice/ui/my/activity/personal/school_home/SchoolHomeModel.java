/*
 * School-home model on BaseModel whose createApi returns null, so it supplies no Observable of
 * SchoolHomeResult.
 */
package com.telvitix.ice.ui.my.activity.personal.school_home;

import com.telvitix.ice.data.SchoolHomeResult;
import com.telvitix.ice.mvp.base.BaseModel;

import io.reactivex.Observable;

/**
 * @Description：数据获取逻辑类
 */
public class SchoolHomeModel extends BaseModel<SchoolHomeResult> {
    @Override
    protected Observable<SchoolHomeResult> createApi() {
        return null;
    }
}
