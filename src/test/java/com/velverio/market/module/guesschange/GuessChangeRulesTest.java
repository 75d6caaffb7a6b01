package com.velverio.market.module.guesschange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.guesschange.activity.GuessChangeResultActivity;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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

    /** No guess token is asked for in a broker's build (GuessChangeLogic.getJWT). */
    private void assertNoTokenAsked() {
        assertNull("no token asked", server.requests().stream().filter(r -> r.startsWith("GET /token")).findAny().orElse(null));
    }

    @Test
    public void guessEntryOfAFinishedGuessGoesToItsResult() {
        assertGoesTo(GuessChangeResultActivity.class, 0, 3, entryOf(3));
        assertNoTokenAsked();
    }

    /** This broker's build asks for no guess token, so the entry of an open guess stays where it is. */
    @Test
    public void guessEntryOfAnOpenGuessStaysInABrokersBuild() {
        server.answer("/token", ok("\"jwt1\"")).answer("/guess/guess/record/userRankInfo", "{\"result\":1}");

        assertNull(entryOf(1));
        assertNull(entryOf(2));
        assertNoTokenAsked();
    }
}
