package com.evdevan.comm.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseJobsTest {

    @Test
    public void theWebPageOpensItsAddressUnderItsTitleAndHandsPdfLinksToTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PdfJobsTest.initRouter(app);
        BaseWebActivity.startActivity(app, "http://127.0.0.1:18090/h5/privacy", "Privacy");
        Intent opened = shadowOf(app).getNextStartedActivity();
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.baseweb_webview);

        assertEquals("http://127.0.0.1:18090/h5/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/h5/terms");
        assertEquals("http://127.0.0.1:18090/h5/terms", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18090/h5/terms.pdf");
        Intent reader = null;
        for (int i = 0; i < 500 && reader == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(PDFNewReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/h5/terms.pdf", reader.getStringExtra("url"));
        assertEquals("Privacy", reader.getStringExtra("title"));
    }

    @Test
    public void aTouchOnAnyScreenReachesTheCountDownService() {
        ServiceController<BaseCountDownService> service = Robolectric.buildService(BaseCountDownService.class).create();
        Activity screen = Robolectric.setupActivity(BaseWebActivity.class);

        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("update_type", ShadowToast.getTextOfLatestToast());
        service.destroy();
    }
}
