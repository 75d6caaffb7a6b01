/*
 * Reads a string-array resource of pipe-separated entries and turns each one into a
 * HUNDS_MarginTypeItem or into just its second part, keeping resource order.
 */
package com.ixnelia.eipo.versionB.xya.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.hunds.bean.HUNDS_MarginTypeItem;

import java.util.ArrayList;

public class XYA_ResHelper {
    public static ArrayList<HUNDS_MarginTypeItem> getEipoApplyType(Context mContext,int resID) {
        String[] mApplyTypeArray = mContext.getResources().getStringArray(resID);
        ArrayList<HUNDS_MarginTypeItem> mEipoApplyTypeList = new ArrayList<HUNDS_MarginTypeItem>();
        for(int index=0;index<mApplyTypeArray.length;index++){
            // The pipe is escaped because split takes a regex. "A|Cash" gives item("Cash", "A"),
            // while an entry with no pipe or nothing after it has no index 1 and throws
            // ArrayIndexOutOfBoundsException.
            String[] typeArray = mApplyTypeArray[index].split("\\|");
            mEipoApplyTypeList.add(new HUNDS_MarginTypeItem(typeArray[1],typeArray[0]));
        }
        return mEipoApplyTypeList;
    }

    public static ArrayList<String> getEipoApplyTypeName(Context mContext, int resID) {
        String[] mApplyTypeArray = mContext.getResources().getStringArray(resID);
        ArrayList<String> mEipoApplyTypeList = new ArrayList<String>();
        for(int index=0;index<mApplyTypeArray.length;index++){
            String[] typeArray = mApplyTypeArray[index].split("\\|");
            // This is the same part that getEipoApplyType passes as the first constructor
            // argument, so the two lists line up index by index.
            mEipoApplyTypeList.add(typeArray[1]);
        }
        return mEipoApplyTypeList;
    }
}
