package com.ixnelia.soc.comm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network now, and whether it lost it since: a check that finds no
 * network marks the trade session for a login again (the reconnect status), which the login
 * screen reads and clears.
 */
public class NetWorekHelp {

	private static boolean reConnect;

	public static boolean checkNetWorkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		if (!connected) {
			reConnect = true;
		}
		return connected;
	}

	public static boolean getReConnectStatus() {
		return reConnect;
	}

	public static void clearReConnectStatus() {
		reConnect = false;
	}
}
