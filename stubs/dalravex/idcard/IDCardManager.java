/*
 * Stand-in for the dalravex ID card recognizer (a device: camera and OCR, not served by any
 * registry). recognize reads the card before the lens (EngineManager.show): a card of the side
 * asked for (front: type 1, back: type 2) is the result and succeeds, anything else fails.
 */
package dalravex.idcard;

import android.content.Context;

import dalravex.engine.DataCallBack;
import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;

public class IDCardManager {
    private static final IDCardManager INSTANCE = new IDCardManager();
    private static String packageName;
    private boolean front = true;
    private boolean showLogo = true;
    private EXIDCardResult result;

    public static IDCardManager getInstance() {
        return INSTANCE;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public EXIDCardResult getResult() {
        return result;
    }

    public void recognize(DataCallBack callBack, Context context) {
        EXIDCardResult card = EngineManager.getInstance().take(EXIDCardResult.class);
        boolean ok = card != null && card.type == (front ? 1 : 2);
        result = ok ? card : null;
        callBack.onIDCardDetected(ok);
    }
}
