/*
 * Exercises the settings reached from the personal tab, each through its own screen, and checks
 * what each choice stores or sends. Each test begins on the settings page, which setUp opens from
 * a fresh personal screen after starting the local server. Many choices live in statics or
 * singletons that outlive the test: JPreferences values, the skin, the language and the UAT hosts.
 * setUp reads the current JPreferences values and field initializers capture the hosts, so
 * tearDown can write them back. Sign-in, sign-out and the language change go through requests that
 * the server is scripted to answer, and the tests wait for those requests.
 */
package com.velverio.market.module.personal.activity;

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

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.versionb.ui.VersionBDisclaimerActivity;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.SkinUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The settings reached from the personal tab: display, refresh, reconnection, skin, language, servers, about, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private StandInServer server;
    private Context app;
    private SettingActivity settings;
    /**
     * Captured when JUnit creates the instance, before any test switches servers.
     */
    private final String[] hosts = {ServerManager.default_jyb_server, ServerManager.default_news_server, ServerManager.default_h5_server};
    // the colour, refresh and reconnection choices live in JPreferences, a static singleton that outlives this test
    // (kept as the app reads them, with the app's defaults for a choice never made)
    private final String[] choices = {"hzldfg", "refresh_2g", "refresh_wifi", "broker_connection_time"};
    /**
     * Index i is the fallback for choices[i]. setUp replaces each one with the stored value, so
     * tearDown restores what was there. For example, broker_connection_time falls back to 10 when
     * it was never set.
     */
    private final int[] chosen = {0, 0, 0, 10};

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        app = RuntimeEnvironment.getApplication();
        started();
        for (int i = 0; i < choices.length; i++) {
            chosen[i] = JPreferences.getInstance(app).getInt(choices[i], chosen[i]);
        }
        // Each test starts on the settings page, opened the way a user reaches it: by tapping the
        // settings icon on the personal screen.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        tap(personal, R.id.iv_person_settin);
        settings = next(personal, SettingActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
        // the UAT switch keeps its hosts in ServerManager's statics, which outlive this test
        ServerManager.isChangeUATIP = false;
        ServerManager.default_jyb_server = hosts[0];
        ServerManager.default_news_server = hosts[1];
        ServerManager.default_h5_server = hosts[2];
        // the skin and the language are statics too; the app starts in the day skin, following the system's language
        SkinUtils.resetSkin(app, false);
        JYB_User.getInstance(app).setBoolean("has_set_skin", false);
        JYB_User.getInstance(app).setBoolean("has_set_ups_and_downs_colors", false);
        LanguageUtil.getInstance().updateLanguage(0);
        // Writes back each value read in setUp under the same key, undoing the color, refresh and
        // reconnection choices the tests make.
        for (int i = 0; i < choices.length; i++) {
            JPreferences.getInstance(app).setInt(choices[i], chosen[i]);
        }
        finished();
    }

    @Test
    public void upsAndDownsColoursAreChosenOnce() {
        tap(settings, R.id.rl_show);
        SetShowActivity show = next(settings, SetShowActivity.class);
        // One tap stores 1 under hzldfg, marks the colors as set and closes the screen, with no
        // further confirmation.
        tap(show, R.id.rl_lzhd);
        assertEquals(1, JPreferences.getInstance(app).getInt("hzldfg", 0));
        assertTrue(JYB_User.getInstance(app).getBoolean("has_set_ups_and_downs_colors", false));
        assertTrue(show.isFinishing());
    }

    @Test
    public void refreshRateIsKeptPerNetwork() {
        tap(settings, R.id.rl_hz);
        RefreshRateActivity rate = next(settings, RefreshRateActivity.class);
        // Two taps on one screen store separate values: 15 under refresh_2g and 5 under
        // refresh_wifi.
        tap(rate, R.id.rl_refresh15);
        tap(rate, R.id.rl_wifi5);
        assertEquals(15, JPreferences.getInstance(app).getInt("refresh_2g", -1));
        assertEquals(5, JPreferences.getInstance(app).getInt("refresh_wifi", -1));
    }

    @Test
    public void reconnectionTimeShowsOneTickAndIsKept() {
        tap(settings, R.id.rl_shijiansezhi);
        ReconnectionTimeActivity time = next(settings, ReconnectionTimeActivity.class);
        // Choosing the 20 row stores 20 in place of the fallback 10. Its tick shows and the tick
        // of the 10 row hides.
        tap(time, R.id.ershi_layout);
        assertEquals(20, JPreferences.getInstance(app).getInt("broker_connection_time", 10));
        assertTrue(time.findViewById(R.id.ershi_image).isShown());
        assertFalse(time.findViewById(R.id.shi_image).isShown());
    }

    @Test
    public void nightSkinIsChosenAndKept() {
        tap(settings, R.id.rl_change_skin);
        ChangeSkinActivity skin = next(settings, ChangeSkinActivity.class);
        tap(skin, R.id.tv_black_layout);
        // The night skin is a static flag, which tearDown resets with SkinUtils.resetSkin.
        assertTrue(BaseConfig.IS_NIGHT_SKIN);
        assertTrue(JYB_User.getInstance(app).getBoolean("has_set_skin", false));
        assertTrue(skin.isFinishing());
    }

    @Test
    public void languageOfASignedInUserIsSentAndTheAppRestartsInIt() throws Exception {
        signIn(app);
        server.answer("/jybapp/user/ChangeLanguage", "{\"result\":1}");
        tap(settings, R.id.rl_changelanguage);
        SetLanguageActivity language = next(settings, SetLanguageActivity.class);
        tap(language, R.id.tv_totraditional_layout);

        // Choosing traditional text sets language type 3 at once. The request to the server is
        // only checked afterwards.
        assertEquals(3, LanguageUtil.getInstance().getLanguageType());
        String sent = request(server, "/jybapp/user/ChangeLanguage");
        // The request text is the method followed by the rest, so it starts with "POST " and
        // contains the cht code sent for this language.
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("cht"));
    }

    @Test
    public void aboutOpensTheDisclaimer() {
        tap(settings, R.id.rl_about);
        AboutJYBActivity about = next(settings, AboutJYBActivity.class);
        tap(about, R.id.rl_mzsm);
        next(about, VersionBDisclaimerActivity.class);
    }

    @Test
    public void signingOutLeavesAnAnonymousUser() throws Exception {
        signIn(app);
        server.answer("/jybapp/login/logout", "{\"result\":1,\"msg\":\"bye\"}");
        tap(settings, R.id.tv_logout);
        // Sign-out happens only after the dialog's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin).performClick();
        request(server, "/jybapp/login/logout");
        // The anonymous state arrives only after the logout answer is handled, so the test polls
        // for it instead of asserting at once.
        await(() -> !AccountUtils.isLogin(app));
    }

    @Test
    public void aServerIsSwitchedOnlyWhenSignedOut() {
        // Built directly with an empty intent, because this screen is not reached from the
        // settings page here.
        ChangeUATServiceActivity servers = Robolectric.buildActivity(ChangeUATServiceActivity.class, new Intent()).setup().get();
        ((EditText) servers.findViewById(R.id.et_input_ip)).setText("127.0.0.1:18090");
        signIn(app);
        // A marker value, so an unchanged host can be told apart from one the switch wrote.
        ServerManager.default_jyb_server = "http://before";
        tap(servers, R.id.btn_changeip);
        assertEquals("http://before", ServerManager.default_jyb_server);
        assertEquals(app.getString(R.string.please_logout), ShadowToast.getTextOfLatestToast());

        // Setting loginstate to anonymous by hand is enough for the screen to treat the user as
        // signed out.
        JYB_User.getInstance(app).setInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
        tap(servers, R.id.btn_changeip);
        assertEquals("http://127.0.0.1:18090", ServerManager.default_jyb_server);
        assertTrue(ServerManager.isChangeUATIP);
        assertTrue(servers.isFinishing());
    }

    @Test
    public void accountBindingShowsTheBoundPhoneAndBindsNothingWithoutTheSignInApps() throws Exception {
        signIn(app);
        JYB_User.getInstance(app).setString("u_phone", "13800001234");
        JYB_User.getInstance(app).setInt("u_phone_verified", 1);
        tap(settings, R.id.rl_bind);
        AccountBindActivity binding = next(settings, AccountBindActivity.class);

        // The 11-digit number keeps its first 3 and last 4 digits and masks the middle 4:
        // 13800001234 becomes 138****1234.
        assertEquals("138****1234", ((TextView) binding.findViewById(R.id.tv_phone)).getText().toString());
        tap(binding, R.id.rl_wb);
        tap(binding, R.id.rl_qq);
        // Runs any work the taps posted, so the check below also sees requests those taps sent
        // later.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without the sign-in apps the two bind rows send nothing, so no recorded request mentions
        // bind.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("bind")));

        tap(binding, R.id.rl_sj);
        SetPhoneActivity phone = next(binding, SetPhoneActivity.class);
        assertEquals(app.getString(R.string.change_phone_number), ((TextView) phone.findViewById(R.id.tvLeftTitle)).getText().toString());
    }

    @Test
    public void accountBindingShowsTheBoundEmailWithOnlyItsNameMasked() {
        signIn(app);
        JYB_User.getInstance(app).setString("u_email", "bill@mail.example");
        tap(settings, R.id.rl_bind);
        AccountBindActivity binding = next(settings, AccountBindActivity.class);
        // The four-letter name "bill" shows as "b*ll" and the domain is left untouched.
        assertEquals("b*ll@mail.example", ((TextView) binding.findViewById(R.id.tv_content_email)).getText().toString());

        JYB_User.getInstance(app).setString("u_email", "amy@mail.example");
        // A new screen is needed because the first one read the email when it was created.
        AccountBindActivity shortName = Robolectric.buildActivity(AccountBindActivity.class, new Intent()).setup().get();
        // The three-letter name "amy" shows without any mask.
        assertEquals("amy@mail.example", ((TextView) shortName.findViewById(R.id.tv_content_email)).getText().toString());
    }

    @Test
    public void leavingThePhoneBindingWithNoPhoneSignsOutToAnAnonymousUser() throws Exception {
        signIn(app);
        server.answer("/jybapp/login/logout", "{\"result\":1,\"msg\":\"bye\"}");
        // The anonymous login answers with a new session, s-2, which is what the sign-out falls
        // back to.
        server.answer("/jybapp/login/anonymous-login", "{\"result\":1,\"data\":{\"session\":\"s-2\"}}");
        tap(settings, R.id.rl_bind);
        AccountBindActivity binding = next(settings, AccountBindActivity.class);
        tap(binding, R.id.rl_sj);
        // Built from the intent the bind screen started, with its own controller, so the test can
        // stop it without destroying it.
        ActivityController<SetPhoneActivity> phone = Robolectric.buildActivity(SetPhoneActivity.class, shadowOf(binding).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View back = phone.get().findViewById(R.id.ib_back);
        // The back button must be shown and sized before it is clicked, as a user would see it.
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);

        back.performClick();
        // The screen goes at once, before the server answers the sign-out.
        assertTrue(phone.get().isFinishing());
        // Paused and stopped but not yet destroyed, so the logout and the anonymous login can be
        // awaited while the screen still exists. They are awaited in that order.
        phone.pause().stop();
        request(server, "/jybapp/login/logout");
        request(server, "/jybapp/login/anonymous-login");
        phone.destroy();
    }
}
