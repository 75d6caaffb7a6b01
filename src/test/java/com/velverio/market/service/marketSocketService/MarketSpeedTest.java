/*
 * Drives the quote socket service singleton, its speed-test service and work, and two test screens
 * under Robolectric, with a StandInServer started fresh for each test. Each test changes shared
 * static or singleton state: the saved server lists and addresses, the service's callback, queue
 * and market data, the chosen service name and the config logic's context. So the fields capture
 * that state when the test object is built, and tearDown puts it back after destroying any screen
 * the test registered. Background work is checked through await, which waits for the expected
 * state instead of reading it once.
 */
package com.velverio.market.service.marketSocketService;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.service.MarketSpeedService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.Person;
import standin.StandInServer;

/**
 * The speed test of the quote servers when the server list came without quote servers, and the quote-socket
 * test screens: the data screen left and shown again, the socket screen's log-in without a port.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketSpeedTest {
    /**
     * Started anew in setUp and stopped last in tearDown, after the service state has been put
     * back.
     */
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Screens a test builds; tearDown pauses, stops and destroys each, so none outlives its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * These values are read when the test object is built, before its test runs, so tearDown can
     * hand the singleton service back its callback, queue and market data list as they were even
     * if a test replaced them.
     */
    private final MarketSocketService quotes = MarketSocketService.getInstance();
    private final MarketCallBackListener callback = quotes.getCallback();
    private final ConcurrentLinkedQueue<String> queue = quotes.queue;
    private final ArrayList<BlockSort> marketData = quotes.madapterData;
    private final String rdsServiceName = ServerManager.rdsServiceName;
    /**
     * ConfigLogic keeps its instance in a private static field and its context in a private field,
     * hence the reflection; tearDown writes this context back.
     */
    private final ConfigLogic config = ReflectionHelpers.getStaticField(ConfigLogic.class, "mConfigLogic");
    private final Context configContext = ReflectionHelpers.getField(config, "context");

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        ReflectionHelpers.setField(config, "context", configContext);
        ServerManager.rdsServiceName = rdsServiceName;
        quotes.close();
        quotes.setCallback(callback);
        quotes.queue = queue;
        quotes.madapterData = marketData;
        server.stop();
    }

    /** The server list as the app saves it from a server answer that lists no quote servers (ConfigLogic.configServer). */
    private void saveServerListWithoutQuoteServers() {
        // Both lists, the real-time one and the delayed one, are saved as null, so neither names a
        // quote server.
        ServerManager.getInstance(app).setDataList("RDS_ServerList", null);
        ServerManager.getInstance(app).setDataList("rds_delay_serverlist", null);
    }

    @Test
    public void theSpeedServiceChoosesTheLocalQuoteServerWhenTheServerListCameWithoutQuoteServers() throws Exception {
        saveServerListWithoutQuoteServers();
        // Read before the speed test starts, so the await compares the chosen address against the
        // local address as configured now.
        String local = ServerManager.getInstance(app).getRdsLocalServeraddress();

        // startCommand(0, 1) passes no flags and start id 1; the test then waits on the chosen
        // address, not on the service itself.
        Robolectric.buildService(MarketSpeedService.class).create().startCommand(0, 1);

        await(() -> local.equals(ServerManager.getRdsRealOrDelayAdress(app)));
    }

    @Test
    public void theSpeedWorkChoosesTheLocalQuoteServerWhenTheServerListCameWithoutQuoteServers() throws Exception {
        saveServerListWithoutQuoteServers();
        String local = ServerManager.getInstance(app).getRdsLocalServeraddress();

        // As ConfigLogic.configServer hands on such an answer's list: the speed test goes to WorkManager.
        ConfigLogic.getInstance(app).screenAddress(null, true);

        await(() -> local.equals(ServerManager.getRdsRealOrDelayAdress(app)));
        // Besides the address, the name saved for the choice must be the R.string.zidongxuanzhan
        // text.
        assertEquals(app.getString(R.string.zidongxuanzhan), ServerManager.rdsServiceName);
    }

    @Test
    public void theDataTestScreenTakesTheQuoteServicesMarketDataAgainWhenShownAgain() {
        ActivityController<TestDataActivity> controller = Robolectric.buildActivity(TestDataActivity.class).setup();
        screens.add(controller);
        TestDataActivity screen = controller.get();

        // Pausing and resuming takes the screen through being left and shown again, which is the
        // case under test.
        controller.pause().resume();

        // A queued request and a hand-built 92-byte little-endian frame go into receive as a
        // socket answer would. The screen's list must then be the service's own list object, not
        // merely an equal one.
        quotes.queue.offer("20:ggts");
        quotes.receive(ByteBuffer.allocate(92).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 18014)
                .put(11, (byte) 1).putShort(82, (short) 4).array());
        assertNotNull(screen.madapterData);
        assertSame(quotes.madapterData, screen.madapterData);
    }

    @Test
    public void theSocketTestScreensLogInEndsItsLoadingWhenTheSavedQuoteServerHasNoPort() throws Exception {
        // Both saved addresses lack a port, the case the log-in must get through.
        ServerManager.getInstance(app).setString(ServerManager.RDS_DELAY_SERVERADDRESS, "127.0.0.1");
        ServerManager.getInstance(app).setString(ServerManager.RDS_SERVERADDRESS, "127.0.0.1");
        ActivityController<TestSocketActivity> controller = Robolectric.buildActivity(TestSocketActivity.class).setup();
        screens.add(controller);

        Person.tap(controller.get().findViewById(R.id.bt1));
        // The latest dialog right after the tap is taken as the loading dialog; the test then
        // waits for it to stop showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());

        await(() -> !loading.isShowing());
    }
}
