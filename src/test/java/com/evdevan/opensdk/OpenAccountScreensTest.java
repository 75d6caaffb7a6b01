/*
 * Tests JybOpenActivity together with the plugin actions its page calls and the screens those
 * actions open. A typical test opens the page with open(), calls a plugin through CordovaPage.call
 * with a callback id, and builds the started screen from its intent. It then acts on that screen,
 * passes the screen's result code and intent back with receiveResult, and reads the answer for the
 * id. Camera flows write a file where the camera intent points, located by cameraFile, and then
 * report RESULT_OK. Other tests run the OCR, camera, image, video, detail and demo screens on
 * their own; twoPagePdf also feeds OpenAccountRulesTest.
 */
package com.evdevan.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.opensdk.bean.JybSelectImageEvent;
import com.evdevan.opensdk.ocr.OcrActivity;
import com.evdevan.opensdk.ocr.camera.OCRCameraActivity;
import com.evdevan.opensdk.ui.JybCaptureVideoActivity;
import com.evdevan.opensdk.ui.JybOpenActivity;
import com.evdevan.opensdk.ui.OpenReadPdfProtocolActivity;
import com.evdevan.opensdk.ui.JybVideoPlayActivity2;
import com.evdevan.opensdk.ui.OpenPDFReadActivity;
import com.evdevan.opensdk.ui.OpenShowImageActivity;
import com.evdevan.opensdk.ui2.JybOpenWebViewActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import dalravex.bankcard.EXBankCardInfo;
import dalravex.cards.CardInfo;
import dalravex.cards.RecoItem;
import dalravex.engine.EngineManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import standin.CordovaPage;
import standin.Person;

/** The account-opening page of the first SDK version, its plugins and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountScreensTest {

    /**
     * Runs before every test so each one begins with a fresh CordovaPage.newProcess().
     */
    @org.junit.Before
    public void newProcess() throws Exception {
        CordovaPage.newProcess();
    }

    /**
     * The page is started the way a caller would start it, through JybOpenActivity.show from a
     * plain host activity. The activity under test is then built from the intent the host started.
     */
    private JybOpenActivity open() {
        Activity host = Robolectric.setupActivity(Activity.class);
        JybOpenActivity.show(host, "http://127.0.0.1:18090/openAcct/app/index.html", false);
        return Robolectric.buildActivity(JybOpenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static WebView web(Activity page) {
        return page.findViewById(R.id.cordovaWebView);
    }

    /** Where the camera writes what it was asked to write through the file provider (the app's external cache). */
    private static File cameraFile(Activity screen, Intent camera) {
        // The camera intent must carry EXTRA_OUTPUT, or output is null and the next line throws.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path is expected to start with "/external_cache/" (16 characters). For example,
        // "/external_cache/a.jpg" becomes the file a.jpg in getExternalCacheDir(). A path without
        // that prefix would resolve to the wrong file.
        return new File(screen.getExternalCacheDir(), output.getPath().substring("/external_cache/".length()));
    }

    /**
     * Returns a PDF with two pages ("Account agreement", then "Signatures") encoded in Base64.
     */
    static String twoPagePdf() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        document.add(new Paragraph("Account agreement"));
        // Without newPage both paragraphs would land on one page, and the page-count and
        // page-index checks elsewhere rely on two.
        document.newPage();
        document.add(new Paragraph("Signatures"));
        document.close();
        // NO_WRAP keeps line breaks out of the Base64 text, so it can be pasted straight into a
        // JSON string literal in the plugin arguments.
        return Base64.encodeToString(pdf.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void protocolCanBeAgreedOnlyAfterItsReadingTime() throws Exception {
        JybOpenActivity page = open();
        // delayTime is 2, the reading time the agree button waits for.
        CordovaPage.call(web(page), "JybOpenCordovaPlugin", "previewDelayProtocolPDFByJYBNative", "d",
                "[{\"PDF_BASE64\":\"" + twoPagePdf() + "\",\"protocolTitle\":\"开户协议\",\"protocol_FileName\":\"agreement\",\"delayTime\":2}]");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        OpenReadPdfProtocolActivity reader = Robolectric.buildActivity(OpenReadPdfProtocolActivity.class, started.intent).setup().get();
        View agree = reader.findViewById(R.id.iv_agree);
        View next = reader.findViewById(R.id.btn_next);
        // Right after opening, the agree control must not be clickable.
        assertFalse(agree.isClickable());
        Person.tap(reader.findViewById(R.id.iv_to_bottom));
        // Tapping next before agreeing, even after jumping to the bottom, must leave the reader
        // open.
        Person.tap(next);
        assertFalse(reader.isFinishing());

        // Waits until the agree control becomes clickable once the reading time has run.
        CordovaPage.await(agree::isClickable);
        Person.tap(agree);
        Person.tap(next);

        assertTrue(reader.isFinishing());
        shadowOf(page).receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        JSONObject answer = CordovaPage.answerObject(web(page), "d");
        // Agreeing and pressing next must reach the page as result 1.
        assertEquals(1, answer.getInt("result"));
    }

    @Test
    public void cardScansThatReadNoCardTellThePageSo() throws Exception {
        JybOpenActivity page = open();

        // The call passes an empty argument array; with no card seen, the exact failure script
        // with "scan failed" must come back for "f".
        CordovaPage.call(web(page), "ScanIDCardPlugin", "IdForFront", "f", "[]");   // nothing before the lens
        assertEquals("cordova.callbackFromNative(\"f\",false,\"scan failed\");", CordovaPage.answer(web(page), "f"));

        CordovaPage.call(web(page), "ScanIDCardPlugin", "bankIdentify", "b", "[]");
        // The bank card scan answers only once the recognition activity it started has been set
        // up.
        Robolectric.buildActivity(dalravex.bankcard.CardRecoActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        assertEquals("cordova.callbackFromNative(\"b\",false,\"scan failed\");", CordovaPage.answer(web(page), "b"));
    }

    @Test
    public void selfieVideoIsRecordedWithItsReadingTextAndGoesToThePage() throws Exception {
        JybOpenActivity page = open();
        // userName is put into the text the user reads on camera, and isCA is false.
        CordovaPage.call(web(page), "JybOpenCordovaPlugin", "takeSelfieVideo", "v", "[{\"userName\":\"张三\",\"isCA\":false}]");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // Only the fixed opening, which includes the user name, is compared; the verification code
        // that follows is not checked.
        assertTrue(started.intent.getStringExtra("vercode").startsWith("本人张三自愿开立证券账户，验证码"));
        JybCaptureVideoActivity recorder = Robolectric.buildActivity(JybCaptureVideoActivity.class, started.intent).setup().get();
        // The recorder must hand recording to the system video camera, started for a result.
        ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // The bytes are written where the camera was told to save, and the result below carries no
        // intent. The recorder must therefore read the file itself.
        try (FileOutputStream video = new FileOutputStream(cameraFile(recorder, camera.intent))) {
            video.write("recorded video".getBytes("UTF-8"));
        }

        shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(page).receiveResult(started.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        JSONObject answer = CordovaPage.answerObject(web(page), "v");
        // videoData is Base64; decoding it must give back exactly the bytes written above.
        assertEquals("recorded video", new String(Base64.decode(answer.getString("videoData"), Base64.DEFAULT), "UTF-8"));
    }

    @Test
    public void cancelledCameraGivesTheCallerNoPhoto() {
        // Built without an intent; setup alone starts the system camera.
        OCRCameraActivity camera = Robolectric.buildActivity(OCRCameraActivity.class).setup().get();
        Intent system = shadowOf(camera).getNextStartedActivityForResult().intent;

        shadowOf(camera).receiveResult(system, Activity.RESULT_CANCELED, null);

        // A cancelled system camera must be passed on as RESULT_CANCELED, and the screen must
        // close.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void scanPluginReadsHkAndBankCardsForThePage() throws Exception {
        JybOpenActivity page = open();
        // The recognition result is handed to EngineManager before the plugin call, so the scan
        // returns this card. It carries one Name item (ID 1) and a 20×12 card image.
        CardInfo hk = new CardInfo();
        hk.cardType = "香港身份证";
        RecoItem name = new RecoItem();
        name.ItemID = 1;
        name.KeyWord = "Name";
        name.OCRText = "CHAN TAI MAN";
        hk.itemArray.add(name);
        hk.cardImg = Bitmap.createBitmap(20, 12, Bitmap.Config.RGB_565);
        EngineManager.getInstance().show(hk);

        CordovaPage.call(web(page), "ScanIDCardPlugin", "HKIdForFront", "h", "[]");
        JSONObject card = CordovaPage.answerObject(web(page), "h");
        // The first item's OCR text must come back as items[0].text.
        assertEquals("CHAN TAI MAN", card.getJSONArray("items").getJSONObject(0).getString("text"));

        EXBankCardInfo bank = new EXBankCardInfo();
        bank.strBankName = "中国银行";
        bank.strCardType = "借记卡";
        bank.strNumbers = "6216600000000000";
        // Same pattern for a bank card: the prepared result is shown first, then bankIdentify is
        // called.
        EngineManager.getInstance().show(bank);
        CordovaPage.call(web(page), "ScanIDCardPlugin", "bankIdentify", "b", "[]");
        Robolectric.buildActivity(dalravex.bankcard.CardRecoActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        JSONObject debit = CordovaPage.answerObject(web(page), "b");
        // Card type and number must be copied unchanged into cardType and cardNum.
        assertEquals("借记卡", debit.getString("cardType"));
        assertEquals("6216600000000000", debit.getString("cardNum"));
    }

    public static class Chosen {
        String uri;

        @Subscribe
        public void on(JybSelectImageEvent event) {
            uri = event.imageUri;
        }
    }

    @Test
    public void pictureShownIsConfirmedToWhoeverWaitsForIt() throws Exception {
        // A 30×20 JPEG is written to the app cache, so the width check below can tell this picture
        // apart.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity host = Robolectric.setupActivity(Activity.class);
        OpenShowImageActivity.startActivity(host, photo.getPath());
        OpenShowImageActivity screen = Robolectric.buildActivity(OpenShowImageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView image = screen.findViewById(R.id.image);
        // Waits until the image view holds a bitmap before checking its width.
        CordovaPage.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        Chosen chosen = new Chosen();
        // Registered only after the picture is shown, and unregistered right after the click, so
        // only the confirm tap's event is caught.
        EventBus.getDefault().register(chosen);

        // @Subscribe defaults to delivery on the posting thread. If the event is posted during
        // this click on the main thread, uri is set before performClick returns, and the check
        // below relies on that.
        screen.findViewById(R.id.upload_text_view).performClick();

        EventBus.getDefault().unregister(chosen);
        assertEquals(photo.getPath(), chosen.uri);
        // Confirming must both post the path and close the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ocrScreenOpensFromItsRouteAndShowsTheCardPhoto() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The route /jybopen/ocr must resolve to OcrActivity, started from the application.
        ARouter.getInstance().build("/jybopen/ocr").navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OcrActivity.class.getName(), routed.getComponent().getClassName());
        OcrActivity ocr = Robolectric.buildActivity(OcrActivity.class, routed).setup().get();

        // takePhoto takes a View; null is passed since no click source is needed.
        ocr.takePhoto(null);
        ShadowActivity.IntentForResult started = shadowOf(ocr).getNextStartedActivityForResult();
        // The OCR screen starts its camera screen with request code 1000.
        assertEquals(1000, started.requestCode);
        OCRCameraActivity camera = Robolectric.buildActivity(OCRCameraActivity.class, started.intent).setup().get();
        Intent system = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A 64×40 JPEG is written where the system camera was told to save; the result after it
        // carries no data intent.
        try (FileOutputStream out = new FileOutputStream(cameraFile(camera, system))) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(system, Activity.RESULT_OK, null);
        // The camera screen's result must reach the OCR screen, which then shows the 64-pixel-wide
        // photo.
        shadowOf(ocr).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        ImageView img = ocr.findViewById(R.id.img);
        assertNotNull(img.getDrawable());
        assertEquals(64, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theOcrScreensOwnPhotoIsWrittenByTheCameraAndShown() throws Exception {
        // The controller is kept so the screen can be taken through pause, stop and destroy at the
        // end.
        org.robolectric.android.controller.ActivityController<OcrActivity> screen = Robolectric.buildActivity(OcrActivity.class).setup();
        OcrActivity ocr = screen.get();

        // take() starts the system camera from OcrActivity itself, with no OCRCameraActivity in
        // between.
        ocr.take();
        Intent system = shadowOf(ocr).getNextStartedActivityForResult().intent;
        // A 48×30 JPEG is written where the camera intent points.
        try (FileOutputStream out = new FileOutputStream(cameraFile(ocr, system))) {
            Bitmap.createBitmap(48, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(ocr).receiveResult(system, Activity.RESULT_OK, null);

        ImageView img = ocr.findViewById(R.id.img);
        assertEquals(48, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        screen.pause().stop().destroy();
    }

    @Test
    public void signedPdfIsPreviewedPageByPageAndConfirmed() throws Exception {
        JybOpenActivity page = open();
        CordovaPage.call(web(page), "JybOpenCordovaPlugin", "previewHKPDFByJYBNative", "p", "[{\"PDF_BASE64\":\"" + twoPagePdf() + "\"}]");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        OpenPDFReadActivity reader = Robolectric.buildActivity(OpenPDFReadActivity.class, started.intent).setup().get();
        View toBottom = reader.findViewById(R.id.iv_to_bottom);

        // Jumping to the bottom of the two-page PDF must land on page index 1, the second page,
        // and hide the button with INVISIBLE.
        toBottom.performClick();

        assertEquals(1, ((PDFView) reader.findViewById(R.id.pdfView)).getCurrentPage());
        assertEquals(View.INVISIBLE, toBottom.getVisibility());
        // Confirming returns a result that the page must answer with result 1.
        reader.findViewById(R.id.btn_sure).performClick();
        shadowOf(page).receiveResult(started.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        assertEquals(1, CordovaPage.answerObject(web(page), "p").getInt("result"));
    }

    @Test
    public void recordedVideoIsPlayedBackAndKept() {
        JybOpenActivity page = open();
        // The method declares no checked exceptions, so any failure of the call is rethrown as an
        // AssertionError.
        try {
            CordovaPage.call(web(page), "JybOpenCordovaPlugin", "reviewSelfieVideo", "r", "[]");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        JybVideoPlayActivity2 player = Robolectric.buildActivity(JybVideoPlayActivity2.class, shadowOf(page).getNextStartedActivity()).setup().get();

        // Tapping sure_tv must finish the player with RESULT_OK and type "1".
        player.findViewById(R.id.sure_tv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("1", shadowOf(player).getResultIntent().getStringExtra("type"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void detailPageShowsTheAddressItIsGiven() {
        // The address is passed only through the INTENT_URL extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JybOpenWebViewActivity.class)
                .putExtra(JybOpenWebViewActivity.INTENT_URL, "http://127.0.0.1:18090/notice.html");
        JybOpenWebViewActivity screen = Robolectric.buildActivity(JybOpenWebViewActivity.class, intent).setup().get();
        // The detail screen must load exactly that address into its own WebView.
        assertEquals("http://127.0.0.1:18090/notice.html", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void demoScreenOpensTheAccountPageAndTheProtocolReader() {
        TestOpenActivity demo = Robolectric.setupActivity(TestOpenActivity.class);
        // ARouter is started after the demo is set up but before open(null), which goes through
        // it.
        ARouter.init(RuntimeEnvironment.getApplication());

        demo.open(null);
        // The account page is started from the application, not from the demo activity.
        Intent account = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JybOpenActivity.class.getName(), account.getComponent().getClassName());
        // The demo adds "#/index?channel=50&model=sdk" to the page address.
        assertEquals("http://127.0.0.1:18090/openAcct/app/index.html#/index?channel=50&model=sdk", account.getStringExtra("openUrl"));

        demo.openpdf(null);
        // The protocol reader is started from the demo activity itself, so it is read from the
        // demo's shadow.
        Intent reader = shadowOf(demo).getNextStartedActivity();
        assertEquals(OpenReadPdfProtocolActivity.class.getName(), reader.getComponent().getClassName());
        // The reader is given a reading time of 15; 0 is the fallback used when the extra is
        // missing.
        assertEquals(15, reader.getIntExtra("delaytime", 0));
    }
}
