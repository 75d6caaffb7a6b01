/*
 * Checks the limits of the trade pages against the same trade server answers TradeJobsTest uses,
 * and reuses its newProcess and loadTradeConfig. A trade page with no address shows a toast and
 * starts nothing. A refused config query leaves the maps already loaded unchanged. The plugin's
 * navigation checks let web hosts and local assets through, but answer null for other schemes and
 * for external opening.
 */
package com.brirovo.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.model.TradeModel;
import com.brirovo.trade.web.WebCordovaPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CordovaPage;
import standin.StandInServer;

/** What the trade pages rest on: the addresses from the trade server, and where a page may go. */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // This is the same reset as in TradeJobsTest, so singletons from other tests do not leak
        // in.
        TradeJobsTest.newProcess();
        server = StandInServer.start(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tradePageWithoutItsAddressSaysSoAndOpensNothing() throws Exception {
        TradeJobsTest.loadTradeConfig(server);
        Activity host = Robolectric.setupActivity(Activity.class);

        CordovaWebActivity.show(host, 5, 5);   // the trade server gave no RECORD_ORDER_URL
        CordovaWebActivity.show(host, 3, 8);   // nor any address for company 8

        // Neither call may start an activity. Each shows the same toast once, two in total.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("交易数据未就绪，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedTradeQueryKeepsTheAddressesAlreadyLoaded() throws Exception {
        TradeJobsTest.loadTradeConfig(server);
        QHTConfig.getInstance().setUrlType(2);   // the production trade API, which the server doesn't answer: 404
        // The count is taken before the two queries, so the wait below knows when both have been
        // sent.
        int asked = server.requests().size();

        TradeModel.querySecuUrl(RuntimeEnvironment.getApplication());
        TradeModel.queryTradeH5Url(RuntimeEnvironment.getApplication());
        CordovaPage.await(() -> server.requests().size() == asked + 2);
        // A request being counted does not mean its failed reply has been handled. The sleep and a
        // second await give the replies that chance before the maps are read.
        Thread.sleep(200);
        CordovaPage.await(() -> true);

        // Both values are still the ones from the first load.
        assertEquals("Alpha Securities", QHTConfig.getInstance().secuUrlMap.get(5).COMPANY_NAME);
        assertEquals("sell.html?x=1", QHTConfig.getInstance().tradeH5Map.get("SELL_URL"));
    }

    @Test
    public void pagesMayGoToWebHostsAndNowhereElse() throws Exception {
        TradeJobsTest.loadTradeConfig(server);
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(5, "12345678"));
        PositionH5Activity page = Robolectric.buildActivity(PositionH5Activity.class).setup().get();
        // The plugin is built directly on the page; these checks need no Cordova call.
        WebCordovaPlugin plugin = new WebCordovaPlugin(page);

        assertTrue(plugin.shouldAllowNavigation("https://broker.example/trade/buy.html"));
        assertTrue(plugin.shouldAllowRequest("file:///android_asset/www/index.html"));
        // A tel link and any external opening are answered with null, not false.
        assertNull(plugin.shouldAllowNavigation("tel:95555"));
        assertNull(plugin.shouldOpenExternalUrl("https://broker.example/"));
    }
}
