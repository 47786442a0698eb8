/*
 * BaseScheduler subclass that io_main fills with the I/O and main-thread schedulers.
 */
package com.telvitix.ice.rx;

import io.reactivex.Scheduler;

public class AndroidIOMainScheduler<T> extends BaseScheduler<T> {

    public AndroidIOMainScheduler(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }
}
