/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the page's loading dialog.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class LoadingDialog2 extends DialogFragment {

    public static LoadingDialog2 getInstance() {
        return new LoadingDialog2();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("加载中...");
        return dialog;
    }
}
