/*
 * Parses string-array resources whose entries have the form key|label, either into a key-to-label
 * map, into margin-type items, or into the labels alone.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.iasia.bean.IASIA_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class IASIA_ResHelper {
	public static HashMap<String, String> getEipoStatusMap(Context context, int resId) {
    	String[] arry = context.getResources().getStringArray(resId);
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < arry.length; i++) {
        	// split takes a regex, so the pipe is escaped. An entry without | yields one element,
        	// and ary[1] then throws ArrayIndexOutOfBoundsException.
        	String[] ary = arry[i].split("\\|");
            // If two entries share a key, the later entry's label replaces the earlier one.
            map.put(ary[0], ary[1]);
        } 
        return map;
	}
	
	public static ArrayList<IASIA_MarginTypeItem> getEipoApplyType(Context context, int resId) {
    	String[] arry = context.getResources().getStringArray(resId);
    	ArrayList<IASIA_MarginTypeItem> itemList = new ArrayList<IASIA_MarginTypeItem>();
        for (int i = 0; i < arry.length; i++) {
        	String[] ary = arry[i].split("\\|");
        	// The label is passed first and the key second. For "M|Margin" the item is built as
        	// ("Margin", "M").
        	IASIA_MarginTypeItem item = new IASIA_MarginTypeItem(ary[1], ary[0]);
        	itemList.add(item);
        } 
        return itemList;
	}
	
	public static ArrayList<String> getEipoApplyTypeName(Context context, int resId) {
    	String[] arry = context.getResources().getStringArray(resId);
    	ArrayList<String> nameList = new ArrayList<String>();
        for (int i = 0; i < arry.length; i++) {
        	String[] ary = arry[i].split("\\|");
        	// Labels stay in resource order, so index i here matches item i from getEipoApplyType
        	// for the same resId.
        	nameList.add(ary[1]);
        } 
        return nameList;
	}
}
