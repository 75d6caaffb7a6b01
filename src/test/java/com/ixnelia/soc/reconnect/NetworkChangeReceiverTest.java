/*
 * Drives the trade module's reaction to lost connectivity under Robolectric, using the login, stub
 * server and await polling that TradeTestSupport provides. One test clears both network types and
 * broadcasts a connectivity change, then expects the interrupt dialog to keep the session until
 * its confirm button is clicked. Another records an outage with netClose and checks that a
 * successful reconnect sets ReconnectConfig.startTime back to 0. The last points
 * SOC_TradeGlobal.serverList at a loopback ServerSocket and checks that the connection notices
 * when that server side closes.
 */
package com.ixnelia.soc.reconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.service.SOC_RsaSocketConn;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/** The reconnect receiver: the trade tab hears the network go and ends the trade session. */
public class NetworkChangeReceiverTest extends TradeTestSupport {

    @Test
    public void aLostNetworkEndsTheTradeSessionOnceTheUserAgrees() {
        logIn();
        FragmentActivity host = tradeTabLoaded();
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With mobile and Wi-Fi info both set to null, the shadow connectivity manager holds no
        // network of either type when the broadcast arrives.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Dialog[] shown = new Dialog[1];
        // The one-slot array lets the lambda keep the dialog it polled, and the wait also requires
        // the confirm view, so an earlier dialog without that button is not taken.
        await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.tv_comfin) != null);
        assertEquals(host.getString(R.string.soc_trade_connect_interrupt), ((TextView) shown[0].findViewById(R.id.tv_content)).getText().toString());
        // Showing the dialog alone leaves the session logged in; only the confirm click clears the
        // flag.
        assertTrue(SOC_TradeGlobal.flag_trade_logined);
        shown[0].findViewById(R.id.tv_comfin).performClick();
        assertFalse(SOC_TradeGlobal.flag_trade_logined);
    }

    /** A reconnect that logs back in clears the recorded outage, so a later one is timed from its own start. */
    @Test
    public void aReconnectThatLogsBackInClearsTheRecordedOutage() {
        logIn();
        Activity screen = Robolectric.setupActivity(Activity.class);
        SOC_TradeDataService.getInstance().socket_conn.closeAll();
        ReconnectAction.netClose();
        assertTrue(ReconnectConfig.startTime != 0);
        boolean[] back = new boolean[1];
        try {
            ReconnectAction.reconnect(screen, 1, null, new ReconnectAction.LoginCallBack() {
                public void onSuccess() { back[0] = true; }
                public void onFailed() { }
            });
            // Waiting for isConnecting to drop as well as for onSuccess keeps the startTime check
            // from running while the reconnect is still finishing.
            await(() -> back[0] && !ReconnectConfig.isConnecting);
            assertEquals(0, ReconnectConfig.startTime);
        } finally {
            // startTime is static, so it is reset even when an assertion fails, which keeps this
            // recorded outage out of later tests.
            ReconnectConfig.startTime = 0;
        }
    }

    /** The trade server closes the connection: the app's side of it closes too. */
    @Test
    public void aConnectionTheServerClosesIsClosedOnTheAppsSide() throws Exception {
        // Port 0 takes any free port, with a backlog of one, on the loopback interface only.
        try (ServerSocket trade = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SOC_TradeGlobal.serverList = new ArrayList<>();
            SOC_TradeGlobal.serverList.add(new ServerInfo("127.0.0.1", trade.getLocalPort(), "local"));
            SOC_RsaSocketConn connection = new SOC_RsaSocketConn(SOC_RsaSocketConn.RS_TYPE_ASYNCHRONISM, 0, SOC_TradeDataService.getInstance());
            try (Socket accepted = trade.accept()) {
                connection.send(new byte[]{6, 0, 0, 0, 0, 0});
                // Reading all six bytes on the server side confirms the send arrived before the
                // try block closes the accepted socket.
                new DataInputStream(accepted.getInputStream()).readFully(new byte[6]);
            }

            await(() -> !connection.isConnected());
        }
    }
}
