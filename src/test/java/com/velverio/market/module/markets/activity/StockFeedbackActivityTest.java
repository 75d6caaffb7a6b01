/*
 * Checks the screen that replies to a stock comment. A signed-in reply posts to ReplyComment,
 * shows a toast and closes the screen. A reply over 500 characters is refused with no request
 * sent. Setup gives the server a ReplyComment answer, builds the comment being answered, and
 * starts the screen from the main tab with type 1 and code E00700. It then sets loginstate to
 * signed in, so both tests run as a signed-in user.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.reportService.stockdata.StockComment;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockFeedbackActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;
    private StockFeedbackActivity screen;

    @Before
    public void open() throws Exception {
        server = quotes.server;
        server.answer("/jybapp/StockDiscussService/ReplyComment", "{\"result\":1,\"data\":{\"mid\":\"m9\"}}");
        StockComment comment = new StockComment();
        // The reply request must carry this mid as mid2.
        comment.m_mid = "m1";
        comment.m_uid = "u1";
        comment.m_unm = "Ann";
        MainTabActivity host = quotes.start(MainTabActivity.class, null);
        // A reply (type 1) to Ann's comment on the stock.
        StockFeedbackActivity.intentMe(host, comment, 1, "E00700");
        // Started from the intent the main tab recorded, since Robolectric does not launch it.
        screen = quotes.start(StockFeedbackActivity.class, shadowOf(host).getNextStartedActivity());
        // What a log-in leaves.
        JYB_User.getInstance(screen).setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
    }

    @Test
    public void repliesToTheCommentAndCloses() throws Exception {
        ((EditText) screen.findViewById(R.id.et_comment)).setText("Agreed");
        screen.findViewById(R.id.bt_comment).performClick();

        // The screen finishes itself after a successful reply, so finishing marks the end of the
        // request.
        await(screen::isFinishing);
        String sent = server.requests().stream().filter(r -> r.startsWith("POST /jybapp/StockDiscussService/ReplyComment")).findFirst().get();
        // The body is the text after the first newline of the recorded request.
        JSONObject body = new JSONObject(sent.substring(sent.indexOf('\n') + 1));
        assertEquals("m1", body.getString("mid2"));
        assertEquals("Agreed", body.getString("dstr"));
        // ANSWER_SUCCESS must be the latest toast, shown after the reply succeeded.
        assertEquals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ANSWER_SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyOfMoreThanFiveHundredCharactersIsRefused() {
        // 501 characters, one over the limit.
        char[] text = new char[501];
        Arrays.fill(text, 'a');
        ((EditText) screen.findViewById(R.id.et_comment)).setText(new String(text));
        // tv_remain shows the characters left: 500 − 501 = −1.
        assertEquals("-1", ((TextView) screen.findViewById(R.id.tv_remain)).getText().toString());

        screen.findViewById(R.id.bt_comment).performClick();

        // The limit is checked before any request, so the toast is already shown when the click
        // returns.
        assertEquals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).DISSCUSS_NUMBER_OUT_OF_LIMIT, ShadowToast.getTextOfLatestToast());
        // No ReplyComment request was recorded.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("ReplyComment")));
    }
}
