/*
 * Binds a report row view and fills it from an ItemReport. setView lets ButterKnife fill the two
 * TextView lists through ReportViewHolderHK_ViewBinding and runs the base setup. It then caches
 * each value view by id and styles the lists with the 333 and 666 colour helpers. setReport writes
 * each ItemReport field into its cached view through setters inherited from ReportViewHolder, so
 * setView must have run on a row before setReport, or the fields are still null. A private helper
 * can cut a shown number down to its integer part.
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

public class ReportViewHolderHK extends ReportViewHolder {
    public TextView mTvXJ;
    public TextView mTvZDL;
    public TextView mTvZDF;
    public TextView mTvJK;
    public TextView mTvZS;
    public TextView mTvCJE;
    public TextView mTvCJL;
    public TextView mTvZF;
    public TextView mTvZG;
    public TextView mTvZD;
    public TextView mTvMSJE;
    public TextView mTvSYL;
    public TextView mTvZXL;
    public TextView mTvHSL;
    public TextView mTvZSZ;
    public TextView mTvMSGS;
    private TextView stock_52g_title, stock_52g_value;
    private TextView stock_52d_title, stock_52d_value;
    private TextView stock_ltsz_title, stock_ltsz_value;

    /**
     * Package-private rather than private because the binding class in this package assigns it
     * directly; it holds the fifteen value views in the order listed here, and every id must exist
     * in the row layout or binding throws.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_cje, R.id.tv_zf,
            R.id.tv_zg, R.id.tv_zd, R.id.tv_msje, R.id.tv_syl, R.id.tv_zxl,R.id.tv_hsl,
            R.id.tv_zsz, R.id.tv_msgs,R.id.stock_52g_value,R.id.stock_52d_value,R.id.stock_ltsz_value
    })
    List<TextView> textViews333;
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_cj_title, R.id.tv_hs_title,
            R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_zf_title, R.id.tv_syl_title, R.id.tv_zxl_title
            ,R.id.tv_hsl_title,R.id.tv_zsz_title, R.id.tv_msgs_title,R.id.stock_52g_title,
            R.id.stock_52d_title,R.id.stock_ltsz_title})
    List<TextView> textViews666;

    /**
     * The base constructor takes market first and context second, the reverse of this constructor.
     */
    public ReportViewHolderHK(Context context, String market) {
        super(market, context);
    }

    @Override
    public void setView(View convertView, int position) {
        // Must run before setTextColor333 and setTextColor666 at the end of this method, since it
        // is what fills the two lists they read.
        ButterKnife.bind(this, convertView);
        super.setView(convertView, position);
        // Every view is looked up again on each call, so a reused convertView gets its own
        // references; ids such as tv_jk are also in textViews333, giving two references to one
        // TextView.
        mTvXJ = (TextView) convertView.findViewById(R.id.tv_xj);
        mTvZDL = (TextView) convertView.findViewById(R.id.tv_zdl);
        mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
        mTvJK = (TextView) convertView.findViewById(R.id.tv_jk);
        mTvZS = (TextView) convertView.findViewById(R.id.tv_zs);
        mTvMSJE = (TextView) convertView.findViewById(R.id.tv_msje);
        mTvCJE = (TextView) convertView.findViewById(R.id.tv_cje);
        mTvCJL = (TextView) convertView.findViewById(R.id.tv_cjl);
        mTvZG = (TextView) convertView.findViewById(R.id.tv_zg);
        mTvZD = (TextView) convertView.findViewById(R.id.tv_zd);
        mTvZF = (TextView) convertView.findViewById(R.id.tv_zf);
        mTvSYL = (TextView) convertView.findViewById(R.id.tv_syl);
        mTvZXL = (TextView) convertView.findViewById(R.id.tv_zxl);
        mTvHSL = (TextView) convertView.findViewById(R.id.tv_hsl);
        mTvZSZ = (TextView) convertView.findViewById(R.id.tv_zsz);
        mTvMSGS = (TextView) convertView.findViewById(R.id.tv_msgs);
        stock_52g_title = (TextView) convertView.findViewById(R.id.stock_52g_title);
        stock_52g_value = (TextView) convertView.findViewById(R.id.stock_52g_value);
        stock_52d_title = (TextView) convertView.findViewById(R.id.stock_52d_title);
        stock_52d_value = (TextView) convertView.findViewById(R.id.stock_52d_value);
        stock_ltsz_title = (TextView) convertView.findViewById(R.id.stock_ltsz_title);
        stock_ltsz_value = (TextView) convertView.findViewById(R.id.stock_ltsz_value);
        setTextColor333(textViews333);
        setTextColor666(textViews666);
    }

    @Override
    public void setReport(ItemReport item, int position) {
        super.setReport(item, position);
        // setXJ gets m_prevclose alongside m_nominal, and setHSL gets m_nominal alongside m_hsl;
        // the base-class helpers decide how each pair is used.
        setXJ(mTvXJ, item.m_nominal, item.m_prevclose);
        setZDL(mTvZDL, item.m_chg);
        setZDF(mTvZDF, item.m_chgPer);
        setJK(mTvJK, item.m_open);
        setZS(mTvZS, item.m_prevclose);
        // For example, with m_lot 500 and m_nominal 12.4 the product is 6200; a zero in either
        // factor gives 0.
        setMSJE(mTvMSJE, item.m_lot * item.m_nominal);//港股每手金额 = 一手股数 * 当前价格
        setZG(mTvZG, item.m_high);
        setZD(mTvZD, item.m_low);
        setZF(mTvZF, item.m_shakePer);
        setSYL(mTvSYL, item.m_ssl);
        setZXL(mTvZXL, item.m_zxl);
        setHSL(mTvHSL, item.m_nominal, item.m_hsl);
        setCJE(mTvCJE, item.m_turnover);
        setZSZ(mTvZSZ, item.m_totalValue);
        setMSGS(mTvMSGS, item.m_lot);
        set52ZG(stock_52g_value, item.m_h52);
        set52ZD(stock_52d_value, item.m_l52);
        setLTSZ(stock_ltsz_value, item.m_ltz);
    }

    /**
     * Truncates at the first dot without rounding, and only when meedDotView is true: "12.85"
     * becomes "12", while "1200" or a false flag leaves the text as it is. It reads the text
     * already shown, so it has to run after the value is written.
     */
    private void setNeedDotView(boolean meedDotView, TextView textView) {
        String contentText = textView.getText().toString();
        if (meedDotView && contentText.contains(".")) {
            textView.setText(contentText.substring(0, contentText.indexOf(".")));
        }
    }
}
