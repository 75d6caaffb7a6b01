/*
 * Builds a numeric keypad in code: twelve buttons in four rows of three, each click forwarding a
 * digit or a delete to the single registered KeyListener.
 */
package com.branerio.sdk.facesign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 数字键盘：1-9、0 与删除键，按键经 KeyListener 通知
 */
public class MyKeyboardView extends LinearLayout {

    public static final String DELETE = "⌫";
    /**
     * Laid out three per row: 1-2-3, 4-5-6, 7-8-9, then blank, 0 and delete; the empty string
     * keeps 0 in the middle column.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private KeyListener listener;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indexes 0, 3, 6 and 9 open a new row, so row is set before the first button is
            // added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            Button button = new Button(context);
            button.setText(key);
            // The blank key is disabled, so only keys with text can be clicked.
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before setKeyListener, or after it is set to null, are ignored.
                    if (listener == null) {
                        return;
                    }
                    if (DELETE.equals(key)) {
                        listener.onDelete();
                    } else {
                        // Every non-delete key is a single character, so charAt(0) is the whole
                        // digit.
                        listener.onKey(key.charAt(0));
                    }
                }
            });
            // Width 0 with weight 1 splits each row into three equal columns.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    public interface KeyListener {
        void onKey(char digit);

        void onDelete();
    }
}
