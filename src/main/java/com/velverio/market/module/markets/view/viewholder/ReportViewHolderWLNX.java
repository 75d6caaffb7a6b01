/*
 * Shows a quote row whose layout depends on a one-letter stock type passed at construction.
 * setView binds the annotated views, runs the base setup and looks up fourteen value views. It
 * colors the value and title lists, sizes and colors the CJL title, and shows or hides the rl_hsj
 * block according to the type. setReport then writes each view from an ItemReport through
 * base-class setters. setView must run before setReport.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderWLNX extends ReportViewHolder {

    /**
     * Eleven value views recolored with setTextColor333.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cjl, R.id.tv_zg, R.id.tv_zd, R.id.tv_xsj, R.id.tv_cje, R.id.tv_hsl, R.id.tv_msgs, R.id.tv_dqr,R.id.tv_shj})
    List<TextView> textViews333;
    /**
     * Ten title views. tv_cjl_title is not among them, so setView colors it separately.
     */
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_cj_title, R.id.tv_xsj_title, R.id.tv_hsl_title, R.id.tv_msgs_title, R.id.tv_dqr_title, R.id.tv_shj_title})
    List<TextView> textViews666;
    /**
     * Visibility depends on stockType and is set in setView.
     */
    @BindView(R.id.rl_hsj)
    RelativeLayout rl_hsj;
    /**
     * Only "N" and "W" change the layout. Any other value, including null, leaves rl_hsj at the
     * layout's own visibility.
     */
    private String stockType;
    /**
     * The base constructor takes the code first and the context second.
     */
    public ReportViewHolderWLNX(Context context, String code , String type) {
        super(code, context);
        stockType = type;
    }

    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJL;
    public TextView mTvCJE;
    public TextView mTvZG;
    public TextView mTvZD;
    public TextView mTvXSJ;
    public TextView mTvDQR;
    public TextView mTvHSL;
    public TextView mTvMSGS;
    public TextView mTvSHJ;
    /**
     * Kept so its text size and color can be set apart from the title list.
     */
    private TextView mTv_cjl_title;

    @Override
    public void setView(View view, int position) {
        // Binding comes first because the two color calls and the rl_hsj switch read injected
        // fields.
        ButterKnife.bind(this,view);
        super.setView(view, position);

        mTvXJ = (TextView) view.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) view.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) view.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) view.findViewById(R.id.tv_jk);
        mTvZS = (TextView) view.findViewById(R.id.tv_zs);
        mTvCJL = (TextView) view.findViewById(R.id.tv_cjl);
        mTvZG = (TextView) view.findViewById(R.id.tv_zg);
        mTvZD = (TextView) view.findViewById(R.id.tv_zd);
        mTvXSJ = (TextView) view.findViewById(R.id.tv_xsj);
        mTvDQR = (TextView) view.findViewById(R.id.tv_dqr);
        mTvCJE = (TextView) view.findViewById(R.id.tv_cje);
        mTvHSL = (TextView) view.findViewById(R.id.tv_hsl);
        mTvMSGS = (TextView) view.findViewById(R.id.tv_msgs);
        mTvSHJ = (TextView) view.findViewById(R.id.tv_shj);

        setTextColor333(textViews333);
        setTextColor666(textViews666);

        mTv_cjl_title = (TextView) view.findViewById(R.id.tv_cjl_title);
        // Text longer than three characters gets 10 sp, otherwise 12 sp. A three-character title
        // therefore stays at 12.
        if (mTv_cjl_title.getText().toString().length() > 3){
            mTv_cjl_title.setTextSize(10);
        }else{
            mTv_cjl_title.setTextSize(12);
        }
        // "N" shows rl_hsj and "W" hides it. The string literal comes first, so a null stockType
        // falls through both branches without throwing.
        if ("N".equals(stockType)){
            rl_hsj.setVisibility(View.VISIBLE);
        }else if("W".equals(stockType)){
            rl_hsj.setVisibility(View.GONE);
        }

        // Needed because tv_cjl_title is absent from textViews666 and would otherwise miss the
        // night or day title color.
        ChangeSkinUtils.getInstance().setBase666Color(mTv_cjl_title,MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * The base update runs first. m_shares feeds the CJL view and m_turnover the CJE view, and
     * setHSL receives both m_nominal and m_hsl.
     */
    @Override
    public void setReport(ItemReport itemReport,int facotr) {
        super.setReport(itemReport,facotr);
        setXJ(mTvXJ, itemReport.m_nominal, itemReport.m_prevclose);
        setZDL(mTvZDL, itemReport.m_chg);
        setZDF(mTvZDF, itemReport.m_chgPer);
        setJK(mTvJK, itemReport.m_open);
        setZS(mTvZS, itemReport.m_prevclose);
        setCJL(mTvCJL, itemReport.m_shares);
        setZG(mTvZG, itemReport.m_high);
        setZD(mTvZD, itemReport.m_low);
        setXSJ(mTvXSJ, itemReport.m_xsj);
        setDQR(mTvDQR, itemReport.m_dq);
        setCJE(mTvCJE, itemReport.m_turnover);
        setHSL(mTvHSL, itemReport.m_nominal, itemReport.m_hsl);
        setMSGS(mTvMSGS, itemReport.m_lot);
        setSHJ(mTvSHJ,itemReport.m_shj);
    }
}
