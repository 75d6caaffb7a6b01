/*
 * Covers the trade web pages. StandInServer answers the trade server's queries, and
 * QHTApp.initTrade then fills the QHTConfig singleton with the company address map, the page
 * address map and the client IP. The tests open PositionH5Activity, CordovaWebActivity or
 * PositionH5Fragment and check the address each one loads. Each test first runs newProcess, so no
 * singleton or IP survives from an earlier test, and the server is stopped after each test. The
 * signed-in account list on QHTConfig is filled by hand. The company it names decides the
 * company_id and cuacctCode on the loaded addresses.
 */
package com.brirovo.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.activity.ServiceActivity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.fragment.PositionH5Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.CordovaPage;
import standin.StandInServer;

/** The web trading pages: their addresses come from the trade server, the pages open in Cordova screens. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    /**
     * One row for company 5. TRADE_URL is the base that BUY_URL, SELL_URL, POSITION_URL and
     * PHONE_VER_URL are joined to, as the expected addresses show. The same row answers both the
     * /qht/ and the /kesb_req paths.
     */
    static final String TRADE_ROW = "{\"ANSWERS\":[{\"ANS_COMM_DATA\":[{\"COMPANY_ID\":5,\"COMPANY_NAME\":\"Alpha Securities\","
            + "\"TRADE_URL\":\"http://127.0.0.1:18090/h5/\",\"BUY_URL\":\"buy.html?x=1\",\"SELL_URL\":\"sell.html?x=1\","
            + "\"POSITION_URL\":\"position.html?x=1\",\"PHONE_VER_URL\":\"phone.html?x=1\"}]}]}";

    /**
     * A new server is started before each test and stopped after it.
     */
    private StandInServer server;

    /** Each test is a new app process: the trade settings and the request queue of the last one go. */
    static void newProcess() throws Exception {
        // Every static field of these two classes whose type is the class itself is set to null.
        // This way no instance from an earlier test stays reachable through them.
        for (Class<?> c : new Class<?>[]{com.brirovo.trade.http.VolleyManager.class, QHTConfig.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    // setAccessible lets the write reach fields that are not public.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // ip goes back to empty so that the wait in loadTradeConfig cannot pass on an IP left by
        // the last test.
        QHTConfig.ip = "";
        Constants.USER_ID_CLS = "";
    }

    @Before
    public void start() throws Exception {
        newProcess();
        server = StandInServer.start(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void loadTradeConfig(StandInServer server) throws Exception {
        // Answers are registered before initTrade so that its first requests find them.
        server.answer("/qht/", TRADE_ROW);
        server.answer("/service/getIpInfo.php", "{\"data\":{\"ip\":\"198.51.100.7\"}}");
        QHTApp.initTrade(RuntimeEnvironment.getApplication());
        CordovaPage.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loading is asynchronous. The wait ends only once both maps are set and a
                // non-empty IP, the one from the getIpInfo answer, has arrived.
                return QHTConfig.getInstance().secuUrlMap != null && QHTConfig.getInstance().tradeH5Map != null
                        && !QHTConfig.ip.isEmpty();
            }
        });
    }

    @Test
    public void sellOnThePositionPageOpensTheTradePageOfTheCurrentCompany() throws Exception {
        loadTradeConfig(server);
        // The config query is a POST to /qht/ with service id 800004. Its USER_ID_CLS is the empty
        // value newProcess reset.
        assertTrue(server.requests().toString().contains("POST /qht/\n{\"REQUESTS\":[{\"REQ_COMM_DATA\":{\"USER_ID_CLS\":\"\"},\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"800004\"}}]}"));
        // Company 5 matches the row's COMPANY_ID, so that row's addresses and account are used.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(5, "12345678"));
        PositionH5Activity position = Robolectric.buildActivity(PositionH5Activity.class).setup().get();

        // BUY_OR_SELL 2 is expected to pick SELL_URL, as the loaded address below shows. The URL
        // argument is empty.
        CordovaPage.call((WebView) position.findViewById(R.id.cordovaWebView), "WebCordovaPlugin", "startBuySellActivity", "1",
                "[{\"URL\":\"\",\"MARKET\":\"HK\",\"SECU_CODE\":\"00700\",\"BUY_OR_SELL\":2}]");

        Intent started = shadowOf(position).getNextStartedActivity();
        CordovaWebActivity page = Robolectric.buildActivity(CordovaWebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.cordovaWebView);
        // Worked example: TRADE_URL joined with SELL_URL, then company_id 5, secucode and market
        // from the call, and cuacctCode from the sign-in entry appended in that order.
        assertEquals("http://127.0.0.1:18090/h5/sell.html?x=1&company_id=5&secucode=00700&market=HK&cuacctCode=12345678",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("交易(测试)", page.titleBar.getTitleText());
    }

    @Test
    public void tradePluginGivesThePageTheCustomerAndTheLoginState() throws Exception {
        loadTradeConfig(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        QHTConfig.getInstance().USER_ID = "u-9";
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(5, "12345678"));
        PositionH5Activity position = Robolectric.buildActivity(PositionH5Activity.class).setup().get();
        WebView web = position.findViewById(R.id.cordovaWebView);

        CordovaPage.call(web, "WebCordovaPlugin", "checkLogin", "a", "[{\"IS_TRADE\":true}]");
        // With USER_ID and a sign-in set, checkLogin answers FLAG 0 as a success callback with id
        // a.
        assertEquals("cordova.callbackFromNative(\"a\",true,\"{\\\"FLAG\\\":0}\");", CordovaPage.answer(web, "a"));

        CordovaPage.call(web, "WebCordovaPlugin", "loadAccountInfo", "b", "[]");
        org.json.JSONObject info = CordovaPage.answerObject(web, "b");
        assertEquals("u-9", info.getString("USER_ID"));
        // TCC is a JSON string inside the answer, so it is parsed a second time.
        org.json.JSONObject tcc = new org.json.JSONObject(info.getString("TCC"));
        // With no Channel set after newProcess, channelNo is expected to be -0.
        assertEquals("-0", tcc.getString("channelNo"));
        assertEquals("198.51.100.7", tcc.getString("ip"));
    }

    @Test
    public void positionPageShowsTheCurrentCompanyWithItsAccountMasked() throws Exception {
        loadTradeConfig(server);
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(5, "12345678"));

        PositionH5Activity page = Robolectric.buildActivity(PositionH5Activity.class).setup().get();

        // Masking keeps the first two and last two digits: 12345678 becomes 12****78, shown in
        // brackets after the company name.
        assertEquals("Alpha Securities(12****78)", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://127.0.0.1:18090/h5/position.html?x=1&company_id=5&cuacctCode=12345678",
                shadowOf((WebView) page.findViewById(R.id.cordovaWebView)).getLastLoadedUrl());
    }

    @Test
    public void positionPageOpenedBeforeAnyAccountShowsTheAccountSignedInMeanwhile() throws Exception {
        loadTradeConfig(server);
        org.robolectric.android.controller.ActivityController<PositionH5Activity> page =
                Robolectric.buildActivity(PositionH5Activity.class).setup();
        WebView web = page.get().findViewById(R.id.cordovaWebView);
        // With no signed-in account, the page loads nothing at first.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());

        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(5, "12345678"));   // signed in on another screen
        // After a full stop and restart cycle, the page picks up the account added meanwhile and
        // loads its address into the same WebView.
        page.pause().stop().restart().start().resume();

        assertEquals("Alpha Securities(12****78)", ((TextView) page.get().findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://127.0.0.1:18090/h5/position.html?x=1&company_id=5&cuacctCode=12345678",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void positionPageAndPartShownBeforeTheAddressesArriveShowThePageOnceTheyHave() throws Exception {
        // Here the sign-in exists but the addresses do not yet, the reverse of the test above.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(5, "12345678"));
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        PositionH5Fragment part = new PositionH5Fragment();
        // commitNow attaches the part synchronously, so its view exists before the config loads.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        org.robolectric.android.controller.ActivityController<PositionH5Activity> page =
                Robolectric.buildActivity(PositionH5Activity.class).setup();

        loadTradeConfig(server);
        // Once the maps are set, a pause and resume is enough for both screens to load.
        host.pause().resume();
        page.pause().resume();

        assertEquals("http://127.0.0.1:18090/h5/position.html?x=1&company_id=5&cuacctCode=12345678",
                shadowOf((WebView) page.get().findViewById(R.id.cordovaWebView)).getLastLoadedUrl());

        assertEquals("http://127.0.0.1:18090/h5/position.html?x=1&company_id=5&cuacctCode=12345678",
                shadowOf((WebView) part.getView().findViewById(R.id.cordovaWebView)).getLastLoadedUrl());
        // The host is torn down so the part's lifecycle ends with the test.
        host.pause().stop().destroy();
    }

    @Test
    public void serverScreenSwitchesTheTradeApiToTheChosenEnvironment() throws Exception {
        // Only /kesb_req is answered, because the query for the chosen environment goes there.
        server.answer("/kesb_req", TRADE_ROW);
        // Channel 77 is expected to travel as the channel query parameter.
        QHTConfig.getInstance().Channel = "77";
        ServiceActivity screen = Robolectric.setupActivity(ServiceActivity.class);
        ListView list = screen.findViewById(android.R.id.list);

        // Clicking the first list item picks the environment that getUrlType then reports as 1.
        shadowOf(list).performItemClick(0);

        CordovaPage.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return QHTConfig.getInstance().tradeH5Map != null;
            }
        });
        // loadTradeConfig is not called in this test, so the environment query is the first
        // request the server receives.
        assertTrue(server.requests().get(0).startsWith("POST /kesb_req?channel=77"));
        assertEquals(1, QHTConfig.getInstance().getUrlType());
    }
}
