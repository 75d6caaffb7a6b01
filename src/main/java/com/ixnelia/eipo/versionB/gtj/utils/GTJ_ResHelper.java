/*
 * Parses string-array resources whose entries look like "code|name" into three shapes: a
 * code-to-name map, a list of GTJ_MarginTypeItem and a list of names only. Each entry is split at
 * every pipe, and only the first two pieces are used. An entry without a pipe leaves temp[1] out
 * of range and throws.
 */
package com.ixnelia.eipo.versionB.gtj.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.gtj.bean.GTJ_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class GTJ_ResHelper {

    public static HashMap<String, String> getEipoStatusMap(Context context, int resArrId) {
        String[] array = context.getResources().getStringArray(resArrId);
        HashMap<String, String> eipoStatusMap = new HashMap<String, String>();
        for (int i = 0; i < array.length; i++) {
            String[] temp = array[i].split("\\|");
            // A repeated code overwrites the earlier entry; for example, "A|Accepted" followed by
            // "A|Done" leaves "A" mapped to "Done".
            eipoStatusMap.put(temp[0], temp[1]);
        }
        return eipoStatusMap;
    }

    public static ArrayList<GTJ_MarginTypeItem> getEipoApplyType(Context context, int resArrId) {
        String[] array = context.getResources().getStringArray(resArrId);
        ArrayList<GTJ_MarginTypeItem> eipoApplyType = new ArrayList<GTJ_MarginTypeItem>();
        for (int i = 0; i < array.length; i++) {
            String[] temp = array[i].split("\\|");
            // The item receives the name first and the code second, the reverse of the order in
            // the resource entry. The list keeps the resource order.
            eipoApplyType.add(new GTJ_MarginTypeItem(temp[1], temp[0]));
        }
        return eipoApplyType;
    }

    public static ArrayList<String> getEipoApplyTypeName(Context context, int resArrId) {
        String[] array = context.getResources().getStringArray(resArrId);
        ArrayList<String> eipoApplyType = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            String[] temp = array[i].split("\\|");
            // Returns the names in resource order, so index i here matches index i of
            // getEipoApplyType for the same array.
            eipoApplyType.add(temp[1]);
        }
        return eipoApplyType;
    }
}
