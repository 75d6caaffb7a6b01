package com.ixnelia.soc.reconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The reconnect receiver: the trade tab hears the network go and ends the trade session. */
public class NetworkChangeReceiverTest extends TradeTestSupport {

    @Test
    public void aLostNetworkEndsTheTradeSessionOnceTheUserAgrees() {
        logIn();
        FragmentActivity host = tradeTabLoaded();
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Dialog[] shown = new Dialog[1];
        await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.tv_comfin) != null);
        assertEquals(host.getString(R.string.soc_trade_connect_interrupt), ((TextView) shown[0].findViewById(R.id.tv_content)).getText().toString());
        assertTrue(SOC_TradeGlobal.flag_trade_logined);
        shown[0].findViewById(R.id.tv_comfin).performClick();
        assertFalse(SOC_TradeGlobal.flag_trade_logined);
    }
}
