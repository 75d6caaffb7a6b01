/*
 * Parses string-array resources whose entries have the form key|text into lookup structures: a
 * key-to-text map, a list of items built from both parts, or just the list of texts, each in
 * resource order.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.twogo.bean.TWOGO_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class TWOGO_ResHelper {
	/**
	 * 获取认购状态
	 * @param context
	 * @param resId
	 * @return
	 */
	public static HashMap<String,String> getEipoStatusMap(Context context, int resId) {
		String[] apply_type = context.getResources().getStringArray(resId);
		HashMap<String,String> statusMap = new HashMap<String,String>();
		for(int i=0;i<apply_type.length;i++){
			// An entry "1|Applied" gives key "1" and value "Applied". An entry without "|" throws
			// ArrayIndexOutOfBoundsException, and a repeated key keeps the later text.
			String[] result = apply_type[i].split("\\|");
			statusMap.put(result[0],result[1]);
		}
		return statusMap;
	}
	public static ArrayList<TWOGO_MarginTypeItem> getEipoApplyType(Context context, int resId) {
		String[] apply_type = context.getResources().getStringArray(resId);
		ArrayList<TWOGO_MarginTypeItem> applyTypeList = new ArrayList<>();
		for(int i=0;i<apply_type.length;i++){
			String[] result = apply_type[i].split("\\|");
			// The item is built with the text part first and the key part second, the reverse of
			// the resource order.
			applyTypeList.add(new TWOGO_MarginTypeItem(result[1],result[0]));
		}
		return applyTypeList;
	}

	public static ArrayList<String> getEipoApplyTypeName(Context context, int resId) {
		String[] apply_type = context.getResources().getStringArray(resId);
		ArrayList<String> applyTypeList = new ArrayList<>();
		for(int i=0;i<apply_type.length;i++){
			String[] result = apply_type[i].split("\\|");
			applyTypeList.add(result[1]);
		}
		return applyTypeList;
	}
}
