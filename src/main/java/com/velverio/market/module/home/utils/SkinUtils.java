package com.velverio.market.module.home.utils;

import android.content.Context;

import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * The day or night skin: kept in the user's settings, mirrored in BaseConfig and MarketConfig, and
 * told to the open screens by a ChangeSkinEvent when it changes.
 */
public class SkinUtils {
    private static final String KEY_NIGHT_SKIN = "is_night_skin";

    public static boolean isNightSkin(Context context) {
        return JYB_User.getInstance(context).getBoolean(KEY_NIGHT_SKIN, false);
    }

    /** Turns the night skin on; at the app's start (atStart) no screen is there to be told. */
    public static void loadNightSkin(Context context, boolean atStart) {
        setSkin(context, true, !atStart);
    }

    /** Goes back to the day skin, telling the open screens if notify. */
    public static void resetSkin(Context context, boolean notify) {
        setSkin(context, false, notify);
    }

    private static void setSkin(Context context, boolean night, boolean notify) {
        JYB_User.getInstance(context).setBoolean(KEY_NIGHT_SKIN, night);
        BaseConfig.IS_NIGHT_SKIN = night;
        MarketConfig.IS_NIGHT_SKIN = night;
        if (notify) {
            EventBus.getDefault().post(new ChangeSkinEvent(night));
        }
    }
}
