/*
 * Turns string-array resources whose entries have the form "key|name" into lookup structures. Each
 * method reads the array, splits every entry on the first two "|"-separated parts, and builds
 * either a key-to-name map, a list of items or a list of names. Order in both lists follows the
 * array.
 */
package com.ixnelia.eipo.versionB.afe.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.afe.bean.AFE_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AFE_ResHelper {

    // Array entries have the form "key|name".
    public static HashMap<String, String> getEipoStatusMap(Context context, int resId) {
        String[] status = context.getResources().getStringArray(resId);
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < status.length; i++) {
            // split takes a regex, so the pipe is escaped. An entry with no "|", or one like "A|"
            // whose trailing empty part split drops, throws ArrayIndexOutOfBoundsException at
            // str[1]. Any parts after the second are ignored.
            String str[] = status[i].split("\\|");
            // Duplicate keys keep the later entry. For example, "1|Done" then "1|Closed" maps "1"
            // to "Closed".
            map.put(str[0], str[1]);
        }
        return map;
    }

    public static ArrayList<AFE_MarginTypeItem> getEipoApplyType(Context context, int resId) {
        String[] applyType = context.getResources().getStringArray(resId);
        ArrayList<AFE_MarginTypeItem> arrayList = new ArrayList<AFE_MarginTypeItem>();
        for (int i = 0; i < applyType.length; i++) {
            String str[] = applyType[i].split("\\|");
            // The constructor receives the name part first and the key part second, the reverse of
            // their order in the entry.
            AFE_MarginTypeItem mMarginTypeItem = new AFE_MarginTypeItem(str[1], str[0]);
            arrayList.add(mMarginTypeItem);
        }
        return arrayList;
    }

    public static ArrayList<String> getEipoApplyTypeName(Context context, int resId) {
        String[] applyType = context.getResources().getStringArray(resId);
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < applyType.length; i++) {
            String str[] = applyType[i].split("\\|");
            // Keeps only the name part, so for "F|Cash" the list gets "Cash".
            arrayList.add(str[1]);
        }
        return arrayList;
    }
}
