/*
 * Lets dialog listeners override only onConfirm; cancel and dismiss do nothing by default.
 */
package com.branerio.sdk.facesign.callback;

import com.branerio.sdk.facesign.helper.DialogHelper;

public abstract class DialogAdapter implements DialogHelper.DialogListener {
    public void onCancel() {
    }

    public void onDismiss() {
    }
}
