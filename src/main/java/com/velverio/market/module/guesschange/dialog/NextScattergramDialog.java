/*
 * Puts the "code" argument into the dialog's text and grows that text from half size to full size
 * over DURATION milliseconds. The animation starts as soon as the view is made. The animation's
 * start and end are passed to the hosting activity only when that activity implements
 * OnDialogAnimationListener; any other host gets no calls.
 */
package com.velverio.market.module.guesschange.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.widget.TextView;

import com.velverio.market.R;

/**
 * Announces the next stock to guess (argument "code": its name and code) with a short animation,
 * and tells the screen (OnDialogAnimationListener) when the animation starts and ends; at the end
 * the screen moves on to that stock.
 */
public class NextScattergramDialog extends DialogFragment {

    /**
     * Length of the scale animation in milliseconds: the text reaches full size 1.5 seconds after
     * onCreateView.
     */
    private static final long DURATION = 1500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guess_change_next_scattergram_dialog, container, false);
        TextView tvNextStock = (TextView) view.findViewById(R.id.tvNextStock);
        // With no arguments the text view keeps what its layout gives it. With arguments but no
        // "code" key, getString returns null and the text is set empty.
        if (getArguments() != null) {
            tvNextStock.setText(getArguments().getString("code"));
        }
        // Both scale axes run together from 0.5 to 1, so the text grows evenly about its pivot,
        // which by default is its centre.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tvNextStock,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f));
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // getActivity() is checked on each call because the fragment may be detached when
                // the animation ends. getActivity() is then null, instanceof is false, and the
                // call is skipped.
                if (getActivity() instanceof OnDialogAnimationListener) {
                    ((OnDialogAnimationListener) getActivity()).onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() instanceof OnDialogAnimationListener) {
                    ((OnDialogAnimationListener) getActivity()).onAnimationEnd();
                }
            }
        });
        animator.start();
        return view;
    }

    public interface OnDialogAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
