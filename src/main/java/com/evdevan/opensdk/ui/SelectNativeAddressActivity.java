/*
 * Shows a native address picker with no layout of its own and returns the chosen names to the
 * caller. The "addresstype" extra selects a three-level mainland province/city/district picker (1)
 * or a two-level Hong Kong city/district picker (2), both fed by the static lists in
 * SelectAddressUtils. Earlier choices from the intent are turned into list indexes with indexOf so
 * the wheels can open at them. A selection returns result 1 with the names, and dismissing without
 * one returns 2. Any other type shows nothing and leaves the activity open.
 */
package com.evdevan.opensdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.evdevan.opensdk.R;
import com.evdevan.opensdk.bean.SelectAddressResultBean;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.utils.SelectAddressUtils;

public class SelectNativeAddressActivity extends Activity {

    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    /**
     * These start at 0 and become -1 when indexOf finds no match. The -1 checks below stop nested
     * lists from being read with index -1.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private String hkAddress;
    private String chinaAddress;

    public static final String SELECT_ADDRESS_RESULT = "select_address_result";
    public static final String ADDRESS_TYPE = "addresstype";
    public static final String INTENT_SELECTED_PROVINCE = "selectedProvince";
    public static final String INTENT_SELECTED_CITY = "selectedCity";
    public static final String INTENT_SELECTED_DISTRICT = "selectedDistrict";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                int addressType = intent.getIntExtra(ADDRESS_TYPE, 0);
                selectedProvince = intent.getStringExtra(INTENT_SELECTED_PROVINCE);
                selectedCity = intent.getStringExtra(INTENT_SELECTED_CITY);
                selectedDistrict = intent.getStringExtra(INTENT_SELECTED_DISTRICT);

                if (addressType == 1) { // 选择国内地址
                    showChinaAddress();
                } else if (addressType == 2) { // 选择香港地址
                    showHKAddressDialog();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 选择香港地址
    private void showHKAddressDialog() {

        if (!SelectAddressUtils.options1Items.isEmpty() && !TextUtils.isEmpty(selectedCity)) {
            cityIndex = SelectAddressUtils.optionsHKCitys.indexOf(selectedCity);
        }
        // The district list is nested per city, so it is searched only when the city was found.
        if (!SelectAddressUtils.optionsHKDistricts.isEmpty() && !TextUtils.isEmpty(selectedDistrict) && cityIndex != -1) {
            districtIndex = SelectAddressUtils.optionsHKDistricts.get(cityIndex).indexOf(selectedDistrict);
        }
        SelectAddressUtils.showHKAddress(this, cityIndex, districtIndex, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                // Kept in a field so the dismiss listener can tell that a selection was made.
                hkAddress = SelectAddressUtils.optionsHKCitys.get(options1) +
                        SelectAddressUtils.optionsHKDistricts.get(options1).get(option2);
                LogUtils.d(hkAddress);
                // Hong Kong results carry an empty province.
                setSelectResult(1, "", SelectAddressUtils.optionsHKCitys.get(options1),
                        SelectAddressUtils.optionsHKDistricts.get(options1).get(option2));
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Without a selection the dismiss reports cancel (2). Otherwise setSelectResult
                // has already stored the result, and finish is called here as well.
                if (TextUtils.isEmpty(hkAddress)) {
                    setSelectResult(2, "", "", "");
                } else {
                    finish();
                }

            }
        });
    }


    // 选择国内地址
    private void showChinaAddress() {
        // Lookups cascade. For example, province index 3 and city index 1 mean the city is
        // searched in options2Items.get(3) and the district in options3Items.get(3).get(1).
        if (!SelectAddressUtils.options1Items.isEmpty() && !TextUtils.isEmpty(selectedProvince)) {
            provinceIndex = SelectAddressUtils.options1Items.indexOf(selectedProvince);
        }
        if (!SelectAddressUtils.options2Items.isEmpty() && !TextUtils.isEmpty(selectedCity) && provinceIndex != -1) {
            cityIndex = SelectAddressUtils.options2Items.get(provinceIndex).indexOf(selectedCity);
        }
        if (!SelectAddressUtils.options3Items.isEmpty() && !TextUtils.isEmpty(selectedDistrict) && provinceIndex != -1 && cityIndex != -1) {

            districtIndex = SelectAddressUtils.options3Items.get(provinceIndex).get(cityIndex).indexOf(selectedDistrict);

        }
        // The picker is built before the data check, so an empty list returns after construction
        // without showing it or setting a result.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                chinaAddress = SelectAddressUtils.options1Items.get(options1)
                        + SelectAddressUtils.options2Items.get(options1).get(option2)
                        + SelectAddressUtils.options3Items.get(options1).get(option2).get(options3);
                LogUtils.d(chinaAddress);
                setSelectResult(1, SelectAddressUtils.options1Items.get(options1),
                        SelectAddressUtils.options2Items.get(options1).get(option2), SelectAddressUtils.options3Items.get(options1).get(option2).get(options3));
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.jyb_open_base_color_e5e5))
                .setTextColorCenter(getResources().getColor(R.color.jyb_open_base_blue))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();
        // Any empty level leaves the activity open with no picker and no result.
        if (SelectAddressUtils.options1Items.isEmpty() || SelectAddressUtils.options2Items.isEmpty() || SelectAddressUtils.options3Items.isEmpty()) {
            return;
        }
        if (pvOptions.isShowing()) {
            return;
        }
        pvOptions.setPicker(SelectAddressUtils.options1Items, SelectAddressUtils.options2Items, SelectAddressUtils.options3Items);

        // Preselection needs all three indexes. An empty selectedDistrict leaves districtIndex at
        // 0, not -1, so the picker then opens on the first district of the found city.
        if (provinceIndex != -1 && cityIndex != -1 && districtIndex != -1) {
            pvOptions.setSelectOptions(provinceIndex, cityIndex, districtIndex);
        }
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

                if (TextUtils.isEmpty(chinaAddress)) {
                    setSelectResult(2, "", "", "");
                } else {
                    finish();
                }

            }
        });
        pvOptions.show();
    }


    /**
     * The message prefix is added even for a cancel with empty names. The launching intent is
     * reused, so its original extras go back together with the result bean, and the activity
     * always finishes.
     */
    public void setSelectResult(int result, String province, String city, String district) {
        SelectAddressResultBean resultBean = new SelectAddressResultBean();
        resultBean.setMessage("地址选择成功" + province + city + district);
        resultBean.setResult(result);
        SelectAddressResultBean.DataBean bean = new SelectAddressResultBean.DataBean();
        bean.setProvince(province);
        bean.setCity(city);
        bean.setDistrict(district);
        resultBean.setData(bean);
        Intent intent = getIntent();
        intent.putExtra(SELECT_ADDRESS_RESULT, resultBean);
        setResult(RESULT_OK, intent);
        finish();
    }


}
