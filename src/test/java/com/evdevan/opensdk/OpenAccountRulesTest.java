/*
 * Checks how JybOpen2Activity answers its web page. Each test gets the page from
 * OpenAccountJobsTest.open2() and drives it in one of two ways: by calling plugin actions through
 * CordovaPage.call with a callback id and reading the answer for that id, or by starting it from
 * its ARouter route. When an action starts another screen, the test builds that screen from the
 * started intent and hands its result back to the page through receiveResult. Only then can the
 * answer be read.
 */
package com.evdevan.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdevan.opensdk.ui.SelectNativeAddressActivity;
import com.evdevan.opensdk.ui2.JybOpen2Activity;
import com.evdevan.opensdk.ui2.Open2PDFActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.CordovaPage;

/** What the account-opening pages rest on: back, language, title buttons, cancelled choices, cached protocols. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountRulesTest {

    /**
     * Runs before every test, so each one starts from CordovaPage.newProcess() rather than from
     * whatever an earlier test left behind.
     */
    @Before
    public void newProcess() throws Exception {
        CordovaPage.newProcess();
    }

    @Test
    public void backAsksThePageToGoBackInsteadOfClosing() {
        JybOpen2Activity page = OpenAccountJobsTest.open2();

        page.onBackPressed();

        // Only the last script evaluated on the WebView is compared, so the back press must end
        // with exactly this call. The activity must also still be running afterwards.
        assertEquals("iosExecBackWard();", shadowOf((WebView) page.findViewById(R.id.cordovaWebView)).getLastEvaluatedJavascript());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void pageSwitchesTheTitleBarToTraditionalChineseAndHidesBack() throws Exception {
        JybOpen2Activity page = OpenAccountJobsTest.open2();
        WebView web = page.findViewById(R.id.cordovaWebView);

        // Each plugin argument is a JSON array holding one object; "cht" here selects the
        // traditional-character title texts checked below.
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "ConvertChsOrCht", "c", "[{\"typ\":\"cht\"}]");
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "BackButtonDisplay", "b", "[{\"show\":false}]");
        CordovaPage.await(() -> true);

        // Both the title and the exit button must switch to traditional characters.
        assertEquals("開戶", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("關閉", ((TextView) page.findViewById(R.id.tv_exit_title)).getText().toString());
        // The back button must be GONE, not merely INVISIBLE, after BackButtonDisplay is given
        // show false.
        assertEquals(View.GONE, page.findViewById(R.id.ib_title_left).getVisibility());
    }

    @Test
    public void addressPickerClosedWithoutAChoiceTellsThePageTheUserCancelled() throws Exception {
        JybOpen2Activity page = OpenAccountJobsTest.open2();
        WebView web = page.findViewById(R.id.cordovaWebView);
        // The page asks for a native address picker with addressType 2; the page starts the picker
        // for a result, and the next line picks up that start.
        CordovaPage.call(web, "JybOpenCordovaPlugin", "selectAddressByNative", "a", "[{\"addressType\":2}]");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        SelectNativeAddressActivity picker = Robolectric.buildActivity(SelectNativeAddressActivity.class, started.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's choices sit in a dialog: the first child of its content frame is the root,
        // and the cancel button is the first child of the root's first child. Any change to that
        // dialog layout breaks this path.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);

        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();   // cancel

        // The picker's result code and intent are passed to the page by hand, which is what makes
        // the page answer callback "a".
        shadowOf(page).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        JSONObject answer = CordovaPage.answerObject(web, "a");
        // Closing the picker without a choice must give result 2 and the message "用户取消".
        assertEquals(2, answer.getInt("result"));
        assertEquals("用户取消", answer.getString("message"));
    }

    @Test
    public void protocolOnceShownIsCachedAndNeedsNoSecondDownload() throws Exception {
        JybOpen2Activity page = OpenAccountJobsTest.open2();
        WebView web = page.findViewById(R.id.cordovaWebView);
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "hasCachePDFProtocolFile", "h1", "[{\"protocol_FileName\":\"risk\"}]");
        // Before any preview, the file name "risk" must report result 0.
        assertEquals(0, CordovaPage.answerObject(web, "h1").getInt("result"));
        // The same protocol_FileName "risk" is used here as in both queries; the PDF is the
        // two-page document from OpenAccountScreensTest, sent as Base64.
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "previewProtocolPDFByJYBNative", "p",
                "[{\"PDF_BASE64\":\"" + OpenAccountScreensTest.twoPagePdf() + "\",\"protocolTitle\":\"风险揭示书\",\"protocol_FileName\":\"risk\",\"isMinzhong\":\"0\"}]");
        // Setting up the PDF screen with the started intent is enough; no result is handed back to
        // the page before the second query.
        Robolectric.buildActivity(Open2PDFActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup();

        CordovaPage.call(web, "JybOpen2CordovaPlugin", "hasCachePDFProtocolFile", "h2", "[{\"protocol_FileName\":\"risk\"}]");
        // After one preview the same name must answer 1.
        assertEquals(1, CordovaPage.answerObject(web, "h2").getInt("result"));
    }

    @Test
    public void accountPageOpenedByItsRouteLoadsTheAddressInTheNightSkin() {
        // ARouter must be started on the Robolectric application before the route is built.
        com.alibaba.android.arouter.launcher.ARouter.init(org.robolectric.RuntimeEnvironment.getApplication());
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jybopen2/main")
                .withString("openUrl", "http://127.0.0.1:18090/view/index.html?fromcomp=jyb")
                .withBoolean("isNightSkin", true)
                .navigation();

        // navigation() was given no activity, so the routed intent is looked up on the
        // application's shadow.
        android.content.Intent routed = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JybOpen2Activity page = Robolectric.buildActivity(JybOpen2Activity.class, routed).setup().get();

        // The openUrl extra must reach the WebView unchanged, query string included.
        assertEquals("http://127.0.0.1:18090/view/index.html?fromcomp=jyb",
                shadowOf((WebView) page.findViewById(R.id.cordovaWebView)).getLastLoadedUrl());
        // The title bar's background must be a ColorDrawable with the night colour; any other
        // drawable fails the cast.
        assertEquals(page.getResources().getColor(R.color.jyb_open_night_title_bar),
                ((android.graphics.drawable.ColorDrawable) page.findViewById(R.id.rl_title_bar).getBackground()).getColor());
    }
}
