/*
 * Binds three KeyboardViews of one screen to an EditText and routes their keys into its text.
 * KeyboardUtil, a plain method and not a constructor, must run first: until it does, every field
 * but the listener is null. showKeyboard and the switch keys go through show, which leaves at most
 * one pad visible and shows the divider lines and voice bar exactly while one is. All three pads
 * share one listener, which edits the field's text at the cursor.
 */
package com.evdevan.comm.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdevan.comm.R;

/**
 * The app's own keyboard for typing stock codes into a search field, in place of the system's: a
 * digit pad (the first shown), letters and symbols, each a KeyboardView of the screen, with the
 * screen's divider lines and voice bar shown and hidden along with them.
 */
public class KeyBoardUtil {
    /**
     * Codes that the layouts' keys send to onKey; any code not among them is typed as a character.
     */
    private static final int DELETE = Keyboard.KEYCODE_DELETE;
    private static final int TO_LETTERS = -2;
    private static final int TO_DIGITS = -3;
    private static final int DONE = -4;
    private static final int TO_SYMBOLS = -6;

    private Activity activity;
    private EditText editText;
    private KeyboardView symbolView, stockView, qwertyView;
    private View line1, line2, speech;

    /** Binds the keyboard to the screen's field and to its views (keyboards, lines, voice bar) by id. */
    public void KeyboardUtil(Activity activity, Context context, EditText editText, int idsymbol, int idstock,
                             int idqwerty, int line1, int line2, int speechId) {
        this.activity = activity;
        this.editText = editText;
        // The three keyboard ids must be found on the screen, since setUp uses each view at once;
        // the lines and voice bar may be absent, as show skips nulls.
        symbolView = setUp(activity.findViewById(idsymbol), new Keyboard(context, R.xml.keyboard_symbol));
        stockView = setUp(activity.findViewById(idstock), new Keyboard(context, R.xml.keyboard_stock));
        qwertyView = setUp(activity.findViewById(idqwerty), new Keyboard(context, R.xml.keyboard_qwerty));
        this.line1 = activity.findViewById(line1);
        this.line2 = activity.findViewById(line2);
        this.speech = activity.findViewById(speechId);
    }

    private KeyboardView setUp(KeyboardView view, Keyboard keyboard) {
        view.setKeyboard(keyboard);
        view.setPreviewEnabled(false);
        // The listener field is set when the object is built, so it is ready by the time
        // KeyboardUtil calls this.
        view.setOnKeyboardActionListener(listener);
        return view;
    }

    public KeyboardView getKeyboardqwertyView() {
        return qwertyView;
    }

    public KeyboardView getKeyboardstockView() {
        return stockView;
    }

    /** Hides the system keyboard and shows the digit pad. */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the system keyboard first keeps it from showing together with the pad.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        show(stockView);
    }

    public void hideKeyboard() {
        show(null);
    }

    /**
     * Passing null hides every pad along with the lines and voice bar.
     */
    private void show(KeyboardView keyboard) {
        for (KeyboardView view : new KeyboardView[]{symbolView, stockView, qwertyView}) {
            view.setVisibility(view == keyboard ? View.VISIBLE : View.GONE);
        }
        int shown = keyboard == null ? View.GONE : View.VISIBLE;
        for (View view : new View[]{line1, line2, speech}) {
            if (view != null) {
                view.setVisibility(shown);
            }
        }
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable text = editText.getText();
            // The selection start is -1 when the field has no cursor: delete then does nothing and
            // insertion falls back to the front.
            int start = editText.getSelectionStart();
            switch (primaryCode) {
                case DELETE:
                    if (start > 0) {
                        // Only the character before the cursor goes; a selected range is not
                        // removed.
                        text.delete(start - 1, start);
                    }
                    break;
                case TO_LETTERS:
                    show(qwertyView);
                    break;
                case TO_DIGITS:
                    show(stockView);
                    break;
                case TO_SYMBOLS:
                    show(symbolView);
                    break;
                case DONE:
                    hideKeyboard();
                    break;
                default:
                    // The code is the character itself: 65 types "A".
                    text.insert(Math.max(start, 0), String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), text);
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
