/*
 * Ranking-screen model built on BaseModel whose createApi returns null, so it supplies no
 * Observable of SchoolChartsResult.
 */
package com.telvitix.ice.ui.my.activity.personal.schoo_charts;

import com.telvitix.ice.data.SchoolChartsResult;
import com.telvitix.ice.mvp.base.BaseModel;

import io.reactivex.Observable;

/**
 * @Description：数据获取逻辑类
 */
public class SchoolChartsModel extends BaseModel<SchoolChartsResult> {
    @Override
    protected Observable<SchoolChartsResult> createApi() {
        return null;
    }
}
