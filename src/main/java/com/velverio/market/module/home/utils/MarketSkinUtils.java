/*
 * Picks skin-dependent drawables for home and market views. A shared instance built on the
 * application context swaps the sun/night and message icons according to BaseConfig.IS_NIGHT_SKIN,
 * and a static ButterKnife setter switches the big-chart tab background based on a boolean passed
 * with each call.
 */
package com.velverio.market.module.home.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;

public class MarketSkinUtils extends ChangeSkinUtils {

    public static MarketSkinUtils marketSkinUtils;
    private Context context;

    public MarketSkinUtils(Context context) {
        super(context);
    }


    /**
     * Creates the instance on the first call only and sets its context right after construction;
     * every later call returns that same object.
     */
    public static MarketSkinUtils getInstance() {
        if (marketSkinUtils == null) {
            marketSkinUtils = new MarketSkinUtils(BaseApplication.baseContext);
            marketSkinUtils.context = BaseApplication.baseContext;
        }

        return marketSkinUtils;
    }

    public void changeSun_Or_night_Icon(ImageView view) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            view.setImageResource(R.drawable.night_model);
        } else {
            view.setImageResource(R.drawable.sun_model);
        }
    }

    public void changeMessageIcon(ImageView view) {
        if (BaseConfig.IS_NIGHT_SKIN) {
            view.setImageResource(R.drawable.home_message_back_day);
        } else {
            view.setImageResource(R.drawable.home_message_day_up);
        }
    }


    /**
     * Used through ButterKnife's setter API: true gives the night big-chart background and false
     * gives the normal one. The index argument is not used.
     */
    public static ButterKnife.Setter<TextView, Boolean> Setter_ChangeBigChartTabBgSelector = new ButterKnife.Setter<TextView, Boolean>() {
        @Override
        public void set(TextView view, Boolean value, int index) {

            if (value) {
                view.setBackgroundResource(R.drawable.night_skin_market_bigchart_rb_bg);
            } else {
                view.setBackgroundResource(R.drawable.skin_market_bigchart_rb_bg);
            }
        }
    };
}
