package com.evdevan.comm.view;

import android.content.Context;
import android.widget.Toast;

import com.evdevan.comm.R;

/**
 * The toast that tells the user a text was copied to the clipboard.
 */
public class MyToast {

    public static void showMyToast(Context context) {
        Toast.makeText(context, context.getString(R.string.base_copy_success), Toast.LENGTH_SHORT).show();
    }
}
