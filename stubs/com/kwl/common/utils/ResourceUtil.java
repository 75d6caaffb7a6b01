/*
 * Stand-in for the kwl common library of the account-opening SDK (not served by any registry):
 * resource look-ups.
 */
package com.kwl.common.utils;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtil {
    public static int getDimenPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /** A dimension's number as the resource file writes it ("18sp" gives 18). */
    public static int getXmlDef(Context context, int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return (int) TypedValue.complexToFloat(value.data);
    }
}
