/*
 * Stand-in for the dalravex card-recognition engine (not served by any registry): what a
 * recognition reports. ID card recognitions report through onIDCardDetected, which goes on to
 * onCardDetected unless a caller takes it.
 */
package dalravex.engine;

public abstract class DataCallBack {
    public abstract void onCardDetected(boolean success);

    public void onIDCardDetected(boolean success) {
        onCardDetected(success);
    }

    public void onCameraDenied() {
    }
}
