package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockDiscussActivityTest {
    private static final String SERVICE = "/jybapp/StockDiscussService/";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;
    private StockDiscussActivity screen;

    @Before
    public void open() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
        server.answer(SERVICE + "QueryBullishBearish", "{\"result\":1,\"data\":{\"code\":\"E00700\",\"bullish\":7,\"bearish\":3,\"total\":10}}");
        server.answer(SERVICE + "QueryCommentList", "{\"result\":1,\"data\":{\"code\":\"E00700\",\"page\":1,\"total\":1,\"list\":["
                + "{\"uid\":\"u1\",\"unm\":\"Ann\",\"mid\":\"m1\",\"time\":\"2020-01-02 09:30:00\",\"likes\":4,\"dstr\":\"Good results\"}]}}");
        server.answer(SERVICE + "PostComment", "{\"result\":1,\"data\":{\"mid\":\"m2\"}}");
        // As the stock page's bottom bar opens the stock's discussion.
        Activity page = Robolectric.setupActivity(Activity.class);
        StockDiscussActivity.intentMe(page, new ItemBaseInfo("E00700", "Tencent", "S"));
        screen = quotes.start(StockDiscussActivity.class, shadowOf(page).getNextStartedActivity());
    }

    /** The send button ignores a tap within half a second (of the real clock) of the last one. */
    private void send() throws InterruptedException {
        Thread.sleep(600);
        screen.findViewById(R.id.news_common_button).performClick();
    }

    @Test
    public void showsTheCommentsOnTheStockAndPostsOne() throws Exception {
        await(() -> texts(screen.findViewById(R.id.cv_ptr_listview)).contains("Ann"));
        assertTrue(texts(screen.findViewById(R.id.cv_ptr_listview)).contains("Good results"));

        // What a log-in leaves.
        JYB_User.getInstance(screen).setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
        screen.findViewById(R.id.tv_comment).performClick();
        ((EditText) screen.findViewById(R.id.news_common_editext)).setText("Buying more");
        send();

        String posted = LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS2;
        await(() -> ShadowToast.showedToast(posted));
        String sent = server.requests().stream().filter(r -> r.startsWith("POST " + SERVICE + "PostComment")).findFirst().get();
        JSONObject body = new JSONObject(sent.substring(sent.indexOf('\n') + 1));
        assertEquals("E00700", body.getString("code"));
        assertEquals("Buying more", body.getString("dstr"));
    }

    @Test
    public void onlyASignedInUserMayPostAndNotAnEmptyComment() throws Exception {
        JYB_User.getInstance(screen).setInt("loginstate", JYB_AccountBase.US_UNLOGIN);
        screen.findViewById(R.id.tv_comment).performClick();
        ((EditText) screen.findViewById(R.id.news_common_editext)).setText("Hello");
        send();
        // In a broker's build the tap of a user not signed in does nothing (no sign-in screen, nothing posted).
        assertNull(shadowOf(screen).getNextStartedActivity());

        JYB_User.getInstance(screen).setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
        ((EditText) screen.findViewById(R.id.news_common_editext)).setText("   ");
        send();
        assertTrue(ShadowToast.showedToast(LanguageTransferUtils.getInstance(MarketApplication.baseContext).PING_LUN_BU_NENG_WEI_KONG));
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("PostComment")));
    }
}
