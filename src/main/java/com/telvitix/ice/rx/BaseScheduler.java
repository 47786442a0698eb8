/*
 * Reusable ObservableTransformer that moves upstream work to one scheduler and delivery to
 * another, applied with compose as in IntegralModel.
 */
package com.telvitix.ice.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public abstract class BaseScheduler<T> implements ObservableTransformer<T,T>{

    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;

    public BaseScheduler(Scheduler subscribeScheduler, Scheduler observeScheduler){
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn picks where the upstream runs; observeOn then moves emissions, so subscriber
        // callbacks run on observeScheduler.
        return upstream.subscribeOn(subscribeScheduler).observeOn(observeScheduler);
    }
}
