/*
 * Binds one quote layout and fills its price fields from each report. setView binds the colour
 * lists through ButterKnife, lets the base class bind the fourth column, then looks up the seven
 * price views and applies the two text colours. setReport fills the fourth column first, then the
 * price fields, calling setXJ before the others because it stores the previous close that setJK,
 * setZG and setZD colour against.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderGlobO extends ReportViewHolder {

    /**
     * The list order follows these ids, and the binding class builds its lists in the same order.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_zg, R.id.tv_zd, R.id.tv_cje})
    List<TextView> textViews333;
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_cj_title})
    List<TextView> textViews666;

    //x现价
    public  TextView mTvXJ;
    //s涨跌额
    public  TextView mTvZDL;

    // a涨跌幅
    public  TextView mTvZDF;
    //j今开
    public  TextView mTvJK;
    //z昨收
    public  TextView mTvZS;
    //zg最高
    public  TextView mTvZG;
    //zd最低
    public  TextView  mTvZD;


    private final ItemBaseInfo itemBaseInfo;


    public ReportViewHolderGlobO(Context context, ItemBaseInfo baseInfo) {
        // The item code from baseInfo becomes the stock code used for all formatting and market
        // checks.
        super(baseInfo.m_itemcode, context);
        this.itemBaseInfo = baseInfo;
    }


    @Override
    public void setView(View rootView,int clickSkin) {
        // Must come before setTextColor333 and setTextColor666, which read the lists this bind
        // fills.
        ButterKnife.bind(this, rootView);
        super.setView(rootView,clickSkin);

        mTvXJ = (TextView) rootView.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) rootView.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) rootView.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) rootView.findViewById(R.id.tv_jk);
        mTvZS = (TextView) rootView.findViewById(R.id.tv_zs);
        mTvZG = (TextView) rootView.findViewById(R.id.tv_zg);
        mTvZD = (TextView) rootView.findViewById(R.id.tv_zd);


        setTextColor333(textViews333);
        setTextColor666(textViews666);
    }

    @Override
    public void setReport(ItemReport report,int clickSkin) {
        // The base call reads the fourth-column field from report, so report must not be null.
        super.setReport(report,clickSkin);
        //现价
        setXJ(mTvXJ, report.m_nominal, report.m_prevclose);
        //涨跌量
        setZDL(mTvZDL, report.m_chg);
        //涨跌幅
        setZDF(mTvZDF, report.m_chgPer);
        //今开
        setJK(mTvJK, report.m_open);
        //昨收
        setZS(mTvZS, report.m_prevclose);
        //最高
        setZG(mTvZG, report.m_high);
        //最低
        setZD(mTvZD, report.m_low);
    }
}
