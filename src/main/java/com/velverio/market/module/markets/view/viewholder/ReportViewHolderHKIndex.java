/*
 * Works like ReportViewHolderHK on a layout with fewer values. setView binds two TextView lists
 * through ReportViewHolderHKIndex_ViewBinding, caches each value view by id and applies the 333
 * and 666 colour helpers. setReport then writes ItemReport fields into those views through
 * inherited setters, reading no lot field and ending with m_csz, m_cpp and m_cxd. setView must
 * precede setReport for a row.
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

public class ReportViewHolderHKIndex extends ReportViewHolder {
    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJE;
    public TextView mTvZF;
    public TextView mTvZG;
    public TextView mTvZD;
    private TextView mTv52ZG;
    private TextView mTv52ZD;
    private TextView mTvZJS;
    private TextView mTvPJS;
    private TextView mTvDJS;

    /**
     * Nine value ids here and nine title ids below; the binding class fills both lists in this
     * exact order, and any id missing from the row layout makes binding throw.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cje, R.id.tv_zg, R.id.tv_zd
            , R.id.tv_52zg, R.id.tv_52zd, R.id.tv_zjs, R.id.tv_djs})
    List<TextView> textViews333;
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_cj_title, R.id.tv_zg_title, R.id.tv_zd_title
            , R.id.tv_52zd_title, R.id.tv_52zg_title,R.id.tv_zjs_title,R.id.tv_djs_title})
    List<TextView> textViews666;

    /**
     * The base constructor takes market before context.
     */
    public ReportViewHolderHKIndex(Context context, String market) {
        super(market, context);
    }

    @Override
    public void setView(View convertView, int position) {
        // Fills both lists before the colour calls at the end of this method read them.
        ButterKnife.bind(this, convertView);
        super.setView(convertView, position);
        // Re-read on every call so a reused convertView gets its own view references.
        mTvXJ = (TextView) convertView.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) convertView.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) convertView.findViewById(R.id.tv_jk);
        mTvZS = (TextView) convertView.findViewById(R.id.tv_zs);
        mTvCJE = (TextView) convertView.findViewById(R.id.tv_cje);
        mTvZF = (TextView) convertView.findViewById(R.id.tv_zf);
        mTvZG = (TextView) convertView.findViewById(R.id.tv_zg);
        mTvZD = (TextView) convertView.findViewById(R.id.tv_zd);
        mTv52ZG = (TextView) convertView.findViewById(R.id.tv_52zg);
        mTv52ZD = (TextView) convertView.findViewById(R.id.tv_52zd);
        mTvZJS = (TextView) convertView.findViewById(R.id.tv_zjs);
        mTvPJS = (TextView) convertView.findViewById(R.id.tv_pjs);
        mTvDJS = (TextView) convertView.findViewById(R.id.tv_djs);
        setTextColor333(textViews333);
        setTextColor666(textViews666);
    }

    @Override
    public void setReport(ItemReport item, int position) {
        super.setReport(item, position);
        setXJ(mTvXJ, item.m_nominal, item.m_prevclose);
        setZDL(mTvZDL, item.m_chg);
        setZDF(mTvZDF, item.m_chgPer);
        setJK(mTvJK, item.m_open);
        setZS(mTvZS, item.m_prevclose);
        setCJE(mTvCJE, item.m_turnover);
        setZG(mTvZG, item.m_high);
        setZD(mTvZD, item.m_low);
        set52ZG(mTv52ZG, item.m_h52);
        set52ZD(mTv52ZD, item.m_l52);
        setZJS(mTvZJS, item.m_csz);
        setPJS(mTvPJS,item.m_cpp);
        setDJS(mTvDJS, item.m_cxd);
    }
}
