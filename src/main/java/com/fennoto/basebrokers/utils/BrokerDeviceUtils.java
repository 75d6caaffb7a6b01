package com.fennoto.basebrokers.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.evdevan.comm.utils.system.AppHelper;

/**
 * What a broker's trade login tells its server about the device: its id, model and MAC address.
 */
public class BrokerDeviceUtils {

    public static String getDeviceId(Context context) {
        String id = AppHelper.getDeviceId(context);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The Wi-Fi MAC address, or "" where the device gives none. */
    public static String getAdresseMAC(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
