/*
 * Binds one JNZDataItemBean to a list row made of a fixed part (name and code) and a horizontally
 * moving part that holds the numeric columns, tinting the latest price by the sign and size of the
 * change percentage through StockChgStyle. Every bind also re-wires the row's click handlers,
 * which report the position through the inherited returnCallback and play the inherited
 * alphaAnimation on the row's click overlay. The animatingClickLl field is shared across rows, so
 * that only one overlay is visible while the single animation runs.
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
import com.velverio.market.databinding.WarrantJnzItemLayoutBinding;
import com.velverio.market.databinding.WarrantJnzItemMoveLayoutBinding;
import com.velverio.market.module.markets.bean.JNZDataItemBean;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;

/**
 * 权证-界内证适配器
 */
public class WarrantJNZDataBindingAdapter extends HScrollViewFragmentAdapter{

    private Context context;
    private StockChgStyle style;
    /**
     * Overlay of the row whose tap animation was started last; it is null until the first tap and
     * is used to hide that overlay when another row is tapped.
     */
    private LinearLayout animatingClickLl;

    public WarrantJNZDataBindingAdapter(ArrayList<JNZDataItemBean> listData, HSBaseScrollviewBindingFragment fragment, int swipeRefreshLayoutId, int scrollviewId, Context context) {
        super(listData, fragment, swipeRefreshLayoutId, scrollviewId, context);
        this.context = context;
        // One StockChgStyle per adapter supplies both the price colour and the change-percentage
        // text styling for every row.
        this.style = new StockChgStyle(context);
    }

    @Override
    public void setViewData(ViewDataBinding h, Object listData, final int position) {
        WarrantJnzItemLayoutBinding binding = (WarrantJnzItemLayoutBinding) h;
        binding.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        WarrantJnzItemMoveLayoutBinding warrantJnzMoveItemBinding = binding.wItemMoveLl;
        warrantJnzMoveItemBinding.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        JNZDataItemBean data = (JNZDataItemBean) listData;

        LinearLayout click_ll = binding.itemClickLl;
        //与上下滑动同步列表点击背景
        if (BaseConfig.IS_NIGHT_SKIN) {
            click_ll.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            click_ll.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        // Listeners are set again on every bind because row views are reused, so each handler
        // captures the position of the item now shown.
        setItemClick(binding, warrantJnzMoveItemBinding, position , click_ll);
        //名称
        if (TextUtils.isEmpty(data.getM_ItemName())) {
            binding.stockName.setText("--");
        }else{
            StringHelper.myStockWidthAdpater(binding.stockName,data.getM_ItemName());
            binding.stockName.setText(data.getM_ItemName());
        }
        //代码
        if (TextUtils.isEmpty(StockUtil.getStockCode(data.getM_ItemCode()))) {
            binding.stockCode.setText("--");
        }else{
            binding.stockCode.setText(StockUtil.getStockCode(data.getM_ItemCode()));
        }
        // The colour comes from the change percentage only, and the latest price below is drawn in
        // it.
        int color = style.getColor(data.getM_ChgPer());
        //最新价
        warrantJnzMoveItemBinding.tvXj.setTextColor(color);
        warrantJnzMoveItemBinding.tvXj.setText(ReportBase.formatPrice(data.getM_ItemCode(), data.getM_Nominal()));
        //涨跌幅
        style.setTextBP(warrantJnzMoveItemBinding.tvZdf, StockUtil.formatValueWithUnitMarket(data.getM_ChgPer()));
        //涨跌幅特别大--字体缩小
        if (data.getM_ChgPer() > 100 || data.getM_ChgPer() < -100) {
            warrantJnzMoveItemBinding.tvZdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            warrantJnzMoveItemBinding.tvZdf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        //上限价
        warrantJnzMoveItemBinding.tvSxj.setText(ReportBase.warrantCbbcFormatPrice(data.limitUpPrice));
        //下限价
        warrantJnzMoveItemBinding.tvXxj.setText(ReportBase.warrantCbbcFormatPrice(data.limitDownPrice));
        //隐涉波幅
        warrantJnzMoveItemBinding.tvYsbf.setText(StockUtil.formatValueWithUnitMarket(data.getM_ImplVol()));
        //街货量
        warrantJnzMoveItemBinding.tvJhl.setText(StockUtil.formatValueWithUnitMarket(data.getM_ShrInMarkPerc()));
        //换股比率
        warrantJnzMoveItemBinding.tvHgbl.setText(ReportBase.roundINT(data.getM_ConvRatio()));
        //到期日
        warrantJnzMoveItemBinding.tvDqr.setText(JDate.getFormatDate(data.getM_ExpiryDate(), "yyyy-MM-dd"));
    }

    private void setItemClick(WarrantJnzItemLayoutBinding binding, WarrantJnzItemMoveLayoutBinding warrantJnzMoveItemBinding,
                              final int position , final LinearLayout click_ll) {
        // With no callback registered, this bind attaches no click listeners.
        if (returnCallback != null) {
            // The moving part and the whole row get identical handlers, so a tap on either reports
            // the same position and animates the same overlay.
            warrantJnzMoveItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnCallback.itemOnClick(position);
                    startClickAnimation(click_ll);
                }
            });

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnCallback.itemOnClick(position);
                    startClickAnimation(click_ll);
                }
            });
        }
    }

    private void startClickAnimation(final LinearLayout click_ll) {
        // alphaAnimation is a single adapter field, so each tap replaces its listener with one
        // bound to the tapped row. The previous row's overlay is hidden first.
        if (animatingClickLl != null && animatingClickLl != click_ll) {
            animatingClickLl.clearAnimation();
            animatingClickLl.setVisibility(View.GONE);
        }
        animatingClickLl = click_ll;
        // The listener must be attached before startAnimation, so that the end callback hides this
        // row's overlay and not the one from the previous tap.
        setAnimationListener(click_ll);
        click_ll.setVisibility(View.VISIBLE);
        click_ll.startAnimation(alphaAnimation);
    }

    /**
     * Replaces the single listener on the shared animation; when the animation ends it clears it
     * from the given overlay and hides that overlay again.
     */
    private void setAnimationListener(final LinearLayout click_ll) {
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                click_ll.clearAnimation();
                click_ll.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
