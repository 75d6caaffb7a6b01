/*
 * Each dialog outcome arrives through its own method, and implementers must supply all three.
 */
package com.branerio.sdk.facesign.dialog;

/**
 * 对话框操作回调：确认、取消、关闭
 */
public interface DialogOperationListener {

    void onConfirm();

    void onCancel();

    void onDismiss();
}
