/*
 * Binds one shareholder-change record per list row, showing name, classification with amount, and
 * date. The base BaseAdapterView inflates getLayoutId, then calls onViewInflated to look up the
 * views and apply skin colours. bind fills those views for each record.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.market.response.ResponseTransActionDetails;

/**
 * 股东变动
 */
public class SHChangeAdapter extends BaseAdapterView<ResponseTransActionDetails.DataBean.ListBean> {

    private TextView gudoNameTv;
    private TextView changeSumTv;
    private TextView dateTv;
    private RelativeLayout chigu_rl;
    private View chigu_divider;

    public SHChangeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(ResponseTransActionDetails.DataBean.ListBean data) {
        String name = data.getName();
        // Classification and amount are joined with a single space.
        changeSumTv.setText(data.getClassification() + " " + data.getAmount());
        dateTv.setText(data.getDate());
        // Names longer than 10 characters drop to 11dip so they fit; empty, null or shorter names
        // use 14dip.
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            gudoNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else {
            gudoNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        gudoNameTv.setText(name + "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_chigu_item;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        gudoNameTv = (TextView) findViewById(R.id.gudo_name_tv);
        changeSumTv = (TextView) findViewById(R.id.change_sum_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        chigu_rl = (RelativeLayout) findViewById(R.id.chigu_rl);
        chigu_divider = findViewById(R.id.chigu_divider);
        changeViewSkin();
    }

    private void changeViewSkin() {
        // The skin mode is read from the global flag each time a row view is inflated.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(chigu_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(gudoNameTv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(changeSumTv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(dateTv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(chigu_divider, MarketConfig.IS_NIGHT_SKIN);
    }
}
