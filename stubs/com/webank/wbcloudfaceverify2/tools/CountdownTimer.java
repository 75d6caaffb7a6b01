/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): a countdown on the main
 * thread.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.os.CountDownTimer;

public abstract class CountdownTimer {

    private final CountDownTimer timer;

    public CountdownTimer(long millisInFuture, long interval) {
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountdownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public CountdownTimer start() {
        timer.start();
        return this;
    }

    public void cancel() {
        timer.cancel();
    }
}
