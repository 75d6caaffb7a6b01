/*
 * Parses string-array resources whose entries hold two parts separated by a "|" character into a
 * map or lists. It also splits a bracketed, comma-separated margin rate string into a list. Each
 * array method reads the array once and walks it in resource order.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.infoc.bean.INFOC_MarginTypeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class INFOC_ResHelper {
	
	/**
	 * 方法功能:获取Eipo状态映射
	 * 
	 * @return HashMap
	 */
	public static HashMap<String, String> getEipoStatusMap(Context context,int id){
		String[] statusArray=context.getResources().getStringArray(id);
		HashMap<String, String> statusHashMap = new HashMap<String, String>();
		for(int i=0;i<statusArray.length;i++){
			// split takes a regex, so the bar is escaped. An entry "A|B" maps key A to value B. A
			// third part is ignored, an entry without a bar throws ArrayIndexOutOfBoundsException,
			// and a repeated key keeps the last value.
			String[] status=statusArray[i].split("\\|");
			statusHashMap.put(status[0], status[1]);
		}
		return statusHashMap;
    }
	
	
	/**
	 * 方法功能:获取申请类型
	 * 
	 * @return ArrayList<INFOC_MarginTypeItem>
	 */
	public static ArrayList<INFOC_MarginTypeItem> getEipoApplyType(Context context,int id){
		String[] statusArray=context.getResources().getStringArray(id);
		ArrayList<INFOC_MarginTypeItem> applyTypeList = new ArrayList<INFOC_MarginTypeItem>();
		for(int i=0;i<statusArray.length;i++){
			String[] status=statusArray[i].split("\\|");
			// The part after the bar is the first constructor argument, the part before it the
			// second; each entry needs a bar, as above.
			applyTypeList.add(new INFOC_MarginTypeItem(status[1],status[0]));
		}
		return applyTypeList;
    }
	
	/**
	 * 方法功能:获取eipo我的认购筛选申请类型
	 * 
	 * @return ArrayList
	 */
	public static ArrayList<String> getEipoApplyTypeName(Context context,int id){
		String[] statusArray=context.getResources().getStringArray(id);
		ArrayList<String> applyType = new ArrayList<String>();
		for(int i=0;i<statusArray.length;i++){
			String[] status=statusArray[i].split("\\|");
			// Only the part after the bar is kept, in array order.
			applyType.add(status[1]);
		}
		return applyType;
    }
	
	
	public static ArrayList<String> getMarginRateList(String marginRate){
		ArrayList<String> marginRateList=new ArrayList<String>();
		if(marginRate==null || marginRate.equals(""))return marginRateList;
		// All brackets are stripped before splitting, and spaces are kept: "[50, 70]" gives "50"
		// and " 70", and "[]" gives one empty string.
		String[] temp=marginRate.replace("[", "").replace("]", "").split(",");
		for(int i=0;i<temp.length;i++){
			marginRateList.add(temp[i]);
		}
		return marginRateList;
	}
	
}
