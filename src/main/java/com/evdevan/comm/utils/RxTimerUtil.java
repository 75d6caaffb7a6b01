package com.evdevan.comm.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on RxJava's IO threads, away from the main thread.
 */
public class RxTimerUtil {

    /** Runs source once on an IO thread; its errors are logged. */
    public static <T> Disposable createRxIO(ObservableOnSubscribe<T> source) {
        return Observable.create(source).subscribeOn(Schedulers.io()).subscribe(
                item -> { }, Throwable::printStackTrace);
    }
}
