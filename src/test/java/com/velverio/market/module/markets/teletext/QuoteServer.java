package com.velverio.market.module.markets.teletext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.service.stockSocket.StockSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The stand-in server of a quote test: started before it (the quote socket logged in when asked), and after
 * it the screens it opened are closed (their EventBus subscriptions with them), the app's socket closed,
 * the server stopped and the user that the test signed in signed out (JYB_User outlives the test).
 */
public final class QuoteServer extends ExternalResource {

    public StandInServer server;
    private final boolean logIn;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public QuoteServer(boolean logIn) {
        this.logIn = logIn;
    }

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        if (logIn) {
            QuoteSocket.logIn(server);
        }
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        StockSocketManager.getInstance(null).closeSocket();
        server.stop();
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).clear(true, true);
        // Deliver what the socket's threads posted to the main thread: a delivery left in the queue is
        // dropped when Robolectric resets the looper, and EventBus then never delivers to it again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screen after the test. */
    public <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        screens.add(screen);
        return screen;
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        return keep(Robolectric.buildActivity(type, intent).setup()).get();
    }
}
