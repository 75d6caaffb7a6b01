/*
 * Walks the user's path from the personal tab through the settings page to the quote server
 * screen, and checks that one listed server is timed and then kept when the user picks it. That
 * server's address is the local StandInServer socket port, which is scripted to answer both timing
 * probes. setUp starts the server and calls started(). tearDown closes the screen, stops the
 * server, and writes back the ServerManager statics and the speed test's static field. Those
 * values were captured when JUnit built this instance. The test opens the server screen while it
 * holds the speed test's lock, so the untimed list can be seen before the timing result replaces
 * it.
 */
package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.frame;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.configService.ResponseServersDomain.RdstcpServerBean;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;
import com.velverio.market.service.marketSocketService.MarKetGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import standin.StandInServer;

/** The quote server setting: the servers are timed, and the one the user picks is kept. */
@RunWith(RobolectricTestRunner.class)
public class RdsServerJobsTest {
    /**
     * Rebuilt for each test in setUp and stopped in tearDown, so no scripted answer carries over
     * to another test.
     */
    private StandInServer server;
    private Context app;
    /**
     * Stays null until the server screen is built, so tearDown can tell whether there is a screen
     * to close.
     */
    private ActivityController<RDSServiceSettingActivity> screen;
    // ServerManager's and the speed test's statics outlive the test.
    private final ArrayList<RdstcpServerBean> realList = ServerManager.rdsServiceList;
    /**
     * These snapshots are taken by field initializers, which run when JUnit creates the instance
     * and before setUp, so they hold the values from before this test changed anything.
     */
    private final ArrayList<RdstcpServerBean> delayList = ServerManager.rdsDelayServiceList;
    private final String rdsName = ServerManager.rdsServiceName;
    private final boolean activityNotNull = ServerManager.isActivityNotNull;
    /**
     * Read by name through reflection, so tearDown can put back the same object and a speed test
     * instance made here does not stay in the static field.
     */
    private final Object speedService = ReflectionHelpers.getStaticField(DetectionSpeedService.class, "service");

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        // Reset before started() so that every test begins from the same value of this flag.
        MarketApplication.flag_is_app_restart = 0;
        app = RuntimeEnvironment.getApplication();
        started();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy follow the activity lifecycle order, which releases the screen
        // before the server it talks to is stopped.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
        // Each write puts back the value captured at construction, undoing the list and name that
        // setRdsRealOrDelayAdressList and the user's pick changed.
        ServerManager.rdsServiceList = realList;
        ServerManager.rdsDelayServiceList = delayList;
        ServerManager.rdsServiceName = rdsName;
        ServerManager.isActivityNotNull = activityNotNull;
        ReflectionHelpers.setStaticField(DetectionSpeedService.class, "service", speedService);
        finished();
    }

    @Test
    public void theServersAreTimedAndThePickedOneIsKept() throws Exception {
        RdstcpServerBean hk = new RdstcpServerBean();
        hk.setName("香港1");
        // The port is the server's socket port, so both timing probes reach the scripted answers
        // below.
        hk.setIp("127.0.0.1:" + StandInServer.SOCKET_PORT);
        hk.setDelayType(0);
        ArrayList<RdstcpServerBean> servers = new ArrayList<>();
        servers.add(hk);
        // A one-entry list, so the only row in the screen's list is this server, at position 0.
        ServerManager.setRdsRealOrDelayAdressList(app, servers);
        // The server echoes the first probe, then scores the second: 5 users, 30 ms, a total of 90.
        byte[] score = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putInt(5).putInt(30).putInt(90).array();
        // QUICK_TEST_1 is answered with a frame carrying the same code and an empty body.
        // QUICK_TEST_2 is answered with a frame carrying the RESPONSE_QUICK_TEST_2 code and the
        // 14-byte score.
        server.answerSocket(MarKetGlobal.QUICK_TEST_1, frame(MarKetGlobal.QUICK_TEST_1, new byte[0]))
                .answerSocket(MarKetGlobal.QUICK_TEST_2, frame(MarKetGlobal.RESPONSE_QUICK_TEST_2, score));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        tap(personal, R.id.iv_person_settin);
        SettingActivity settings = next(personal, SettingActivity.class);
        tap(settings, R.id.rl_fuwuqi);
        // Robolectric only records the intent the tap started, so the test builds the server
        // screen itself from that intent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(RDSServiceSettingActivity.class.getName(), intent.getComponent().getClassName());
        // A device draws the screen before the servers answer the timing: the timing waits for the
        // speed test service (it starts synchronized on it) until the screen is up.
        DetectionSpeedService speedTest = DetectionSpeedService.getInstance(null, app);
        synchronized (speedTest) {
            // setup() runs create, start and resume inside the lock, so the timing cannot finish
            // until the screen is fully up.
            screen = Robolectric.buildActivity(RDSServiceSettingActivity.class, intent).setup();
        }
        RDSServiceSettingActivity rds = screen.get();

        ListView list = rds.findViewById(R.id.personal_service_listview);
        // Checked before any wait, while the timing is still blocked or pending, so the list still
        // shows its in-progress text.
        assertTrue(texts(list).contains("测速中..."));
        await(() -> texts(list).contains("很快"));
        // Shows that the second probe actually reached the socket, so the text the list shows came
        // from the scripted score.
        assertTrue(server.requests().contains("SOCKET " + MarKetGlobal.QUICK_TEST_2));
        // Before the user picks anything, the title row shows the automatic choice with the timed
        // server's name in parentheses.
        assertEquals(rds.getString(R.string.zidongxuanzhan) + "(香港1)", ((TextView) rds.findViewById(R.id.list_tv_name)).getText().toString());
        assertEquals(hk.getIp(), ServerManager.getRdsRealOrDelayAdress(app));
        // Position 0 is the single row, hk. The view argument can be null because the click goes
        // through the ListView's item click listener.
        list.performItemClick(null, 0, 0);
        // The right title button confirms the pick. Only after it is pressed is the manual address
        // checked.
        rds.findViewById(R.id.tv_right_title).performClick();

        assertEquals(hk.getIp(), ServerManager.getManualRdsRealOrDelayAD(app));
        assertTrue(rds.isFinishing());
    }
}
