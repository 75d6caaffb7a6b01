/*
 * Shows the award notice dialog over a screen from ScreenTest and reads the filled-in content
 * text. The third test has the shared server answer the prize and invitation requests, then taps
 * the open icon.
 */
package com.velverio.market.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.contest.bean.ResponsePushAward;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Person;

/** The contest award push's notice, as the contest pages and the main tabs open it. */
public class AwardNoticeDialogTest extends ScreenTest {

    /**
     * Each ##name## slot is replaced by the push field of that name; with award("3", "500") the
     * text reads as the first test asserts.
     */
    private static final String TEMPLATE = "恭喜##unm##在##matchname##中获得第##rank##名，奖金##award##元";

    /**
     * Only rank and award vary, and every other field is fixed, so each test's expected text
     * depends on those two values alone.
     */
    private static ResponsePushAward award(String rank, String prize) {
        return new Gson().fromJson("{\"uid\":\"u7\",\"matchno\":\"M1\",\"unm\":\"老王\",\"matchname\":\"港股模拟大赛\",\"week\":\"1\","
                + "\"rank\":\"" + rank + "\",\"award\":\"" + prize + "\",\"cooperator\":\"jyb\"}", ResponsePushAward.class);
    }

    /** The view of the shown notice, once its pages are laid out. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(int id) {
        // The notice's views appear only once its pages are laid out, so this waits for the view
        // instead of reading it at once.
        until(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
        return (V) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void pushFieldsWithoutASeparatorFillTheNotice() {
        Activity screen = caller();
        new AwardNoticeDialog(screen, award("3", "500"), TEMPLATE).show();

        TextView content = shown(R.id.award_content_tv);
        assertEquals("恭喜老王在港股模拟大赛中获得第3名，奖金500元", content.getText().toString());
    }

    @Test
    public void aTemplateWithoutTheRankAndAwardStillShowsTheNotice() {
        Activity screen = caller();
        // The rank and award values here hold a '|' separator, but the template never asks for
        // them, so neither reaches the text.
        new AwardNoticeDialog(screen, award("3|3rd", "500|500"), "恭喜##unm##在##matchname##中获奖").show();

        TextView content = shown(R.id.award_content_tv);
        assertEquals("恭喜老王在港股模拟大赛中获奖", content.getText().toString());
    }

    @Test
    public void aFailedPrizeRequestKeepsTheNoticeAndSaysWhy() {
        server.answer("/jybapp/Match/MyAllPrize", "{\"result\":0,\"msg\":\"领奖信息获取失败\"}")
                .answer("/jybapp/user/invitation", ok("{\"url\":\"http://127.0.0.1:18090/invite\"}"));
        Activity screen = caller();
        new AwardNoticeDialog(screen, award("3", "500"), TEMPLATE).show();
        // Taken before the tap, so the page check below looks at this notice even if a later
        // dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();

        Person.tap(shown(R.id.award_open_iv));
        until(() -> "领奖信息获取失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // A failed prize request must leave the notice on its first page.
        assertEquals(0, ((ViewPager) dialog.findViewById(R.id.vp)).getCurrentItem());
    }
}
