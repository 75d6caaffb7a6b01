/*
 * Connects the digit keyboard to the PIN field: each digit key calls input.input with that digit,
 * and the delete key calls input.delete.
 */
package com.branerio.sdk.facesign.helper;

import android.content.Context;

import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.view.PinInputView;

/**
 * 把数字键盘接到 PIN 输入框
 */
public class PinKeyboardController {

    /**
     * Keeps no state; after construction only the keyboard's listener holds the input view.
     */
    public PinKeyboardController(Context context, final PinInputView input, MyKeyboardView keyboard) {
        keyboard.setKeyListener(new MyKeyboardView.KeyListener() {
            @Override
            public void onKey(char digit) {
                input.input(digit);
            }

            @Override
            public void onDelete() {
                input.delete();
            }
        });
    }
}
