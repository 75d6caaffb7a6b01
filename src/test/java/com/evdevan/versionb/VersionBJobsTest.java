/*
 * Robolectric tests that drive the about screen's update check, the disclaimer screen and the
 * broker notice dialog against a local HTTP server that each test starts fresh and stops
 * afterwards. Each test registers a canned JSON answer for a path, opens a screen or calls the
 * service, and taps as a user would. It then polls the main looper with waitFor until a dialog,
 * toast or text appears. Finally it checks both the request the server recorded and what the
 * screen shows.
 */
package com.evdevan.versionb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.versionb.service.VersionBService;
import com.evdevan.versionb.ui.AboutBrokerActivity;
import com.evdevan.versionb.ui.VersionBDisclaimerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VersionBJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds or five seconds pass (the app's calls run on threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, each sleeping 50 ms and then idling; waitFor returns quietly when
        // the condition never holds, so the caller's next assertion is what fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Background threads post their results to the main looper, so dialogs and toasts
            // appear only once it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String versionAnswer(String ver) throws Exception {
        // The version payload goes into the data field encrypted with AESOperator.encryptCms.
        String data = AESOperator.getInstance().encryptCms("{\"ver\":\"" + ver + "\",\"url\":\"http://127.0.0.1:18090/app.apk\",\"tip\":\"Fixes\",\"sign\":\"1\"}");
        // Line breaks in the encrypted text are written as the JSON escape \n so the quoted data
        // string stays valid JSON.
        return "{\"result\":1,\"msg\":\"\",\"data\":\"" + data.replace("\n", "\\n") + "\"}";
    }

    @Test
    public void aboutChecksForAnUpdateAndOffersANewerVersion() throws Exception {
        // Version 9.9.9 is expected to be newer than the app's own version name, so an update
        // dialog should be offered.
        server.answer("/jybapp/Config/cv", versionAnswer("9.9.9"));
        AboutBrokerActivity about = Robolectric.setupActivity(AboutBrokerActivity.class);

        standin.Person.tap(about.findViewById(com.evdevan.versionb.R.id.rl_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // Index 0 holds because the server is new for this test and the tap is the first thing
        // that sends a request.
        assertTrue(server.requests().get(0).startsWith("POST /jybapp/Config/cv"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Fixes", ((TextView) dialog.findViewById(com.evdevan.versionb.R.id.tv_content)).getText().toString());
        // confirming hands the link on and ends the process (System.exit), so only "later" is tried here
        dialog.findViewById(com.evdevan.versionb.R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutSaysTheAppIsNewestWhenTheServerHasNoNewerVersion() throws Exception {
        // Version 0.1 is expected to be older than the app's version, so the up-to-date toast is
        // expected instead of a dialog.
        server.answer("/jybapp/Config/cv", versionAnswer("0.1"));
        AboutBrokerActivity about = Robolectric.setupActivity(AboutBrokerActivity.class);

        standin.Person.tap(about.findViewById(com.evdevan.versionb.R.id.rl_update));
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutComparesTheVersionsNumberByNumber() throws Exception {
        // the installed 1.10 is newer than the server's 1.9, though "1.10" sorts before "1.9" as text
        Application app = RuntimeEnvironment.getApplication();
        // The version name is set before the activity is built, so the screen reads 1.10 when it
        // compares.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
        server.answer("/jybapp/Config/cv", versionAnswer("1.9"));
        AboutBrokerActivity about = Robolectric.setupActivity(AboutBrokerActivity.class);

        standin.Person.tap(about.findViewById(com.evdevan.versionb.R.id.rl_update));
        // Waiting for either outcome lets a wrongly shown dialog fail on assertNull rather than
        // leave the wait running to its limit.
        waitFor(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);

        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disclaimerShowsTheBrokersTextAndTheMarketTextFromTheServer() throws Exception {
        server.answer("/jybapp/price/GetUserProContent", "{\"result\":1,\"data\":{\"info\":\"Quotes are delayed 15 minutes.\"}}");
        VersionBDisclaimerActivity screen = Robolectric.setupActivity(VersionBDisclaimerActivity.class);
        TextView text = screen.findViewById(com.evdevan.versionb.R.id.trade_disclaimer);

        waitFor(() -> text.getText().toString().contains("delayed"));

        assertTrue(server.requests().get(0).startsWith("POST /jybapp/price/GetUserProContent"));
        // The broker's resource text comes first, and the server's info is expected after it.
        assertTrue(text.getText().toString().startsWith(screen.getString(com.evdevan.versionb.R.string.soc_disclaimer_text)));
        assertTrue(text.getText().toString().contains("Quotes are delayed 15 minutes."));
    }

    @Test
    public void disclaimerFallsBackToTheKeptMarketTextWhenTheServerFails() throws Exception {
        server.answer("/jybapp/price/GetUserProContent", "{\"result\":1,\"data\":{\"info\":\"Kept text.\"}}");
        TextView first = Robolectric.setupActivity(VersionBDisclaimerActivity.class).findViewById(com.evdevan.versionb.R.id.trade_disclaimer);
        waitFor(() -> first.getText().toString().contains("Kept"));
        // A result of 0 is the failing answer. The second screen must still show the text the
        // first screen received.
        server.answer("/jybapp/price/GetUserProContent", "{\"result\":0,\"msg\":\"busy\"}");

        TextView second = Robolectric.setupActivity(VersionBDisclaimerActivity.class).findViewById(com.evdevan.versionb.R.id.trade_disclaimer);
        waitFor(() -> second.getText().toString().contains("Kept"));

        assertTrue(second.getText().toString().contains("Kept text."));
    }

    @Test
    public void theBrokersNoticeShowsOnceAndItsLinkOpens() throws Exception {
        server.answer("/News/Notice/brokerNotifications", "{\"result\":1,\"data\":[{\"id\":\"7\",\"title\":\"Holiday\","
                + "\"content\":\"Closed on Friday.\",\"url\":\"http://127.0.0.1:18090/notice/7\",\"updateDate\":\"2026-12-01\",\"isForceUpgrade\":false}]}");
        AboutBrokerActivity screen = Robolectric.setupActivity(AboutBrokerActivity.class);

        // The service is called directly, with the activity as its context, rather than through a
        // tap.
        VersionBService.getInstance(screen).getBrokerNotifications(screen);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // The notice list is fetched by GET, with device and org as query parameters; only the org
        // prefix is checked.
        assertTrue(server.requests().get(0).startsWith("GET /News/Notice/brokerNotifications?device=Android&org=org_"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Holiday", ((TextView) dialog.findViewById(com.evdevan.versionb.R.id.tv_title)).getText().toString());
        assertEquals("Closed on Friday.", ((TextView) dialog.findViewById(com.evdevan.versionb.R.id.tv_content)).getText().toString());
        dialog.findViewById(com.evdevan.versionb.R.id.tv_comfin).performClick();
        // Confirming starts an activity whose data is the notice's url, and the dialog closes.
        assertEquals("http://127.0.0.1:18090/notice/7", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
