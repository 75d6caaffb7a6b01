package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.service.home.HomeService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Opening free real-time quotes, as the markets tab's delayed-quotes prompt starts it: the screen for
 * the user's state (anonymous, signed in without or with a verified phone), the SMS code checked, the
 * quote package applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRealTimeQuotesTest {
    private static final String OK = "{\"result\":1,\"msg\":\"ok\",\"data\":{}}";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;
    private Activity tab;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        for (String path : new String[]{"/jybapp/SendMsgService/MsgVerifyCode", "/jybapp/SendMsgService/BindPhone",
                "/jybapp/service/applypkg", "/jybapp/service/price", "/jybapp/registration/JybRegister",
                "/jybapp/login/base-login"}) {
            server.answer(path, OK);
        }
        // The price-pay configuration the app reads at start: both markets' quotes are free to open.
        server.answer("/jybapp/Config/PricesPayConfig", "{\"result\":1,\"data\":[{\"market\":\"mkt_hk\",\"type\":0},{\"market\":\"mkt_us\",\"type\":0}]}");
        HomeService.getInstance().getPricesPayConfig(RuntimeEnvironment.getApplication());
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Config/PricesPayConfig"))
                && MarketConfig.HK_FREE_OR_BUY_TYPE == 0 && MarketConfig.US_FREE_OR_BUY_TYPE == 0);
        tab = Robolectric.setupActivity(Activity.class);
    }

    private void user(int loginState, int phoneVerified, int hasPassword) {
        JYB_User user = JYB_User.getInstance(RuntimeEnvironment.getApplication());
        user.setInt("loginstate", loginState);
        user.setInt("u_phone_verified", phoneVerified);
        user.setInt("u_has_pass", hasPassword);
        user.setString("u_phone", phoneVerified == 1 ? "13800138000" : "");
    }

    /** The delayed-quotes prompt of the Hong Kong (or US) list was tapped: the screen it opens. */
    private <T extends Activity> T openFromThePrompt(boolean hongKong, Class<T> expected) {
        MarketsUtils.startBuyOrApplyMarket(tab, hongKong);
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return quotes.start(expected, started);
    }

    private static void enter(Activity screen, String phone, String code) {
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.et_ph)).setText(phone);
        }
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.bt_next).performClick();
    }

    private String sent(String path) {
        return server.requests().stream().filter(r -> r.startsWith("POST " + path)).findFirst().orElse(null);
    }

    @Test
    public void anAnonymousUsersCheckedPhoneGoesOnToRegistration() throws Exception {
        user(JYB_AccountBase.US_ANONYMOUS, 0, 0);
        AnomyLoginOpenActivity screen = openFromThePrompt(true, AnomyLoginOpenActivity.class);
        enter(screen, "13800138000", "1234");

        await(screen::isFinishing);
        assertNotNull(sent("/jybapp/SendMsgService/MsgVerifyCode"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phoneNumber"));
    }

    @Test
    public void registrationSignsTheNewUserInAndCloses() throws Exception {
        PhoneRegisterActivity screen = quotes.start(PhoneRegisterActivity.class,
                new Intent().putExtra("phoneNumber", "13800138000"));
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret1");
        screen.findViewById(R.id.bt_next).performClick();

        // Signed in, its watch list merged and its packages read, the screen closes: a broker's build shows no quotes gift.
        await(screen::isFinishing);
        assertTrue(sent("/jybapp/registration/JybRegister"), sent("/jybapp/registration/JybRegister").contains("13800138000"));
        assertTrue(sent("/jybapp/login/base-login"), sent("/jybapp/login/base-login").contains("secret1"));
    }

    @Test
    public void aSignedInUserWithoutAPhoneBindsItAndGetsTheHongKongQuotes() throws Exception {
        user(JYB_AccountBase.US_NON_ANONYMOUS, 0, 1);
        LoginedAndNoPhoneOpenActivity screen = openFromThePrompt(true, LoginedAndNoPhoneOpenActivity.class);
        enter(screen, "13800138000", "1234");

        await(screen::isFinishing);
        assertNotNull(sent("/jybapp/SendMsgService/BindPhone"));
        assertTrue(sent("/jybapp/service/applypkg"), sent("/jybapp/service/applypkg").contains("30900"));
        assertEquals("13800138000", JYB_User.getInstance(screen).getString("u_phone", ""));
        assertEquals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).APPLY_SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutAPasswordSetsOneFirst() throws Exception {
        user(JYB_AccountBase.US_NON_ANONYMOUS, 0, 0);
        LoginedAndNoPhoneOpenActivity screen = openFromThePrompt(true, LoginedAndNoPhoneOpenActivity.class);
        enter(screen, "13800138000", "1234");

        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetIndependentPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("phoneNumber"));
    }

    @Test
    public void aUserWithAVerifiedPhoneConfirmsItsCodeAndGetsTheHongKongQuotes() throws Exception {
        user(JYB_AccountBase.US_NON_ANONYMOUS, 1, 1);
        LoginedAndHadPhoneOpenActivity screen = openFromThePrompt(true, LoginedAndHadPhoneOpenActivity.class);
        assertEquals("138 0013 8000", ((EditText) screen.findViewById(R.id.et_ph)).getText().toString().trim());
        enter(screen, null, "1234");

        await(screen::isFinishing);
        assertTrue(sent("/jybapp/service/applypkg"), sent("/jybapp/service/applypkg").contains("30900"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/service/price")));
        assertEquals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).APPLY_SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUsQuotesFollowTheSamePathsWithTheirOwnPackage() throws Exception {
        user(JYB_AccountBase.US_NON_ANONYMOUS, 0, 1);
        LoginedAndNoPhoneOpenUSActivity noPhone = openFromThePrompt(false, LoginedAndNoPhoneOpenUSActivity.class);
        enter(noPhone, "13800138000", "1234");
        await(noPhone::isFinishing);
        assertNotNull(sent("/jybapp/SendMsgService/BindPhone"));
        assertNotNull(sent("/jybapp/service/applypkg"));

        user(JYB_AccountBase.US_NON_ANONYMOUS, 1, 1);
        LoginedAndHadPhoneOpenUSActivity hadPhone = openFromThePrompt(false, LoginedAndHadPhoneOpenUSActivity.class);
        enter(hadPhone, null, "5678");
        await(hadPhone::isFinishing);
        assertNotNull(sent("/jybapp/SendMsgService/MsgVerifyCode"));
    }

    @Test
    public void theBindingScreenChecksTheCodeOfTheNumberTyped() throws Exception {
        user(JYB_AccountBase.US_NON_ANONYMOUS, 0, 1);
        LoginedOpenActivity screen = quotes.start(LoginedOpenActivity.class, null);
        enter(screen, "13800138000", "1234");

        await(() -> sent("/jybapp/SendMsgService/BindPhone") != null);
    }
}
