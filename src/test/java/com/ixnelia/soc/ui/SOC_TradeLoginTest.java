package com.ixnelia.soc.ui;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixnelia.soc.R;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.evdevan.comm.base.BaseApplication.class)
public class SOC_TradeLoginTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A trade message as the server sends it: length, type, then the body from offset 6. */
    static byte[] message(int type, int length) {
        byte[] m = new byte[length];
        for (int i = 0; i < 4; i++) {
            m[i] = (byte) (length >>> (8 * i));
        }
        m[4] = (byte) type;
        m[5] = (byte) (type >>> 8);
        return m;
    }

    @Test
    public void loginThroughTheTradeServerLogsTheAccountIn() throws Exception {
        byte[] passed = message(31002, 260);
        passed[14] = 'N';
        server.answerTrade(31000, passed);
        SOC_TradeLoginActivity login = Robolectric.setupActivity(SOC_TradeLoginActivity.class);

        ((EditText) login.findViewById(R.id.et_account)).setText("ACC01");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();

        for (int i = 0; i < 200 && !SOC_TradeGlobal.flag_trade_logined; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(SOC_TradeGlobal.flag_trade_logined);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("TRADE 31000") && r.contains("ACC01")));
    }
}
