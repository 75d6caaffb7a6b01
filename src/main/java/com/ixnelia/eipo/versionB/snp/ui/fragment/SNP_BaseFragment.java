/*
 * Base fragment for the subscription screens. The constructor takes the shared SNP_EipoDataService
 * singleton and onAttach records the context. onCreateView sets isNeedEmptyOsTips from the broker
 * configuration and then returns Fragment's default view. requestData is an empty default that
 * subclasses override to reload.
 */
package com.ixnelia.eipo.versionB.snp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;

public class SNP_BaseFragment extends Fragment implements RequestDataCallBack {

    public Context mContext;
    public SNP_EipoDataService mDataService;
    public LayoutInflater mLayoutInflater;
    /**
     * Supplied by the host; subclasses ask it which slide tab is current.
     */
    public SlideTabCallBack slideTabCallBack;

    /**
     * Recomputed by setUpFlagNeedEmptyOsTips and reset to false before each check.
     */
    public boolean isNeedEmptyOsTips = false;

    public SNP_BaseFragment() {
        super();
        mDataService = SNP_EipoDataService.getInstance();
    }

    public void setSlideTabCallBack(SlideTabCallBack slideTabCallBack) {
        this.slideTabCallBack = slideTabCallBack;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // -- set flag -- //
        setUpFlagNeedEmptyOsTips();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void requestData() {
    }

    /**
     * 根据当前券商配置判断是否需要显示空提示
     */
    private void setUpFlagNeedEmptyOsTips() {
        String[] res = getResources().getStringArray(R.array.need_empty_tip_open_subscribe_broker);
        isNeedEmptyOsTips = false;
        // Only the first array entry is compared, against the lower-cased broker key, so the entry
        // must be lower case. With key "ABC" the flag is set only when the first entry is "abc".
        // An empty array leaves the flag false.
        if ((res.length > 0) && res[0].equals(EipoConfig.currentBrokerKey.toLowerCase())) {
            isNeedEmptyOsTips = true;
        }
    }
}
