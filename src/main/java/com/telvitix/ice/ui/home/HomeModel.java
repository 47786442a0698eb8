/*
 * Fetches the home section list used to build the category tabs, running the request on the IO
 * scheduler and delivering the result on the main thread.
 */
package com.telvitix.ice.ui.home;

import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class HomeModel extends BaseModel<SectionResult> {
    @Override
    protected Observable<SectionResult> createApi() {
        return path().catchSection().compose(SchedulerFactory.<SectionResult>io_main());
    }
}
