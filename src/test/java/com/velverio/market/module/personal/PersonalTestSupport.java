package com.velverio.market.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.applaction.AppInit;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

import static com.velverio.market.module.markets.QuoteTestSupport.await;

/** What the personal and portfolio tests share: a signed-in user, and following the app from screen to screen. */
public final class PersonalTestSupport {

    private PersonalTestSupport() {
    }

    /** What the splash does before the tabs open (image loader, skin, analytics), as the app has always run it by then. */
    public static void started() {
        // The app's user store is a static singleton that outlives a test: each test starts signed out.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).clear(false, true);
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** After a test: the static user store signed out again, for the tests that follow in the same run. */
    public static void finished() {
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).clear(true, true);
    }

    /**
     * Before a test stops its server: the app's HTTP calls and background tasks let end (300 ms with none running),
     * their answers delivered to the screens within the test, not into the next one.
     */
    public static void settle() throws InterruptedException {
        long quiet = System.currentTimeMillis();
        long end = quiet + 10000;
        while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkHttpUtils.client().dispatcher().runningCallsCount() > 0 || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** The user u-1 is signed in with session s-1, as a login leaves it. */
    public static void signIn(Context context) {
        JYB_User user = JYB_User.getInstance(context);
        user.setString("uid", "u-1");
        user.setString("session", "s-1");
        user.setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
    }

    /** The screen that from started last, which must be of type screen, started with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the view with this id on the screen. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for the first request to path (its method, path and query, then its body) and gives it. */
    public static String request(StandInServer server, String path) throws Exception {
        Callable<String> find = () -> {
            for (String r : server.requests()) {
                if (r.contains(" " + path + "?") || r.contains(" " + path + "\n") || r.endsWith(" " + path)) {
                    return r;
                }
            }
            return null;
        };
        await(() -> find.call() != null);
        return find.call();
    }
}
