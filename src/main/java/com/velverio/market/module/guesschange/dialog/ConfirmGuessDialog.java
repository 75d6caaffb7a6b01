/*
 * Inflates the confirm layout, wires both buttons to this fragment, and starts a reason-list
 * request through GuessChangeLogic with itself as the callback view. When the list arrives, each
 * reason becomes a RadioButton whose id is its list position plus one. On confirm, the checked id
 * is mapped back to a reason through that offset, and the result goes to the activity if it
 * implements the listener. Either button closes the dialog.
 */
package com.velverio.market.module.guesschange.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.GuessChangeReasonInfo;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeReasonListView;

import java.util.List;

/**
 * Asks the user to confirm a guess: lists the reasons that the guess server offers, one of which
 * may be picked, and hands the picked reason's id to the screen (OnConfirmGuessDialogListener),
 * which posts the guess. No reason picked hands on an empty id.
 */
public class ConfirmGuessDialog extends DialogFragment implements GuessChangeReasonListView, View.OnClickListener {

    private RadioGroup rgReason;
    private List<GuessChangeReasonInfo> reasons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guess_change_confirm_dialog, container, false);
        rgReason = (RadioGroup) view.findViewById(R.id.rgReason);
        Button btQueren = (Button) view.findViewById(R.id.btQueren);
        Button btCancel = (Button) view.findViewById(R.id.btCancel);
        btQueren.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        GuessChangeLogic guessChangeLogic = new GuessChangeLogic(getActivity());
        guessChangeLogic.setGuessChangeReasonListView(this);
        guessChangeLogic.getGuessChangeReasonList();
        return view;
    }

    @Override
    public void onReasonListDataGeted(List<GuessChangeReasonInfo> list) {
        // A null list or a fragment no longer attached to an activity leaves the group as it was,
        // and getActivity is needed to build the buttons.
        if (list == null || getActivity() == null) {
            return;
        }
        reasons = list;
        // Clearing first keeps a repeated callback from adding the buttons twice.
        rgReason.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is checked.
            // For example, the third reason gets id 3 and maps back to index 2.
            button.setId(i + 1);
            button.setText(list.get(i).getContent());
            rgReason.addView(button);
        }
    }

    @Override
    public void onReasonListDataFail(String msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btQueren) {
            String reasonId = "";
            int checked = rgReason.getCheckedRadioButtonId();
            // The bounds check keeps a click before the list arrived, or an id outside the current
            // list, from indexing out of range, and those cases send the empty id.
            if (reasons != null && checked > 0 && checked <= reasons.size()) {
                reasonId = reasons.get(checked - 1).getId();
            }
            // An activity that does not implement the listener gets no callback, but the dialog
            // still closes.
            if (getActivity() instanceof OnConfirmGuessDialogListener) {
                ((OnConfirmGuessDialogListener) getActivity()).onQuerenClick(reasonId);
            }
        }
        dismiss();
    }

    public interface OnConfirmGuessDialogListener {
        void onQuerenClick(String m_reasonId);
    }
}
