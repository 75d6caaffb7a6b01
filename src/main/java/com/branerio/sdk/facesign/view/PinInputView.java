/*
 * A text view that keeps the typed PIN digits in a StringBuilder and shows them only as filled and
 * empty circles, never the digits. input and delete change the builder, redraw, and then notify.
 * delete tells the delete listener before the input listener, and input calls onInputChanged
 * before onInputComplete.
 */
package com.branerio.sdk.facesign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.branerio.sdk.facesign.pin.PinDialog;

/**
 * PIN 输入框：显示已输入位数（● 已输入，○ 未输入），满 6 位时通知 onInputComplete
 */
public class PinInputView extends TextView {

    private final StringBuilder builder = new StringBuilder();
    private OnPinInputListener listener;
    private OnPinDeleteListener deleteListener;

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn at once so an empty field shows all empty circles.
        show();
    }

    /**
     * Returns the live builder, not a copy; edits made through it are not redrawn until the next
     * input or delete.
     */
    public StringBuilder getBuilder() {
        return builder;
    }

    public void setListener(OnPinInputListener listener) {
        this.listener = listener;
    }

    public void setOnDeteleListener(OnPinDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /** 输入一位数字；已满时忽略 */
    public void input(char digit) {
        // Digits beyond PinDialog.PIN_LENGTH are dropped with no redraw or callback.
        if (builder.length() >= PinDialog.PIN_LENGTH) {
            return;
        }
        builder.append(digit);
        show();
        if (listener != null) {
            listener.onInputChanged(builder);
            // Fires once per fill, on the digit that makes the length equal PIN_LENGTH; any
            // further input returns early above.
            if (builder.length() == PinDialog.PIN_LENGTH) {
                listener.onInputComplete(builder);
            }
        }
    }

    /** 删除最后一位 */
    public void delete() {
        // Delete on an empty PIN does nothing and notifies no one.
        if (builder.length() == 0) {
            return;
        }
        builder.deleteCharAt(builder.length() - 1);
        show();
        if (deleteListener != null) {
            deleteListener.onDelete(builder);
        }
        if (listener != null) {
            listener.onInputChanged(builder);
        }
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        // One symbol per PIN position: with two digits entered, the first two are ● and the rest
        // ○.
        for (int i = 0; i < PinDialog.PIN_LENGTH; i++) {
            dots.append(i < builder.length() ? '●' : '○');
        }
        setText(dots);
    }

    public interface OnPinInputListener {
        void onInputChanged(StringBuilder value);

        void onInputComplete(StringBuilder value);
    }

    public interface OnPinDeleteListener {
        void onDelete(StringBuilder value);
    }
}
