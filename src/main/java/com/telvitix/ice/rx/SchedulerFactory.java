/*
 * Each call returns a new transformer that runs upstream on the I/O pool and delivers on the
 * Android main thread.
 */
package com.telvitix.ice.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerFactory {

    public static <T> AndroidIOMainScheduler<T> io_main(){
        return new AndroidIOMainScheduler<T>(Schedulers.io(), AndroidSchedulers.mainThread());
    }


}
