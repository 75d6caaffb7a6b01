/*
 * Opens PDFWebActivity as the notice list does, with a NoticeInList in the "stock" extra. It
 * checks that the web view loads the notice's attachment URL. It also checks the screen's
 * WebViewClient: PDF links go to a reader screen, http and https links load in place, and a tel:
 * link leaves the page unchanged.
 */
package com.velverio.market.module.markets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CordovaPage;

@RunWith(RobolectricTestRunner.class)
public class PDFWebActivityTest {

    private WebView webView;

    @Before
    public void open() throws Exception {
        // The static application flag is reset so the screen opens from the same state in every
        // test.
        MarketApplication.flag_is_app_restart = 0;
        CordovaPage.newProcess();
        // ARouter must be initialised before any route is used, so it is set up on the test
        // application before the screen is built.
        ARouter.init(RuntimeEnvironment.getApplication());
        // As the notice list opens it.
        NoticeInList notice = new NoticeInList();
        notice.m_title = "Annual report";
        notice.m_atta_url = "http://127.0.0.1:18090/notice/a1";
        // The notice travels as an extra under "stock", the key the screen reads its title and
        // attachment URL from.
        PDFWebActivity screen = Robolectric.buildActivity(PDFWebActivity.class,
                new Intent().putExtra("stock", notice)).setup().get();
        webView = screen.findViewById(R.id.webview);
    }

    @Test
    public void showsTheNoticePage() {
        assertEquals("http://127.0.0.1:18090/notice/a1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPdfLinkGoesToThePdfReaderAndOnlyWebLinksLoadInThePage() {
        // Returning true means the client handled the URL itself. The uppercase .PDF suffix is
        // still treated as a PDF, and the reader Intent, recorded on the application's shadow,
        // carries the URL and the notice's title.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18090/a1.PDF"));
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18090/a1.PDF", reader.getStringExtra("url"));
        assertEquals("Annual report", reader.getStringExtra("title"));

        // The tel: link does not replace the last loaded page, while the https link does.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123");
        assertEquals("http://127.0.0.1:18090/notice/a1", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://127.0.0.1:18090/next");
        assertEquals("https://127.0.0.1:18090/next", shadowOf(webView).getLastLoadedUrl());
    }
}
