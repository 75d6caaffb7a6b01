/*
 * Builds province–city–district and Hong Kong city–district option lists from two JSON asset files
 * and shows them in cascading wheel pickers. The lists live in static fields shared by every
 * caller. parseChinaAddressData must run before showChinaAddress, which only reads the lists,
 * while showHKAddress reparses the Hong Kong file itself on each call. Index i of each outer list
 * belongs to the same parent, so a first-column choice maps straight to its child columns.
 */
package com.evdevan.opensdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.bean.ChinaAddressInfoBean;
import com.evdevan.opensdk.bean.HKAddressInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址类
 */
public class SelectAddressUtils {
    /**
     * Parallel lists: options1Items holds province names, options2Items.get(i) the city names of
     * province i, and options3Items.get(i).get(j) the district names of city j in that province.
     */
    public static ArrayList<String> options1Items = new ArrayList<>();
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Hong Kong counterparts: optionsHKDistricts.get(i) holds the district names of
     * optionsHKCitys.get(i).
     */
    public static ArrayList<String> optionsHKCitys = new ArrayList<>();
    public static ArrayList<ArrayList<String>> optionsHKDistricts = new ArrayList<>();

    public static final int ADDRESS_TYPE_CHINA = 1;
    public static final int ADDRESS_TYPE_HK = 2;


    /**显示中国地址**/
    public static void showChinaAddress(Context ctx, final OptionsPickerView.OnOptionsSelectListener clickLinstener, OnDismissListener listener){
        // A new picker is built on each call, with outside taps not dismissing it; the chosen
        // indices go to clickLinstener.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ctx,
                clickLinstener)
                .setTitleText("城市选择")
                .setDividerColor(ctx.getResources().getColor(R.color.jyb_open_base_color_e5e5))
                .setTextColorCenter(ctx.getResources().getColor(R.color.jyb_open_base_blue))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();


        // Only the outer lists are checked, so nothing appears if parseChinaAddressData has not
        // run yet or failed before adding the first province.
        if (!options1Items.isEmpty() && !options2Items.isEmpty() && !options3Items.isEmpty()){
            if (!pvOptions.isShowing()){
                pvOptions.setPicker(options1Items, options2Items, options3Items);
                pvOptions.setOnDismissListener(listener);
                pvOptions.show();
            }
        }
    }


    /**显示香港地址**/
    public static void showHKAddress(Context ctx,int optionChinaPosition,int optionHKPosition, final OptionsPickerView.OnOptionsSelectListener clickLinstener, OnDismissListener listener){
        // Rebuilds the Hong Kong lists before each display, so the picker shows the asset's
        // current contents, or nothing if parsing failed before the first city.
        parseHKAddressData(ctx);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ctx,
                clickLinstener)
                .setDividerColor(ctx.getResources().getColor(R.color.jyb_open_base_color_e5e5))
                .setTextColorCenter(ctx.getResources().getColor(R.color.jyb_open_base_blue))
                .setContentTextSize(20)
                .setCancelText("取消")
                .setSubmitText("確定")
                .setOutSideCancelable(false)
                .build();


        if (!optionsHKCitys.isEmpty() && !optionsHKDistricts.isEmpty()){
            if (!pvOptions.isShowing()){
                pvOptions.setPicker(optionsHKCitys, optionsHKDistricts);
                // -1 in either index means no preselection; otherwise the first index picks the
                // city column and the second the district column, as in (1, 3).
                if (optionChinaPosition!=-1 && optionHKPosition!=-1){
                    pvOptions.setSelectOptions(optionChinaPosition,optionHKPosition);
                }
                pvOptions.setOnDismissListener(listener);
                pvOptions.show();
            }
        }
    }



    /**解析中国地址**/
    public static void parseChinaAddressData(Context ctx) {//解析数据
        // Any failure, such as a missing asset or malformed JSON, is printed and swallowed; since
        // the lists were cleared first, they are left empty or partly filled.
        try {
            options1Items.clear();
            options2Items.clear();
            options3Items.clear();
            String address = OpenSdkUtils.getJsonFromAssets(ctx,"address.json");

            ChinaAddressInfoBean addressInfo = OpenSdkUtils.jsonToBean(address,ChinaAddressInfoBean.class);
            List<ChinaAddressInfoBean.ProvincesBean> provinces = addressInfo.getProvinces();
            List<ChinaAddressInfoBean.CitysBean> citys = addressInfo.getCitys();
            List<ChinaAddressInfoBean.DistrictsBean> districts = addressInfo.getDistricts();
            // Children are matched by parentId equal to the parent's id, scanning every city for
            // each province and every district for each matching city. Example: a province with
            // two cities holding 3 and 5 districts adds one name to options1Items, a 2-item list
            // to options2Items and lists sized 3 and 5 to options3Items.
            for (int i = 0; i < provinces.size(); i++) {//遍历省份
                ChinaAddressInfoBean.ProvincesBean provinceBean = provinces.get(i);
                options1Items.add(provinceBean.getValue());//添加省份
                ArrayList<String> thisProvinceCitys = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> thisProvinceCitysDis = new ArrayList<>();//该省的所有地区（第三极）

                for (int j = 0; j < citys.size(); j++) {//遍历该省份的所有城市
                    ChinaAddressInfoBean.CitysBean cityBean = citys.get(j);

                    if (TextUtils.equals(cityBean.getParentId(),provinceBean.getId())){

                        thisProvinceCitys.add(cityBean.getValue());

                        ArrayList<String> thisCityAllDistricts = new ArrayList<>();
                        for (int k = 0; k < districts.size(); k++) {
                            ChinaAddressInfoBean.DistrictsBean districtsBean = districts.get(k);
                            if (TextUtils.equals(districtsBean.getParentId(),cityBean.getId())){
                                thisCityAllDistricts.add(districtsBean.getValue());
                            }
                        }
                        thisProvinceCitysDis.add(thisCityAllDistricts);
                    }
                }
                // Added even when empty, so a province with no cities keeps the three lists
                // index-aligned.
                options2Items.add(thisProvinceCitys);
                options3Items.add(thisProvinceCitysDis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**解析香港地址**/
    public static void parseHKAddressData(Context ctx) {//解析数据
        // Same handling as the Chinese parser: exceptions are printed and the cleared lists may
        // stay empty or partial.
        try {
            optionsHKCitys.clear();
            optionsHKDistricts.clear();
            String addressHK = OpenSdkUtils.getJsonFromAssets(ctx,"hkaddress.json");
            HKAddressInfoBean addressHKInfoBean = OpenSdkUtils.jsonToBean(addressHK,HKAddressInfoBean.class);

            List<HKAddressInfoBean.HkcitysBean> hkcitys = addressHKInfoBean.getHkcitys();
            List<HKAddressInfoBean.HkdistrictsBean> hkdistricts = addressHKInfoBean.getHkdistricts();
            for (int i = 0; i < hkcitys.size(); i++) {//遍历城市
                HKAddressInfoBean.HkcitysBean cityBean = hkcitys.get(i);
                optionsHKCitys.add(cityBean.getValue());
                ArrayList<String> thisCityAllDistricts = new ArrayList<>();
                for (int k = 0; k < hkdistricts.size(); k++) {
                    HKAddressInfoBean.HkdistrictsBean districtsBean = hkdistricts.get(k);
                    if (TextUtils.equals(districtsBean.getParentId(),cityBean.getId())){
                        thisCityAllDistricts.add(districtsBean.getValue());
                    }
                }
                // Added for every city, even one with no districts, keeping optionsHKDistricts
                // aligned with optionsHKCitys.
                optionsHKDistricts.add(thisCityAllDistricts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
