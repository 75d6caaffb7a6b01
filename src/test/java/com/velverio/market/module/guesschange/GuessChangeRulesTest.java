package com.velverio.market.module.guesschange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.guesschange.activity.GuessChangeIndexActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeResultActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeScattergramActivity;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuessChangeRulesTest extends ScreenTest {

    /** Where the guess entry of a new stock of the given apType leads, once its answers are in. */
    private Intent entryOf(int apType) {
        NewStockHomeInfo.DataBean stock = new NewStockHomeInfo.DataBean();
        stock.setCode("E01914");
        stock.setName("卓呈控股");
        stock.apType = apType;
        Activity caller = caller();
        NewStockUtils.getGuessChangeGoTokenAndData(caller, stock);
        long end = System.currentTimeMillis() + 1500;
        until(() -> System.currentTimeMillis() > end);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertGoesTo(Class<?> screen, int guessType, int apType, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        NewStockHomeInfo.DataBean stock = (NewStockHomeInfo.DataBean) intent.getSerializableExtra("NewStockData");
        assertEquals(guessType, stock.guessType);
        assertEquals(apType, stock.apType);
    }

    @Test
    public void guessEntryGoesByTheUsersRankAndTheStockState() {
        assertGoesTo(GuessChangeResultActivity.class, 0, 3, entryOf(3));
        assertNull("no token asked for a finished guess", server.requests().stream().filter(r -> r.startsWith("GET /token")).findAny().orElse(null));

        server.answer("/token", ok("\"jwt1\"")).answer("/guess/guess/record/userRankInfo", "{\"result\":1}");
        assertGoesTo(GuessChangeIndexActivity.class, 2, 1, entryOf(1));

        server.answer("/guess/guess/record/userRankInfo", ok("{\"rankNum\":3,\"userName\":\"老王\"}"));
        server.answer("/guess/stock/status", ok("3"));
        assertGoesTo(GuessChangeResultActivity.class, 2, 3, entryOf(1));
        server.answer("/guess/stock/status", ok("1"));
        assertGoesTo(GuessChangeScattergramActivity.class, 1, 2, entryOf(1));
        server.answer("/guess/stock/status", "{\"result\":0,\"msg\":\"维护中\"}");
        assertGoesTo(GuessChangeScattergramActivity.class, 1, 2, entryOf(2));
    }

    @Test
    public void guessEntryWithoutATokenStaysAndSaysWhy() {
        server.answer("/token", "{\"result\":0,\"msg\":\"请先登录\"}");

        assertNull(entryOf(1));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
