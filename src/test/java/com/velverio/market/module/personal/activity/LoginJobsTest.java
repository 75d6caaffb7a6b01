package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Signing in: by password, by a code sent to the phone; registering; finding a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginSignsTheUserInAndRemembersTheAccount() throws Exception {
        server.answer("/jybapp/login/base-login", "{\"result\":1,\"msg\":\"\",\"data\":{\"session\":\"s-1\",\"uid\":\"u-1\",\"profile\":{\"unn\":\"Amy\"}}}");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();

        ((EditText) screen.findViewById(R.id.et_account)).setText(" amy ");
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
        screen.findViewById(R.id.bt_login).performClick();

        await(() -> AccountUtils.isLogin(screen));
        assertEquals("u-1", AccountUtils.getUserId(screen));
        assertEquals("s-1", AccountUtils.getSession(screen));
        String login = server.requests().get(0);
        assertTrue(login, login.startsWith("POST /jybapp/login/base-login?"));
        assertTrue(login, login.contains("amy") && !login.contains(" amy "));
    }
}
