/*
 * Opens SetIndependentPasswordActivity with a phone number, as the phone-binding page does for a
 * user without a password, and checks both outcomes. Matching passwords of valid length bind the
 * phone, apply for the quote package, store the phone as verified and toast the price service's
 * message. A mismatch or a too-short password only shows a toast and sends no request.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SetIndependentPasswordActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;
    private SetIndependentPasswordActivity screen;

    @Before
    public void open() throws Exception {
        server = quotes.server;
        // BindPhone replies with an outuid, and price replies with the message the screen later
        // toasts.
        server.answer("/jybapp/SendMsgService/BindPhone", "{\"result\":1,\"msg\":\"ok\",\"data\":{\"outuid\":\"u1\"}}");
        server.answer("/jybapp/service/applypkg", "{\"result\":1,\"msg\":\"ok\"}");
        server.answer("/jybapp/service/price", "{\"result\":1,\"msg\":\"Quotes opened\",\"data\":{}}");
        // As the phone-binding page opens it for a user who has no password yet.
        screen = quotes.start(SetIndependentPasswordActivity.class,
                new Intent().putExtra("phoneNumber", "91234567"));
    }

    private void submit(String password, String again) {
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_confim)).setText(again);
        screen.findViewById(R.id.bt_next).performClick();
    }

    private List<String> paths() {
        // Drops any query string, so a recorded request such as "POST /path?x" compares as "POST
        // /path".
        return server.requests().stream().map(r -> r.split("\\?")[0]).collect(Collectors.toList());
    }

    @Test
    public void setsThePasswordThenOpensTheQuotePackageAndCloses() throws Exception {
        submit("secret1", "secret1");

        await(screen::isFinishing);
        assertTrue(paths().toString(), paths().containsAll(java.util.Arrays.asList(
                "POST /jybapp/SendMsgService/BindPhone", "POST /jybapp/service/applypkg")));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("30900")));
        assertEquals("91234567", JYB_User.getInstance(screen).getString("u_phone", ""));
        assertEquals(1, JYB_User.getInstance(screen).getInt("u_phone_verified", 0));
        // The toast is the msg field of the price reply, so the screen shows the server's text
        // instead of a local string.
        assertEquals("Quotes opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePasswordMustBeTypedTwiceAlikeAndHaveSixToFifteenCharacters() {
        // Both rules are checked in turn on the same screen. Different entries toast the mismatch
        // string first, and "12345" has five characters, one below the six-character minimum.
        submit("secret1", "secret2");
        assertEquals(screen.getString(R.string.liang_ci_shu_ru_butong), ShadowToast.getTextOfLatestToast());
        submit("12345", "12345");
        assertEquals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).MI_MA_CHANGDU_ZAI_615_ZHIJIAN, ShadowToast.getTextOfLatestToast());

        // Neither rejected submit reached the server, and the screen stays open.
        assertTrue(server.requests().isEmpty());
        assertFalse(screen.isFinishing());
    }
}
