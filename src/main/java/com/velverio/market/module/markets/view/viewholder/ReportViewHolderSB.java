/*
 * A report row holder whose setView binds the value and title lists and colours them through
 * changeSkin. It also looks up twelve value TextViews plus a label layout and a scroll view, and
 * sizes and colours the tv_cjl_title label. setReport then fills the value views from an
 * ItemReport, so setView must run first, because each field setReport uses starts out null.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderSB extends ReportViewHolder {
    private HorizontalScrollView hsv;

    private LinearLayout mLlLabel;
    private TextView mTv_cjl_title;

    /**
     * tv_cjl is coloured with this value list, but tv_cjl_title is not in textViews666; it is
     * handled on its own at the end of setView.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cje, R.id.tv_zg, R.id.tv_zd, R.id.tv_np, R.id.tv_wp, R.id.tv_cjl, R.id.tv_lb})
    List<TextView> textViews333;

    //v666
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_cj_title, R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_np_title, R.id.tv_wp_title, R.id.tv_lb_title})
    List<TextView> textViews666;

    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJL;
    public TextView mTvZG;
    public TextView mTvZD;
    public TextView mTvNP;
    public TextView mTvWP;
    public TextView mTvCJE;
    public TextView mTvLB;

    public ReportViewHolderSB(Context context,String title) {
        super(title,context);
    }

    @Override
    public void setView(View view, int position) {
        ButterKnife.bind(this, view);
        super.setView(view, position);

        mTvXJ = (TextView) view.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) view.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) view.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) view.findViewById(R.id.tv_jk);
        mTvZS = (TextView) view.findViewById(R.id.tv_zs);
        mTvCJL = (TextView) view.findViewById(R.id.tv_cjl);
        mTvZG = (TextView) view.findViewById(R.id.tv_zg);
        mTvZD = (TextView) view.findViewById(R.id.tv_zd);
        mTvNP = (TextView) view.findViewById(R.id.tv_np);
        mTvWP = (TextView) view.findViewById(R.id.tv_wp);
        mTvCJE = (TextView) view.findViewById(R.id.tv_cje);
        mTvLB = (TextView) view.findViewById(R.id.tv_lb);
        mLlLabel = (LinearLayout) view.findViewById(R.id.ll_stock_label);
        hsv = (HorizontalScrollView) view.findViewById(R.id.hsv);

        // Runs after ButterKnife.bind, so both lists are already filled.
        changeSkin();

        // 标题较长时缩小字号
        mTv_cjl_title = (TextView) view.findViewById(R.id.tv_cjl_title);
        // The size depends on the title text already in the layout. A four-character title gives
        // size 10, while three characters or fewer give 12. A missing tv_cjl_title view would make
        // this line throw.
        if (mTv_cjl_title.getText().toString().length() > 3) {
            mTv_cjl_title.setTextSize(10);
        } else {
            mTv_cjl_title.setTextSize(12);
        }
        // Colours this label on its own, passing MarketConfig.IS_NIGHT_SKIN to ChangeSkinUtils,
        // because it is not part of textViews666.
        ChangeSkinUtils.getInstance().setBase666Color(mTv_cjl_title,MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * Applies both colour setters to the bound lists, so it must run only after ButterKnife.bind
     * has filled them.
     */
    private void changeSkin() {
        setTextColor333(textViews333);
        setTextColor666(textViews666);
    }

    @Override
    public void setReport(ItemReport report, int position) {
        super.setReport(report, position);

        setXJ(mTvXJ, report.m_nominal, report.m_prevclose);
        setZDL(mTvZDL, report.m_chg);
        setZDF(mTvZDF, report.m_chgPer);
        setJK(mTvJK, report.m_open);
        setZS(mTvZS, report.m_prevclose);
        // Unlike the JNZ holder, volume goes through setCJL with m_shares here.
        setCJL(mTvCJL, report.m_shares);
        setZG(mTvZG, report.m_high);
        setZD(mTvZD, report.m_low);
        setNP(mTvNP, report.m_lp);
        setWP(mTvWP, report.m_wp);
        setCJE(mTvCJE, report.m_turnover);
        setLB(mTvLB, report.m_lb);
    }
}
