/*
 * Drives the account-opening web screen and its card recognition plugin under Robolectric. Each
 * test opens KwlOpenActivity through its show helper and queues a recognition result on the
 * EngineManager singleton before it makes any plugin call. It then calls a plugin action through
 * CordovaPage with a callback id and reads the JSON answer the page got under that id. The ID card
 * cases answer straight from the queued result, and the bank card case answers after one scan
 * screen is built. The HK pass case walks a chain of two screens for result, and the test hands
 * each result back up by hand.
 */
package com.brirovo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brirovo.sdk.activity.KwlOpenActivity;
import com.brirovo.sdk.cordova.RefreshTitleBar;

import dalravex.bankcard.EXBankCardInfo;
import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cards.CardRecoActivity;
import cards.DataEntryActivity;
import standin.CordovaPage;

/** The account-opening page of the SDK and its card recognition plugin: ID card, bank card, HK pass. */
@RunWith(RobolectricTestRunner.class)
public class CardRecognitionJobsTest {

    private KwlOpenActivity openPage() {
        // Robolectric records the intent that show fires but does not start the activity itself.
        // So the page is built from that captured intent and gets exactly the extras show put in.
        Activity host = Robolectric.setupActivity(Activity.class);
        KwlOpenActivity.show(host, "http://127.0.0.1:18090/open/index.html", "开户");
        return Robolectric.buildActivity(KwlOpenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Bitmap image() {
        // Small RGB_565 bitmap used wherever a result needs an image. Only a non-empty encoded
        // image is checked, so its size is arbitrary.
        return Bitmap.createBitmap(40, 25, Bitmap.Config.RGB_565);
    }

    @Test
    public void openPageLoadsTheAddressUnderItsTitle() {
        KwlOpenActivity page = openPage();
        // The WebView's last loaded address must be the one passed to show, and the title bar must
        // show the title given with it.
        assertEquals("http://127.0.0.1:18090/open/index.html",
                shadowOf((WebView) page.findViewById(R.id.cordovaWebView)).getLastLoadedUrl());
        assertEquals("开户", ((RefreshTitleBar) page.findViewById(R.id.open_title)).getTitleText());
    }

    @Test
    public void idCardFrontBeforeTheLensGoesToThePageWithItsImages() throws Exception {
        WebView web = openPage().findViewById(R.id.cordovaWebView);
        EXIDCardResult card = new EXIDCardResult();
        // Type 1 here and type 2 in the back test pair with the IdForFront and IdForBack actions.
        card.type = 1;
        card.name = "张三";
        card.sex = "男";
        card.nation = "汉";
        card.address = "广州市天河区";
        card.cardnum = "440101199001011234";
        card.stdCardIm = image();
        card.faceIm = image();
        EngineManager.getInstance().show(card);

        // Callback id f ties this call to its answer below; the arguments are an empty JSON array.
        CordovaPage.call(web, "KwlCardRecoPlugin", "IdForFront", "f", "[]");

        JSONObject front = CordovaPage.answerObject(web, "f");
        assertEquals("张三", front.getString("name"));
        // The card number comes back under the key code; the other fields keep their own names.
        assertEquals("440101199001011234", front.getString("code"));
        assertEquals("广州市天河区", front.getString("address"));
        assertTrue(front.getString("faceImg").length() > 0);
        // After it answers the page, the engine is expected to have stopped.
        assertTrue(!EngineManager.getInstance().isRunning());
    }

    @Test
    public void idCardBackWithoutAValidityIsAnsweredEmpty() throws Exception {
        WebView web = openPage().findViewById(R.id.cordovaWebView);
        EXIDCardResult back = new EXIDCardResult();
        back.type = 2;
        // Only the issuing office is set; the result has no validity fields.
        back.office = "广州市公安局";
        EngineManager.getInstance().show(back);

        CordovaPage.call(web, "KwlCardRecoPlugin", "IdForBack", "b", "[]");

        // A back side with no validity is answered with an empty JSON object of length zero, not
        // an error.
        assertEquals(0, CordovaPage.answerObject(web, "b").length());
    }

    @Test
    public void bankCardScanGivesThePageTheCardNumber() throws Exception {
        KwlOpenActivity page = openPage();
        WebView web = page.findViewById(R.id.cordovaWebView);
        EXBankCardInfo bank = new EXBankCardInfo();
        bank.strBankName = "招商银行";
        bank.strCardName = "一卡通";
        bank.strNumbers = "6225880000000000";
        bank.strValid = "12/30";
        bank.bitmap = image();
        EngineManager.getInstance().show(bank);

        CordovaPage.call(web, "KwlCardRecoPlugin", "bankIdentify", "k", "[]");
        // bankIdentify starts the scan screen. Building that screen with setup runs its lifecycle.
        // The answer is then read without any result being handed back to the page.
        Intent scan = shadowOf(page).getNextStartedActivity();
        Robolectric.buildActivity(dalravex.bankcard.CardRecoActivity.class, scan).setup();

        JSONObject card = CordovaPage.answerObject(web, "k");
        assertEquals("6225880000000000", card.getString("cardNum"));
        assertEquals("招商银行", card.getString("bankName"));
        assertEquals("12/30", card.getString("validDate"));
    }

    @Test
    public void hkPassIsScannedCheckedByThePersonAndHandedToThePage() throws Exception {
        KwlOpenActivity page = openPage();
        WebView web = page.findViewById(R.id.cordovaWebView);
        // The HK pass result is given as XML with one OCRItem per field. The answer's items array
        // is expected to keep this item order.
        EngineManager.getInstance().show("<?xml version=\"1.0\" encoding=\"gbk\"?><CARD cardtypeid=\"2001\" pagetype=\"1\"><CONTENT>"
                + "<OCRItem ItemID=\"1\" KeyWord=\"Name\" OCRText=\"CHAN TAI MAN\" rect=\"0,0,10,10\"/>"
                + "<OCRItem ItemID=\"2\" KeyWord=\"No\" OCRText=\"A123456(7)\" rect=\"0,10,10,20\"/></CONTENT></CARD>");

        CordovaPage.call(web, "KwlCardRecoPlugin", "HKIdForFront", "h", "[]");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        // Request code 110 marks the recognition screen's result for the page.
        assertEquals(110, scan.requestCode);
        CardRecoActivity reco = Robolectric.buildActivity(CardRecoActivity.class, scan.intent).setup().get();
        // The recognition screen starts the data entry screen for result in its turn.
        ShadowActivity.IntentForResult entry = shadowOf(reco).getNextStartedActivityForResult();
        DataEntryActivity check = Robolectric.buildActivity(DataEntryActivity.class, entry.intent).setup().get();
        ViewGroup fields = check.findViewById(com.fennoto.soc.R.id.CardsContainer);
        // The button row is the last child of the field container, and its first child is the
        // confirm button.
        ViewGroup buttonRow = (ViewGroup) fields.getChildAt(fields.getChildCount() - 1);
        buttonRow.getChildAt(0).performClick();   // 确定: the person has checked the fields
        // Results travel upward in order: entry screen to recognition screen, then recognition
        // screen to page. Swapped, the page would read the recognition screen's result before that
        // screen had set it.
        shadowOf(reco).receiveResult(entry.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        shadowOf(page).receiveResult(scan.intent, shadowOf(reco).getResultCode(), shadowOf(reco).getResultIntent());

        JSONObject card = CordovaPage.answerObject(web, "h");
        // cardtypeid 2001 is expected to come back as the card type name asserted here.
        assertEquals("香港身份证", card.getString("cardType"));
        JSONArray items = card.getJSONArray("items");
        assertEquals("CHAN TAI MAN", items.getJSONObject(0).getString("text"));
        assertEquals("A123456(7)", items.getJSONObject(1).getString("text"));
        assertTrue(card.getString("cardImg").length() > 0);
    }
}
