/*
 * Checks the trade login screen against the test server. It covers a plain login that sets
 * SOC_TradeGlobal.flag_trade_logined, and a login answered with a two-factor message that opens
 * the code screen before the flag is set. It also covers a refusal whose reason becomes a toast,
 * the disclaimer screen, and the server list read from the broker's INI. Each test queues its
 * answers before building the screen, since the screen sends requests as it opens or on the
 * button's click.
 */
package com.ixnelia.soc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The broker login of the trade book, its two-factor step and its refusal. */
public class SOC_TradeLoginTest extends TradeTestSupport {

    /** The login screen as the app opens it, the account and password typed and sent. */
    private SOC_TradeLoginActivity logInOnScreen() {
        // Only clicks the login button. The 31000 answer must already be queued, and callers await
        // its effects because the reply is handled asynchronously.
        SOC_TradeLoginActivity login = Robolectric.setupActivity(SOC_TradeLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText("ACC01");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void loginThroughTheTradeServerLogsTheAccountIn() {
        server.answerTrade(31000, loginAnswered());

        logInOnScreen();

        await(() -> SOC_TradeGlobal.flag_trade_logined);
        // The account typed on the screen goes out in a 31000 request; the failure message lists
        // every request the server saw.
        assertTrue(server.requests().toString(), tradeRequests(31000).stream().anyMatch(r -> r.contains("ACC01")));
    }

    @Test
    public void anAccountWithTwoFactorsLogsInWithTheCodeSentToIt() {
        byte[] twoFactors = message(31077, 260);
        twoFactors[14] = 'N';
        byte[] address = "me@example.com".getBytes(StandardCharsets.UTF_8);
        // The address at byte 86 is what the code screen appends to its tip, as the assertion
        // below checks.
        System.arraycopy(address, 0, twoFactors, 86, address.length);
        server.answerTrade(31000, twoFactors);
        server.answerTrade(31076, notice(13, ""));

        // This 31077 answer opens the code screen instead of logging in, so the flag is still
        // false at this point.
        SOC_2FaActivity twoFactor = awaitNext(logInOnScreen());
        assertFalse(SOC_TradeGlobal.flag_trade_logined);
        assertEquals(twoFactor.getString(R.string.soc_2fa_verify_tip_2) + "me@example.com", text(twoFactor.getWindow().getDecorView(), R.id.tv_2fa_tip_2));

        ((EditText) twoFactor.findViewById(R.id.et_otp_code)).setText("654321");
        twoFactor.findViewById(R.id.bt_send).performClick();

        await(() -> SOC_TradeGlobal.flag_trade_logined);
        // The code goes out under the TKEN tag of 31076, whose queued answer completes the login.
        assertTrue(tradeRequests(31076).toString(), tradeRequests(31076).get(0).contains("TKEN|654321"));
    }

    @Test
    public void aRefusedLoginShowsTheServersReason() {
        server.answerTrade(31000, notice(-1, "密码错误"));

        logInOnScreen();

        // The reason carried in the refusal notice is shown as it is, and the flag stays false.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SOC_TradeGlobal.flag_trade_logined);
    }

    @Test
    public void theDisclaimerShowsTheBrokersTextThenTheMarketsPart() {
        server.answer("/jybapp/price/GetUserProContent", "{\"result\":1,\"data\":{\"info\":\"行情数据仅供参考\"}}");
        SOC_TradeLoginActivity login = Robolectric.setupActivity(SOC_TradeLoginActivity.class);

        login.findViewById(R.id.tv_disclaimer).performClick();

        SOC_DisclaimerActivity disclaimer = next(login);
        await(() -> text(disclaimer.getWindow().getDecorView(), R.id.trade_disclaimer).contains("行情数据仅供参考"));
        // The broker's own text comes first, and the market text fetched from GetUserProContent is
        // added after it once it arrives.
        assertTrue(text(disclaimer.getWindow().getDecorView(), R.id.trade_disclaimer).startsWith(disclaimer.getString(R.string.soc_disclaimer_text)));
    }

    @Test
    public void theServerListComesFromTheBrokersIniWhenItIsServed() {
        server.answer("/soc/trade_server.ini", "[cms_server_1]\r\nservername=backup\r\nserverip=127.0.0.1\r\nserverport=18092\r\n");

        SOC_TradeLoginActivity login = Robolectric.setupActivity(SOC_TradeLoginActivity.class);

        // The list comes from the served INI: its single section's servername shows on the screen
        // and its serverport lands in serverList.
        await(() -> "backup".equals(text(login.getWindow().getDecorView(), R.id.tv_server_list)));
        assertEquals(18092, SOC_TradeGlobal.serverList.get(0).port);
    }
}
