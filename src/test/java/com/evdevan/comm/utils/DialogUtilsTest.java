/*
 * Checks the share dialog when the app behind its wechat button is missing. Tapping that button
 * closes the dialog and shows a toast built from three string resources asking the user to install
 * the app. The share listener is never called.
 */
package com.evdevan.comm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DialogUtilsTest {

    @Test
    public void sharingWithoutTheAppsTellsTheUserToInstallThemAndSharesNothing() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // An array, so the anonymous listener can count calls; the count must stay 0.
        final int[] shared = {0};
        DialogUtils.showUmengShareDialog(screen, new DialogUtils.OnShareDialogListener() {
            @Override
            public void onShareClick() {
                shared[0]++;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.wechat).performClick();

        assertFalse(dialog.isShowing());
        // The toast text is the three resource strings concatenated in this order.
        assertEquals(screen.getString(R.string.fen_xiang_qian_qing_an_zhuang) + screen.getString(R.string.base_weixin)
                + screen.getString(R.string.android_ke_hu_duan), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shared[0]);
    }
}
