/*
 * Starts the image picker for a result from a plain activity and builds the picker from the intent
 * that start recorded. It then presses the commit button and checks that the preselected paths
 * come back unchanged.
 */
package com.velverio.market.threelibs.selectimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velverio.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {

    @Test
    public void thePickerIsAskedForAResultAndHandsTheSelectionBack() {
        Activity feedback = Robolectric.setupActivity(Activity.class);
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // Robolectric records the started activity instead of launching it, so the picker below is
        // built from the recorded intent.
        MultiImageSelectorActivity.startActivity(feedback, false, 3, MultiImageSelectorActivity.MODE_MULTI, chosen);
        ShadowActivity.IntentForResult asked = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.REQUEST_IMAGE, asked.requestCode);

        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked.intent).setup().get();
        picker.findViewById(R.id.commit).performClick();

        // Commit must finish the picker with RESULT_OK and return the same two paths, in the same
        // order, under select_result.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(chosen, shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
