/*
 * Tests the pay SDK's demo and pay screens. The UnionPay button fetches an order number from the
 * test server and starts JYBPayActivity for a result, with a bundle holding the pay type and a
 * UnionPayInfo; the WeChat button does the same with a WXPayInfo. JYBPayActivity turns the
 * channel's answer, delivered through onActivityResult, into its result code and finishes; for
 * cancel and success it also sends a local broadcast that the tests catch through
 * LocalBroadcastManager. Each test starts a fresh server and clears that manager's process-wide
 * instance first.
 */
package com.meltero.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.meltero.paysdk.bean.UnionPayInfo;
import com.meltero.paysdk.bean.WXPayInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;

import standin.CordovaPage;
import standin.Person;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(null);
        // The support library keeps one manager for the process: the receivers of screens that other tests left open go with it.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port, which the held-request test binds itself.
        server.stop();
    }

    @Test
    public void unionPayFetchesItsOrderNumberAndHandsItToThePayScreen() throws Exception {
        // The answer body is the order number itself, as the getTn check below shows.
        server.answer("/sim/getacptn", "201912170000001");
        DemoActivity demo = Robolectric.setupActivity(DemoActivity.class);

        demo.findViewById(R.id.union_btn).performClick();

        // The fetch runs off the main thread, so the test waits until a started activity appears.
        CordovaPage.await(() -> shadowOf(demo).peekNextStartedActivityForResult() != null);
        assertEquals("GET /sim/getacptn", server.requests().get(0));
        ShadowActivity.IntentForResult started = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(JYBPayActivity.class.getName(), started.intent.getComponent().getClassName());
        Bundle bundle = started.intent.getBundleExtra(JYBPayActivity.PAY_BUNDLE);
        // The UnionPay button marks the bundle with pay type 2.
        assertEquals(2, bundle.getInt(JYBPayActivity.PAY_TYPE));
        assertEquals("201912170000001", ((UnionPayInfo) bundle.getSerializable(JYBPayActivity.PAY_INFO)).getTn());

        // A fetch that fails afterwards hands on no order number, not the one before.
        server.stop();
        demo.findViewById(R.id.union_btn).performClick();
        CordovaPage.await(() -> shadowOf(demo).peekNextStartedActivityForResult() != null);
        bundle = shadowOf(demo).getNextStartedActivityForResult().intent.getBundleExtra(JYBPayActivity.PAY_BUNDLE);
        // With the server stopped the fetch fails, yet the pay screen still opens, now with a null
        // order number.
        assertNull(((UnionPayInfo) bundle.getSerializable(JYBPayActivity.PAY_INFO)).getTn());
    }

    /** While the server holds its answer the screen goes on, its button waiting disabled; the pay screen opens once the request ends. */
    @Test
    public void unionPayWaitsForTheOrderNumberWithoutHoldingTheScreen() throws Exception {
        DemoActivity demo = Robolectric.setupActivity(DemoActivity.class);
        View union = demo.findViewById(R.id.union_btn);
        server.stop();
        // A bare socket takes the stopped server's port. Connections are accepted into its backlog
        // but never answered, so the order-number request stays pending until the socket is
        // closed.
        try (ServerSocket held = new ServerSocket(StandInServer.PORT, 50, InetAddress.getLoopbackAddress())) {
            // Only a tap that waits for the answer is still there when this ends the held request.
            new Thread(() -> { try { Thread.sleep(3000); held.close(); } catch (Exception e) { } }).start();
            Person.tap(union);
            // The tap has returned while the request is still held, so the socket is open and the
            // button disabled at these checks.
            assertFalse(held.isClosed());
            assertFalse(union.isEnabled());
        }
        // Closing the socket ends the request, which re-enables the button; by then the pay screen
        // has been started.
        CordovaPage.await(union::isEnabled);
        assertEquals(JYBPayActivity.class.getName(), shadowOf(demo).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void weChatPayWithoutWeChatEndsUnpaidAndTheDemoSaysSo() {
        DemoActivity demo = Robolectric.setupActivity(DemoActivity.class);
        demo.findViewById(R.id.wx_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(demo).getNextStartedActivityForResult();
        assertTrue(started.intent.getBundleExtra(JYBPayActivity.PAY_BUNDLE)
                .getSerializable(JYBPayActivity.PAY_INFO) instanceof WXPayInfo);

        // Setting up the pay screen is enough: it checks for WeChat as it starts, shows the
        // unavailable toast and finishes with RESULT_CANCELED.
        JYBPayActivity pay = Robolectric.buildActivity(JYBPayActivity.class, started.intent).setup().get();

        assertEquals("当前微信不可用，请选择其他方式支付！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        // Handing the cancelled result back to the demo makes it show its own user-cancelled
        // toast.
        shadowOf(demo).receiveResult(started.intent, shadowOf(pay).getResultCode(), null);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payScreenTurnsTheChannelAnswerIntoAResultAndABroadcast() {
        // Each case pairs a channel pay_result with the PAY_RESULT_SUCCESS extra expected in the
        // broadcast: none for fail, "PAY_RESULT_CANCEL" for cancel, "PAY_RESULT_SUCCESS" for
        // success.
        String[][] cases = {{"fail", null}, {"cancel", "PAY_RESULT_CANCEL"}, {"success", "PAY_RESULT_SUCCESS"}};
        int[] codes = {JYBPayActivity.PAY_RESULT_FAIL, JYBPayActivity.PAY_RESULT_CANCEL, JYBPayActivity.PAY_RESULT_SUCCESS};
        java.util.List<Intent> sent = new java.util.ArrayList<>();
        // Listens on the local manager for the pay screen's action. A global broadcast would show
        // up in getBroadcastIntents instead, and the loop checks that list stays empty.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("android.net.conn.LEVEL2_ACTIVITY"));
        for (int i = 0; i < cases.length; i++) {
            Bundle union = new Bundle();
            union.putInt(JYBPayActivity.PAY_TYPE, 2);
            union.putSerializable(JYBPayActivity.PAY_INFO, new UnionPayInfo());
            Intent start = new Intent().putExtra(JYBPayActivity.PAY_BUNDLE, union);
            ActivityController<JYBPayActivity> controller = Robolectric.buildActivity(JYBPayActivity.class, start).setup();
            Intent answer = new Intent().putExtra("pay_result", cases[i][0]);
            if (codes[i] == JYBPayActivity.PAY_RESULT_SUCCESS) {
                // A success answer needs result_data with both sign and data; without sign the
                // screen ends failed, as the next test shows.
                answer.putExtra("result_data", "{\"sign\":\"s\",\"data\":\"d\"}");
            }
            // Request code 10 with RESULT_OK hands over the answer the way the channel's return
            // would.
            controller.get().onActivityResult(10, Activity.RESULT_OK, answer);

            assertEquals(cases[i][0], codes[i], shadowOf(controller.get()).getResultCode());
            assertTrue(controller.get().isFinishing());
            // Local broadcasts are delivered through the main looper, so it is idled before
            // reading what arrived.
            shadowOf(Looper.getMainLooper()).idle();
            // The last broadcast of this round, or null when none came; sent is cleared at the end
            // so the rounds don't mix.
            Intent last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            assertEquals(cases[i][0], cases[i][1], last == null ? null : last.getStringExtra("PAY_RESULT_SUCCESS"));
            assertTrue(cases[i][0], shadowOf(controller.get().getApplication()).getBroadcastIntents().isEmpty());
            sent.clear();
        }
    }

    @Test
    public void payScreenEndsFailedOnAnUnreadableSuccessAnswer() {
        Bundle union = new Bundle();
        union.putInt(JYBPayActivity.PAY_TYPE, 2);
        union.putSerializable(JYBPayActivity.PAY_INFO, new UnionPayInfo());
        ActivityController<JYBPayActivity> controller = Robolectric.buildActivity(JYBPayActivity.class,
                new Intent().putExtra(JYBPayActivity.PAY_BUNDLE, union)).setup();

        // The result_data here lacks sign, so the success answer cannot be read and the screen
        // ends with PAY_RESULT_FAIL.
        controller.get().onActivityResult(10, Activity.RESULT_OK,
                new Intent().putExtra("pay_result", "success").putExtra("result_data", "{\"data\":\"d\"}"));

        assertEquals(JYBPayActivity.PAY_RESULT_FAIL, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
    }
}
