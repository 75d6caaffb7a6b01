package com.fennoto.basebrokers.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner that a broker screen shows while its requests run; it can't be cancelled by a touch
 * outside.
 */
public class BrokerLoadingDialog extends Dialog {

    public BrokerLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
