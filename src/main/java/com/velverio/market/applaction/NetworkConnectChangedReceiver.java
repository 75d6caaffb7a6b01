/*
 * Reacts to connectivity broadcasts by reloading broker config, posting network events and
 * restarting server configuration. netWorkType holds the type seen on the previous broadcast; it
 * is written on a background thread, so the check in onReceive sees the value left by the last
 * finished thread. That thread posts a NetworkStateEvent every time and, when a network is
 * present, reconnect and availability events as well.
 */
package com.velverio.market.applaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.R;
import com.evdevan.comm.bean.NetworkStateEvent;
import com.evdevan.comm.event.NetIsAvailableEvent;
import com.evdevan.comm.event.ReConnectSocketEvent;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.configService.RequestServersDomain;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.BrokerConfig;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.service.marketSocketService.DetectionSpeedService;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private int netWorkType;
    /**
     * Shared request for configServer; onReceive puts the session into it on every broadcast
     * before it is used.
     */
    public RequestServersDomain domain = new RequestServersDomain();

    @Override
    public void onReceive(final Context context, Intent intent) {

        LogUtils.d("mytag onReceive oldType:" + netWorkType + "   newType:" + JNetUtil.getNetworkType(MarketApplication.baseContext));
        String action = intent.getAction();
        AccountUtils.putSession(context, domain);

        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Broker config is reloaded only on a change from no network to some network, and only
            // outside trade-book mode when broker buy-market support is off.
            if (!MarketApplication.isTradeBook() && netWorkType == JNetUtil.NETWORK_NONE && JNetUtil.getNetworkType(MarketApplication.baseContext) != JNetUtil.NETWORK_NONE && !BrokerConfig.supportBrokerBuyMarket()) {
                ConfigLogic.getInstance(MarketApplication.baseContext).brokerConfig(MarketApplication.baseContext.getResources().getString(R.string.broker_key));
            }
            // Type lookup, events and server configuration run off the thread that calls
            // onReceive.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    netWorkType = JNetUtil.getNetworkType(context);

                    // Posted on every connectivity broadcast, including loss of network.
                    EventBus.getDefault().post(new NetworkStateEvent(netWorkType));
                    if (netWorkType != JNetUtil.NETWORK_NONE) {
                        LogUtils.d("onReceive网络变化" + netWorkType);

                        //重连RDS通知
                        EventBus.getDefault().post(new ReConnectSocketEvent(netWorkType));
                        //网络可用通知
                        EventBus.getDefault().post(new NetIsAvailableEvent(netWorkType));

                        //检测网络速度是否执行完毕
                        synchronized (NetworkConnectChangedReceiver.class) {
                            // The lock on this class is shared with the loss branch below. When
                            // isCompleted is true, the new type is recorded, the flag is cleared
                            // and configServer starts with the saved address type; when it is
                            // false, the flag is only set back to true. Example: two connected
                            // broadcasts in a row starting from true give one configServer call,
                            // then none.
                            if (DetectionSpeedService.isCompleted) {
                                DetectionSpeedService.NETWORKTYPE = netWorkType;
                                DetectionSpeedService.isCompleted = false;
                                ServerManager instance = ServerManager.getInstance(context);
                                String serverAddressType = instance.getString("server_Address_Type", "");
                                ServerManager.isActivityNotNull = true;
                                ConfigLogic.getInstance(context).configServer(domain, serverAddressType);
                            } else {
                                DetectionSpeedService.isCompleted = true;
                            }
                        }
                    } else {
                        // Losing the network marks detection complete, so the next connected
                        // broadcast starts configServer again.
                        synchronized (NetworkConnectChangedReceiver.class) {
                            DetectionSpeedService.NETWORKTYPE = netWorkType;
                            DetectionSpeedService.isCompleted = true;
                        }
                    }

                }
            }).start();
        }

    }

    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
        }
    }
}
