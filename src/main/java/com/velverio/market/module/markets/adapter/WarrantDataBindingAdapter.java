/*
 * Binds WarrantItemBean rows into a horizontally scrolling data-binding list built on
 * HScrollViewFragmentAdapter. setViewData fills the fixed name and code columns on
 * WarrantItemLayoutBinding and the scrolling quote columns on its nested wItemMoveLl binding. When
 * returnCallback is set, clicks on either part report the position and play alphaAnimation on that
 * row's itemClickLl overlay. lastClickll remembers the overlay from the last click, so a new click
 * hides it.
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
import com.velverio.market.databinding.WarrantItemLayoutBinding;
import com.velverio.market.databinding.WarrantItemMoveLayoutBinding;
import com.velverio.market.module.markets.bean.WarrantItemBean;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;

public class WarrantDataBindingAdapter extends HScrollViewFragmentAdapter {


    private Context context;
    private StockChgStyle style;
    /**
     * The overlay of the most recent click; it stays null until the first click.
     */
    private LinearLayout lastClickll;
    public WarrantDataBindingAdapter(ArrayList<WarrantItemBean> arrayList, HSBaseScrollviewBindingFragment hSBaseScrollviewBindingFragment, int rowId, int layoutId, Context context) {
        super(arrayList, hSBaseScrollviewBindingFragment, rowId, layoutId, context);
        this.context = context;
        style = new StockChgStyle(context);
    }

    @Override
    public void setViewData(ViewDataBinding binding, Object obj, int position) {

        //设置日夜间皮肤
        WarrantItemLayoutBinding binding1 = (WarrantItemLayoutBinding) binding;
        // The night flag is pushed into both bindings on every bind, so recycled rows follow the
        // current skin.
        binding1.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        WarrantItemMoveLayoutBinding wItemMoveLl = binding1.wItemMoveLl;
        wItemMoveLl.setIsNight(BaseConfig.IS_NIGHT_SKIN);

        WarrantItemBean item = (WarrantItemBean) obj;
        LinearLayout itemClickLl = binding1.itemClickLl;//item点击事件
        if (BaseConfig.IS_NIGHT_SKIN) {
            itemClickLl.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            itemClickLl.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));

        }
        // The listeners are rebound on each bind and capture the current position, so a recycled
        // view reports its new row.
        setItemClick(binding1,wItemMoveLl,position,itemClickLl);

        // An empty name shows "--"; otherwise myStockWidthAdpater runs on the view before the text
        // is set.
        if (TextUtils.isEmpty(item.getM_ItemName())) {
            binding1.stockName.setText("--");
        } else {
            StringHelper.myStockWidthAdpater(binding1.stockName, item.getM_ItemName());
            binding1.stockName.setText(item.getM_ItemName());
        }
        // The code shows "--" when getStockCode returns an empty value.
        if (TextUtils.isEmpty(StockUtil.getStockCode(item.getM_ItemCode()))) {
            binding1.stockCode.setText("--");
        } else {
            binding1.stockCode.setText(StockUtil.getStockCode(item.getM_ItemCode()));
        }

        //处理颜色
        int color = style.getColor(item.getM_ChgPer());
        wItemMoveLl.tvXj.setTextColor(color);
        wItemMoveLl.tvZde.setTextColor(color);
        wItemMoveLl.tvXj.setText(ReportBase.formatPrice(item.getM_ItemCode(), item.getM_Nominal()));
        wItemMoveLl.tvZde.setText(ReportBase.formatPrice(item.getM_ItemCode(), item.getM_Chg()));

        style.setTextBP(wItemMoveLl.tvZdf, StockUtil.formatValueWithUnitMarket(item.getM_ChgPer()));
        // Both bounds are exclusive: 123.45 or -150 gives 14dip, while exactly 100 gives 16dip.
        if(item.getM_ChgPer()>100||item.getM_ChgPer()<-100){
            wItemMoveLl.tvZdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }else{
            wItemMoveLl.tvZdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        }
        // Turnover and shares become Strings through "" + concatenation before formatting; the
        // share count gets the trade_gu string as a suffix.
        wItemMoveLl.tvCje.setText(ReportBase.warrantCbbcFormatBigNum("" + item.getM_Turnover(), false,item.getM_ItemCode(),context));
        wItemMoveLl.tvCjl.setText(ReportBase.warrantCbbcFormatBigNum("" + item.getM_Shares(), false,item.getM_ItemCode(),context)+context.getResources().getString(R.string.trade_gu));
        wItemMoveLl.tvXsj.setText(ReportBase.warrantCbbcFormatPrice(item.getM_Strike()));
        wItemMoveLl.tvYj.setText(StockUtil.formatValueWithUnitMarket(item.getM_PremiumPerc()));
        wItemMoveLl.tvSjgg.setText(StockUtil.formatValueWithUnitMarket(item.getM_EffGearRatio()));

        wItemMoveLl.tvDcz.setText(StockUtil.formatValueWithUnitMarket(item.getM_Delta()));
        wItemMoveLl.tvYsbf.setText(StockUtil.formatValueWithUnitMarket(item.getM_ImplVol()));
        wItemMoveLl.tvJhl.setText(StockUtil.formatValueWithUnitMarket(item.getM_ShrInMarkPerc()));

        wItemMoveLl.tvDhd.setText(ReportBase.roundINT(item.getM_BreakEven()));
        wItemMoveLl.tvHgbl.setText(ReportBase.roundINT(item.getM_ConvRatio()));
        // The expiry date is shown in yyyy-MM-dd form.
        wItemMoveLl.tvDqr.setText(JDate.getFormatDate(item.getM_ExpiryDate(), "yyyy-MM-dd"));

    }


    /**
     * 处理点击事件
     */
    private void setItemClick(final WarrantItemLayoutBinding binding, final WarrantItemMoveLayoutBinding  binding1, final int position, final LinearLayout clickll) {
        // When returnCallback is null, no listeners are attached on this bind.
        if (returnCallback != null) {
            // Both the scrolling part and the outer root get the same handler, so a click on
            // either one reports the position and flashes the overlay.
            binding1.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnCallback.itemOnClick(position);
                    startClickAnimation(clickll);
                }
            });

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnCallback.itemOnClick(position);
                    startClickAnimation(clickll);
                }
            });

        }

    }
    /**
     * 点击时蒙层效果
     * @param clickll
     */
    private void startClickAnimation(LinearLayout clickll ) {

        // alphaAnimation is shared between rows. The previous row's overlay is hidden first, then
        // the listener points at this row's overlay, which is hidden again when the animation ends.
        if (lastClickll != null && lastClickll != clickll) {
            lastClickll.clearAnimation();
            lastClickll.setVisibility(View.GONE);
        }
        lastClickll = clickll;
        setAnimationListener(clickll);
        // The overlay is made visible before the animation starts; the end listener hides it
        // again.
        clickll.setVisibility(View.VISIBLE);
        clickll.startAnimation(alphaAnimation);

    }

    /**
     * 设置动画监听器
     *
     * @param clickll
     */
    private void setAnimationListener(final LinearLayout clickll) {
        // alphaAnimation is shared, so each call replaces its listener; only the overlay of the
        // latest click is hidden when the animation ends.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickll.clearAnimation();
                clickll.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
