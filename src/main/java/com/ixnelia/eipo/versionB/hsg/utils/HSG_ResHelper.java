/*
 * Turns string-array resources whose entries are "key|value" pairs into a lookup map or into
 * ordered lists.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.hsg.bean.HSG_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class HSG_ResHelper {
    public static HashMap<String, String> getEipoStatusMap(Context mContext, int rid){
        String eipoStatusStr[] = mContext.getResources().getStringArray(rid);
        HashMap<String,String> statusMap = new HashMap<>();
        for(int i = 0;i<eipoStatusStr.length;i++){
            // split takes a regular expression, so the pipe is escaped to match a literal "|".
            // Each entry must contain one, or values[1] throws; for example "2|label" gives key
            // "2" and value "label".
            String[] values = eipoStatusStr[i].split("\\|");
            // A repeated key keeps the value from its later entry.
            statusMap.put(values[0],values[1]);
        }
        return statusMap;
    }

    public static ArrayList<HSG_MarginTypeItem> getEipoApplyType(Context mContext, int rid){
        String applyTypeStr[] = mContext.getResources().getStringArray(rid);
        ArrayList<HSG_MarginTypeItem> marginTypes = new ArrayList<>();
        for(int i = 0;i<applyTypeStr.length;i++){
            String[] values = applyTypeStr[i].split("\\|");
            // The item receives the part after the pipe first and the part before it second, in
            // array order.
            marginTypes.add(new HSG_MarginTypeItem(values[1],values[0]));
        }
        return marginTypes;
    }

    public static ArrayList<String> getEipoApplyTypeName(Context mContext, int rid){
        String applyTypeStr[] = mContext.getResources().getStringArray(rid);
        ArrayList<String> marginTypesName = new ArrayList<>();
        for(int i = 0;i<applyTypeStr.length;i++){
            String[] values = applyTypeStr[i].split("\\|");
            // Names are listed in array order, so index i here matches index i from
            // getEipoApplyType for the same resource.
            marginTypesName.add(values[1]);
        }
        return marginTypesName;
    }


}
