/*
 * Plain helper, not a RecyclerView adapter: it wraps a header view passed in, finds tvBrokerTips
 * once, and applies the night or day background in its constructor, while setNewData replaces the
 * tip text.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.velverio.market.R;

/**
 * 经纪商持股比例头部
 */
public class BrokerItemDataHeadAdapter {

    private Context context;
    private String tipsStr;
    private View view;
    private TextView tvBrokerTips;

    public BrokerItemDataHeadAdapter(Context context, View view) {
       this.context=context;
       this.view=view;
        initView();
    }

    private void initView() {
        tvBrokerTips = (TextView) view.findViewById(R.id.tvBrokerTips);
        if(BaseConfig.IS_NIGHT_SKIN){
            view.setBackgroundResource(R.color.color_1d2331);
            tvBrokerTips.setTextColor(context.getResources().getColor(R.color.color_F9F9F9));
        }else{
            view.setBackgroundResource(R.color.color_F9F9F9);
        }
    }


    /**
     * The detail activity calls this each time a non-empty list arrives.
     */
    public void setNewData(String tipsStr){
      this.tipsStr=tipsStr;
        tvBrokerTips.setText(this.tipsStr);
    }
}
