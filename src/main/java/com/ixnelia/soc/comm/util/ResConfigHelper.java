/*
 * Turns Android string-array resources into lists and maps of configuration values. Each method
 * loads the array named by resId. Except for getCommonList, each method then splits every entry on
 * a literal '|' and builds an object or a key/value pair from its leading fields. The methods keep
 * no state and can be called in any order. On a malformed entry, getStringMap, getBankList and
 * getDepositType return what they parsed up to that point, while the other methods throw. isUAT
 * reads a static config flag instead of a resource.
 */
package com.ixnelia.soc.comm.util;

import android.content.Context;

import com.ixnelia.soc.comm.bean.CurrencyItem;
import com.ixnelia.soc.comm.bean.MarketTypeItem;
import com.ixnelia.soc.comm.bean.PriceTypeItem;
import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.model.DepositType;
import com.ixnelia.soc.model.SOC_BankInfo;
import com.fennoto.basebrokers.utils.BrokerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResConfigHelper {

    /** 是否为UAT环境, 由BrokerConfig决定 **/
    public static boolean isUAT(Context context, int resId) {
        // Neither argument is read, so any context or resId gives the same answer: the value
        // BrokerConfig.soc_is_uat holds at the moment of the call.
        return BrokerConfig.soc_is_uat;
    }

    /**
     * 返回SOC服务器列表
     ***/
    public static ArrayList<ServerInfo> getServerList(Context context, int resId) {
        // getStringArray throws Resources.NotFoundException when resId is not a string-array
        // resource. This load sits outside any try block in every method here, including the three
        // that catch parse errors.
        String[] array = context.getResources().getStringArray(resId);
        ArrayList<ServerInfo> serverList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // The pipe is escaped because split takes a regex, where a bare "|" matches the empty
            // string. split also drops trailing empty fields, so "a|8080|" yields only two
            // elements and the read of index 2 throws ArrayIndexOutOfBoundsException.
            String[] serverArray = array[i].split("\\|");
            // For example, "host|8080|x" becomes ServerInfo("host", 8080, "x"). A non-numeric
            // second field makes Integer.valueOf throw NumberFormatException. Fields after the
            // third are ignored.
            serverList.add(new ServerInfo(serverArray[0], Integer.valueOf(serverArray[1]), serverArray[2]));
        }
        return serverList;
    }

    /**
     * 市场类型
     **/
    public static ArrayList<MarketTypeItem> getOrderMarketTypeList(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        ArrayList<MarketTypeItem> serverList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            String[] serverArray = array[i].split("\\|");
            // The fields are passed in reverse order: "A|B" becomes MarketTypeItem("B", "A").
            serverList.add(new MarketTypeItem(serverArray[1], serverArray[0]));
        }
        return serverList;
    }

    /**
     * 货币类型
     **/
    public static ArrayList<CurrencyItem> getCurrencyList(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        ArrayList<CurrencyItem> serverList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            String[] serverArray = array[i].split("\\|");
            // Fields are passed in file order: "A|B" becomes CurrencyItem("A", "B").
            serverList.add(new CurrencyItem(serverArray[0], serverArray[1]));
        }
        return serverList;
    }

    /**
     * 报价类型
     **/
    public static ArrayList<PriceTypeItem> getOrderPriceTypeList(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        ArrayList<PriceTypeItem> priceTypelist = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            String[] serverArray = array[i].split("\\|");
            priceTypelist.add(new PriceTypeItem(serverArray[0], serverArray[1]));
        }
        return priceTypelist;
    }

    /**
     * 通用List列表
     **/
    public static ArrayList<String> getCommonList(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        ArrayList<String> serverList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // Entries are copied unchanged and are not split, so a '|' stays part of the string.
            serverList.add(array[i]);
        }
        return serverList;
    }

    /** 报价方式 **/
    public static HashMap<String, String> getOrderPriceTypeMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> priceTypeMap = new HashMap<>();
        for (int i = 0; i < array.length; i++) {
            String[] orderPriceTypeArray = array[i].split("\\|");
            // When two entries share a first field, the later entry overwrites the earlier one.
            // HashMap does not keep resource order.
            priceTypeMap.put(orderPriceTypeArray[0], orderPriceTypeArray[1]);
        }
        return priceTypeMap;
    }

    /**
     * 账户类型
     **/
    public static HashMap<String, String> getAccountTypeMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> typeMap = new HashMap<>();
        for (int i = 0; i < array.length; i++) {
            String[] typeArray = array[i].split("\\|");
            typeMap.put(typeArray[0], typeArray[1]);
        }
        return typeMap;
    }

    /**
     * 银行
     **/
    public static HashMap<String, String> getBankMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> bankMap = new HashMap<>();
        for (int i = 0; i < array.length; i++) {
            String[] bankArray = array[i].split("\\|");
            bankMap.put(bankArray[0], bankArray[1]);
        }
        return bankMap;
    }

    /**
     * 券商
     **/
    public static HashMap<String, String> getBrokerMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> bankMap = new HashMap<>();
        for (int i = 0; i < array.length; i++) {
            String[] bankArray = array[i].split("\\|");
            bankMap.put(bankArray[0], bankArray[1]);
        }
        return bankMap;
    }

    /**
     * 委托状态
     **/
    public static HashMap<String, String> getDelegationStateMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> bankMap = new HashMap<>();
        for (int i = 0; i < array.length; i++) {
            String[] bankArray = array[i].split("\\|");
            // As in the other map builders, only the first two fields are used, so "k|v|extra"
            // maps k to v.
            bankMap.put(bankArray[0], bankArray[1]);
        }
        return bankMap;
    }

    /**
     * 公共常量
     **/
    public static HashMap<String, String> getCommonMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> commonMap = new HashMap<>();
        for (int i = 0; i < array.length; i++) {
            String[] common = array[i].split("\\|");
            commonMap.put(common[0], common[1]);
        }
        return commonMap;
    }

    /**
     * 通用常量
     **/
    public static HashMap<String, String> getStringMap(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        HashMap<String, String> tempMap = new HashMap<>();
        // The try wraps the whole loop rather than each entry. A malformed entry such as "k" with
        // no pipe therefore ends parsing: the pairs put before it stay in the map, the later
        // entries are skipped, and the caller gets the partial map with no exception.
        try {
            for (int i = 0; i < array.length; i++) {
                String[] temp = array[i].split("\\|");
                tempMap.put(temp[0], temp[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempMap;
    }

    /***
     * 银行列表
     **/
    public static List<SOC_BankInfo> getBankList(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        List<SOC_BankInfo> bankList = new ArrayList<>();
        try {
            // A bad entry stops the loop here in the same way. The caller gets the banks built
            // before it, or an empty list if the first entry fails.
            for (String temp : array) {
                String[] tempArr = temp.split("\\|");
                SOC_BankInfo socBankInfo = new SOC_BankInfo(tempArr[0], tempArr[1]);
                bankList.add(socBankInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankList;
    }

    /***
     * 存款类型
     **/
    public static List<DepositType> getDepositType(Context context, int resId) {
        String[] array = context.getResources().getStringArray(resId);
        List<DepositType> result = new ArrayList<>();
        try {
            for (String temp : array) {
                String[] tempArr = temp.split("\\|");
                // Each entry's first two fields go into the DepositType constructor in file order.
                DepositType socBankInfo = new DepositType(tempArr[0], tempArr[1]);
                result.add(socBankInfo);
            }
        } catch (Exception e) {
            // Only the failure is printed. The caller cannot tell a partial list from a complete
            // one.
            e.printStackTrace();
        }
        return result;
    }
}
