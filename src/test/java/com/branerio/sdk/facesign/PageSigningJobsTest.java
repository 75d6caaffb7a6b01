/*
 * Drives the account-opening page end to end under Robolectric. setUp starts a new CordovaPage
 * process and the StandInServer, and opens a plain host activity. It then asks
 * JybOpen2Activity.show to launch the page and builds the intent that call started into a live
 * activity. The test logs the SDK in, files a PIN-protected key under a certificate id and scripts
 * the server's answers. It then calls the page's plugin actions through CordovaPage, enters the
 * PIN on the dialog, and checks both the reply sent back to the page and the request bodies the
 * server recorded.
 */
package com.branerio.sdk.facesign;

import static com.branerio.sdk.facesign.SdkTestSupport.API;
import static com.branerio.sdk.facesign.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.webkit.WebView;

import com.branerio.sdk.facesign.helper.KeyFileHelper;
import com.branerio.sdk.facesign.pin.PinDialog;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.evdevan.opensdk.ocr.OCRManager;
import com.evdevan.opensdk.ui2.JybOpen2Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.CordovaPage;
import standin.StandInServer;

/** The account-opening page has the contract signed with the user's certificate (QsSignFile). */
@RunWith(RobolectricTestRunner.class)
public class PageSigningJobsTest {

    private StandInServer server;
    private ActivityController<Activity> host;
    private ActivityController<JybOpen2Activity> page;

    @Before
    public void setUp() throws Exception {
        CordovaPage.newProcess();
        server = StandInServer.start(null);
        host = Robolectric.buildActivity(Activity.class).setup();
        JybOpen2Activity.show(host.get(), "http://127.0.0.1:18090/view/index.html?lang=chs");
        // show only records a start intent on the host, and this line turns that intent into a
        // running JybOpen2Activity; nothing is on screen until then.
        page = Robolectric.buildActivity(JybOpen2Activity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The page goes before its host, then closeAll clears the SdkManager singleton; the
        // OCRManager and SdkManager statics are set back by hand because they outlive the
        // activities and would leak into the next test.
        page.pause().stop().destroy();
        host.pause().stop().destroy();
        SdkTestSupport.closeAll();
        OCRManager.getInstance().setIsCheckLogin(false);
        OCRManager.channelCode = "YOUR_CHANNEL_CODE";
        OCRManager.channelKey = "YOUR_CHANNEL_KEY";
        OCRManager.mIsProduct = true;
        SdkManager.navBarColor = "";
        server.stop();
    }

    /** The body of the last request to path, and its Base64 "data" as "data". */
    private JSONObject sent(String path) throws Exception {
        // Requests are recorded as the request line, a newline, then the body. The loop keeps
        // overwriting last, so the final match wins; with no match, last stays null and the
        // JSONObject constructor below fails.
        String last = null;
        for (String request : server.requests()) {
            if (request.startsWith("POST " + path + "\n")) {
                last = request.substring(request.indexOf('\n') + 1);
            }
        }
        JSONObject body = new JSONObject(last);
        // Swaps the Base64 "data" string for its decoded JSON, so assertions can read the inner
        // fields as a nested object.
        body.put("data", new JSONObject(new String(Base64.decode(body.getString("data"), Base64.NO_WRAP))));
        return body;
    }

    @Test
    public void theContractIsSignedOnThePdfServerWithThePinOfTheUsersCertificate() throws Exception {
        SdkTestSupport.login(server, "0");
        // generateKeys makes a temporary key under PIN 111111, and commitTempKey files it as
        // cert-1, the uuid the getCertInfo answer reports; without the commit the signing job
        // finds no key.
        new KeyFileHelper().generateKeys(RuntimeEnvironment.getApplication(), "111111", 0);
        KeyFileHelper.commitTempKey(RuntimeEnvironment.getApplication(), "cert-1");
        server.answer(API + "cert/getCertInfo", "{\"code\":0,\"content\":{\"uuid\":\"cert-1\",\"signCert\":\"SIGN-CERT\"}}");
        // getPdfHashById answers with a Base64 JSON payload; its sessionId is what the later
        // signFromHash body must carry, as the assertion on sessionId checks.
        String hash = Base64.encodeToString("{\"sessionId\":\"session-1\",\"signHash\":\"pdf-hash\"}".getBytes(), Base64.NO_WRAP);
        server.answer("/testiauth/getPdfHashById", "{\"code\":0,\"data\":\"" + hash + "\"}");
        server.answer("/testiauth/signFromHash", "{\"code\":0,\"msg\":\"\"}");

        WebView web = page.get().findViewById(com.evdevan.opensdk.R.id.cordovaWebView);
        // QsSignFile is only sent once the OCR side reports its login done, so the await guards
        // the order of the two plugin calls.
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "takeOcr", "o", "[{\"i\":\"app-1\",\"s\":\"secret-1\",\"m\":false}]");
        CordovaPage.await(() -> OCRManager.getInstance().isCheckLogin());
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "QsSignFile", "q", "[{\"voucherId\":\"union-1\",\"clientId\":\"client-1\","
                + "\"tranSeq\":\"seq-1\",\"appId\":\"app-9\",\"pdfId\":\"pdf-1\",\"stampImg\":\"stamp\",\"signPosition\":\"p1\"}]");
        // Signing waits for the PIN; the six digits typed on the dialog's keyboard match the key's
        // PIN, and the sure button lets the job go on.
        CordovaPage.await(() -> ShadowDialog.getLatestDialog() instanceof PinDialog);
        PinDialog dialog = (PinDialog) ShadowDialog.getLatestDialog();
        type((MyKeyboardView) dialog.findViewById(R.id.keyboard_view), "111111");
        dialog.findViewById(R.id.tv_sure).performClick();

        // Reads the reply for callback id "q", the one QsSignFile was called with, not the takeOcr
        // reply under "o".
        JSONObject answer = CordovaPage.answerObject(web, "q");
        assertEquals("qsSignFile", answer.getString("function"));
        assertEquals(1, answer.getInt("result"));
        // clientId and tranSeq travel at the top level of the body, while pdfId and the
        // certificate from getCertInfo sit inside the decoded data.
        JSONObject pdf = sent("/testiauth/getPdfHashById");
        assertEquals("client-1", pdf.getString("clientId"));
        assertEquals("seq-1", pdf.getString("tranSeq"));
        assertEquals("pdf-1", pdf.getJSONObject("data").getString("pdfId"));
        assertEquals("SIGN-CERT", pdf.getJSONObject("data").getString("signCert"));
        JSONObject signed = sent("/testiauth/signFromHash").getJSONObject("data");
        assertEquals("session-1", signed.getString("sessionId"));
        assertEquals("app-9", signed.getString("appId"));
        // The signature comes from the freshly generated key, so only its presence is checked, not
        // its value.
        assertFalse(signed.getString("signValue").isEmpty());
        assertFalse(dialog.isShowing());
    }
}
