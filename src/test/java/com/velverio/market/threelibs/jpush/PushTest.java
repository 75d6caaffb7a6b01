/*
 * Two independent checks run under Robolectric. One delivers a notification broadcast straight to
 * the push receiver while the main tabs screen is up, runs the main looper's queued work, and
 * reads the award dialog's text. The other builds a zlib-compressed JSON answer by hand and cuts
 * off its trailing checksum. It then parses the answer on a separate daemon thread with a time
 * limit, so a parser that blocks fails the test instead of stalling the run.
 */
package com.velverio.market.threelibs.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.service.stockSocket.StockSocketParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

/** Pushes and the compressed quote answers that JpushUtils inflates. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandInServer server;
    private ActivityController<MainTabActivity> tabs;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
    }

    @After
    public void tearDown() {
        // Only the award test builds the tabs; the guard skips the other test and a screen that is
        // already destroyed.
        if (tabs != null && !tabs.get().isDestroyed()) {
            tabs.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anAwardThatArrivesAsANotificationShowsItsTextInTheAwardDialog() {
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // The extra carries the award fields as JSON, and the alert is a template whose ##name##
        // slots are filled from them. ##unm## becomes Ann, ##rank## 2, ##matchname## Spring Cup,
        // ##week## 3 and ##award## 500, which gives the asserted text.
        Intent award = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tp\":\"matchaward\",\"uid\":\"u1\",\"matchno\":\"7\",\"unm\":\"Ann\","
                        + "\"matchname\":\"Spring Cup\",\"week\":\"3\",\"rank\":\"2\",\"award\":\"500\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "##unm## came ##rank## in ##matchname##, week ##week##: ##award##");

        new MyPushBroadCastReceiver().onReceive(RuntimeEnvironment.getApplication(), award);
        // Running the queued main-thread work first lets anything the receiver posted reach the
        // screen before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no award dialog", dialog);
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.award_content_tv);
        // A null here means some other dialog was the latest one, not that the text was empty.
        assertNotNull("the latest dialog is not the award dialog", text);
        assertEquals("Ann came 2 in Spring Cup, week 3: 500", text.getText().toString());
        dialog.dismiss();
    }

    @Test
    public void aCompressedQuoteAnswerWithoutItsChecksumIsReadInsteadOfHanging() throws Exception {
        String json = "{\"result\":1,\"data\":{\"code\":\"HK00700\"}}";
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        // 256 bytes hold the deflated form of this short JSON. A longer input would need a bigger
        // buffer, since one deflate call fills only the array it is given.
        byte[] packed = new byte[256];
        int length = deflater.deflate(packed);
        deflater.end();
        // The JSON service's answer (19101): type, then a head saying JSON (1) compressed (2), then the
        // zlib stream, here without its 4-byte checksum at the end.
        byte[] body = new byte[8 + length - 4];
        // Bytes 4 to 7 stay zero. The zlib stream starts at offset 8 without its last 4 bytes, the
        // Adler-32 checksum, so the body is 8 + length - 4 bytes long.
        body[0] = (byte) 0x9d;
        body[1] = (byte) 0x4a;
        body[2] = 1;
        body[3] = 2;
        System.arraycopy(packed, 0, body, 8, length - 4);

        // A daemon thread, so a parse that never returns cannot keep the JVM alive after the test.
        ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "parse");
            t.setDaemon(true);
            return t;
        });
        try {
            // A copy of the body is parsed, so the test's own array stays as built.
            Future<String> parsed = thread.submit(() -> StockSocketParser.parseRDSToJson(Arrays.copyOf(body, body.length)));
            // If parsing takes more than 10 seconds, get throws TimeoutException and the test
            // fails.
            assertEquals(json, parsed.get(10, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts the parse thread whether the assertion passed or failed.
            thread.shutdownNow();
        }
    }
}
