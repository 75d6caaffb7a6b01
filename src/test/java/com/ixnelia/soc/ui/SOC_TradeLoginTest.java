package com.ixnelia.soc.ui;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SOC_TradeLoginTest extends TradeTestSupport {

    @Test
    public void loginThroughTheTradeServerLogsTheAccountIn() {
        server.answerTrade(31000, loginAnswered());
        SOC_TradeLoginActivity login = Robolectric.setupActivity(SOC_TradeLoginActivity.class);

        ((EditText) login.findViewById(R.id.et_account)).setText("ACC01");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();

        await(() -> SOC_TradeGlobal.flag_trade_logined);
        assertTrue(server.requests().toString(), tradeRequests(31000).stream().anyMatch(r -> r.contains("ACC01")));
    }
}
