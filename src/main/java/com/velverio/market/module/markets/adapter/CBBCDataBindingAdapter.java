/*
 * Binds each CBBC row of a horizontally scrolling data-binding list. setViewData casts the binding
 * and item, sets night flags, wires clicks, and writes the formatted name, code, price, change and
 * contract fields into the fixed part and the scrolling part of the row. A click on either part
 * reports the position through returnCallback, inherited from HScrollViewFragmentAdapter, and
 * flashes a highlight layer with the inherited alphaAnimation. Only one highlight runs at a time:
 * the adapter remembers the last animated layer and hides it when another row is clicked. Because
 * one alphaAnimation is shared, its listener is replaced on each click so that its end hides the
 * layer started most recently.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evdevan.comm.adapter.HScrollViewFragmentAdapter;
import com.evdevan.comm.base.HSBaseScrollviewBindingFragment;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;
import com.velverio.market.databinding.CbbcItemLayoutBinding;
import com.velverio.market.databinding.CbbcItemMoveLayoutBinding;
import com.velverio.market.module.markets.bean.CBBCItemBean;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;

public class CBBCDataBindingAdapter extends HScrollViewFragmentAdapter {


    private Context context;
    /**
     * Picks text colours from the change percentage.
     */
    private StockChgStyle style;
    /**
     * Layer of the most recent click flash, kept so that a click on another row can cancel it.
     */
    private LinearLayout animatingClickLl;

    public CBBCDataBindingAdapter(ArrayList<CBBCItemBean> list, HSBaseScrollviewBindingFragment hsFragment,
                                  int layoutID, int bindingId, Context mContext) {
        super(list, hsFragment, layoutID, bindingId, mContext);
        this.context = mContext;
        this.style = new StockChgStyle(mContext);
    }


    @Override
    public void setViewData(ViewDataBinding dataBinding, Object obj, int postion) {
        // The casts require that layoutID inflates a CbbcItemLayoutBinding and that every list
        // item is a CBBCItemBean; anything else throws ClassCastException.
        CbbcItemLayoutBinding cItemBl = (CbbcItemLayoutBinding) dataBinding;
        cItemBl.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        CbbcItemMoveLayoutBinding cItemMoveLl = cItemBl.cItemMoveLl;
        cItemMoveLl.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        CBBCItemBean m_CbbcItemBean = (CBBCItemBean) obj;
        LinearLayout cbbcItemClickLl = cItemBl.cbbcItemClickLl;
        // Sets the colour of the highlight layer that startClickAnimation shows and fades.
        if (BaseConfig.IS_NIGHT_SKIN) {
            cbbcItemClickLl.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            cbbcItemClickLl.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        // Listeners are attached only if returnCallback is already set when the row binds.
        setItemClick(cItemBl, cItemMoveLl, postion, cbbcItemClickLl);
        // An empty name shows "--". Otherwise the text view's width is adjusted to the name before
        // the name is set.
        if (TextUtils.isEmpty(m_CbbcItemBean.getM_ItemName())) {
            cItemBl.stockName.setText("--");
        } else {
            StringHelper.myStockWidthAdpater(cItemBl.stockName, m_CbbcItemBean.getM_ItemName());
            cItemBl.stockName.setText(m_CbbcItemBean.getM_ItemName());
        }
        // getStockCode is called twice, once for the empty check and once for the text shown.
        if (TextUtils.isEmpty(StockUtil.getStockCode(m_CbbcItemBean.getM_ItemCode()))) {
            cItemBl.stockCode.setText("--");
        } else {
            cItemBl.stockCode.setText(StockUtil.getStockCode(m_CbbcItemBean.getM_ItemCode()));
        }

        // A single colour derived from the change percentage is shared by price and change.
        int color = style.getColor(m_CbbcItemBean.getM_ChgPer());
        cItemMoveLl.tvXj.setTextColor(color);
        cItemMoveLl.tvZde.setTextColor(color);
        cItemMoveLl.tvXj.setText(ReportBase.formatPrice(m_CbbcItemBean.getM_ItemCode(), m_CbbcItemBean.getM_Nominal()));
        cItemMoveLl.tvZde.setText(ReportBase.formatPrice(m_CbbcItemBean.getM_ItemCode(), m_CbbcItemBean.getM_Chg()));
        cItemMoveLl.tvNzjz.setText(ReportBase.formatPrice(m_CbbcItemBean.getM_ItemCode(), m_CbbcItemBean.getM_DTNZJZ()));
        style.setTextBP(cItemMoveLl.tvZdf, StockUtil.formatValueWithUnitMarket(m_CbbcItemBean.getM_ChgPer()));
        // A change magnitude over 100 shrinks the text: 120.5 or -150 gives 14dip, while 99 or
        // exactly 100 stays at 16dip.
        if (m_CbbcItemBean.getM_ChgPer() > 100 || m_CbbcItemBean.getM_ChgPer() < -100) {
            cItemMoveLl.tvZdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            cItemMoveLl.tvZdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // Turnover and shares become strings by concatenation before formatting, and shares get
        // the trade_gu suffix.
        cItemMoveLl.tvCje.setText(ReportBase.warrantCbbcFormatBigNum("" + m_CbbcItemBean.getM_Turnover(), false, m_CbbcItemBean.getM_ItemCode(), context));
        cItemMoveLl.tvCjl.setText(ReportBase.warrantCbbcFormatBigNum("" + m_CbbcItemBean.getM_Shares(), false, m_CbbcItemBean.getM_ItemCode(), context) + context.getResources().getString(R.string.trade_gu));
        cItemMoveLl.tvXsj.setText(ReportBase.warrantCbbcFormatPrice(m_CbbcItemBean.getM_Strike()));
        cItemMoveLl.tvShj.setText(ReportBase.warrantCbbcFormatPrice(m_CbbcItemBean.getM_CallPrice()));
        cItemMoveLl.tvShjc.setText(ReportBase.warrantCbbcFormatPrice(m_CbbcItemBean.getM_DifCallPrice()));
        cItemMoveLl.tvJshj.setText(ReportBase.warrantCbbcFormatPrice(m_CbbcItemBean.getM_DisCallPrice()));
        cItemMoveLl.tvYj.setText(StockUtil.formatValueWithUnitMarket(m_CbbcItemBean.getM_PremiumPerc()));
        cItemMoveLl.tvJhl.setText(StockUtil.formatValueWithUnitMarket(m_CbbcItemBean.getM_ShrInMarkPerc()));
        cItemMoveLl.tvGgbl.setText(StockUtil.formatValueWithUnitMarket(m_CbbcItemBean.getM_GearRatio()));
        // Break-even and conversion ratio go through roundINT, and the value from getM_ZBL goes
        // through round4INT.
        cItemMoveLl.tvDhd.setText(ReportBase.roundINT(m_CbbcItemBean.getM_BreakEven()));
        cItemMoveLl.tvHgbl.setText(ReportBase.roundINT(m_CbbcItemBean.getM_ConvRatio()));
        cItemMoveLl.tvZbl.setText(ReportBase.round4INT(m_CbbcItemBean.getM_ZBL()));
        // The expiry date is shown in yyyy-MM-dd form.
        cItemMoveLl.tvDqr.setText(JDate.getFormatDate(m_CbbcItemBean.getM_ExpiryDate(), "yyyy-MM-dd"));
    }


    /**
     * The fixed row root and the scrolling part's root each get a listener, and both report the
     * same bound position.
     */
    private void setItemClick(CbbcItemLayoutBinding cItemBl, CbbcItemMoveLayoutBinding cItemMoveLl, final int position, final LinearLayout clickLl) {
        if (null != returnCallback) {
            cItemMoveLl.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. The callback runs before the
                    // flash starts.
                    returnCallback.itemOnClick(position);
                    startClickAnimation(clickLl);
                }
            });
            cItemBl.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnCallback.itemOnClick(position);
                    startClickAnimation(clickLl);
                }
            });
        }
    }

    /**
     * Example: a click on row A and then on row B before A's fade ends clears and hides A's layer,
     * while a second click on A restarts the flash on the same layer without hiding it first.
     */
    private void startClickAnimation(LinearLayout clickLl) {
        if (animatingClickLl != null && animatingClickLl != clickLl) {
            animatingClickLl.clearAnimation();
            animatingClickLl.setVisibility(View.GONE);
        }
        animatingClickLl = clickLl;
        // The listener is replaced before startAnimation so that the end event of the shared
        // animation hides this layer.
        setAnimationListener(clickLl);
        clickLl.setVisibility(View.VISIBLE);
        clickLl.startAnimation(alphaAnimation);
    }

    private void setAnimationListener(final LinearLayout clickLl) {
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation from the layer and hides it again.
                clickLl.clearAnimation();
                clickLl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
