/*
 * Shows a centred, full-width PIN entry dialog and hands the result to a PinDialogListener. The
 * dialog holds a PIN input view, a custom keyboard, a file-name label and cancel and confirm
 * buttons. In auto-confirm mode the confirm button is removed, and completing the input fires
 * onConfirm directly. Otherwise the user must tap the confirm button. The cancel button and a
 * system cancel both route to onCancel, and with no listener set every path simply dismisses. A
 * separate counter tracks calls to updateFileName against PIN_LENGTH.
 */
package com.branerio.sdk.facesign.pin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branerio.sdk.facesign.R;
import com.branerio.sdk.facesign.helper.PinKeyboardController;
import com.branerio.sdk.facesign.view.MyKeyboardView;
import com.branerio.sdk.facesign.view.PinInputView;

/**
 * PIN 输入对话框
 */

public class PinDialog extends Dialog implements View.OnClickListener {

    /**
     * Within this class it is compared only against inputCount, by getRemainingCount and
     * isPinComplete.
     */
    public static final int PIN_LENGTH = 6;

    private PinInputView pinInput;

    private MyKeyboardView keyboardView;

    private PinDialogListener listener;

    private Window window;

    private TextView fileNameView;

    /**
     * Set once in the constructor and read in onCreate and in the input-complete callback, so
     * changing it after creation would not show or hide the confirm button again.
     */
    private boolean autoConfirm = false;

    /**
     * Counts calls to updateFileName, not typed digits; nothing in this class resets it.
     */
    private int inputCount = 0;

    public PinDialog(@NonNull Context context, boolean autoConfirm) {
        super(context);
        this.autoConfirm = autoConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdca_pin_activity_input);

        keyboardView = findViewById(R.id.keyboard_view);
        fileNameView = findViewById(R.id.tv_file_name);
        pinInput = findViewById(R.id.pinInput);
        // Without auto-confirm the confirm button is the only way to submit, so it must be visible
        // and wired to onClick; with auto-confirm it is removed from the layout.
        if (!autoConfirm) {
            findViewById(R.id.tv_sure).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_sure).setOnClickListener(this);
        } else {
            findViewById(R.id.tv_sure).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Links the custom keyboard to the PIN input; the controller instance is not kept in a
        // field.
        new PinKeyboardController(getContext(), pinInput, keyboardView);

        pinInput.setListener(new PinInputView.OnPinInputListener() {
            @Override
            public void onInputChanged(StringBuilder value) {
            }

            @Override
            public void onInputComplete(StringBuilder value) {
                // Only in auto-confirm mode does completing the input submit it; in manual mode
                // completion waits for the confirm button.
                if (autoConfirm) {
                    if (listener != null) {
                        listener.onConfirm(PinDialog.this, value);
                    } else {
                        dismiss();
                    }
                }
            }
        });

        pinInput.setOnDeteleListener(new PinInputView.OnPinDeleteListener() {
            @Override
            public void onDelete(StringBuilder value) {
                // Any deletion clears the file-name label, however many digits remain.
                fileNameView.setText("");
            }
        });

        // Catches back presses and other system cancels, routing them to the same onCancel path as
        // the cancel button; touch-outside cancelling is turned off in show.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel(PinDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), giving a transparent background,
        // centred gravity, content height and full screen width.
        window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //宽度铺满屏幕
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //点击外面消失设置false
        setCanceledOnTouchOutside(false);
        this.getWindow().setAttributes(attributes);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                this.dismiss();
            }
        } else if (v.getId() == R.id.tv_sure) {
            // No length check is made here, so the listener receives the value however many digits
            // it holds.
            StringBuilder value = pinInput.getBuilder();
            if (listener != null) {
                listener.onConfirm(this, value);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Each call both shows the name and counts one input, which drives getRemainingCount and
     * isPinComplete.
     */
    public void updateFileName(String name) {
        inputCount++;
        fileNameView.setText(name);
    }

    public int getInputCount() {
        return inputCount;
    }

    /**
     * Example: after 4 calls to updateFileName this returns 6 - 4 = 2; after 7 calls it returns
     * -1.
     */
    public int getRemainingCount() {
        return PIN_LENGTH - inputCount;
    }

    /**
     * True only at exactly PIN_LENGTH calls; a seventh call makes it false again.
     */
    public boolean isPinComplete() {
        return inputCount == PIN_LENGTH;
    }

    public PinDialogListener getListener() {
        return listener;
    }

    public void setListener(PinDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Implementations own dismissal: when a listener is set, neither confirm nor cancel dismisses
     * the dialog by itself.
     */
    public interface PinDialogListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog, StringBuilder value);
    }
}
