/*
 * Fills the eight quote fields of a big-chart header from an ItemReport. setView must run before
 * setReport because it binds the TextViews by id. Change and change percent are coloured by
 * StockChgStyle from the sign of the change. Open, high and low are coloured by comparing each
 * with the previous close, and the volume field is held back when a report shows less volume than
 * the one before.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.StockChgStyle;

public class BigChartReportViewHolder extends ReportViewHolder {

    private TextView mTvZDL;
    private TextView mTvZDF;
    private TextView mTvJK;
    private TextView mTvZS;
    private TextView mTvZG;
    private TextView mTvZD;
    private TextView mTvZF;
    private TextView mTvCJL;

    private StockChgStyle mStyle;
    /**
     * Volume from the previous setReport call; it starts at 0, so the first report always updates
     * the field.
     */
    private double record;
    
    public BigChartReportViewHolder(Context context, String videoID) {
        super(videoID, context);
        mStyle = new StockChgStyle(context);
        record = 0;
    }
    
    @Override    
    public void setView(View mView, final int index) {
    	mTvZDL = (TextView) mView.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) mView.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) mView.findViewById(R.id.tv_jk);
        mTvZS = (TextView) mView.findViewById(R.id.tv_zs);
        mTvZG = (TextView) mView.findViewById(R.id.tv_zg);
        mTvZD = (TextView) mView.findViewById(R.id.tv_zd);
        mTvZF = (TextView) mView.findViewById(R.id.tv_zf);
        mTvCJL = (TextView) mView.findViewById(R.id.tv_cjl);
    }

    @Override
    public void setReport(ItemReport report, int index) {
        mTvZDL.setTextColor(mStyle.getColor(report.m_chg));
        setZDL(mTvZDL, report.m_chg);
        mTvZDF.setTextColor(mStyle.getColor(report.m_chg));
        setZDF(mTvZDF, report.m_chgPer);
        mTvJK.setTextColor(JNumber.getTwoNumberCompareColor(mContext, report.m_prevclose, report.m_open));
        setJK(mTvJK, report.m_open);
        setZS(mTvZS, report.m_prevclose);
        setZG(mTvZG, report.m_high);
        mTvZG.setTextColor(JNumber.getTwoNumberCompareColor(mContext, report.m_prevclose, report.m_high));
        setZD(mTvZD, report.m_low);
        mTvZD.setTextColor(JNumber.getTwoNumberCompareColor(mContext, report.m_prevclose, report.m_low));
        setZF(mTvZF, report.m_shakePer);
        // 成交量回落时不刷新显示，只在不小于上次记录时更新
        if(report.m_shares >= record) {
        	setCJL(mTvCJL, report.m_shares);
        }
        record = report.m_shares;
    }

}
