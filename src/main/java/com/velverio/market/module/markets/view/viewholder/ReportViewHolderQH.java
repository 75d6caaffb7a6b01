/*
 * A report row holder with six value views and six title views bound as lists. setView binds and
 * colours those lists and looks up eight single TextViews, and setReport then writes the price and
 * change fields into them. setReport needs setView to have run on the same holder, because its
 * fields start out null.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderQH extends ReportViewHolder {
    private Context context;

    private TextView mTv_cjl_title;

    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_zg, R.id.tv_zd, R.id.tv_bs, R.id.tv_cje})
    List<TextView> textViews333;

    //v666
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_bs_title, R.id.tv_cj_title})
    List<TextView> textViews666;

    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvZG;
    public TextView mTvZD;
    public TextView mTvBS;

    public ReportViewHolderQH(Context context,String title) {
        super(title,context);
        this.context = context;
    }

    @Override
    public void setView(View view, int position) {
        // Fills textViews333 and textViews666 through ReportViewHolderQH_ViewBinding before the
        // colour setters at the end of this method use them.
        ButterKnife.bind(this, view);

        super.setView(view, position);

        mTvXJ = (TextView) view.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) view.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) view.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) view.findViewById(R.id.tv_jk);
        mTvZS = (TextView) view.findViewById(R.id.tv_zs);
        mTvZG = (TextView) view.findViewById(R.id.tv_zg);
        mTvZD = (TextView) view.findViewById(R.id.tv_zd);
        mTvBS = (TextView) view.findViewById(R.id.tv_bs);

        setTextColor333(textViews333);

        setTextColor666(textViews666);
    }

    @Override
    public void setReport(ItemReport report, int position) {
        super.setReport(report, position);

        setXJ(mTvXJ, report.m_nominal, report.m_prevclose);
        // Here setZDL and setZDF get only the change values, unlike the three-argument forms the
        // JNZ holder uses.
        setZDL(mTvZDL, report.m_chg);
        setZDF(mTvZDF, report.m_chgPer);
        setJK(mTvJK, report.m_open);
        setZS(mTvZS, report.m_prevclose);
        setZG(mTvZG, report.m_high);
        setZD(mTvZD, report.m_low);
        setBS(mTvBS, report.m_bs);
    }
}
