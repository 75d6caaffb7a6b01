package com.evdevan.comm.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread with RxJava.
 */
public class RxTimerUtil {

    /** Runs the source once on an IO thread; what it throws is printed. */
    public static <T> Disposable createRxIO(ObservableOnSubscribe<T> source) {
        return Observable.create(source).subscribeOn(Schedulers.io()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T value) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
