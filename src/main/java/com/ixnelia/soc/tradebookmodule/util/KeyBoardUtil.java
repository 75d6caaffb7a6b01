package com.ixnelia.soc.tradebookmodule.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The stock-code keyboard of a trade screen: the screen's keyboard panels (symbols, stock digits,
 * letters) and their two divider lines, shown for one EditText in place of the system keyboard.
 * The stock-digit panel comes up first; the enter key reports to the enter listener.
 */
public class KeyBoardUtil {

	public interface EnterListener {
		void onEnter();
	}

	private Activity activity;
	private EditText edit;
	private View[] panels = new View[0];
	private View stockPanel;
	private EnterListener enterListener;

	public void KeyboardUtil(Activity act, Context ctx, EditText edit, int idsymbol, int idstock, int idqwerty, int line1, int line2) {
		this.activity = act;
		this.edit = edit;
		this.stockPanel = act.findViewById(idstock);
		this.panels = new View[]{act.findViewById(idsymbol), stockPanel, act.findViewById(idqwerty),
				act.findViewById(line1), act.findViewById(line2)};
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (enterListener != null && (actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					enterListener.onEnter();
					return true;
				}
				return false;
			}
		});
	}

	public void setEnterListener(EnterListener enterListener) {
		this.enterListener = enterListener;
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		for (View panel : panels) {
			if (panel != null) {
				panel.setVisibility(panel == stockPanel || panel == panels[3] || panel == panels[4] ? View.VISIBLE : View.GONE);
			}
		}
	}

	public void hideKeyboard() {
		for (View panel : panels) {
			if (panel != null) {
				panel.setVisibility(View.GONE);
			}
		}
	}
}
