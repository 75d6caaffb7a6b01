package com.velverio.market.module.guesschange.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.market.R;

/**
 * The scattergram's first-visit guide: a picture of the gestures. A tap on it goes to the screen
 * (OnGuideGesturesDialogViewClickListener), which notes that the guide was seen and closes it.
 */
public class GuideGesturesDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guess_change_guide_gestures_dialog, container, false);
        view.findViewById(R.id.ivGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnGuideGesturesDialogViewClickListener) {
                    ((OnGuideGesturesDialogViewClickListener) getActivity()).onGuideGesturesDialogViewClick();
                }
            }
        });
        return view;
    }

    public interface OnGuideGesturesDialogViewClickListener {
        void onGuideGesturesDialogViewClick();
    }
}
