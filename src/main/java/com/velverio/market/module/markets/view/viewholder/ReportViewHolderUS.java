/*
 * Shows a US stock quote row. setView binds the annotated fields, runs the base setup and looks up
 * each value view. It then applies skin colors to the title and value lists and to the divider.
 * setReport later fills those views from an ItemReport through base-class setters, and finishes
 * with an optional extended-hours line. setView must run before setReport, since the TextView
 * fields stay null until then. A failure while building the extended-hours line is caught in
 * setReport, so the main quote values already written stay on screen.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.List;

public class ReportViewHolderUS extends ReportViewHolder {

    private LinearLayout mLlLabel;
    /**
     * Value views that changeSkin passes to setTextColor333. They are filled by the generated
     * ReportViewHolderUS_ViewBinding during ButterKnife.bind, in the order listed.
     */
    @BindViews({R.id.tv_jk, R.id.tv_zs, R.id.tv_zg, R.id.tv_zd, R.id.tv_52zg, R.id.tv_52zd, R.id.tv_syl, R.id.tv_mgsy, R.id.tv_cje})
    List<TextView> textViews333;
    /**
     * Title views that changeSkin passes to setTextColor666. The extended-hours tip and time label
     * are included, so they take the title color rather than the value color.
     */
    @BindViews({R.id.tv_jk_title, R.id.tv_zs_title, R.id.tv_zg_title, R.id.tv_zd_title, R.id.tv_52zd_title, R.id.tv_52zg_title, R.id.tv_syl_title, R.id.tv_mgsy_title,
            R.id.tv_us_after_tip,R.id.tv_us_after_alltime,R.id.tv_cj_title})
    List<TextView> textViews666;
    /**
     * The base constructor takes the code first and the context second, the reverse of this
     * constructor.
     */
    public ReportViewHolderUS(Context context, String code) {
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
    public TextView mTvSYL;
    public TextView mTvMGSY;
    private TextView tv_us_after_content;
    private TextView tv_us_after_alltime;
    private TextView mTv_cjl_title;
    /**
     * Switched between the after-market and before-market strings by setUSAfterPrice.
     */
    @BindView(R.id.tv_us_after_tip)
    TextView tv_us_after_tip;
    /**
     * Set to VISIBLE only when the report carries a non-empty extended-hours time. No shown code
     * hides it again.
     */
    private RelativeLayout rl_us_after;
    /**
     * Recolored for the night or day skin in setView.
     */
    @BindView(R.id.expand_divide)
    View expand_divide;

    @Override
    public void setView(View view, int position) {
        // Binding comes first because changeSkin and the divider call below read the injected
        // lists and expand_divide.
        ButterKnife.bind(this,view);
        super.setView(view, position);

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
        mTvSYL = (TextView) view.findViewById(R.id.tv_syl);
        mTvMGSY = (TextView) view.findViewById(R.id.tv_mgsy);
        tv_us_after_content = (TextView) view.findViewById(R.id.tv_us_after_content);
        tv_us_after_alltime = (TextView) view.findViewById(R.id.tv_us_after_alltime);
        mLlLabel = (LinearLayout) view.findViewById(R.id.ll_stock_label);

        rl_us_after = (RelativeLayout) view.findViewById(R.id.rl_us_after);
        changeSkin();
        ChangeSkinUtils.getInstance().setBaseDividerColor(expand_divide, MarketConfig.IS_NIGHT_SKIN);

        setCJETitle();
    }

    /**
     * Applies the title color first, then the value color.
     */
    private void changeSkin(){
        setTextColor666(textViews666);
        setTextColor333(textViews333);
    }

    /**
     * Returns without touching any view when usAfterAlltime is null or empty, because
     * TextUtils.isEmpty covers both.
     */
    public  void setUSAfterPrice(ItemReport itemReport){
        String usAlltime = itemReport.usAfterAlltime;
        if (!TextUtils.isEmpty(usAlltime)){
            // Keeps the text from the first space onward, including that space, so for "A B"
            // JDate.getTimeNoSS receives " B". If there is no space, indexOf gives -1 and
            // substring throws. setReport catches that exception.
            String allTime = JDate.getTimeNoSS(usAlltime.substring(usAlltime.indexOf(" ")));
            rl_us_after.setVisibility(View.VISIBLE);


            float zdf = (float) itemReport.usAfterZdf;
            float xj = itemReport.usAfterPrice;
            // A zero price is shown as the literal "0.00". Any other price is formatted for this
            // stock's code.
            String priceStr = xj == 0.0f?"0.00" : ReportBase.formatPrice(mStockCode__ , xj);
            float zd = (float) itemReport.usAfterZd;
            String zdf1 = JNumber.formatFloat(zdf, "0.00");
            // The color is derived from the formatted percentage string, so it follows the rounded
            // text rather than the raw float.
            int color = JNumber.getColorByPrice(zdf1,mContext);
            String zdf2;
            String zd1;
            // NaN shows "--". A positive value gets a leading "+". Zero and negative values use
            // the formatted text unchanged, and a negative value already carries its own minus
            // sign.
            if (Float.isNaN(zdf)) {
                zdf2 = "--";
            } else if (zdf > 0) {
                zdf2 = "+" + zdf1 + "%";
            } else {
                zdf2 = "" + zdf1 + "%";
            }

            // Formatted before the NaN check, so for NaN the result is computed but not used.
            String zd2 = ReportBase.formatPrice(mStockCode__ ,zd);
            if (Float.isNaN(zd)) {
                zd1 = "--";
            } else if (zd > 0) {
                zd1 = "+" + zd2;
            } else {
                zd1 = "" + zd2;
            }

            // Type 0 selects the after-market label. Every other value selects before-market.
            if (itemReport.usAfterType==0) {
                tv_us_after_tip.setText(R.string.after_market);
            }else {
                tv_us_after_tip.setText(R.string.before_market);

            }
            tv_us_after_content.setTextColor(color);
            // Price, change and percentage are joined by two spaces each and share the single
            // color chosen above.
            tv_us_after_content.setText(priceStr+"  "+zd1+"  "+zdf2);

            String timeZOne = "";
            // The suffix is EDT when JDate.isUSAXiaLingTime returns true, otherwise EST. It is
            // appended after two spaces.
            if (JDate.isUSAXiaLingTime()){
                timeZOne = "EDT";
            }else{
                timeZOne = "EST";

            }

            tv_us_after_alltime.setText(allTime + "  "+timeZOne);

        }


    }

    /**
     * The base update runs first. Each setter then pairs one view with one report field, with
     * m_shares feeding the CJE view.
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
        setSYL(mTvSYL, itemReport.m_ssl);
        setMGSY(mTvMGSY, itemReport.m_mgsy);
        //设置美股是否有盘后数据
        try {
            setUSAfterPrice(itemReport);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
