package com.evdevan.comm.http;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.utils.ACache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the last answer of the cached requests (by their tag) on disk, so a screen shows it while
 * the request is under way, keeps the stocks' last quotes in memory, and runs the cache's work on
 * one background thread.
 */
public class IxneLiaCacheManage {

    public static final String CacheTag_HomeAD = "CacheTag_HomeAD";
    public static final String CacheTag_HomeSuggestNews = "CacheTag_HomeSuggestNews";
    public static final String CacheTag_HomeMenu = "CacheTag_HomeMenu";

    private static IxneLiaCacheManage instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, ResponseReportAndOL> stockCache = new HashMap<>();

    public static synchronized IxneLiaCacheManage getInstance() {
        if (instance == null) {
            instance = new IxneLiaCacheManage();
        }
        return instance;
    }

    private ACache cache() {
        return ACache.get(BaseApplication.baseContext, "IxneLiaCache");
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Keeps data under tag, in the background; a request without a tag keeps nothing. */
    public void put(final String tag, final String data) {
        if (tag == null || tag.isEmpty() || data == null) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                cache().put(tag, data);
            }
        });
    }

    /** The data kept under tag, read in the background; nothing when there is none. */
    public Observable<String> getRX(final String tag) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                Object data = cache().getAsObject(tag);
                if (data instanceof String) {
                    emitter.onNext((String) data);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(executor));
    }

    public synchronized void putStockCache(String code, ResponseReportAndOL data) {
        stockCache.put(code, data);
    }
}
