/*
 * Defines four capital-flow codes, groups them into static lists and turns a code into a localized
 * display name. fundsCodes holds all four codes, and fundsHKCodes holds only BHKDQB and AHKSQB.
 * StockBottomViewsTypeMapper checks fundsCodes to decide which ranking tab a stock shows.
 */
package com.velverio.market.module.markets.mapper;

import android.content.Context;

import com.velverio.market.R;

import java.util.ArrayList;

/** 资金流向类型映射
 */

public class FundsFlowTypeMapper {
    public static final String FlowType_ESHDQB = "ESHDQB" ;//沪股通
    public static final String FlowType_BHKDQB = "BHKDQB" ;//港股通（沪）
    public static final String FlowType_ESZDQB = "ESZDQB" ;//深股通
    public static final String FlowType_AHKSQB = "AHKSQB" ;//港股通（深）
    /**
     * Both lists are filled once by the static block below. They are public and mutable, so adds
     * or removes made elsewhere affect every reader.
     */
    public static ArrayList<String> fundsCodes = new ArrayList<String>();
    public static ArrayList<String> fundsHKCodes = new ArrayList<String>();
    static {
        fundsCodes.add(FlowType_ESHDQB);
        fundsCodes.add(FlowType_BHKDQB);
        fundsCodes.add(FlowType_ESZDQB);
        fundsCodes.add(FlowType_AHKSQB);
        fundsHKCodes.add(FlowType_BHKDQB);
        fundsHKCodes.add(FlowType_AHKSQB);
    }

    public static String getFlowTypeName(Context context,String typeStr){
        // The name stays empty for any code outside the four cases. A null typeStr makes the
        // string switch throw NullPointerException.
        String typeName = "";
        switch (typeStr){
            case FlowType_ESHDQB://沪股通
                typeName = context.getString(R.string.hu_gu_tong);
                break;
            case FlowType_BHKDQB://港股通（沪）
                typeName = context.getString(R.string.hu_gu_tong_hu2);
                break;
            case FlowType_ESZDQB://深股通
                typeName = context.getString(R.string.sheng_gu_tong);
                break;
            case FlowType_AHKSQB://港股通（深）
                typeName = context.getString(R.string.hu_gu_tong_sheng2);
                break;
            default:
                break;
        }
        return typeName;
    }
}
