/*
 * Robolectric tests for the stock search, the news channel search and the voice result screens,
 * run against a local StandInServer. The search tests type into et_search, check the query sent
 * with request(), and wait until shows() finds the answer's text. Several tests use the
 * ActivityController to pause the screen while a tapped add or subscription is still waiting for
 * its answer. They then check the state kept in the PortfolioLogic and NewsLogic singletons, and
 * whether the loading dialogs and buttons were released. These singletons outlive the test, so
 * finally blocks remove what the test added and destroy the activity.
 */
package com.velverio.market.module.voice;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.voice.activity.SearchNewsShowActivity;
import com.velverio.market.module.voice.activity.SearchStockActivity;
import com.velverio.market.module.voice.activity.VoiceResultActivity;
import com.velverio.market.module.voice.adapter.MyStockSearchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Vector;

import standin.Person;
import standin.StandInServer;

/** Searching: stocks by code or name, news channels by name; the voice search's result list. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {
    /**
     * A new server is made for each test by setUp and stopped by tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        started();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Matches a substring of any shown text, not a whole text, so a name counts as shown even when
     * it sits inside a longer label.
     */
    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aStockIsFoundByItsCode() throws Exception {
        // The answer repeats the key 700 and gives one stock, Tencent, with code E00700.
        server.answer("/jybapp/price/search", "{\"result\":1,\"data\":{\"key\":\"700\",\"list\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"type\":\"S\"}]}}");
        Intent intent = new Intent().putExtra("from", 2).putExtra("code", "");
        SearchStockActivity search = Robolectric.buildActivity(SearchStockActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("700");
        // Setting the text is enough to start the search, with no button tap; the typed value must
        // be sent as key=700.
        String sent = request(server, "/jybapp/price/search");
        assertTrue(sent, sent.contains("key=700"));
        await(() -> shows(search, "Tencent"));
    }

    @Test
    public void stocksAddedJustBeforeTheSearchIsCoveredEndTheirWaitWhenTheUserIsBack() throws Exception {
        server.answer("/jybapp/price/search", "{\"result\":1,\"data\":{\"key\":\"700\",\"list\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"type\":\"S\"}]}}");
        Intent intent = new Intent().putExtra("from", 2).putExtra("code", "");
        // The controller is kept so the test can pause, resume and at last destroy the screen
        // itself.
        ActivityController<SearchStockActivity> controller = Robolectric.buildActivity(SearchStockActivity.class, intent).setup();
        SearchStockActivity search = controller.get();
        // This singleton's myStock is shared across tests; the finally block removes both codes
        // added here.
        PortfolioLogic portfolio = PortfolioLogic.getInstance(RuntimeEnvironment.getApplication());
        try {
            ((EditText) search.findViewById(R.id.et_search)).setText("700");
            await(() -> shows(search, "Tencent"));
            ListView results = search.findViewById(R.id.lv_stock_search);
            // Tapping add on the first shown row starts adding E00700 and opens a loading dialog,
            // which is kept as the latest dialog.
            Person.tap(Person.shownRow(results, 0).findViewById(R.id.ib_add));
            Dialog shownLoading = ShadowDialog.getLatestDialog();
            // The four-row list's add, on a row of the same list.
            ItemSearchInfo hsbc = new ItemSearchInfo();
            hsbc.m_itemcode = "E00005";
            hsbc.m_name = "HSBC";
            Vector<ItemSearchInfo> items = new Vector<>();
            items.add(hsbc);
            // A second adapter over the same activity inflates a new HSBC row, because convertView
            // is null. Clicking its add opens a second dialog, so two adds wait at once.
            new MyStockSearchAdapter(search, items, null).getView(0, null, results).findViewById(R.id.ib_add).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Each add must own its own showing dialog: both are up, and they are not the same
            // object.
            assertTrue(shownLoading.isShowing() && loading.isShowing() && loading != shownLoading);

            // A call's screen comes over the search before the adds are answered.
            controller.pause();
            // Both codes must reach myStock while the screen is paused, so the answers are handled
            // even though the screen is not in front.
            await(() -> portfolio.myStock.contains("E00700") && portfolio.myStock.contains("E00005"));
            controller.resume();
            // After resume neither dialog may still be showing, though each add finished while the
            // screen was paused.
            assertFalse(shownLoading.isShowing());
            assertFalse(loading.isShowing());
        } finally {
            // The activity was resumed, so it is paused before stop and destroy. Both codes are
            // then removed from the singleton so later tests start without them.
            controller.pause().stop().destroy();
            portfolio.myStock.remove("E00700");
            portfolio.myStock.remove("E00005");
        }
    }

    @Test
    public void aNewsChannelIsFoundByItsNameOnceTheUsersChannelsAreKnown() throws Exception {
        // The user's only channel is c0, so c1 found by the search is not one the user already
        // has.
        server.answer("/jybapp/news/user/get_my_channels", "{\"result\":1,\"data\":[{\"cid\":\"c0\",\"title\":\"Markets\"}]}");
        server.answer("/jybapp/news/search_channel", "{\"result\":1,\"data\":{\"list\":[{\"cid\":\"c1\",\"title\":\"Banking weekly\",\"subs\":12,\"tags\":[]}]}}");
        SearchNewsShowActivity search = Robolectric.buildActivity(SearchNewsShowActivity.class, new Intent().putExtra("code", "")).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("Bank");
        // The typed text must appear in what was sent to search_channel.
        assertTrue(request(server, "/jybapp/news/search_channel").contains("Bank"));
        await(() -> shows(search, "Banking weekly"));
    }

    @Test
    public void aNewsChannelIsFoundEvenWhenTheUsersChannelsCannotBeHad() throws Exception {
        // Only the search path is answered; get_my_channels gets no registered answer in this
        // test.
        server.answer("/jybapp/news/search_channel", "{\"result\":1,\"data\":{\"list\":[{\"cid\":\"c1\",\"title\":\"Banking weekly\",\"subs\":12,\"tags\":[]}]}}");
        SearchNewsShowActivity search = Robolectric.buildActivity(SearchNewsShowActivity.class, new Intent().putExtra("code", "")).setup().get();
        // This is looked up before typing, so the search below runs after the channels call has
        // gone out without a registered answer.
        request(server, "/jybapp/news/user/get_my_channels");

        ((EditText) search.findViewById(R.id.et_search)).setText("Bank");
        await(() -> shows(search, "Banking weekly"));
    }

    @Test
    public void aChannelSubscribedJustBeforeTheScreenIsCoveredIsKept() throws Exception {
        // Sets the login state to US_NON_ANONYMOUS so the subscribe tap is made as a signed-in
        // user.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
        server.answer("/jybapp/news/user/get_my_channels", "{\"result\":1,\"data\":[{\"cid\":\"c0\",\"title\":\"Markets\"}]}");
        server.answer("/jybapp/news/search_channel", "{\"result\":1,\"data\":{\"list\":[{\"cid\":\"c1\",\"title\":\"Banking weekly\",\"subs\":12,\"tags\":[]}]}}");
        // The subscription answer is a success with an empty data object.
        server.answer("/jybapp/news/user/add_subscription", "{\"result\":1,\"data\":{}}");
        ActivityController<SearchNewsShowActivity> controller = Robolectric.buildActivity(SearchNewsShowActivity.class, new Intent().putExtra("code", "")).setup();
        SearchNewsShowActivity search = controller.get();
        // A shared singleton; the finally block overwrites its changed channels with an empty
        // list.
        NewsLogic channels = NewsLogic.getInstance(RuntimeEnvironment.getApplication());
        try {
            ((EditText) search.findViewById(R.id.et_search)).setText("Bank");
            await(() -> shows(search, "Banking weekly"));

            // The user subscribes, and a call's screen comes over the search before the server answers.
            standin.Person.tap(standin.Person.shownRow((ListView) search.findViewById(R.id.lv_news_search), 0).findViewById(R.id.iv_sub));
            // Paused right after the tap, before the server answers the subscription.
            controller.pause();

            // The success must still record c1 in the changed-channel map while the screen is
            // paused.
            await(() -> channels.getChannelCollectedChangedMap().containsKey("c1"));
        } finally {
            // The activity is already paused, so stop and destroy follow without another pause.
            controller.stop().destroy();
            // Saving an empty list of changed channels keeps the c1 recorded here out of later
            // tests.
            channels.saveChannelCollectedChanged(new java.util.ArrayList<com.evdevan.comm.service.newsService.ChannelInList>());
        }
    }

    @Test
    public void aChannelSubscriptionRefusedWhileTheScreenIsCoveredFreesItsButton() throws Exception {
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
        server.answer("/jybapp/news/user/get_my_channels", "{\"result\":1,\"data\":[{\"cid\":\"c0\",\"title\":\"Markets\"}]}");
        server.answer("/jybapp/news/search_channel", "{\"result\":1,\"data\":{\"list\":[{\"cid\":\"c1\",\"title\":\"Banking weekly\",\"subs\":12,\"tags\":[]}]}}");
        // A refusal: result -1 with a message, not the success code 1.
        server.answer("/jybapp/news/user/add_subscription", "{\"result\":-1,\"msg\":\"50 at most\"}");
        ActivityController<SearchNewsShowActivity> controller = Robolectric.buildActivity(SearchNewsShowActivity.class, new Intent().putExtra("code", "")).setup();
        SearchNewsShowActivity search = controller.get();
        try {
            ((EditText) search.findViewById(R.id.et_search)).setText("Bank");
            await(() -> shows(search, "Banking weekly"));
            android.view.View subscribe = standin.Person.shownRow((ListView) search.findViewById(R.id.lv_news_search), 0).findViewById(R.id.iv_sub);
            standin.Person.tap(subscribe);
            Dialog loading = ShadowDialog.getLatestDialog();
            // While the subscription waits, a loading dialog shows and the subscribe button is
            // disabled.
            assertTrue(loading.isShowing() && !subscribe.isEnabled());

            // A call's screen comes over the search before the server refuses.
            controller.pause();
            // The request is looked up while the screen is paused, so the refusal arrives while
            // the search is covered.
            request(server, "/jybapp/news/user/add_subscription");
            // The dialog must close even though the screen is paused.
            await(() -> !loading.isShowing());
            controller.resume();
            // After the refusal the button must be enabled again, so the user can subscribe once
            // more after coming back.
            assertTrue(subscribe.isEnabled());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aChannelNameWithAnAmpersandIsSentWhole() throws Exception {
        server.answer("/jybapp/news/user/get_my_channels", "{\"result\":1,\"data\":[{\"cid\":\"c0\",\"title\":\"Markets\"}]}");
        // The found channel's title holds an ampersand, like the typed key.
        server.answer("/jybapp/news/search_channel", "{\"result\":1,\"data\":{\"list\":[{\"cid\":\"c2\",\"title\":\"M&A daily\",\"subs\":3,\"tags\":[]}]}}");
        SearchNewsShowActivity search = Robolectric.buildActivity(SearchNewsShowActivity.class, new Intent().putExtra("code", "")).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("M&A");
        String sent = request(server, "/jybapp/news/search_channel");
        // The & must be sent as %26 so the key stays one query value. A raw & would start a new
        // parameter and cut the key down to M.
        assertTrue(sent, sent.contains("?key=M%26A&rettag="));
    }

    @Test
    public void theVoiceResultListStartsEmptyAndBackCloses() {
        // An empty intent carries no results.
        VoiceResultActivity result = Robolectric.buildActivity(VoiceResultActivity.class, new Intent()).setup().get();

        // With nothing passed in, the adapter has 0 rows.
        assertEquals(0, ((ListView) result.findViewById(R.id.lv_voice_result)).getAdapter().getCount());
        tap(result, R.id.ib_voice_result_back);
        // isFinishing turns true once the back tap has called finish().
        assertTrue(result.isFinishing());
    }
}
