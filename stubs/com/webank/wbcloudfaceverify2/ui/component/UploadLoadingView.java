/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the upload progress bar. It
 * runs up to a share of its length while the upload goes on; finishLoading runs it to the end and
 * then calls the listener.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class UploadLoadingView extends ProgressBar {

    private ObjectAnimator animator;

    public UploadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(1000);
    }

    public void startLoading(long millis, float share) {
        run(millis, (int) (share * getMax()), null);
    }

    public void finishLoading(long millis, final LoadingListener listener) {
        run(millis, getMax(), listener);
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void run(long millis, int to, final LoadingListener listener) {
        stopLoading();
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), to).setDuration(millis);
        if (listener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onLoadingFinished();
                }
            });
        }
        animator.start();
    }

    public interface LoadingListener {
        void onLoadingFinished();
    }
}
