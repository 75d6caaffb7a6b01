/*
 * Binds a report row whose values include m_shares, m_lp, m_wp and m_ltz, and fills it from an
 * ItemReport. setView binds textViews333 and textViews666 through ButterKnife, runs the base
 * setup, caches each value view by id, colours both lists, then sizes and colours the tv_cjl_title
 * view by itself. setReport writes each field through a setter inherited from ReportViewHolder
 * into its cached view, so it depends on setView having run for that row.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderHS extends ReportViewHolder {
    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJL;
    public TextView mTvZG;
    public TextView mTvZD;
    public TextView mTvZF;
    public TextView mTvNP;
    public TextView mTvWP;
    public TextView mTvSYL;
    public TextView mTvCJE;
    public TextView mTvZSZ;
    public TextView mTvLTSZ;
    private TextView mTv_cjl_title;

    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cjl, R.id.tv_cje
            , R.id.tv_zg, R.id.tv_zd, R.id.tv_zf, R.id.tv_np, R.id.tv_wp
            , R.id.tv_syl, R.id.tv_zsz,R.id.tv_ltsz})
    List<TextView> textViews333;
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_cj_title, R.id.tv_zg_title
            , R.id.tv_zd_title, R.id.tv_zf_title,R.id.tv_syl_title,R.id.tv_zsz_title
        ,R.id.tv_ltsz_title, R.id.tv_wp_title, R.id.tv_np_title})
    List<TextView> textViews666;


    public ReportViewHolderHS(Context context, String market) {
        super(market, context);
    }

    @Override
    public void setView(View convertView, int position) {
        // Must come first: the two lists it fills are read by the colour calls further down.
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
        mTvZF = (TextView) convertView.findViewById(R.id.tv_zf);
        mTvNP = (TextView) convertView.findViewById(R.id.tv_np);
        mTvWP = (TextView) convertView.findViewById(R.id.tv_wp);
        mTvSYL = (TextView) convertView.findViewById(R.id.tv_syl);
        mTvCJE = (TextView) convertView.findViewById(R.id.tv_cje);
        mTvZSZ = (TextView) convertView.findViewById(R.id.tv_zsz);
        mTvLTSZ = (TextView) convertView.findViewById(R.id.tv_ltsz);
        setTextColor333(textViews333);
        setTextColor666(textViews666);
        // tv_cjl_title is not in textViews666, so it is sized and coloured on its own here, after
        // the list styling.
        mTv_cjl_title = (TextView) convertView.findViewById(R.id.tv_cjl_title);
        // setTextSize(float) uses scaled-pixel units: a title longer than three characters, for
        // example four, gets 10sp, and one of three or fewer gets 12sp. The check runs on each
        // setView, so the size follows whatever text the view holds at that moment.
        if(mTv_cjl_title.getText().toString().length() > 3) {
            mTv_cjl_title.setTextSize(10.0f);
        } else {
            mTv_cjl_title.setTextSize(12.0f);
        }
        // MarketConfig.IS_NIGHT_SKIN is read on every call, so the colour follows the flag's value
        // at bind time.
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
        // m_shares feeds the tv_cjl value view whose title was sized in setView.
        setCJL(mTvCJL, item.m_shares);
        setZG(mTvZG, item.m_high);
        setZD(mTvZD, item.m_low);
        setZF(mTvZF, item.m_shakePer);
        setNP(mTvNP, item.m_lp);
        setWP(mTvWP, item.m_wp);
        setSYL(mTvSYL, item.m_ssl);
        setCJE(mTvCJE, item.m_turnover);
        setZSZ(mTvZSZ, item.m_totalValue);
        setLTSZ(mTvLTSZ, item.m_ltz);
    }
}
