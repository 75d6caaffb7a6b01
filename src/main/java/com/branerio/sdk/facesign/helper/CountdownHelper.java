/*
 * CountDownTimer subclass that forwards each tick and the finish to an optional CountdownListener;
 * with no listener set, both events are dropped. For example, new CountdownHelper(6000, 1000)
 * ticks about once a second before finishing.
 */
package com.branerio.sdk.facesign.helper;

import android.os.CountDownTimer;

/**
 * 倒计时，每一跳与结束时通知 listener
 */
public class CountdownHelper extends CountDownTimer {

    private CountdownListener listener;

    public CountdownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onCountdownTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onCountdownFinish();
        }
    }

    /**
     * Receives the remaining milliseconds on each tick, then one finish call.
     */
    public interface CountdownListener {
        void onCountdownTick(long millisUntilFinished);

        void onCountdownFinish();
    }
}
