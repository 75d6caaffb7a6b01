/*
 * Shows a data-binding layout whose hzView is initialised with the code passed in through
 * getInstance. initView binds the inflated view and reads the "code" argument, so the fragment
 * must be created through getInstance, or getArguments returns null.
 */
package com.velverio.market.module.markets.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.velverio.market.R;
import com.velverio.market.databinding.HscbbcDbFragmentLayoutBinding;

public class HSCBBCDataBindingFragment extends BaseLazyLoadFragment {

    private HscbbcDbFragmentLayoutBinding binding;
    private String code;

    @Override
    protected void initView(Bundle savedInstanceState) {

        View inflate = setContentView(R.layout.hscbbc_db_fragment_layout);
        binding = DataBindingUtil.bind(inflate);
        code= (String) getArguments().get("code");
        binding.hzView.initData(code);

    }

    /**
     * Stores the code under the same "code" key that initView reads.
     */
    public static HSCBBCDataBindingFragment getInstance(String code){
        HSCBBCDataBindingFragment fragment=new HSCBBCDataBindingFragment();
        Bundle bundle=new Bundle();
        bundle.putString("code",code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {

    }
}
