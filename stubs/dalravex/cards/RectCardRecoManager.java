/*
 * Stand-in for the dalravex rect-card recognizer (a device: camera and OCR, not served by any
 * registry). recognize reads the card before the lens (EngineManager.show, a CardInfo) and
 * reports it; with another or no card before the lens it reports no card.
 */
package dalravex.cards;

import android.content.Context;

import dalravex.engine.DataCallBack;
import dalravex.engine.EngineManager;

public class RectCardRecoManager {
    private static final RectCardRecoManager INSTANCE = new RectCardRecoManager();
    private boolean showLogo = true;
    private CardInfo cardInfo;

    public static RectCardRecoManager getInstance() {
        return INSTANCE;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public CardInfo getmCardInfo() {
        return cardInfo;
    }

    /** cardTypeXml names the card types (an assets file) the camera looks for. */
    public void recognize(String cardTypeXml, DataCallBack callBack, Context context) {
        cardInfo = EngineManager.getInstance().take(CardInfo.class);
        callBack.onCardDetected(cardInfo != null);
    }
}
