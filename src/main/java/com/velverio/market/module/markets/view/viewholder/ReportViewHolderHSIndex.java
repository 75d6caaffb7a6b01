/*
 * Binds a report row that shows m_csz, m_cpp and m_cxd among its values and fills it from an
 * ItemReport. setView binds the two TextView lists, caches each value view and applies the 333 and
 * 666 colours. It then sizes and colours tv_cjl_title separately. setReport writes the fields
 * through inherited setters and needs setView to have run first on that row.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderHSIndex extends ReportViewHolder {
     public TextView mTvXJ;
     public TextView mTvZDL;
     public TextView mTvZDF;
     public TextView mTvJK;
     public TextView mTvZS;
     public TextView mTvCJL;
     public TextView mTvZG;
     public TextView mTvZD;
     public TextView mTvCJE;
     public TextView mTvZJS;
     public TextView mTvPJS;
     public TextView mTvDJS;
    private TextView mTv_cjl_title;

    /**
     * Nine value ids against eight title ids; neither list includes tv_cjl_title, which setView
     * handles on its own.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cjl, R.id.tv_zg, R.id.tv_zd, R.id.tv_cje,
            R.id.tv_zjs, R.id.tv_djs, R.id.tv_pjs})
    List<TextView> textViews333;
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_cj_title, R.id.tv_zg_title, R.id.tv_zd_title,
            R.id.tv_pjs_title, R.id.tv_djs_title, R.id.tv_zjs_title})
    List<TextView> textViews666;

    public ReportViewHolderHSIndex(Context context, String market) {
        super(market, context);
    }

    @Override
    public void setView(View convertView, int position) {
        // Fills both lists before setTextColor333 and setTextColor666 read them.
        ButterKnife.bind(this, convertView);
        super.setView(convertView, position);
        mTvXJ = (TextView) convertView.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) convertView.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) convertView.findViewById(R.id.tv_jk);
        mTvZS = (TextView) convertView.findViewById(R.id.tv_zs);
        mTvCJL = (TextView) convertView.findViewById(R.id.tv_cjl);
        mTvZG = (TextView) convertView.findViewById(R.id.tv_zg);
        mTvZD = (TextView) convertView.findViewById(R.id.tv_zd);
        mTvCJE = (TextView) convertView.findViewById(R.id.tv_cje);
        mTvZJS = (TextView) convertView.findViewById(R.id.tv_zjs);
        mTvPJS = (TextView) convertView.findViewById(R.id.tv_pjs);
        mTvDJS = (TextView) convertView.findViewById(R.id.tv_djs);
        setTextColor333(textViews333);
        setTextColor666(textViews666);
        mTv_cjl_title = (TextView) convertView.findViewById(R.id.tv_cjl_title);
        // The two-argument form fixes the unit to dp: a title longer than three characters gets
        // 11dp, otherwise 12dp, so a three-character title stays at 12dp.
        if(mTv_cjl_title.getText().toString().length() > 3) {
            mTv_cjl_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        } else {
            mTv_cjl_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        }
        // Uses the night-skin flag's value at the time of each setView call.
        ChangeSkinUtils.getInstance().setBase666Color(mTv_cjl_title, MarketConfig.IS_NIGHT_SKIN);
    }

    @Override
    public void setReport(ItemReport item, int position) {
        super.setReport(item, position);
        setXJ(mTvXJ, item.m_nominal, item.m_prevclose);
        setZDL(mTvZDL, item.m_chg);
        setZDF(mTvZDF, item.m_chgPer);
        setJK(mTvJK, item.m_open);
        setZS(mTvZS, item.m_prevclose);
        // m_shares goes to the view whose title was resized in setView.
        setCJL(mTvCJL, item.m_shares);
        setZG(mTvZG, item.m_high);
        setZD(mTvZD, item.m_low);
        setCJE(mTvCJE, item.m_turnover);
        setZJS(mTvZJS, item.m_csz);
        setPJS(mTvPJS, item.m_cpp);
        setDJS(mTvDJS, item.m_cxd);
    }

}
