package com.ixnelia.soc.tradebookmodule.view;

import android.content.Context;

/**
 * The trade book's waiting spinner: the app's {@link com.evdevan.comm.view.LoadingDialog}.
 */
public class LoadingDialog extends com.evdevan.comm.view.LoadingDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
