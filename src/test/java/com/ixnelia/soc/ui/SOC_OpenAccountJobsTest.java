/*
 * Opens the account-opening web screen for a local URL and checks that it loads with JavaScript on
 * and, once the page finishes, runs a script calling window.local_obj.showSource.
 */
package com.ixnelia.soc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Account opening: the broker's web form, whose page description the screen reads when it has loaded. */
public class SOC_OpenAccountJobsTest extends TradeTestSupport {

    @Test
    public void theAccountOpeningPageLoadsTheBrokersForm() {
        String form = "http://127.0.0.1:18090/soc/open-account";
        Activity from = Robolectric.setupActivity(Activity.class);

        SOC_OpenAccountWebViewActivity.intentMe(from, form);

        SOC_OpenAccountWebViewActivity opening = next(from);
        WebView web = opening.findViewById(R.id.wb_open_broker);
        assertEquals(form, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView runs no page, so the client's onPageFinished is called by hand to
        // reach the screen's after-load step.
        shadowOf(web).getWebViewClient().onPageFinished(web, form);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource("));
    }
}
