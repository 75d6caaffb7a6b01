/*
 * Checks that the new-stock guess window, opened with a push message and its extra JSON, shows
 * only the stock name, whether the code at the end sits in ASCII or full-width parentheses.
 */
package com.velverio.market.view.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.velverio.market.module.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The new-stock guess push's window, as the push receiver opens it over the screen on top. */
public class NewStockGuessWindowTest extends ScreenTest {

    private static final String EXTRA = "{\"tp\":\"newguess\"}";

    private static String shownName(String message) {
        new NewStockGuessWindow(caller()).showGuessWindow(message, EXTRA);
        // The window is the newest dialog Robolectric has seen. It is dismissed before returning,
        // so each call reads only its own window.
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        String name = ((TextView) window.findViewById(R.id.tv_content)).getText().toString();
        window.dismiss();
        return name;
    }

    @Test
    public void aMessageEndingWithTheCodeShowsTheStockName() {
        assertEquals("小米集团", shownName("小米集团(01810)"));
    }

    @Test
    public void aMessageEndingWithTheCodeInFullWidthParenthesesShowsTheStockName() {
        assertEquals("小米集团", shownName("小米集团（01810）"));
    }
}
