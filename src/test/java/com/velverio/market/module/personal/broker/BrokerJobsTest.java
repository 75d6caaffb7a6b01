/*
 * Drives the broker's personal page and its two real-time quote sign-in screens under Robolectric,
 * with each server response scripted by path before the screen is built. A test scripts an answer,
 * builds and sets up the activity, fills fields and taps views, then reads back the request the
 * screen sent and the activity it started next. Each test gets its own server, started in setUp
 * and stopped in tearDown, with started and finished from the shared test support around it.
 */
package com.velverio.market.module.personal.broker;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evdevan.comm.utils.shareprefe.JYB_User;

import com.evdevan.versionb.ui.VersionBDisclaimerActivity;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.MyAddValueServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The broker's personal page and its real-time quote account sign-in. */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so answers scripted in one test never reach another;
        // tearDown stops it again.
        server = StandInServer.start(null);
        // The restart flag is a static field of the application and keeps its value from one test
        // to the next, so it is set back to 0 before each one.
        MarketApplication.flag_is_app_restart = 0;
        started();
    }

    @After
    public void tearDown() {
        server.stop();
        finished();
    }

    @Test
    public void theBrokersPageOpensTheMarketDisclaimer() {
        PersonalBrokerActivity broker = Robolectric.buildActivity(PersonalBrokerActivity.class, new Intent()).setup().get();
        // The disclaimer link must start the disclaimer screen with isShowCustomMarket set; the
        // false default in the check makes a missing extra fail the test.
        tap(broker, R.id.tv_marketmzsm);
        VersionBDisclaimerActivity disclaimer = next(broker, VersionBDisclaimerActivity.class);
        assertTrue(disclaimer.getIntent().getBooleanExtra("isShowCustomMarket", false));
    }

    @Test
    public void aRealTimeQuoteAccountSignsInAndGoesToTheServices() throws Exception {
        // The answer is scripted before the screen exists, so it is in place by the time the
        // sign-in request can be sent.
        server.answer("/jybapp/Login/UncorrelatedQuotationByLogin", "{\"result\":1,\"data\":{\"session\":\"s-9\",\"uid\":\"u-9\"}}");
        BrokerOpenRealTimeAccountActivity account = Robolectric.buildActivity(BrokerOpenRealTimeAccountActivity.class, new Intent()).setup().get();
        ((EditText) account.findViewById(R.id.et_account)).setText("q-1");
        ((EditText) account.findViewById(R.id.et_password)).setText("secret");
        tap(account, R.id.bt_ensure);

        String sent = request(server, "/jybapp/Login/UncorrelatedQuotationByLogin");
        // The body must name the quotation type and carry the typed account; sent is the assertion
        // message, so a failure prints what was posted.
        assertTrue(sent, sent.contains("\"type\":\"quotation\"") && sent.contains("q-1"));
        // The services screen is looked up as the next started activity only once the sign-in
        // screen is finishing.
        await(account::isFinishing);
        next(account, MyAddValueServiceActivity.class);
    }

    @Test
    public void aBoundPhoneSignsInToRealTimeQuotesAndGoesToTheServices() throws Exception {
        server.answer("/jybapp/login/base-login", "{\"result\":1,\"data\":{\"session\":\"s-8\",\"uid\":\"u-8\"}}");
        // As the services page hands over a phone that is already bound.
        Intent intent = new Intent().putExtra("isType", 9527).putExtra("mobile", "13800000008");
        // The isType and mobile extras mark a phone that is already bound, so the screen must show
        // that number in the account field and keep the field from taking focus, leaving it
        // uneditable.
        BrokerOpenRealTimePhoneActivity phone = Robolectric.buildActivity(BrokerOpenRealTimePhoneActivity.class, intent).setup().get();
        EditText account = phone.findViewById(R.id.et_account);
        assertEquals("13800000008", account.getText().toString());
        assertFalse(account.isFocusable());
        ((EditText) phone.findViewById(R.id.et_password)).setText("secret");
        tap(phone, R.id.bt_ensure);

        String sent = request(server, "/jybapp/login/base-login");
        // The password must go out in the body of a POST together with the bound number.
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("13800000008") && sent.contains("secret"));
        await(phone::isFinishing);
        // The session from the reply, s-8, must be stored under alone_session in the user
        // preferences.
        assertEquals("s-8", JYB_User.getInstance(phone).getString("alone_session", ""));
        // The services screen must be told, through isAloneBind, that it was reached from this
        // bound sign-in.
        assertTrue(next(phone, MyAddValueServiceActivity.class).getIntent().getBooleanExtra("isAloneBind", false));
    }

    @Test
    public void signingOutFinishesEvenWhenTheUserHasLeftThePage() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/login/logout", "{\"result\":1,\"msg\":\"bye\"}");
        server.answer("/jybapp/login/anonymous-login", "{\"result\":1,\"data\":{\"session\":\"s-2\"}}");
        ActivityController<PersonalBrokerActivity> broker = Robolectric.buildActivity(PersonalBrokerActivity.class, new Intent()).setup();
        // Running the main looper's pending tasks lets the page finish laying out, so the sign-out
        // view has a size when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View logout = broker.get().findViewById(R.id.tv_logout);
        // A click only means something on a view a user could reach, so the view must be shown and
        // have a non-zero width and height.
        assertTrue(logout.isShown() && logout.getWidth() > 0 && logout.getHeight() > 0);
        logout.performClick();
        // Confirming in the latest dialog is what leads to the sign-out request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin).performClick();

        // The user leaves before the server answers the sign-out.
        broker.pause().stop();
        // The requests are read only after pause and stop, so the sign-out and the anonymous
        // sign-in after it must still go out once the page is in the background. There is no
        // further assertion: the test passes as long as nothing throws up to destroy.
        request(server, "/jybapp/login/logout");
        request(server, "/jybapp/login/anonymous-login");
        broker.destroy();
    }
}
