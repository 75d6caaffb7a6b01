/*
 * Drives the sign-in, code-login, registration and password screens under Robolectric against a
 * scripted HTTP server: each test sets the answers for the paths it needs, fills fields, taps
 * buttons, and then checks both the requests the server recorded and the account state the app
 * stored. Every test gets a fresh server, and setUp also resets the static restart flag and runs
 * the start-up routine, which signs the static user store out. Waiting uses await and request,
 * which poll until a condition holds or a request appears, not fixed sleeps. A screen reached by
 * navigation is built from the intent the previous screen started, so each step follows the app's
 * own path.
 */
package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.settle;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.broker.BrokerOpenRealTimePhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** Signing in: by password, by a code sent to the phone; registering; finding a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Recreated for every test; the tests read its recorded requests as text beginning with the
     * method and path, and set each path's reply body with answer.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so the answers and recorded requests of one test never reach
        // another.
        server = StandInServer.start(null);
        // Answered up front for every test, because each successful sign-in goes on to ask for
        // this path, whichever test it happens in.
        server.answer("/jybapp/service/price", "{\"result\":1}");
        // A static field, so it is set back to 0 before start-up in case an earlier test in the
        // same run changed it.
        MarketApplication.flag_is_app_restart = 0;
        // Runs the start-up routine and clears the user store, so each test starts signed out
        // unless it calls signIn itself.
        started();
    }

    /**
     * The requests that a sign-in sets off end, and their answers are handled, inside the test: an answer that
     * came later would reach the next test's start-up, before its app is there (its error toast then fails).
     */
    @After
    public void tearDown() throws Exception {
        settle();
        server.stop();
    }

    /**
     * A sign-in goes on to ask for the user's services and then logs in to the quote server (11082): that is let
     * start inside the test, and the server's stop ends it.
     */
    private void servicesAsked() throws Exception {
        // request polls the recorded requests until one matches the path, so this returns only
        // once the app has sent the price request.
        request(server, "/jybapp/service/price");
        // The server records a socket connection as "SOCKET" followed by the port; this waits
        // until that entry is present.
        await(() -> server.requests().contains("SOCKET 11082"));
    }

    @Test
    public void passwordLoginSignsTheUserInAndRemembersTheAccount() throws Exception {
        // The session and uid in this answer are what the test later reads back from the account
        // store.
        server.answer("/jybapp/login/base-login", "{\"result\":1,\"msg\":\"\",\"data\":{\"session\":\"s-1\",\"uid\":\"u-1\",\"profile\":{\"unn\":\"Amy\"}}}");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // Runs posted layout work, so the widths and heights checked below are the laid-out sizes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.et_account, R.id.et_password, R.id.bt_login}) {
            android.view.View field = screen.findViewById(id);
            // Each field must be visible with a nonzero size, so a layout that shrinks it to 0 px
            // fails here, not later with clicks on a view no person could reach.
            assertTrue("laid out at 0 px: " + field, field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        }

        ((EditText) screen.findViewById(R.id.et_account)).setText(" amy ");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
        // The account was typed with a space on each side, so the request checked below shows
        // whether the app trims it.
        screen.findViewById(R.id.bt_login).performClick();

        // The login state changes only after the app has handled the server's answer, so the uid
        // check must wait for it.
        await(() -> AccountUtils.isLogin(screen));
        assertEquals("u-1", AccountUtils.getUserId(screen));
        // Waits for the services request and the quote connection, so the session is checked after
        // the whole sign-in has run.
        servicesAsked();
        assertEquals("s-1", AccountUtils.getSession(screen));
        // Looked up after the fact: request returns the first recorded request for the path, and
        // its text starts with the method.
        String login = request(server, "/jybapp/login/base-login");
        assertTrue(login, login.startsWith("POST "));
        // The trimmed account must be in the body and the padded form must not.
        assertTrue(login, login.contains("amy") && !login.contains(" amy "));
    }

    @Test
    public void codeLoginChecksTheCodeThenSignsIn() throws Exception {
        // Both the code check and the mobile login succeed; the mobile login's data carries
        // session s-2 and uid u-2.
        server.answer("/jybapp/registration/MsgVerifyCode", "{\"result\":1}");
        server.answer("/jybapp/login/mobilelogin", "{\"result\":1,\"data\":{\"session\":\"s-2\",\"uid\":\"u-2\",\"passport\":{\"ph\":\"13800000000\",\"ph_verified\":1}}}");
        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class, new Intent()).setup().get();

        ((EditText) screen.findViewById(R.id.et_ph)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_code)).setText("1234");
        // bt_next sends the phone and code; the assertions below expect the code check to be
        // recorded and then the user to be signed in.
        tap(screen, R.id.bt_next);

        String check = request(server, "/jybapp/registration/MsgVerifyCode");
        // The check request must carry the marker checkCode and the code as typed.
        assertTrue(check, check.contains("checkCode") && check.contains("1234"));
        await(() -> AccountUtils.isLogin(screen));
        assertEquals("u-2", AccountUtils.getUserId(screen));
        servicesAsked();
    }

    @Test
    public void codeLoginOpensThePageAfterItOnceWhenTheAvatarComes() throws Exception {
        server.answer("/jybapp/registration/MsgVerifyCode", "{\"result\":1}");
        server.answer("/jybapp/login/mobilelogin", "{\"result\":1,\"data\":{\"session\":\"s-2\",\"uid\":\"u-2\",\"passport\":{\"ph\":\"13800000000\",\"ph_verified\":1}}}");
        // The avatar path answers with a plain body, not JSON.
        server.answer("/jybapp/user-settings/headimg", "avatar");
        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class, new Intent()).setup().get();

        ((EditText) screen.findViewById(R.id.et_ph)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_code)).setText("1234");
        tap(screen, R.id.bt_next);
        // Waits for the services request, then the avatar request, then settles, so every answer
        // has been handled before the started screens are counted.
        servicesAsked();
        request(server, "/jybapp/user-settings/headimg");
        settle();

        int opened = 0;
        // getNextStartedActivity removes each start it returns, so this loop reads every recorded
        // start once.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            opened += PersonalActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        // Exactly one personal page: opening it both after sign-in and again when the avatar
        // answer arrives would give 2.
        assertEquals(1, opened);
    }

    @Test
    public void codeLoginAsksForThePhoneFirst() {
        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class, new Intent()).setup().get();

        // Tapped with the phone field empty.
        tap(screen, R.id.bt_next);
        assertEquals(LanguageTransferUtils.getInstance(screen).SHOU_JI_HAO_BU_NENG_WEI_KONG, ((TextView) screen.findViewById(R.id.tv_alert)).getText().toString());
        // The empty-phone alert must stop the flow before any code check request is sent.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("MsgVerifyCode")));
    }

    @Test
    public void aNewPhoneSetsAPasswordRegistersAndSignsIn() throws Exception {
        server.answer("/jybapp/registration/MsgVerifyCode", "{\"result\":1}");
        // A result of 0 from the mobile login, for a number that is not registered, sends the flow
        // on to setting a password.
        server.answer("/jybapp/login/mobilelogin", "{\"result\":0,\"msg\":\"not registered\"}");
        server.answer("/jybapp/registration/JybRegister", "{\"result\":1,\"msg\":\"ok\"}");
        server.answer("/jybapp/login/base-login", "{\"result\":1,\"data\":{\"session\":\"s-3\",\"uid\":\"u-3\"}}");
        VerificationCodeLoginActivity screen = Robolectric.buildActivity(VerificationCodeLoginActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_ph)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_code)).setText("1234");
        tap(screen, R.id.bt_next);

        // The next screen starts only after the server's answers are handled, so the test waits
        // for it before reading it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        SetPhonePassWordActivity password = next(screen, SetPhonePassWordActivity.class);
        ((EditText) password.findViewById(R.id.et_password)).setText("abc");
        tap(password, R.id.bt_next);
        // A three-character password is refused with the account-password toast; the six-character
        // one below passes.
        assertEquals(password.getString(R.string.entry_615_account_password), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_password)).setText("abc123");
        tap(password, R.id.bt_next);

        // The registration request must carry the new phone number.
        assertTrue(request(server, "/jybapp/registration/JybRegister").contains("13800000001"));
        signsInAtTheBroker(password, "13800000001", "abc123");
        // u-3 comes from the base-login answer set above, not from the mobile login, which failed.
        assertEquals("u-3", AccountUtils.getUserId(password));
    }

    /**
     * In this broker's build a new account goes on to the broker's phone sign-in (its entry to open real-time
     * quotes hidden); signed in there, the value-added services open.
     */
    private void signsInAtTheBroker(android.app.Activity registered, String phone, String secret) throws Exception {
        await(() -> shadowOf(registered).peekNextStartedActivity() != null);
        BrokerOpenRealTimePhoneActivity broker = next(registered, BrokerOpenRealTimePhoneActivity.class);
        // The account field's hint must ask for a phone number.
        assertEquals(broker.getString(R.string.qing_shu_ru_shou_ji_hao), ((EditText) broker.findViewById(R.id.et_account)).getHint().toString());
        assertFalse(broker.findViewById(R.id.go_to_open_real_time).isShown());
        ((EditText) broker.findViewById(R.id.et_account)).setText(phone);
        ((EditText) broker.findViewById(R.id.et_password)).setText(secret);
        // bt_ensure sends the phone and password that were just registered.
        tap(broker, R.id.bt_ensure);

        await(() -> AccountUtils.isLogin(broker));
        String login = request(server, "/jybapp/login/base-login");
        // The sign-in request must carry the phone and the string org_soc_mob.
        assertTrue(login, login.contains(phone) && login.contains("org_soc_mob"));
        await(() -> shadowOf(broker).peekNextStartedActivity() != null);
        assertEquals(MyAddValueServiceActivity.class.getName(), shadowOf(broker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRegistrationDisclaimerIsShown() {
        // Built straight from an intent carrying the phoneNumber extra, without going through the
        // code-login steps.
        Intent intent = new Intent().putExtra("phoneNumber", "13800000001");
        SetPhonePassWordActivity password = Robolectric.buildActivity(SetPhonePassWordActivity.class, intent).setup().get();
        tap(password, R.id.tv_mzsm);
        PhoneRegisterMZSMActivity disclaimer = next(password, PhoneRegisterMZSMActivity.class);
        // The disclaimer screen's text view must show the registration disclaimer string.
        assertEquals(disclaimer.getString(R.string.broker_b_regist_mzsm), ((TextView) disclaimer.findViewById(R.id.trade_disclaimer)).getText().toString());
    }

    @Test
    public void changingThePasswordChecksItThenSendsOldAndNew() throws Exception {
        // Signs in through the user store directly, with no server login.
        signIn(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/user-settings/ch-userpass", "{\"result\":1,\"msg\":\"changed\"}");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_oldpassword)).setText("old123");
        ((EditText) screen.findViewById(R.id.et_newpassword)).setText("new456");
        ((EditText) screen.findViewById(R.id.et_newpassword2)).setText("new457");
        tap(screen, R.id.bt_next);
        // The two new passwords differ by one character, so the mismatch toast shows.
        assertEquals(screen.getString(R.string.both_of_the_password_different), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_newpassword2)).setText("new456");
        // With matching passwords the change request is sent.
        tap(screen, R.id.bt_next);
        String sent = request(server, "/jybapp/user-settings/ch-userpass");
        assertTrue(sent, sent.contains("old123") && sent.contains("new456"));
        // The screen finishes once the success answer has been handled.
        await(screen::isFinishing);
    }

    @Test
    public void aForgottenPasswordIsResetByThePhoneCode() throws Exception {
        server.answer("/jybapp/SendMsgService/sendMobileCode", "{\"result\":1}");
        server.answer("/jybapp/user-settings/BackPassWordByMobile", "{\"result\":1}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // tv_forget on the login screen leads to the phone reset screen.
        tap(login, R.id.tv_forget);
        FoundPasswordForPhoneActivity found = next(login, FoundPasswordForPhoneActivity.class);

        ((EditText) found.findViewById(R.id.et_ph)).setText("13800000000");
        ((EditText) found.findViewById(R.id.et_code)).setText("1234");
        ((EditText) found.findViewById(R.id.et_newpassword)).setText("new456");
        ((EditText) found.findViewById(R.id.et_newpasswordagain)).setText("new457");
        tap(found, R.id.bt_next);
        // Here the mismatch shows in the screen's alert text, not as a toast as on the
        // change-password screen.
        assertEquals(found.getString(R.string.both_of_the_password_different), ((TextView) found.findViewById(R.id.tv_alert)).getText().toString());

        ((EditText) found.findViewById(R.id.et_newpasswordagain)).setText("new456");
        tap(found, R.id.bt_next);
        // The code is sent first, at the send-code path; both requests must be recorded.
        request(server, "/jybapp/SendMsgService/sendMobileCode");
        String reset = request(server, "/jybapp/user-settings/BackPassWordByMobile");
        // The reset request must carry the phone and the new password.
        assertTrue(reset, reset.contains("13800000000") && reset.contains("new456"));
        await(found::isFinishing);
    }

    @Test
    public void registeringChecksTheCodeRegistersAndSignsIn() throws Exception {
        // Registration checks the code at the SendMsgService path, not at the registration path
        // that code login uses.
        server.answer("/jybapp/SendMsgService/MsgVerifyCode", "{\"result\":1}");
        server.answer("/jybapp/registration/JybRegister", "{\"result\":1,\"msg\":\"ok\"}");
        server.answer("/jybapp/login/base-login", "{\"result\":1,\"data\":{\"session\":\"s-4\",\"uid\":\"u-4\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        tap(login, R.id.ib_regist);
        PhoneRegistActivity register = next(login, PhoneRegistActivity.class);

        ((EditText) register.findViewById(R.id.et_ph)).setText("13800000002");
        ((EditText) register.findViewById(R.id.et_code)).setText("1234");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc");
        tap(register, R.id.bt_next);
        // A three-character password is refused in the alert text, as on the set-password screen.
        assertEquals(register.getString(R.string.entry_615_account_password), ((TextView) register.findViewById(R.id.tv_alert)).getText().toString());

        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        tap(register, R.id.bt_next);
        // Both the code check and the registration must be recorded, and the registration must
        // carry the new phone.
        request(server, "/jybapp/SendMsgService/MsgVerifyCode");
        assertTrue(request(server, "/jybapp/registration/JybRegister").contains("13800000002"));
        signsInAtTheBroker(register, "13800000002", "abc123");
        assertEquals("u-4", AccountUtils.getUserId(register));
    }

    @Test
    public void theLoginOpensFromOutsideAScreen() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Started from the application, not from an activity, so the start is recorded on the
        // application's shadow.
        LoginActivity.intentMe(app, LoginActivity.WHAT_TO_LOGIN_SESSION_DISABLED);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
