package com.fennoto.soc;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app under Robolectric, which takes this class ("Test" + the manifest's application) in its place.
 * The whole suite runs in one JVM with one EventBus. When a thread of an earlier test posted an event for
 * the main thread, EventBus sent its main looper a message and marks itself busy until that message runs;
 * Robolectric empties the main looper between tests, the message is lost, and EventBus would deliver
 * nothing to the main thread again. Each test starts with that mark cleared, as a fresh looper has no such
 * message.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        Object mainThreadPoster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        ReflectionHelpers.setField(mainThreadPoster, "handlerActive", false);
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Ends this app's trade idle timer (BaseApplication, a broker's build) and its event subscription: the next test has its own app. */
    @Override
    public void afterTest(Method method) {
        ScheduledExecutorService idleTimer = ReflectionHelpers.getField(this, "scheduled");
        if (idleTimer != null) {
            idleTimer.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
    }
}
