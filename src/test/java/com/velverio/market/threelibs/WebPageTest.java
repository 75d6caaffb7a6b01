/*
 * Opens the mutual-market web screen with a start address and, through Robolectric's WebView
 * shadow, checks the address the screen actually loaded.
 */
package com.velverio.market.threelibs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The web pages of threelibs: the addresses they load. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private ActivityController<MutualMarketWebActivity> screen;

    @After
    public void tearDown() {
        // A test that failed before setup leaves screen null, and a screen already destroyed must
        // not go through its lifecycle again.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aMutualMarketAddressEndingWithAnEmptyFragmentLoadsThePageWithTheSession() {
        // The address ends in a bare '#'. The expected load puts the session query before the
        // fragment and isapp=1 last, just ahead of the '#'.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18090/MutualMarket/index.html#");
        screen = Robolectric.buildActivity(MutualMarketWebActivity.class, intent).setup();

        WebView web = screen.get().findViewById(R.id.webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18090/MutualMarket/index.html?session="
                + AccountUtils.getSession(screen.get()) + "&"));
        assertTrue(loaded, loaded.endsWith("&isapp=1#"));
    }
}
