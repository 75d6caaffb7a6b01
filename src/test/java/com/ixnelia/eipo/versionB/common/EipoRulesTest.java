/*
 * Checks the rules that brokers on the AYERS base flow share. These are how a broker key picks a
 * counter, where the disclaimer leads, what opening a new broker clears, refused and cancelled
 * subscriptions, names filled in from the quote server, and how an ended session or a login
 * elsewhere reaches the app. Most tests drive real screens through the flow helpers against the
 * test server's canned answers. They then read the screen, the next started intent or the server's
 * request log. Static state such as EipoConfig.currentCounter and AYERS_DataGlobal is set
 * directly. The EventBus listener is unregistered in a finally block so that it outlives no test.
 */
package com.ixnelia.eipo.versionB.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.basebrokers.event.DuplicateLoginEvent;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMainActivity;
import com.ixnelia.eipo.versionB.common.service.EipoCommDataService;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoRouteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The rules that every broker's subscription rests on: counters, routes, records, failures and sessions. */
public class EipoRulesTest extends AyersFlow {

    @Test
    public void brokersRunOnTheCounterTheirListNamesAndTheMarketKeyStaysWhenUnlisted() {
        // Each pair is a broker key and the counter it must select; "gtj" is expected to keep its
        // own key as the counter.
        String[][] cases = {{"amc", "AYERS"}, {"gys", "AYERS"}, {"ecg", "AFE"}, {"cpy", "CPY"}, {"css", "CSS"}, {"gtj", "gtj"}};
        for (String[] c : cases) {
            EipoConfig.setCounter(c[0]);
            // The broker key is the assertion message, so a failure names the broker.
            assertEquals(c[0], c[1], EipoConfig.currentCounter);
        }
        // After "bus" is asked for, the key must stay "bus" even though "amc" is asked for next.
        EipoConfig.getMarketNameFirst("bus");
        EipoConfig.getMarketNameFirst("amc");
        assertEquals("bus", EipoConfig.currentMarketNameKey);
    }

    @Test
    public void aStockTheBrokerDoesNotOfferOrAServerThatDoesNotAnswerLeadsToTheList() {
        // E09999 is passed as a stock for amc, and confirming the disclaimer must still route to
        // the AYERS main list rather than a form.
        Activity disclaimer = pickBroker("amc", "E09999");
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(AYERS_EipoMainActivity.class.getName(), awaitNextIntent(disclaimer).getComponent().getClassName());

        Activity host = host();
        // The second route starts from the host through BaseTradeAgent with the fmn key and
        // E02100, and it must end on the same main list.
        BaseTradeAgent.gotoEipoDisclimer(host, "fmn", "E02100");
        disclaimer = next(host);
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(AYERS_EipoMainActivity.class.getName(), awaitNextIntent(disclaimer).getComponent().getClassName());
    }

    @Test
    public void aNewStockPageThatAnswersNothingStillOpensTheStocksForm() {
        Activity disclaimer = pickBroker("ayers", "E02100");
        // An empty body for the new-stock home page must not stop the route to the stock's form.
        server.answer("/jybapp/F10Service/NewStocksHome", "");
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(AYERS_EipoApplyStockFillActivity.class.getName(), awaitNextIntent(disclaimer).getComponent().getClassName());
    }

    @Test
    public void openingAnotherBrokerClearsTheOfferingsOfTheCounterBefore() {
        EipoConfig.setCounter("amc");
        // A stale offering is planted in the AYERS shared list, so the route below has something
        // to clear.
        AYERS_DataGlobal.newStockMain.newStockList.add(new AYERS_NewStockInfo());

        EipoRouteUtils.startEipoDisclaimerActivity(host(), "css", "");

        assertTrue(AYERS_DataGlobal.newStockMain.newStockList.isEmpty());
        assertEquals("CSS", EipoConfig.currentCounter);
    }

    @Test
    public void aSecondApplicationForAStockIsRefused() {
        Activity main = mainList("amc");
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        // Waiting for the record as well as the offerings ensures the existing subscription is
        // loaded before the tap.
        awaitRows(main, R.id.lv_eipo_my_subscribe, 1);

        View offer = shownRow(offers, 1);
        assertEquals("认购", text(offer, R.id.eipo_tv_subscribe_stock));
        // Row 1 still shows the subscribe label. The refusal comes only on tapping, as a dialog
        // saying the stock was already applied for and cannot be applied for again.
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));

        assertEquals("您已申购该新股，不可重复申购", confirmDialog());
        // No activity may start after the refusal.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cancellingARecordAsksFirstThenTellsTheServerAndReloadsTheRecords() {
        Activity main = mainList("ayers");
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        tap(shownRow(mine, 0).findViewById(R.id.eipo_mystock_main_group));
        // The baseline is counted after the group tap, so any load that the tap causes is not
        // mistaken for the reload.
        int loads = count("POST /eipo/ayers/getMyIpoListInfo");

        tap(shownRow(mine, 0).findViewById(R.id.eipo_tv_mystock_area_change));
        // The cancel goes through the dialog's confirm button, and the server sees updateIpo only
        // after that tap.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin));

        // The dialog text reports a successful cancellation.
        assertEquals("撤销成功", confirmDialog());
        String body = posted("ayers", "updateIpo");
        // The body must carry the record's ID 9001 and its stock code 03300 under PC.
        assertTrue(body, body.contains("\"ID\":\"9001\"") && body.contains("\"PC\":\"03300\""));
        // The reload is proven by a further records request beyond the baseline.
        await(() -> count("POST /eipo/ayers/getMyIpoListInfo") > loads);
    }

    @Test
    public void aRefusedSubscriptionShowsTheServersReasonAndEndsAsFailed() {
        Activity confirm = confirm("bwg");
        // The refusal answer is set after the confirmation opens, so only the submission sees it.
        answer("bwg", "addNewIpo", "{\"result\":\"0\",\"errMsg\":\"Offering closed\"}");

        assertEquals("Offering closed", submit(confirm));

        // A refusal ends the confirmation with the FAIL result code.
        assertEquals(AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL, shadowOf(confirm).getResultCode());
    }

    @Test
    public void anOfferingWithoutANameTakesTheOneTheQuoteServerGives() {
        Activity host = host();
        answerBroker("bwg");
        // This is OFFERS with the first name blanked, so that row needs a name from the quote
        // server.
        answer("bwg", "getIpoListInfo", OFFERS.replace("\"stockName\":\"Bright Co\"", "\"stockName\":\"\""));
        answerNewStocks("03300", "Dawn Ltd");
        // The quote server names E02100 "Bright Holdings", unlike the offerings' own "Bright Co",
        // so the name shown proves where it came from.
        server.answer("/jybapp/price/stock/base", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"E02100\",\"name\":\"Bright Holdings\"},"
                + "{\"code\":\"E03300\",\"name\":\"Dawn Ltd\"}]}}");
        BaseTradeAgent.gotoEipoDisclimer(host, "bwg", "");
        Activity disclaimer = next(host);
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        Activity main = next(disclaimer);

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        await(() -> text(row(offers, 0), R.id.eipo_tv_stock_name).equals("Bright Holdings"));
        // One request must ask for both codes at once, each prefixed with E and joined by a
        // semicolon; the request log is the failure message.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/price/stock/base?code=E02100;E03300")));
    }

    @Test
    public void aSessionTheServerEndedIsReportedToTheApp() {
        // The home page answers with result -1000 and a message, and the test expects this to
        // produce both a failure code and a session event.
        server.answer("/jybapp/F10Service/NewStocksHome", "{\"result\":-1000,\"msg\":\"session ended\"}");
        List<Object> seen = new ArrayList<>();
        SessionListener listener = new SessionListener(seen);
        EventBus.getDefault().register(listener);
        try {
            // The callback adds to the same list as the listener, so seen keeps the order of both.
            EipoCommDataService.getInstance().getNewStockHomePage(host(), (code, infos) -> seen.add(code));
            // The wait ends once both the code and the event have arrived.
            await(() -> seen.size() == 2);
        } finally {
            // EventBus.getDefault() is shared across tests, so the listener is removed even when
            // the wait fails.
            EventBus.getDefault().unregister(listener);
        }
        // The callback's NEW_STOCK_FAIL is expected first and the SessionInvalidEvent second.
        assertEquals(EipoCommDataService.NEW_STOCK_FAIL, seen.get(0));
        assertTrue(seen.get(1) instanceof SessionInvalidEvent);
    }

    @Test
    public void aLoginElsewhereEndsTheTradeSessionAndReturnsToTheMainTabs() {
        Activity main = mainList("bwg");

        // Posting the event directly stands for a login made elsewhere while the main list is
        // open.
        EventBus.getDefault().post(new DuplicateLoginEvent());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(com.ixnelia.eipo.R.string.soc_relogin_msg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one exitTrade request must follow the positive button.
        await(() -> count("POST /eipo/bwg/exitTrade") == 1);
        // The next screen is named by its class name string and must be the main tabs.
        assertEquals("com.velverio.market.module.base.ui.MainTabActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabMySubscriptionsTurnsToTheRecords() {
        Activity main = mainList("ayers");

        assertEquals("我的认购", text(main.getWindow().getDecorView(), R.id.tv_my_subscribe));
        // Tapping the "My subscriptions" tab label must move the pager.
        tap(main.findViewById(R.id.tv_my_subscribe));

        // Page index 1 of the pager holds the records.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_openacount)).getCurrentItem());
    }

    /** Hears the app's event that the session ended. */
    public static class SessionListener {
        /**
         * This list is shared with the test's callback, so events and result codes land in one
         * order.
         */
        private final List<Object> seen;

        SessionListener(List<Object> seen) {
            this.seen = seen;
        }

        /**
         * EventBus finds this method by its annotation and requires it to be public. It runs for
         * each SessionInvalidEvent posted while the listener is registered.
         */
        @Subscribe
        public void onEvent(SessionInvalidEvent event) {
            seen.add(event);
        }
    }

    /**
     * Counts logged requests that start with the given method and path, so a query string or
     * trailing text does not prevent a match.
     */
    private int count(String request) {
        return (int) server.requests().stream().filter(r -> r.startsWith(request)).count();
    }
}
