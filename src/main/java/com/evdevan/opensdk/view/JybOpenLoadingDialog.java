/*
 * A dialog that holds only an indeterminate ProgressBar; a touch outside doesn't close it, but
 * back still cancels it because cancelable stays at the Dialog default.
 */
package com.evdevan.opensdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 开户SDK的加载中对话框：一个转圈的进度条，点外面不关闭
 */
public class JybOpenLoadingDialog extends Dialog {
    public JybOpenLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
