/*
 * Requests integral data for one user through catchIntegral, running it on the I/O pool and
 * delivering it on the main thread.
 */
package com.telvitix.ice.mvp;

import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.mvp.base.BaseModel;
import com.telvitix.ice.rx.SchedulerFactory;

import io.reactivex.Observable;

public class IntegralModel extends BaseModel<LoginResult> {

    /**
     * The five fields are read only when createApi runs inside catchData, so they must be set
     * before that call.
     */
    public String userId;
    public String type;
    public String rightNum;
    public String courseId;
    public String classId;

    @Override
    protected Observable<LoginResult> createApi() {
        return path().catchIntegral(userId, type, rightNum, courseId, classId).compose(SchedulerFactory.io_main());
    }
}
