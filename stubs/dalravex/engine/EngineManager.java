/*
 * Stand-in for the dalravex card-recognition engine (a device: camera and OCR, not served by any
 * registry). It reads no camera: the card "held before the lens" is what the person or test puts
 * there with show(); each recognition takes it (an EXIDCardResult, an EXBankCardInfo, or the
 * engine's result XML of another card) and reports no card when the lens shows something else.
 */
package dalravex.engine;

import android.content.Context;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();
    private boolean running;
    private Object lens;

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    public boolean initEngine(Context context) {
        running = true;
        return true;
    }

    public void finishEngine() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Puts a card before the lens: the next recognition of its kind reads it. */
    public synchronized void show(Object card) {
        lens = card;
    }

    /** The card before the lens if it is of the kind asked for, taken away; else null. */
    public synchronized <T> T take(Class<T> kind) {
        if (!kind.isInstance(lens)) {
            return null;
        }
        T card = kind.cast(lens);
        lens = null;
        return card;
    }
}
