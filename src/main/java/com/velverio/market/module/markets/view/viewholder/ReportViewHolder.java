/*
 * Turns the fields of a quote report into display text, colour and change animations for a set of
 * TextViews, one method per field, using the stock code given at construction. Subclasses call
 * setView first to bind the rotating fourth-column title and value, then call setReport with each
 * new report; the clickSkin number picks which field that column shows. Several setters keep the
 * last numeric value in the view's tag. When a new value differs from a non-zero previous one,
 * they start an alpha animator whose repeat callback swaps in the new text. setXJ records the
 * previous close in preClose, which setJK, setZG and setZD then use to colour their prices, so
 * setXJ must run before them.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * 加载行情报表
 */
public abstract class ReportViewHolder {

    /**
     * Set only by setXJ, and only when the price is non-zero. Until then it stays 0, so the colour
     * checks in setJK, setZG and setZD compare against zero.
     */
    protected float preClose;
    /**
     * Passed to every ReportBase formatting call and market check, so it decides how prices are
     * formatted and which unit setCJL appends.
     */
    protected String mStockCode__ = "";
    /**
     * Read once from MarketConfig at construction. setTopFourTitleAndValue reads
     * MarketConfig.IS_NIGHT_SKIN directly instead, so a skin change after construction reaches
     * only that method.
     */
    protected final boolean isNightSkin;
    /**
     * Shared by successive setXJ calls. It is reassigned only when the view already carries a
     * positive Double tag; otherwise the previous decision carries over.
     */
    private boolean isStartAnim = false;
    private TextView tv_cj_title;
    private TextView tv_top_four_title;
    private TextView tv_top_four_value;
    protected Context mContext;

    public ReportViewHolder(String code,Context context){
        this.mStockCode__=code;
        this.mContext=context;
        isNightSkin = MarketConfig.IS_NIGHT_SKIN;
    }

    /**
     * 传入view,绑定view,初始化数据显示
     */
    public void setView(View view,int clickSkin){
        // Must run before setReport or setCJETitle, because these three fields stay null until
        // they are bound here.
        tv_top_four_title = (TextView) view.findViewById(R.id.tv_top_four_title);
        tv_top_four_value = (TextView) view.findViewById(R.id.tv_top_four_value);
        tv_cj_title = (TextView) view.findViewById(R.id.tv_cj_title);
        // Title-only pass: with settitle true the report is never read, so null is allowed here.
        setTopFourTitleAndValue(true,null,clickSkin);
    }

    /**
     * Relies on setView having bound tv_cj_title.
     */
    public void setCJETitle(){
        tv_cj_title.setText(R.string.stock_cjl);
    }

    /**
     * With settitle true only the label is written; with false only the value is written, read
     * from report. So report may be null only in the title pass.
     */
    public void setTopFourTitleAndValue(boolean settitle,ItemReport report,int clickSkin){
        // Each clickSkin group selects one field; for example, 4 or 11 shows m_shares through
        // setCJL. A value outside the listed cases leaves both texts untouched, and only the
        // colours below are applied.
        switch (clickSkin){

            case 2:
            case 14:
                if(settitle){
                    tv_top_four_title.setText(R.string.stock_hsl);
                }else{
                    // Passes m_nominal as the price argument so setHSL can show -- when both price
                    // and rate are zero.
                    setHSL(tv_top_four_value,report.m_nominal,report.m_hsl);
                }
                break;
            case 4:
            case 11:
                if(settitle){
                    tv_top_four_title.setText(R.string.stock_cjl);
                }else{
                    setCJL(tv_top_four_value,report.m_shares);
                }
                break;
            case 5:
            case 6:
                if(settitle){
                    tv_top_four_title.setText(R.string.stock_yj);
                }else{
                    setYJ(tv_top_four_value,report.m_yj);
                }
                break;
            case 3:
            case 12:
            case 10:
            case 1:
            case 7:
            case 9:
                if(settitle){
                    tv_top_four_title.setText(R.string.stock_zf_space);
                }else{
                    setZF(tv_top_four_value,report.m_shakePer);
                }
                break;
            case 8:
                if(settitle){
                    tv_top_four_title.setText(R.string.stock_sz);
                }else{
                    setZSZ(tv_top_four_value,report.m_totalValue);
                }
                break;
        }
        // Colours are reapplied on every pass, title or value, using the live skin flag rather
        // than isNightSkin.
        ChangeSkinUtils.getInstance().setBase666Color(tv_top_four_title,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_top_four_value,MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * Fills only the fourth-column value, so report must not be null; subclasses override this to
     * fill their own fields.
     */
    public void setReport(ItemReport report,int clickSkin){
        setTopFourTitleAndValue(false, report, clickSkin);
    }

    //x现价
    public void setXJ(final TextView mTvXJ, float xj, float closePrice) {
        // A zero price is treated as no data: nothing is written and preClose keeps its previous
        // value.
        if (xj == 0f) {
            return;
        }
        final String xjStr = ReportBase.formatPrice(mStockCode__, xj);
        float zdl = xj - closePrice;
        // Stored for the setJK, setZG and setZD calls that follow in the same update.
        preClose=closePrice;
        String colorStr = "" + zdl;
        // Colour follows the sign of price minus closePrice, passed as text. For example, 10.5
        // against 10.2 gives a positive difference of about 0.3.
        mTvXJ.setTextColor(JNumber.getColorByPrice(colorStr,mContext));
        try {
            // The tag holds the formatted price parsed back to a Double, so two prices that format
            // to the same text count as unchanged and do not animate.
            if(!TextUtils.equals(xjStr,"--")){
                final Double xjStrDouble = Double.valueOf(xjStr);
                if(mTvXJ!=null&&mTvXJ.getTag()!=null){
                    Double mXjTag= (Double) mTvXJ.getTag();
                    // The first value (no tag) and a previous value of zero or less leave the
                    // animation decision as it was.
                    if(mXjTag>0){
                        if(mXjTag.compareTo(xjStrDouble)==0){
                            isStartAnim=false;
                        }else {
                            isStartAnim=true;
                        }
                    }

                }
                // The tag is written before the animator is built, so the next call compares
                // against this value.
                mTvXJ.setTag(xjStrDouble);
                // The listener sets the text only on the animator's repeat callback, so when the
                // animator is started the new price does not appear immediately.
                ObjectAnimator xjAnimator= StockViewUtil.getInstance().showAlphaAnimator(mTvXJ ,new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);
                        mTvXJ.setText(xjStr);
                    }
                });
                // Without animation the text is set directly and the animator built above is never
                // started.
                if(isStartAnim){
                    xjAnimator.start();
                }else {
                    mTvXJ.setText(xjStr);
                }

            }else {
                mTvXJ.setText(xjStr);
            }
        }catch (Exception e){
            e.printStackTrace();
            mTvXJ.setText(xjStr);
        }
    }

    //s涨跌额
    public void setZDL(final TextView mTvZDL, float zdl) {


        // Colour comes from the formatted value before any + is added, so the sign prefix never
        // affects it.
        String zdlStr = ReportBase.formatPrice(mStockCode__, zdl);
        int color = JNumber.getColorByPrice(zdlStr,mContext);
        String mZdlStr="";
        if (Float.isNaN(zdl)) {
            //无数据显示
            zdlStr = "--";
            mZdlStr = zdlStr;
        } else if (zdl > 0) {
            //涨
            zdlStr = "+" + zdlStr;
            mZdlStr = "" + zdlStr;
        } else {
            // 平/跌
            mZdlStr = "" + zdlStr;
        }
        //动画
        boolean isStartAnim=false;
        // The tag holds the raw float, so any change after a non-zero previous value animates; the
        // first call and a previous zero show the text directly. The tag must be a Float as stored
        // below, because a Double tag fails this cast.
        if(mTvZDL!=null&&mTvZDL.getTag()!=null){
            float mZdlTag= (float) mTvZDL.getTag();
            if(mZdlTag!=0f){
                if(Float.compare(mZdlTag,zdl)!=0){
                    isStartAnim=true;
                }
            }

        }
        mTvZDL.setTextColor(color);
        mTvZDL.setTag(zdl);
        final String finalZdlStr = mZdlStr;
        ObjectAnimator zdlAnimator = StockViewUtil.getInstance().showAlphaAnimator(mTvZDL, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mTvZDL.setText(finalZdlStr);
            }
        });
        if(isStartAnim){
            zdlAnimator.start();
        }else{
            mTvZDL.setText(mZdlStr);
        }
    }
    
    public void setZDL(final TextView mTvZDL,float preclose, float zdl) {


        // Behaves like the two-argument setZDL except for the preclose check below.
        String zdlStr = ReportBase.formatPrice(mStockCode__, zdl);
        int color = JNumber.getColorByPrice(zdlStr,mContext);
        String mZdlStr = "";
        if (Float.isNaN(zdl)) {
            //无数据显示
            zdlStr = "--";
            mZdlStr = zdlStr;
        } else if (zdl > 0) {
            //涨
            zdlStr = "+" + zdlStr;
            mZdlStr = "" + zdlStr;
        } else {
            // 平/跌
            mZdlStr = "" + zdlStr;
        }

        // The display text becomes -- when preclose is 0, or when preclose is NaN and the change
        // is exactly 0. Colour and tag still follow zdl, so the next call compares against it.
        if(preclose == 0 || (Float.isNaN(preclose) && zdl == 0f)){
            mZdlStr = "--";
        }

        //动画
        boolean isStartAnim = false;
        if (mTvZDL != null && mTvZDL.getTag() != null) {
            float mZdlTag = (float) mTvZDL.getTag();
            if (mZdlTag != 0f) {
                if (Float.compare(mZdlTag, zdl) != 0) {
                    isStartAnim = true;
                }
            }

        }
        mTvZDL.setTextColor(color);
        mTvZDL.setTag(zdl);
        final String finalZdlStr = mZdlStr;
        ObjectAnimator zdlAnimator = StockViewUtil.getInstance().showAlphaAnimator(mTvZDL, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mTvZDL.setText(finalZdlStr);
            }
        });
        if (isStartAnim) {
            zdlAnimator.start();
        } else {
            mTvZDL.setText(mZdlStr);
        }
    }

    //无颜色涨跌量
    @Deprecated
    public void setZDLNoColor(TextView mTvZDL, float zdl) {

        // Text only: no tag, no animation and no colour change.
        String zdlStr = ReportBase.formatPrice(mStockCode__, zdl);

        if (Float.isNaN(zdl)) {
            //无数据显示
            mTvZDL.setText("--");
        } else if (zdl > 0) {
            //涨
            mTvZDL.setText("+" + zdlStr);
        } else {
            // 平/跌
            mTvZDL.setText("" + zdlStr);
        }

    }

    //a涨跌幅
    public void setZDF(final TextView mTvZDF, float preclose, float zdf) {
        // A rise gets a leading + and every number gets a % suffix, so a formatted 1.23 shows as
        // +1.23%. Colour is taken from the number text before these are added.
        String zdfStr = JNumber.formatFloat(zdf, "0.00");
        int color = JNumber.getColorByPrice(zdfStr,mContext);
        String mZdfStr = "";
        if (Float.isNaN(zdf)) {
            //无数据显示
            zdfStr = "--";
            mZdfStr = zdfStr;
        } else if (zdf > 0) {
            //涨
            zdfStr = "+" + zdfStr + "%";
            mZdfStr = zdfStr;
        } else {
            // 平/跌
            zdfStr = zdfStr + "%";
            mZdfStr = zdfStr;
        }

        // Same rule as setZDL: preclose 0, or NaN preclose with zdf 0, shows --, while colour and
        // tag still use zdf.
        if(preclose == 0  || (Float.isNaN(preclose) && zdf == 0f)){
            mZdfStr = "--";
        }

        // Animates only when a previous non-zero tag differs from zdf. The tag is stored before
        // the animator is built.
        boolean isStartAnim = false;
        if (mTvZDF != null && mTvZDF.getTag() != null) {
            float mZdfTag = (float) mTvZDF.getTag();
            if (mZdfTag != 0f) {
                if (Float.compare(mZdfTag, zdf) != 0) {
                    isStartAnim = true;
                }
            }

        }
        mTvZDF.setTag(zdf);

        mTvZDF.setTextColor(color);
        final String finalZdfStr = mZdfStr;
        ObjectAnimator zdfAnimator = StockViewUtil.getInstance().showAlphaAnimator(mTvZDF, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mTvZDF.setText(finalZdfStr);
            }
        });
        if (isStartAnim) {
            zdfAnimator.start();
        } else {
            mTvZDF.setText(mZdfStr);
        }

    }

    //a涨跌幅
    public void setZDF(final TextView mTvZDF, float zdf) {
        // Identical to the three-argument setZDF but without the preclose check.
        String zdfStr = JNumber.formatFloat(zdf, "0.00");
        int color = JNumber.getColorByPrice(zdfStr,mContext);
        String mZdfStr = "";
        if (Float.isNaN(zdf)) {
            //无数据显示
            zdfStr = "--";
            mZdfStr = zdfStr;
        } else if (zdf > 0) {
            //涨
            zdfStr = "+" + zdfStr + "%";
            mZdfStr = zdfStr;
        } else {
            // 平/跌
            zdfStr = zdfStr + "%";
            mZdfStr = zdfStr;
        }



        boolean isStartAnim = false;
        if (mTvZDF != null && mTvZDF.getTag() != null) {
            float mZdfTag = (float) mTvZDF.getTag();
            if (mZdfTag != 0f) {
                if (Float.compare(mZdfTag, zdf) != 0) {
                    isStartAnim = true;
                }
            }

        }
        mTvZDF.setTag(zdf);

        mTvZDF.setTextColor(color);
        final String finalZdfStr = mZdfStr;
        ObjectAnimator zdfAnimator = StockViewUtil.getInstance().showAlphaAnimator(mTvZDF, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mTvZDF.setText(finalZdfStr);
            }
        });
        if (isStartAnim) {
            zdfAnimator.start();
        } else {
            mTvZDF.setText(mZdfStr);
        }

    }

    //无颜色涨跌幅
    public void setZDFNoColor(TextView mTvZDF, float zdf) {
        // Text only: no tag, no animation and no colour change.
        String zdfStr = JNumber.formatFloat(zdf, "0.00");

        if (Float.isNaN(zdf)) {
            //无数据显示
            mTvZDF.setText("--");
        } else if (zdf > 0) {
            //涨
            mTvZDF.setText("+" + zdfStr + "%");
        } else {
            // 平/跌
            mTvZDF.setText(zdfStr + "%");
        }

    }

    //j今开
    public void setJK(final TextView mTvJK, float jkFloat) {
        // Zero counts as no data, and on that path the colour is not reset, so the view keeps its
        // previous colour.
        if (Float.isNaN(jkFloat) || jkFloat == 0f) {
            //无数据显示
            mTvJK.setText("--");
            return;
        }
        final String jkStr = ReportBase.formatPrice(mStockCode__, jkFloat);

        mTvJK.setText("" + jkStr);
        // Colour is relative to preClose from the last setXJ. If setXJ never ran with a non-zero
        // price, preClose is 0 and any positive open compares against zero.
        if (jkFloat > 0) {
            float zdl = jkFloat - preClose;
            mTvJK.setTextColor(JNumber.getColorByPrice("" + zdl,mContext));
        }
    }

    //z昨收
    public void setZS(final TextView mTvZS, float zsFloat) {
        if (Float.isNaN(zsFloat)) {
            mTvZS.setText("--");
        }


        mTvZS.setText("" + ReportBase.formatPrice(mStockCode__, zsFloat));
    }

    //c成交量
    public void setCJL(final TextView mTvCJL, double cjl) {
        String strCjlShow = StockUtil.formatValueWithUnitNoFloat(cjl);
        String mCjlStr = "";
        // NaN shows -- with no unit. Otherwise a unit is added: trade_gu for codes outside isSH,
        // isSZ and isSB and for isSHKeChuangStockCode codes, and base_shou for the remaining isSH,
        // isSZ and isSB codes.
        if (Double.isNaN(cjl)) {
            strCjlShow = "--";
            mCjlStr = strCjlShow;
        } else {
            // "0.00":"0"
            if (TextUtils.equals("0.00", strCjlShow)) {
                // A formatted 0.00 is shortened to 0 before the unit is appended.
                strCjlShow = "0";
            }
            // 如果不是上海，深圳
            if (!ReportBase.isSH(mStockCode__) && !ReportBase.isSZ(mStockCode__) && !ReportBase.isSB(mStockCode__)) {
                // 股
                strCjlShow = strCjlShow + mContext.getString(R.string.trade_gu);
                mCjlStr = strCjlShow;
            } else {
                //是上海深圳
                //不是科创板的股票
                if (!ReportBase.isSHKeChuangStockCode(mStockCode__)) {
                    // xxxx手
                    strCjlShow = strCjlShow + mContext.getString(R.string.base_shou);
                    mCjlStr = strCjlShow;
                } else {
                    // 是科创板
                    strCjlShow = strCjlShow + mContext.getString(R.string.trade_gu);
                    mCjlStr = strCjlShow;
                }
            }
        }
        boolean isStartAnim = false;
        // The tag holds the raw double. A NaN volume is stored too, and because NaN is non-zero
        // and differs from any real value, the next real value animates.
        if (mTvCJL != null && mTvCJL.getTag() != null) {
            double mCjlTag = (double) mTvCJL.getTag();
            if (mCjlTag != 0) {
                if (Double.compare(mCjlTag, cjl) != 0) {
                    isStartAnim = true;
                }
            }

        }
        mTvCJL.setTag(cjl);
        final String finalCjlValue = mCjlStr;
        ObjectAnimator cjlAnimator = StockViewUtil.getInstance().showAlphaAnimator(mTvCJL, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mTvCJL.setText(finalCjlValue);
            }
        });
        if (isStartAnim) {
            cjlAnimator.start();
        } else {
            mTvCJL.setText(mCjlStr);
        }

    }

    //成交额
    public void setCJE(final TextView mTvCJE,double cjeDouble){
        // Zero returns before the tag is touched, so the next non-zero value is compared with the
        // value seen before the zero, not with zero.
        if(cjeDouble==0){
            mTvCJE.setText("--");
            return;
        }

        final String cjeStr=StockUtil.formatValueWithUnitNoFloat(cjeDouble);

        boolean isStartAnim=false;
        if(mTvCJE!=null&&mTvCJE.getTag()!=null){
            double mCjeTag= (double) mTvCJE.getTag();
            if(mCjeTag!=0){
                if(Double.compare(mCjeTag,cjeDouble)!=0){
                    isStartAnim=true;
                }
            }

        }
        mTvCJE.setTag(cjeDouble);
        ObjectAnimator cjeAnimator=StockViewUtil.getInstance().showAlphaAnimator(mTvCJE, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                mTvCJE.setText(cjeStr);
            }
        });
        if(isStartAnim){
            cjeAnimator.start();
        }else {
            mTvCJE.setText(cjeStr);
        }
    }

    public void setHSL(TextView mTvHSL, float jkFloat, float hsl) {
        // -- is shown for NaN or infinite rates and when price and rate are both zero. A price of
        // 0 with a rate of 1.5 still shows the formatted rate.
        if (Float.isNaN(hsl) || hsl == Float.NEGATIVE_INFINITY || hsl == Float.POSITIVE_INFINITY || (jkFloat == 0 && hsl == 0)) {
            mTvHSL.setText("--");
            return;
        }
        mTvHSL.setText(JNumber.formatFloat(hsl, "0.00") + "%");
    }

    //zg最高
    public void setZG(final TextView mTvZG, float zsFloat) {
        if (Float.isNaN(zsFloat) || zsFloat == 0f) {
            mTvZG.setText("--");
        } else {

            mTvZG.setText("" + ReportBase.formatPrice(mStockCode__, zsFloat));
            // Same preClose dependency as setJK, but zero and NaN are handled in an else branch
            // rather than by returning early.
            float zdl = zsFloat - preClose;
            final String tasStr = "" + zdl;
            mTvZG.setTextColor(JNumber.getColorByPrice(tasStr,mContext));
        }


    }

    //zd最低
    public void setZD(final TextView mTvZD, float zsFloat) {
        if (Float.isNaN(zsFloat) || zsFloat == 0f) {
            //无数据显示
            mTvZD.setText("--");
            return;
        }
        final String zsStr = ReportBase.formatPrice(mStockCode__, zsFloat);
        mTvZD.setText("" + zsStr);
        // Negative lows are shown but not recoloured; only positive values are compared against
        // preClose.
        if (zsFloat > 0) {
            float zdl = zsFloat - preClose;
            // 平/跌
            final String tasStr = "" + zdl;
            mTvZD.setTextColor(JNumber.getColorByPrice(tasStr,mContext));
        }

    }

    public void setBS(TextView mTvBS, float bs) {
        if (Float.isNaN(bs)) {
            //无数据显示
            mTvBS.setText("--");
        } else {
            mTvBS.setText(JNumber.formatFloat(bs, "###"));
        }

    }

    // 振幅
    public void setZF(TextView mTvZF, float zf) {
        if (Float.isNaN(zf)) {
            //无数据显示
            mTvZF.setText("--");
        } else {
            mTvZF.setText(JNumber.formatFloat(zf, "0.00") + "%");
        }
    }

    //净利润
    public void setNP(TextView mTvNP, long np) {
        String npStr = StockUtil.formatValueWithUnit(np, "0.00", "###", "###");
        if (Float.isNaN(np)) {
            //无数据显示
            mTvNP.setText("--");
        } else {
            mTvNP.setText(npStr);
        }
    }

    // 委买
    public void setWP(TextView mTvWP, long wp) {
        String wpStr = StockUtil.formatValueWithUnit(wp, "0.00", "###", "###");
        if (Float.isNaN(wp)) {
            //无数据显示
            mTvWP.setText("--");
        } else {
            mTvWP.setText(wpStr);
        }
    }

    //每股收益
    public void setMGSY(TextView mTvMGSY, float mgsy) {
        // Zero is treated as no data. Other values use Float's own string form, with no fixed
        // number of decimals.
        if (Float.isNaN(mgsy) || mgsy == 0.0f) {
            mTvMGSY.setText("--");
        } else {
            mTvMGSY.setText("" + mgsy);
        }

    }

    //收益率
    public void setSYL(TextView mTvSYL, float syl) {
        //负数（亏损）
        if (syl < 0) {
            // Any negative value shows the kuisun string instead of a number. NaN fails both the
            // negative and zero tests, so it goes to the formatter.
            mTvSYL.setText(R.string.kuisun);
        } else if (syl == 0f) { //当前为0的时候显示为--
            mTvSYL.setText("--");
        } else {
            mTvSYL.setText(JNumber.formatFloat(syl, "0.00"));
        }
    }

    // 总市值
    public void setZSZ(TextView mTvZSZ, double zsz) {
        // Zero is treated as no data, unlike setLTSZ, which formats any value.
        if (zsz == 0) {
            mTvZSZ.setText("--");
        } else {
            mTvZSZ.setText(StockUtil.formatValueWithUnit(zsz));
        }
    }

    public void setLTSZ(TextView mTvLTSZ, double ltsz) {
        mTvLTSZ.setText(StockUtil.formatValueWithUnit(ltsz));
    }

    // 涨家数
    public void setZJS(TextView mTvZJS, int zjs) {
        mTvZJS.setText(String.valueOf(zjs));
    }

    // 跌家数
    public void setDJS(TextView mTvDJS, int djs) {
        mTvDJS.setText(String.valueOf(djs));
    }

    // 平家数
    public void setPJS(TextView mTvPJS, int pjs) {
        mTvPJS.setText(String.valueOf(pjs));
    }

    // 量比
    public void setLB(TextView mTvLB, float lb) {
        mTvLB.setText(JNumber.formatFloat(lb, "0.00"));
    }

    //委买金额
    public void setMSJE(final TextView mTvMSJE, float minSellPrice) {
        if (Float.isNaN(minSellPrice)) {
            //无数据显示
            mTvMSJE.setText("--");
            return;
        }
        if (minSellPrice > 0) {
            final String zsStr = ReportBase.formatPrice(mStockCode__, minSellPrice);
            // For isHK codes, everything from the first dot is dropped, so 12.50 becomes 12. Other
            // codes show the full formatted price.
            if(ReportBase.isHK(mStockCode__)) {
                mTvMSJE.setText(zsStr.contains(".") ? zsStr.substring(0, zsStr.indexOf(".")) : zsStr);
            }else{
                mTvMSJE.setText("" + ReportBase.formatPrice(mStockCode__, minSellPrice));
            }
        } else {
            // Zero and negative values show the fixed text 0.00 instead of a formatted price.
            mTvMSJE.setText("0.00");
        }
    }

    // 最新量
    public void setZXL(TextView mTvZXL, float zxl) {
        mTvZXL.setText(JNumber.formatFloat(zxl, "0.00") + "%");
    }

    // 卖盘挂手
    public void setMSGS(TextView mTvMSGS, int msgs) {
        // Negative counts are clamped to 0.
        if (msgs >= 0) {
            mTvMSGS.setText(String.valueOf(msgs));
        } else {
            mTvMSGS.setText("0");
        }

    }

    public void setSHJ(TextView mTvSHJ, float zsFloat) {
        if (Float.isNaN(zsFloat)) {
            mTvSHJ.setText("--");
        }
        mTvSHJ.setText("" + ReportBase.formatPrice(mStockCode__, zsFloat));
    }

    // 52周最高
    public void set52ZG(TextView mTv52ZG, float zgzjFloat) {
        if (Float.isNaN(zgzjFloat) || zgzjFloat == 0f) {
            //无数据显示
            mTv52ZG.setText("--");
            return;
        }
        mTv52ZG.setText("" + ReportBase.formatPrice(mStockCode__, zgzjFloat));
    }

    // 52周最低
    public void set52ZD(TextView mTv52ZD, float zdzjFloat) {
        if (Float.isNaN(zdzjFloat) || zdzjFloat == 0f) {
            //无数据显示
            mTv52ZD.setText("--");
            return;
        }
        mTv52ZD.setText("" + ReportBase.formatPrice(mStockCode__, zdzjFloat));
    }

    public void setYJ(TextView mTvYJ, float yjFloat) {
        if (Float.isNaN(yjFloat)) {
            mTvYJ.setText("--");
        }
        mTvYJ.setText("" + ReportBase.formatPrice(mStockCode__, yjFloat));
    }

    public void setSXJ(TextView mTvSBKSSJ, float closePrice) {
        if (Float.isNaN(closePrice)) {
            mTvSBKSSJ.setText("--");
            return;
        }
        // A zero price writes nothing, leaving the previous text in place.
        if (closePrice != 0f) {
            mTvSBKSSJ.setText("" + ReportBase.formatPrice(mStockCode__, closePrice));
        }
    }


    public void setXXJ(TextView mTvSBJSSJ, float closePrice) {
        if (Float.isNaN(closePrice)) {
            mTvSBJSSJ.setText("--");
            return;
        }
        // Same rule as setSXJ: a zero price leaves the current text.
        if (closePrice != 0f) {
            mTvSBJSSJ.setText("" + ReportBase.formatPrice(mStockCode__, closePrice));
        }
    }

    //行使价
    public void setXSJ(TextView mTvXSJ, float closePrice) {
        if (Float.isNaN(closePrice)) {
            mTvXSJ.setText("--");
        }
        mTvXSJ.setText("" + ReportBase.formatPrice(mStockCode__, closePrice));
    }

    public void setDQR(TextView mTvDQR, int count) {
        mTvDQR.setText(String.valueOf(count));

    }

    /**
     * 设置文字为333色
     */
    protected void setTextColor333(List<TextView> textViews) {
        // These use the static list overloads of ChangeSkinUtils, which take no skin flag, unlike
        // the per-view calls in setTopFourTitleAndValue.
        ChangeSkinUtils.setBase333Color(textViews);
    }
    /**
     * 设置文字为666色
     */
    protected void setTextColor666(List<TextView> textViews) {
        ChangeSkinUtils.setBase666Color(textViews);
    }

}
