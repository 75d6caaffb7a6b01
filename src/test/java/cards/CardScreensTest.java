/*
 * Walks the card-scanning flow under Robolectric. The list activity starts the recognition
 * activity for a result, and that activity starts the entry screen. Each result is handed back by
 * hand with receiveResult, child to parent. The engine gets a recognition XML before the scan, so
 * the entry screen has fields to show. The tests check the CardInfo passed back, a correction the
 * person makes, a scan with nothing recognised, and XML that lacks a proper CARD result.
 */
package cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import dalravex.engine.EngineManager;
import standin.Person;

/** The card list (one button a card type of cardtype.xml) and the screen where the person checks what was read. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    @Test
    public void cardListScansTheChosenCardAndHandsOnWhatThePersonChecked() {
        CardListActivity list = Robolectric.setupActivity(CardListActivity.class);
        LinearLayout buttons = list.findViewById(com.fennoto.soc.R.id.CardListContainer);
        // Only one card type is configured, so there is one button.
        assertEquals(1, buttons.getChildCount());
        Button hk = (Button) buttons.getChildAt(0);
        assertEquals("香港身份证", hk.getText().toString());
        // Given before the tap, so the recognition screen finds a result for card type 2001 with
        // one Name field.
        EngineManager.getInstance().show("<?xml version=\"1.0\" encoding=\"gbk\"?><CARD cardtypeid=\"2001\" pagetype=\"1\"><CONTENT>"
                + "<OCRItem ItemID=\"1\" KeyWord=\"Name\" OCRText=\"LEE SIU MING\" rect=\"0,0,9,9\"/></CONTENT></CARD>");

        hk.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        // The scan request carries the chosen card's config; its typeId matches the button's card
        // type.
        assertEquals(2001, ((CardConfig) scan.intent.getParcelableExtra("dalravex.cards.recoRequest")).typeId);
        CardRecoActivity reco = Robolectric.buildActivity(CardRecoActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult entry = shadowOf(reco).getNextStartedActivityForResult();
        DataEntryActivity check = Robolectric.buildActivity(DataEntryActivity.class, entry.intent).setup().get();

        assertEquals("香港身份证", ((TextView) check.findViewById(com.fennoto.soc.R.id.CardsBarLabel)).getText().toString());
        ViewGroup fields = check.findViewById(com.fennoto.soc.R.id.CardsContainer);
        // The Name row is child 2 of the field container: its label first, its editable value
        // second.
        ViewGroup name = (ViewGroup) fields.getChildAt(2);
        assertEquals("Name：", ((TextView) name.getChildAt(0)).getText().toString());
        assertEquals("LEE SIU MING", ((EditText) name.getChildAt(1)).getText().toString());
        ((ViewGroup) fields.getChildAt(fields.getChildCount() - 1)).getChildAt(0).performClick();
        // Results go back in order: entry screen to recognition screen, then recognition screen to
        // list.
        shadowOf(reco).receiveResult(entry.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        shadowOf(list).receiveResult(scan.intent, shadowOf(reco).getResultCode(), shadowOf(reco).getResultIntent());

        // The list answers its own caller with code 150 and the CardInfo under
        // dalravex.cards.scanResult, then finishes.
        assertEquals(150, shadowOf(list).getResultCode());
        CardInfo card = shadowOf(list).getResultIntent().getParcelableExtra("dalravex.cards.scanResult");
        assertEquals("LEE SIU MING", card.itemArray.get(0).OCRText);
        assertEquals(true, list.isFinishing());
    }

    @Test
    public void aValueThePersonCorrectsGoesBackCorrected() {
        CardListActivity list = Robolectric.setupActivity(CardListActivity.class);
        EngineManager.getInstance().show("<?xml version=\"1.0\" encoding=\"gbk\"?><CARD cardtypeid=\"2001\" pagetype=\"1\"><CONTENT>"
                + "<OCRItem ItemID=\"1\" KeyWord=\"Name\" OCRText=\"LEE S1U MING\" rect=\"0,0,9,9\"/></CONTENT></CARD>");
        Person.tap(((LinearLayout) list.findViewById(com.fennoto.soc.R.id.CardListContainer)).getChildAt(0));
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        CardRecoActivity reco = Robolectric.buildActivity(CardRecoActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult entry = shadowOf(reco).getNextStartedActivityForResult();
        DataEntryActivity check = Robolectric.buildActivity(DataEntryActivity.class, entry.intent).setup().get();
        ViewGroup fields = check.findViewById(com.fennoto.soc.R.id.CardsContainer);
        EditText name = (EditText) ((ViewGroup) fields.getChildAt(2)).getChildAt(1);
        assertEquals("LEE S1U MING", name.getText().toString());

        name.setText("LEE SIU MING");   // the person puts right what was misread
        // The last row's first child confirms the entries. The card passed back must carry the
        // edited text, not the text that was read.
        Person.tap(((ViewGroup) fields.getChildAt(fields.getChildCount() - 1)).getChildAt(0));
        shadowOf(reco).receiveResult(entry.intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        shadowOf(list).receiveResult(scan.intent, shadowOf(reco).getResultCode(), shadowOf(reco).getResultIntent());

        CardInfo card = shadowOf(list).getResultIntent().getParcelableExtra("dalravex.cards.scanResult");
        assertEquals("LEE SIU MING", card.itemArray.get(0).OCRText);
    }

    @Test
    public void nothingBeforeTheLensLeavesTheListOpen() {
        CardListActivity list = Robolectric.setupActivity(CardListActivity.class);
        ((LinearLayout) list.findViewById(com.fennoto.soc.R.id.CardListContainer)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        // No engine result was given in this test, so the recognition screen ends cancelled at
        // once.
        CardRecoActivity reco = Robolectric.buildActivity(CardRecoActivity.class, scan.intent).setup().get();

        shadowOf(list).receiveResult(scan.intent, shadowOf(reco).getResultCode(), shadowOf(reco).getResultIntent());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(reco).getResultCode());
        // A cancelled scan leaves the list open for another choice.
        assertEquals(false, list.isFinishing());
    }

    @Test
    public void recognitionResultWithoutItsAttributesIsRefused() {
        CardConfig config = new CardConfig();
        config.typeName = "香港身份证";
        CardInfo info = new CardInfo(config);
        // The first input has a CARD root without cardtypeid. The second has both attributes but
        // on a RESULT root. Both must be refused.
        assertEquals(false, info.parseRecoResult("<CARD pagetype=\"1\"><CONTENT/></CARD>", null));
        assertEquals(false, info.parseRecoResult("<RESULT cardtypeid=\"1\" pagetype=\"1\"/>", null));
    }
}
