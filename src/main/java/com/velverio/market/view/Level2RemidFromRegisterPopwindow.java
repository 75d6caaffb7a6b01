package com.velverio.market.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.velverio.market.R;

/**
 * Tells a newly registered user of the Level-2 quotes they were given: after registering
 * (showWindow) or when the server names a gift campaign (showLeva2GiftsDialog).
 */
public class Level2RemidFromRegisterPopwindow {
    private static final Level2RemidFromRegisterPopwindow ourInstance = new Level2RemidFromRegisterPopwindow();

    public static Level2RemidFromRegisterPopwindow getInstance() {
        return ourInstance;
    }

    private Level2RemidFromRegisterPopwindow() {
    }

    /** The notice after registering; type 0 is the Level-2 gift. */
    public void showWindow(Activity activity, int type) {
        show(activity, activity.getString(R.string.level2_gift_title), activity.getString(R.string.level2_gift_content));
    }

    /** The notice of a gift campaign; without a title or text of its own it says the plain gift. */
    public void showLeva2GiftsDialog(Activity activity, int type, String title, String content) {
        show(activity, TextUtils.isEmpty(title) ? activity.getString(R.string.level2_gift_title) : title,
                TextUtils.isEmpty(content) ? activity.getString(R.string.level2_gift_content) : content);
    }

    private void show(Activity activity, String title, String content) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
