/*
 * Stand-in for the dalravex card scanning screen (a device: camera and OCR, not served by any
 * registry). It reads the engine's result XML of the card before the lens (EngineManager.show, a
 * String), fills a CardInfo of the card type asked for ("dalravex.cards.recoRequest") from it
 * with a blank camera frame as the card image, and hands it to DataEntryActivity for checking;
 * what that returns (result code 150) goes back to the caller as "dalravex.cards.scanResult".
 * With no card before the lens it closes with RESULT_CANCELED.
 */
package cards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import dalravex.engine.EngineManager;

public class CardRecoActivity extends Activity {
    /** The image of the card last read. */
    public static Bitmap CardImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CardConfig config = getIntent().getParcelableExtra("dalravex.cards.recoRequest");
        String recoResult = EngineManager.getInstance().take(String.class);
        if (config == null || recoResult == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(1, config.width), Math.max(1, config.height), Bitmap.Config.RGB_565);
        frame.eraseColor(Color.LTGRAY);
        CardInfo info = new CardInfo(config);
        if (!info.parseRecoResult(recoResult, frame)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        CardImage = frame;
        Intent intent = new Intent(this, DataEntryActivity.class);
        intent.putExtra("dalravex.cards.scanResult", info);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 150 && data != null) {
            Intent result = new Intent();
            result.putExtra("dalravex.cards.scanResult", (CardInfo) data.getParcelableExtra("dalravex.cards.recoResult"));
            setResult(150, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
