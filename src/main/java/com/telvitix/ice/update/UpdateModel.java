/*
 * Supplies BaseModel with the update-check request, built from path().updateApp() and composed
 * with SchedulerFactory.io_main(); results reach the listener passed to catchData.
 */
package com.telvitix.ice.update;

import com.telvitix.ice.data.UpdateResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class UpdateModel extends BaseModel<UpdateResult> {
    @Override
    protected Observable<UpdateResult> createApi() {
        return path().updateApp().compose(SchedulerFactory.<UpdateResult>io_main());
    }
}
