/*
 * A report row holder that finds its TextViews in setView and fills them from an ItemReport in
 * setReport, so setView must run on a view before setReport is called. setView first lets
 * ButterKnife collect the value and title lists, which it then colours through setTextColor333 and
 * setTextColor666. It also looks up each field view by id. setReport passes report fields to the
 * inherited set helpers and writes two values directly.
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

public class ReportViewHolderJNZ extends ReportViewHolder {

    private String stockType;

    private TextView mTv_cjl_title;

    /**
     * ReportViewHolderJNZ_ViewBinding fills this list in the listed order, and several of these
     * same views are also held one by one in the mTv fields below.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cjl, R.id.tv_zg, R.id.tv_zd,
            R.id.tv_xxj, R.id.tv_sxj, R.id.tv_hsl, R.id.tv_msgs, R.id.tv_dqr, R.id.tv_cje})
    List<TextView> textViews333;

    //v666
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_zg_title, R.id.tv_zd_title,
            R.id.tv_cjl_title, R.id.tv_sxj_title, R.id.tv_hsl_title, R.id.tv_cj_title,
            R.id.tv_msgs_title, R.id.tv_dqr_title, R.id.tv_xxj_title})
    List<TextView> textViews666;

    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJL;
    public TextView mTvZG;
    public TextView mTvZD;
    public TextView mTvXXJ;
    private TextView mTvSXJ;
    public TextView mTvDQR;
    public TextView mTvCJE;
    public TextView mTvHSL;
    public TextView mTvMSGS;

    public ReportViewHolderJNZ(Context context, String title, String stockType) {
        super(title, context);
        this.stockType = stockType;
    }

    @Override
    public void setView(View v, int position) {
        // Throws if any id in either @BindViews list is missing from v; calling setView again
        // rebinds the lists to the new view.
        ButterKnife.bind(this, v);

        super.setView(v, position);

        // These use findViewById, so a missing id leaves the field null, and the failure only
        // shows later when setReport writes to it.
        mTvXJ = (TextView) v.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) v.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) v.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) v.findViewById(R.id.tv_jk);
        mTvZS = (TextView) v.findViewById(R.id.tv_zs);
        mTvCJL = (TextView) v.findViewById(R.id.tv_cjl);
        mTvZG = (TextView) v.findViewById(R.id.tv_zg);
        mTvZD = (TextView) v.findViewById(R.id.tv_zd);
        mTvXXJ = (TextView) v.findViewById(R.id.tv_xxj);
        mTvSXJ = (TextView) v.findViewById(R.id.tv_sxj);
        mTvDQR = (TextView) v.findViewById(R.id.tv_dqr);
        mTvCJE = (TextView) v.findViewById(R.id.tv_cje);
        mTvHSL = (TextView) v.findViewById(R.id.tv_hsl);
        mTvMSGS = (TextView) v.findViewById(R.id.tv_msgs);

        setTextColor333(textViews333);

        setTextColor666(textViews666);
    }

    @Override
    public void setReport(ItemReport report, int position) {
        super.setReport(report, position);

        // setXJ, setZDL and setZDF each take m_nominal besides their own field. The QH and SB
        // holders instead call setZDL and setZDF with the change value alone.
        setXJ(mTvXJ, report.m_nominal, report.m_prevclose);
        setZDL(mTvZDL, report.m_nominal, report.m_chg);
        setZDF(mTvZDF, report.m_nominal, report.m_chgPer);
        setJK(mTvJK, report.m_open);
        setZS(mTvZS, report.m_prevclose);
        // implvol and jhlb are joined to an empty string and shown as they are, with no formatting
        // helper.
        mTvCJL.setText("" + report.implvol);
        setZG(mTvZG, report.m_high);
        setZD(mTvZD, report.m_low);
        setSXJ(mTvSXJ, report.limited_price_up);
        setXXJ(mTvXXJ, report.limited_price_down);
        // 到期日
        setDQR(mTvDQR, report.m_dq);
        setCJE(mTvCJE, report.m_turnover);
        mTvHSL.setText("" + report.jhlb);
        setMSGS(mTvMSGS, report.m_lot);

    }
}
