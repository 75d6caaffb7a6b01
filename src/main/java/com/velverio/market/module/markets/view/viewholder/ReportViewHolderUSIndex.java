/*
 * Shows a US index quote row. It works like the US stock holder but has no P/E, EPS or
 * extended-hours views. setView binds the two skin lists, runs the base setup, looks up ten value
 * views, colors them, and sizes and colors the turnover title. setReport then writes each view
 * from an ItemReport through base-class setters. setView must run before setReport.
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

public class ReportViewHolderUSIndex extends ReportViewHolder {


    /**
     * Seven value views, recolored with the value color in setView.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cje, R.id.tv_zg, R.id.tv_zd, R.id.tv_52zg, R.id.tv_52zd})
    List<TextView> textViews333;
    /**
     * Seven title views, including tv_cj_title. That view is recolored again at the end of
     * setView.
     */
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_52zd_title, R.id.tv_52zg_title,R.id.tv_cj_title})
    List<TextView> textViews666;

    public ReportViewHolderUSIndex(Context context, String code) {
        super(code, context);
    }

    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJE;
    public TextView mTvZG;
    public TextView mTvZD;
    private TextView mTv52ZG;
    private TextView mTv52ZD;
    /**
     * Looked up separately so its text size can depend on its text length.
     */
    private TextView mTv_cje_title;


    @Override
    public void setView(View view, int sortType) {
        // Must run before setTextColor333 and setTextColor666, which read the injected lists.
        ButterKnife.bind(this,view);
        super.setView(view,sortType);

        mTvXJ = (TextView) view.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) view.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) view.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) view.findViewById(R.id.tv_jk);
        mTvZS = (TextView) view.findViewById(R.id.tv_zs);
        mTvCJE = (TextView) view.findViewById(R.id.tv_cje);
        mTvZG = (TextView) view.findViewById(R.id.tv_zg);
        mTvZD = (TextView) view.findViewById(R.id.tv_zd);
        mTv52ZG = (TextView) view.findViewById(R.id.tv_52zg);
        mTv52ZD = (TextView) view.findViewById(R.id.tv_52zd);

        setTextColor333(textViews333);
        setTextColor666(textViews666);

        mTv_cje_title = (TextView) view.findViewById(R.id.tv_cj_title);
        // Text longer than three characters gets 10 sp, anything shorter gets 12 sp. For example,
        // a four-character title is set to 10.
        if (mTv_cje_title.getText().toString().length() > 3){
            mTv_cje_title.setTextSize(10);
        }else{
            mTv_cje_title.setTextSize(12);
        }
        setCJETitle();

        // Applies the title color to the turnover title directly, after setCJETitle has run.
        ChangeSkinUtils.getInstance().setBase666Color(mTv_cje_title,MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * The base update runs first. m_shares feeds the CJE view, and both 52-week values are written
     * last.
     */
    @Override
    public void setReport(ItemReport itemReport,int factor) {
        super.setReport(itemReport,factor);
        setXJ(mTvXJ, itemReport.m_nominal, itemReport.m_prevclose);
        setZDL(mTvZDL, itemReport.m_chg);
        setZDF(mTvZDF, itemReport.m_chgPer);
        setJK(mTvJK, itemReport.m_open);
        setZS(mTvZS, itemReport.m_prevclose);
        setCJE(mTvCJE, itemReport.m_shares);
        setZG(mTvZG, itemReport.m_high);
        setZD(mTvZD, itemReport.m_low);
        set52ZG(mTv52ZG, itemReport.m_h52);
        set52ZD(mTv52ZD, itemReport.m_l52);
    }
}
