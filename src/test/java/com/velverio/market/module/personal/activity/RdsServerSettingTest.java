/*
 * Checks that choices made before the quote servers are timed survive a visit in which the user
 * touches only the region or only a server. The list holds two servers. 香港2 points at port 1,
 * which answers no timing probe, and 香港1 points at the local socket port, which is scripted with
 * the same two probe answers as in RdsServerJobsTest. Before the screen opens, the test stores 香港2
 * as the manual choice and "cn" as the region. The helper timed() opens the screen from the
 * settings page and waits until the timing result shows. It is called twice, and the screen is
 * closed between the two calls. tearDown restores the captured ServerManager statics and the speed
 * test field, and clears the stored region.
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
import android.os.Looper;
import android.view.View;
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

/**
 * The quote server setting after its servers are timed: what the user chose before stays chosen.
 * (Beside RdsServerJobsTest, whose first look at the list expects the timing not yet done: run
 * after timings made here, that look can come too late.)
 */
@RunWith(RobolectricTestRunner.class)
public class RdsServerSettingTest {
    private StandInServer server;
    private Context app;
    /**
     * Holds only the most recently opened screen. timed() overwrites it, which is why the test
     * closes the first screen itself.
     */
    private ActivityController<RDSServiceSettingActivity> screen;
    // ServerManager's and the speed test's statics outlive the test.
    private final ArrayList<RdstcpServerBean> realList = ServerManager.rdsServiceList;
    private final ArrayList<RdstcpServerBean> delayList = ServerManager.rdsDelayServiceList;
    private final String rdsName = ServerManager.rdsServiceName;
    private final boolean activityNotNull = ServerManager.isActivityNotNull;
    /**
     * Captured by field initializer before setUp, so tearDown can undo a speed test instance made
     * during this test.
     */
    private final Object speedService = ReflectionHelpers.getStaticField(DetectionSpeedService.class, "service");

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        app = RuntimeEnvironment.getApplication();
        started();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
        ServerManager.rdsServiceList = realList;
        ServerManager.rdsDelayServiceList = delayList;
        ServerManager.rdsServiceName = rdsName;
        ServerManager.isActivityNotNull = activityNotNull;
        ReflectionHelpers.setStaticField(DetectionSpeedService.class, "service", speedService);
        // The test writes "cn" under this key, so it is emptied here to keep later tests from
        // starting with a stored region.
        ServerManager.getInstance(app).setString("server_Address_Type", "");
        finished();
    }

    /**
     * Idling the main looper first runs pending layout and posted work. The view then counts as
     * laid out only if it is shown and has a nonzero width and height, so the taps that follow act
     * on something a user could reach.
     */
    private static boolean laidOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Opens the server setting from the settings page and waits until its servers are timed. */
    private RDSServiceSettingActivity timed(SettingActivity settings) throws Exception {
        tap(settings, R.id.rl_fuwuqi);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        DetectionSpeedService speedTest = DetectionSpeedService.getInstance(null, app);
        // Holding the speed test's lock through setup() keeps the timing from running ahead of the
        // screen, just as in RdsServerJobsTest.
        synchronized (speedTest) {
            screen = Robolectric.buildActivity(RDSServiceSettingActivity.class, intent).setup();
        }
        RDSServiceSettingActivity rds = screen.get();
        ListView list = rds.findViewById(R.id.personal_service_listview);
        // Returns only after the timed result is listed. Both visits therefore act on a list
        // already reordered by the timing.
        await(() -> texts(list).contains("很快"));
        return rds;
    }

    @Test
    public void theServerAndTheRegionChosenBeforeStayWhenOnlyTheOtherIsTouched() throws Exception {
        // The user picked 香港2, which answers no timing, and the mainland region.
        RdstcpServerBean picked = new RdstcpServerBean();
        picked.setName("香港2");
        // Port 1 gets no timing answer, so this server cannot win the timing and can only stay
        // chosen because the user chose it.
        picked.setIp("127.0.0.1:1");
        picked.setDelayType(0);
        picked.setDown(true);
        RdstcpServerBean fast = new RdstcpServerBean();
        fast.setName("香港1");
        fast.setIp("127.0.0.1:" + StandInServer.SOCKET_PORT);
        fast.setDelayType(0);
        ArrayList<RdstcpServerBean> servers = new ArrayList<>();
        servers.add(picked);
        servers.add(fast);
        // Listed with picked first, so any change of order on the screen comes from the timing.
        ServerManager.setRdsRealOrDelayAdressList(app, servers);
        // The manual choice and the region are stored before any screen opens, which is the state
        // the user left earlier.
        ServerManager.setManualRdsRealOrDelayAD(app, picked.getIp());
        ServerManager.getInstance(app).setString("server_Address_Type", "cn");
        // The same 14 bytes as in RdsServerJobsTest: a short of 0, then the ints 5, 30 and 90, 2 +
        // 4 + 4 + 4 bytes in little-endian order.
        byte[] score = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0).putInt(5).putInt(30).putInt(90).array();
        server.answerSocket(MarKetGlobal.QUICK_TEST_1, frame(MarKetGlobal.QUICK_TEST_1, new byte[0]))
                .answerSocket(MarKetGlobal.QUICK_TEST_2, frame(MarKetGlobal.RESPONSE_QUICK_TEST_2, score));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        tap(personal, R.id.iv_person_settin);
        SettingActivity settings = next(personal, SettingActivity.class);

        // The timing lists 香港1 first; the user touches only the region, the one already chosen.
        RDSServiceSettingActivity rds = timed(settings);
        // Asserted before tapping, so the region row is known to be visible and sized when the tap
        // lands on it.
        assertTrue(laidOut(rds.findViewById(R.id.region_dalu_layout)));
        tap(rds, R.id.region_dalu_layout);
        rds.findViewById(R.id.tv_right_title).performClick();
        // Touching only the already chosen region and confirming leaves the manual server address
        // as picked's, not the faster 香港1.
        assertEquals(picked.getIp(), ServerManager.getManualRdsRealOrDelayAD(app));
        assertTrue(rds.isFinishing());
        // Closed here because the second timed() call replaces the screen field, and tearDown
        // would close only the second screen.
        screen.pause().stop().destroy();

        // Then the user touches only a server.
        rds = timed(settings);
        ListView list = rds.findViewById(R.id.personal_service_listview);
        assertTrue(laidOut(list));
        // With 香港1 listed first after the timing, position 1 is 香港2, the server already chosen.
        list.performItemClick(null, 1, 1);
        rds.findViewById(R.id.tv_right_title).performClick();
        assertEquals(picked.getIp(), ServerManager.getManualRdsRealOrDelayAD(app));
        // Touching only a server leaves the region stored before the visit unchanged.
        assertEquals("cn", ServerManager.getInstance(app).getString("server_Address_Type", ""));
        assertTrue(rds.isFinishing());
    }
}
