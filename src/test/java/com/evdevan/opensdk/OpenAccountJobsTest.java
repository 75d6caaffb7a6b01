/*
 * Drives the account-opening web screens and their Cordova plugins under Robolectric. Each test
 * opens a page, calls a plugin action through CordovaPage, and builds the screen the plugin starts
 * for result. It acts on that screen as a person would and then hands its result back to the page
 * with finish. Only then is the JSON answer read under the call's callback id.
 * CordovaPage.newProcess runs before every test. The screens covered are the progress list, the
 * address photo picker with its camera, the signature pad, the PDF protocol reader and the native
 * address picker.
 */
package com.evdevan.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.opensdk.plugin.JybOpenCordovaPlugin;
import com.evdevan.opensdk.ui.JybOpenActivity;
import com.evdevan.opensdk.ui.SelectNativeAddressActivity;
import com.evdevan.opensdk.ui2.JybOpen2Activity;
import com.evdevan.opensdk.ui2.JybOpenSignatureActivity2;
import com.evdevan.opensdk.ui2.Open2PDFActivity;
import com.evdevan.opensdk.ui2.SelectPicActivity;
import com.evdevan.opensdk.utils.SelectAddressUtils;
import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.CordovaPage;

/** The account-opening pages and their plugins: progress, photos, signature, PDF protocols, addresses. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountJobsTest {

    @org.junit.Before
    public void newProcess() throws Exception {
        CordovaPage.newProcess();
    }

    static JybOpen2Activity open2() {
        // Opens JybOpen2Activity from a host screen through show. It then builds the page from the
        // captured intent, so its extras are those show set.
        Activity host = Robolectric.setupActivity(Activity.class);
        JybOpen2Activity.show(host, "http://127.0.0.1:18090/view/index.html?lang=chs");
        return Robolectric.buildActivity(JybOpen2Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** What comes back from a screen the page's plugin started, handed to the page's screen. */
    private static void finish(Activity page, ShadowActivity.IntentForResult started, Activity screen) {
        // Delivers the finished screen's result code and data to the page as the result of the
        // intent it started. Call it only after the screen has set its result.
        shadowOf(page).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void progressNavShowsEachStepAndTellsThePageTheOneChosen() throws Exception {
        JybOpen2Activity page = open2();
        WebView web = page.findViewById(R.id.cordovaWebView);
        assertEquals("http://127.0.0.1:18090/view/index.html?lang=chs", shadowOf(web).getLastLoadedUrl());

        // Two nodes, of which the second is rejected; that one is chosen below.
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "showNavForUserInfoStatusByJYBNative", "n",
                "[{\"userStatus\":[{\"nodeName\":\"身份证\",\"nodeStatus\":\"1\",\"nodeIsRejected\":\"0\",\"nodeInfo\":\"已上传\"},"
                        + "{\"nodeName\":\"视频\",\"nodeStatus\":\"0\",\"nodeIsRejected\":\"1\",\"nodeInfo\":\"请重录\"}]}]");
        ListView steps = page.findViewById(R.id.recyclerView);
        // The list adapter may not be set yet when the call returns, so the test waits for it.
        CordovaPage.await(() -> steps.getAdapter() != null);
        assertEquals(2, steps.getAdapter().getCount());
        // populateItems lays out the rows so getChildAt can reach them.
        shadowOf(steps).populateItems();
        // Row 1 shows the second node's nodeInfo.
        assertEquals("请重录", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_content02)).getText().toString());

        shadowOf(steps).performItemClick(1);

        // Clicking row 1 answers the page with that node's data, under the keys it was sent with.
        JSONObject chosen = CordovaPage.answerObject(web, "n");
        assertEquals("视频", chosen.getString("nodeName"));
        assertEquals("1", chosen.getString("nodeIsRejected"));
    }

    @Test
    public void addressPhotoFromTheCameraGoesToThePage() throws Exception {
        JybOpen2Activity page = open2();
        WebView web = page.findViewById(R.id.cordovaWebView);
        // GetCameraWay with isOnlyCamera true comes first. After it, the picker is expected to
        // start the camera directly.
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "GetCameraWay", "w", "[{\"isOnlyCamera\":true}]");
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "takeAddressPicByJYBNative", "p", "[]");

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // 600 is the request code for the address photo picker.
        assertEquals(600, started.requestCode);
        SelectPicActivity picker = Robolectric.buildActivity(SelectPicActivity.class, started.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes where the file provider's address points: the app's external cache.
        assertEquals("com.fennoto.soc.fileprovider", output.getAuthority());
        // The output path starts with /external_cache/ and the rest is a file name inside
        // getExternalCacheDir. Stripping that prefix gives the file the camera would write.
        File shot = new File(picker.getExternalCacheDir(), output.getPath().substring("/external_cache/".length()));
        try (FileOutputStream photo = new FileOutputStream(shot)) {
            // Writes a 64x48 JPEG at quality 90 where the camera would have put its photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The camera answers RESULT_OK with no data, because the photo is already at the output
        // address.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        finish(page, started, picker);

        JSONObject answer = CordovaPage.answerObject(web, "p");
        // The answer has result 1 and a non-empty base64 addressPic. The temporary shot is deleted
        // afterwards.
        assertEquals(1, answer.getInt("result"));
        assertTrue(Base64.decode(answer.getString("addressPic"), Base64.DEFAULT).length > 0);
        assertFalse(shot.exists());
    }

    @Test
    public void signatureDrawnAndConfirmedGoesToThePage() throws Exception {
        JybOpen2Activity page = open2();
        WebView web = page.findViewById(R.id.cordovaWebView);
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "getSignaturePicByJYBNative", "s", "[{\"brokerSignatureInfo\":\"请签署本人姓名\"}]");

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        JybOpenSignatureActivity2 sign = Robolectric.buildActivity(JybOpenSignatureActivity2.class, started.intent).setup().get();
        // The broker text from the call is shown above the pad.
        assertEquals("请签署本人姓名", ((TextView) sign.findViewById(R.id.tv_sign_info)).getText().toString());
        TextView sure = sign.findViewById(R.id.tv_sure);
        // Confirm stays disabled until something is drawn.
        assertFalse(sure.isEnabled());
        ViewGroup pad = sign.findViewById(R.id.fragment);
        long t = SystemClock.uptimeMillis();
        // A down followed by a move on the pad's first child is enough to enable confirm.
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 30, 0));
        assertTrue(sure.isEnabled());

        sure.performClick();

        // Confirm finishes the signature screen, and finish then hands its result to the page.
        assertTrue(sign.isFinishing());
        finish(page, started, sign);
        JSONObject answer = CordovaPage.answerObject(web, "s");
        assertTrue(Base64.decode(answer.getString("signaturePic"), Base64.DEFAULT).length > 0);
    }

    @Test
    public void hkProtocolPdfIsShownAndItsConfirmationGoesToThePage() throws Exception {
        JybOpen2Activity page = open2();
        WebView web = page.findViewById(R.id.cordovaWebView);
        // The PDF is passed inline as base64. twoPagePdf gives a two-page file, which the PDFView
        // page count confirms.
        CordovaPage.call(web, "JybOpen2CordovaPlugin", "previewHKPDFByJYBNative", "d",
                "[{\"PDF_BASE64\":\"" + OpenAccountScreensTest.twoPagePdf() + "\"}]");

        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Open2PDFActivity reader = Robolectric.buildActivity(Open2PDFActivity.class, started.intent).setup().get();
        assertEquals(2, ((PDFView) reader.findViewById(R.id.pdfView)).getPageCount());
        ((Button) reader.findViewById(R.id.btn_sure)).performClick();

        finish(page, started, reader);
        JSONObject answer = CordovaPage.answerObject(web, "d");
        // Confirming in the reader answers the page with result 1.
        assertEquals(1, answer.getInt("result"));
    }

    @Test
    public void addressChosenOnTheNativePickerGoesToThePage() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        JybOpenActivity.show(host, "http://127.0.0.1:18090/openAcct/app/index.html", false);
        JybOpenActivity page = Robolectric.buildActivity(JybOpenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.cordovaWebView);
        // One second of main looper time lets the address lists load before the first province is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("广东省", SelectAddressUtils.options1Items.get(0));

        CordovaPage.call(web, "JybOpenCordovaPlugin", "selectAddressByNative", "a",
                "[{\"addressType\":1,\"selectedProvince\":\"广东省\",\"selectedCity\":\"深圳市\",\"selectedDistrict\":\"南山区\"}]");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        SelectNativeAddressActivity picker = Robolectric.buildActivity(SelectNativeAddressActivity.class, started.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Inside the dialog's content root, child 0 is the title bar and child 1 holds the lists.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup lists = (ViewGroup) root.getChildAt(1);
        // Position 1 is checked in both the second and third lists, for the preselected city and
        // district.
        assertEquals(1, ((ListView) lists.getChildAt(1)).getCheckedItemPosition());
        assertEquals(1, ((ListView) lists.getChildAt(2)).getCheckedItemPosition());
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();

        // The title bar's third child was clicked to confirm. The answer carries the chosen names
        // under data.
        finish(page, started, picker);
        JSONObject answer = CordovaPage.answerObject(web, "a");
        assertEquals(1, answer.getInt("result"));
        JSONObject address = answer.getJSONObject("data");
        assertEquals("广东省", address.getString("province"));
        assertEquals("深圳市", address.getString("city"));
        assertEquals("南山区", address.getString("district"));
    }
}
