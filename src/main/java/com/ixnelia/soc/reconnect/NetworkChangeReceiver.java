/*
 * Handles connectivity broadcasts by reducing the mobile and Wi-Fi NetworkInfo from
 * ConnectivityManager to a single state code. It passes that code to every registered listener
 * along with the code from the previous broadcast. A lazily created shared instance holds the
 * listener list and the last state. setChange notifies listeners before overwriting oldState, so
 * each callback sees the old and new state of the same transition. The isFirst flag is only stored
 * and returned here; nothing in this class reads it.
 */
package com.ixnelia.soc.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    /**
     * Created on the first getInstance call; later calls return the same object and its listener
     * list.
     */
    private static NetworkChangeReceiver networkChange;

    /**
     * These state codes go to every listener along with old and now, so listeners can compare
     * against them instead of literal numbers.
     */
    public final int wifi = 2;
    public final int mobile = 1;
    public final int none = 0;

    /**
     * Starts at 0, the same value as none, so the first broadcast reports old as none.
     */
    public int oldState = 0;

    public static NetworkChangeReceiver getInstance() {
        if (networkChange == null) {
            networkChange = new NetworkChangeReceiver();
        }
        return networkChange;
    }

    public List<OnNetWorkChange> onNetWorkChange = new ArrayList<>();
    /**
     * A listener already in the list is ignored, so one object is notified only once per change
     * however often it registers.
     */
    public void setOnNetWorkChange(OnNetWorkChange networkChange ) {
        if (onNetWorkChange.contains(networkChange)) {
            return;
        }
        onNetWorkChange.add(networkChange);
        LogUtil.e(TAG, "网络状态 : 添加一个回调。已设置：" + onNetWorkChange.size());
    }

    public void delOnNetWorkChange(OnNetWorkChange networkChange ) {
        if (onNetWorkChange.contains(networkChange)) {
            onNetWorkChange.remove(networkChange);
            LogUtil.e(TAG, "网络状态 ： 删除一个回调。还有：" + onNetWorkChange.size());
        }
    }

    private boolean isFirst = true;

    public interface OnNetWorkChange {
        /**
         * old is the state sent on the previous broadcast and now is the state just detected; they
         * are equal when a broadcast repeats the same state.
         */
        void onChange(int wifi, int mobile, int none, int old, final int now);
    }

    private void setChange(int now) {
        for (OnNetWorkChange networkChange : onNetWorkChange) {
            networkChange.onChange(wifi, mobile, none, oldState, now);
        }
        // Updated only after all listeners have run, so during the loop oldState still holds the
        // previous value.
        oldState = now;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (onNetWorkChange == null) {
            return;
        }

        // A null NetworkInfo for a type is treated the same as that type being disconnected.
        if (mobNetInfo == null && wifiNetInfo == null) {
            LogUtil.e(TAG, "通知 : 网络不可以用,mobNetInfo和wifiNetInfo都为空");
            // 网络不可以用
            setChange(none);
        } else if(mobNetInfo==null) {
            LogUtil.e(TAG, "通知 : mobNetInfo为空");
            if (wifiNetInfo.isConnected()) {
                LogUtil.e(TAG, "通知 : Wifi网络可用");
                setChange(wifi);
            } else {
                LogUtil.e(TAG, "通知 : 网络不可以用");
                setChange(none);
            }
        } else if(wifiNetInfo==null) {
            LogUtil.e(TAG, "通知 : wifiNetInfo为空");
            if (mobNetInfo.isConnected()) {
                LogUtil.e(TAG, "通知 : 仅移动网络可用");
                setChange(mobile);
            } else {
                LogUtil.e(TAG, "通知 : 网络不可以用");
                setChange(none);
            }
        } else {
            // If both networks are connected, the mobile branch is checked first, so Wi-Fi plus
            // mobile data reports 1 (mobile), not 2 (wifi).
            if ((!mobNetInfo.isConnected()) && (!wifiNetInfo.isConnected())) {
                LogUtil.e(TAG, "通知 : 网络不可以用");
                // 网络不可以用
                setChange(none);
            } else if (mobNetInfo.isConnected()) {
                // 仅移动网络可用
                LogUtil.e(TAG, "通知 : 仅移动网络可用");
                setChange(mobile);
            }else if (wifiNetInfo.isConnected()) {
                // Wifi网络可用
                LogUtil.e(TAG, "通知 : Wifi网络可用");
                setChange(wifi);
            }
        }
    }


    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
