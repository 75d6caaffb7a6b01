package com.velverio.market.module;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.FlashADUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.StandInServer;

/**
 * What the contest and new-stock screen tests share: the stand-in server, the app's state after its splash, and running
 * a screen until it shows a result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected StandInServer server;

    /** The screens that started() built, destroyed after the test (their timers and sockets with them). */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void startServerAfterSplash() throws Exception {
        server = StandInServer.start(null);
        afterSplash();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : STARTED) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        STARTED.clear();
        server.stop();
        // The user store is a static singleton that outlives the test: sign out whoever a test signed in.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).clear(true, true);
    }

    /** A successful answer of the app's servers carrying data. */
    protected static String ok(String data) {
        return "{\"result\":1,\"data\":" + data + "}";
    }

    /**
     * The state the splash leaves: the app's libraries set up (AppInit), no restart through the
     * splash, the default quote refresh rates.
     */
    private static void afterSplash() {
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
        MarketApplication.flag_is_app_restart = 0;
        FlashADUtils.setDefaultRefreshRate();
    }

    /** A screen of the app's to start others from, as the app's own screens do. */
    public static Activity caller() {
        return Robolectric.setupActivity(Activity.class);
    }

    /** The screen that the app asks to start next (waiting for it), created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Class<T> type) throws ClassNotFoundException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, () -> "no screen was started");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // A device draws a new screen before the network answers it; the loopback server answers
        // at once. Answers (plain messages) wait behind a barrier until the screen is drawn (frames
        // are asynchronous messages, which pass it).
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
            STARTED.add(screen);
            return screen.get();
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier", ClassParameter.from(int.class, barrier));
        }
    }

    /** Runs the main looper, with the app's threads in real time, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        until(condition, () -> "the screen did not get there in 10 s");
    }

    /** Waits until the screen shows each of the texts (among the texts of its shown views). */
    public static void shows(Activity screen, String... expected) {
        View root = screen.getWindow().getDecorView();
        until(() -> texts(root).containsAll(Arrays.asList(expected)),
                () -> "expected " + Arrays.asList(expected) + " among " + texts(root));
    }

    private static void until(BooleanSupplier condition, Supplier<String> failure) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail(failure.get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
