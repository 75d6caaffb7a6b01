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
        assertTrue(server.requests().toString(), tradeRequests(31000).stream().anyMatch(r -> r.contains("ACC01")));
    }

    @Test
    public void anAccountWithTwoFactorsLogsInWithTheCodeSentToIt() {
        byte[] twoFactors = message(31077, 260);
        twoFactors[14] = 'N';
        byte[] address = "me@example.com".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(address, 0, twoFactors, 86, address.length);
        server.answerTrade(31000, twoFactors);
        server.answerTrade(31076, notice(13, ""));

        SOC_2FaActivity twoFactor = awaitNext(logInOnScreen());
        assertFalse(SOC_TradeGlobal.flag_trade_logined);
        assertEquals(twoFactor.getString(R.string.soc_2fa_verify_tip_2) + "me@example.com", text(twoFactor.getWindow().getDecorView(), R.id.tv_2fa_tip_2));

        ((EditText) twoFactor.findViewById(R.id.et_otp_code)).setText("654321");
        twoFactor.findViewById(R.id.bt_send).performClick();

        await(() -> SOC_TradeGlobal.flag_trade_logined);
        assertTrue(tradeRequests(31076).toString(), tradeRequests(31076).get(0).contains("TKEN|654321"));
    }

    @Test
    public void aRefusedLoginShowsTheServersReason() {
        server.answerTrade(31000, notice(-1, "密码错误"));

        logInOnScreen();

        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SOC_TradeGlobal.flag_trade_logined);
    }
}
