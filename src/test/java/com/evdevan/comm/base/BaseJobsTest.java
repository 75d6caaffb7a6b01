/*
 * Tests the shared base web screen and services under BaseApplication. BaseWebActivity is checked
 * for opening an address under its title, handing a PDF link to PDFNewReadActivity, and asking the
 * user before going past a certificate error. ProgressWebView is checked for leaving alerts to the
 * WebView, and BaseCountDownService for receiving touches from a screen.
 */
package com.evdevan.comm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.pdf.PdfJobsTest;
import com.evdevan.pdf.ui.PDFNewReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.Person;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseJobsTest {

    @Test
    public void theWebPageOpensItsAddressUnderItsTitleAndHandsPdfLinksToTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The PDF reader is reached through the router, so the router is set up first, as in the
        // PDF tests.
        PdfJobsTest.initRouter(app);
        // startActivity puts the launch intent on the application, and the page is then built from
        // that intent.
        BaseWebActivity.startActivity(app, "http://127.0.0.1:18090/h5/privacy", "Privacy");
        Intent opened = shadowOf(app).getNextStartedActivity();
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.baseweb_webview);

        assertEquals("http://127.0.0.1:18090/h5/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // A plain link is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/h5/terms");
        assertEquals("http://127.0.0.1:18090/h5/terms", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/h5/terms.pdf");
        Intent reader = null;
        // The reader intent does not appear at once, so the loop polls. It sleeps 20 ms and idles
        // the main looper up to 500 times, about ten seconds, until an activity has been started.
        for (int i = 0; i < 500 && reader == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PDFNewReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/h5/terms.pdf", reader.getStringExtra("url"));
        // The reader gets the link under url and the page title under title.
        assertEquals("Privacy", reader.getStringExtra("title"));
    }

    @Test
    public void anAlertOfAPageWithNoAlertListenerIsLeftToTheWebView() {
        ProgressWebView web = new ProgressWebView(RuntimeEnvironment.getApplication(), null);

        // With no alert listener set, onJsAlert returns false, leaving the alert to the WebView.
        assertFalse(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://127.0.0.1:18090/h5/privacy", "hello", null));
        web.destroy();
    }

    @Test
    public void aTouchOnAnyScreenReachesTheCountDownService() {
        // The service is created before the screen, so it is running when the touch arrives.
        ServiceController<BaseCountDownService> service = Robolectric.buildService(BaseCountDownService.class).create();
        Activity screen = Robolectric.setupActivity(BaseWebActivity.class);

        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN is enough. The service's response shows as the toast text update_type
        // once the main looper idles.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("update_type", ShadowToast.getTextOfLatestToast());
        service.destroy();
    }

    @Test
    public void aPageWhoseCertificateFailsLoadsOnlyWhenTheUserAnswersYes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseWebActivity.startActivity(app, "https://127.0.0.1:18090/h5/privacy", "Privacy");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.baseweb_webview);
        // The handler records each choice, so the test can tell cancel from proceed and see their
        // order.
        final List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // An untrusted-certificate error for the page's own address, with null certificate dates.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("127.0.0.1", "stand-in", (Date) null, (Date) null),
                "https://127.0.0.1:18090/h5/privacy");

        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, error);
        // Each error opens a new dialog. The no button cancels, and nothing is recorded before a
        // button is tapped.
        Person.tap(button(ShadowDialog.getLatestDialog(), page.getString(R.string.no)));
        assertEquals("[cancel]", answers.toString());

        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, error);
        Person.tap(button(ShadowDialog.getLatestDialog(), page.getString(R.string.yes)));
        assertEquals("[cancel, proceed]", answers.toString());
    }

    /** The dialog's button that reads text. */
    private static TextView button(Dialog dialog, String text) {
        // Looks for the text on the dialog's two buttons by id, so the test does not depend on
        // which id holds yes or no. It fails the test if neither button reads the text.
        for (int id : new int[] {R.id.tv_cancel, R.id.tv_comfin}) {
            TextView button = dialog.findViewById(id);
            if (text.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
