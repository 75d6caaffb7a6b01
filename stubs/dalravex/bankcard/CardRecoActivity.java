/*
 * Stand-in for the dalravex bank card scanning screen (a device: camera and OCR, not served by any
 * registry). It reads the card before the lens (EngineManager.show, an EXBankCardInfo), hands it
 * to BankManager as the scan's result, reports and closes.
 */
package dalravex.bankcard;

import android.app.Activity;
import android.os.Bundle;

import dalravex.engine.EngineManager;

public class CardRecoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BankManager manager = BankManager.getInstance();
        EXBankCardInfo card = EngineManager.getInstance().take(EXBankCardInfo.class);
        if (card != null) {
            manager.setCardInfo(card);
            BankManager.fullCardImage = card.bitmap;
        }
        manager.setSuccess(card != null);
        manager.callBackData();
        finish();
    }
}
