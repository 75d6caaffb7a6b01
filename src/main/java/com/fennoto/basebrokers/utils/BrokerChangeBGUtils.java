package com.fennoto.basebrokers.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Gives the status bar and title bar of a broker's screens that broker's own background, where its
 * resources name one (drawable "<broker key>_status_bar_bg" and "<broker key>_title_bar_bg");
 * other brokers keep the screen's own.
 */
public class BrokerChangeBGUtils {

    private final Context context;

    private BrokerChangeBGUtils(Context context) {
        this.context = context;
    }

    public static BrokerChangeBGUtils getInstance(Context context) {
        return new BrokerChangeBGUtils(context);
    }

    public void changeTitleBar(TextView statusBar, RelativeLayout titleBar, ImageButton back) {
        String key = BrokerConfig.currentBrokerKey.toLowerCase();
        setBackground(statusBar, key + "_status_bar_bg");
        setBackground(titleBar, key + "_title_bar_bg");
    }

    private void setBackground(View view, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (view != null && id != 0) {
            view.setBackgroundResource(id);
        }
    }
}
