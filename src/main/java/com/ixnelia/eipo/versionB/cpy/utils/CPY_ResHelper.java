/*
 * Reads string-array resources whose entries are parts joined by '|' and turns them into a map or
 * lists, keeping resource order in the lists.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.cpy.bean.CPY_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class CPY_ResHelper {
	
	/**
	 * Entry "1|Open" maps "1" to "Open". A repeated key keeps the later value, an entry without
	 * '|' throws ArrayIndexOutOfBoundsException, and parts after the second are dropped.
	 */
	public static HashMap<String, String> getEipoStatusMap(Context context, int rid) {
		String[] resMap = context.getResources().getStringArray(rid);
		HashMap<String, String> maps = new HashMap<String, String>();
		String[] sArray;
		for (int i = 0; i < resMap.length; i++) {
			sArray = resMap[i].split("\\|");
			maps.put(sArray[0], sArray[1]);
		}
		return maps;
	}
	
    public static ArrayList<CPY_MarginTypeItem> getEipoApplyType(Context context, int rid) {
        String[] resMap = context.getResources().getStringArray(rid);
        ArrayList<CPY_MarginTypeItem> array = new ArrayList<CPY_MarginTypeItem>();
        String[] sArray;
        for (int i = 0; i < resMap.length; i++) {
            sArray = resMap[i].split("\\|");
            // The second part goes first to the constructor: "0|Cash" becomes
            // CPY_MarginTypeItem("Cash", "0").
            array.add(new CPY_MarginTypeItem(sArray[1], sArray[0]));
        }
        return array;
    }
    
    public static ArrayList<String> getEipoApplyTypeName(Context context, int rid) {
        String[] resMap = context.getResources().getStringArray(rid);
        ArrayList<String> arrayList = new ArrayList<String>();
        String[] sArray;
        for (int i = 0; i < resMap.length; i++) {
            sArray = resMap[i].split("\\|");
            // Only second parts, in resource order, so index i matches item i of getEipoApplyType
            // for the same rid.
            arrayList.add(sArray[1]);
        }
        return arrayList;
    }

	
	

}
