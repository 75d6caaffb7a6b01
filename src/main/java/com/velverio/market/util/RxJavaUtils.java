package com.velverio.market.util;

import com.velverio.market.module.base.listener.IOTask;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Runs work off the main thread, or again and again on it, with RxJava. */
public class RxJavaUtils {

    /** Calls next on the main thread every period milliseconds, with the count from 0, until disposed. */
    public static Disposable interval(long period, final IRxNext next) {
        return Observable.interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        next.doNext(number);
                    }
                });
    }

    /** Runs the task once on an I/O thread. */
    public static <T> Disposable doOnIOThread(final IOTask<T> task) {
        return io.reactivex.Completable.fromAction(new Action() {
            @Override
            public void run() {
                task.doOnIOThread();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
