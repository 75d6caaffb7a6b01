/*
 * Gives DialogHelper listeners an empty onDismiss, so subclasses supply only the other callbacks.
 */
package com.branerio.pdf.listener;

import com.branerio.sdk.facesign.helper.DialogHelper;

/**
 * 权限提示框回调：确认、取消，关闭时无操作
 */
public abstract class PermissionDialogListener implements DialogHelper.DialogListener {

    @Override
    public void onDismiss() {
    }
}
