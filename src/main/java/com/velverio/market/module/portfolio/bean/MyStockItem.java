/*
 * Binds one stock row of a sectioned FlexibleAdapter list from a StockInList record. Depending on
 * the holding it shows either a plain row or a holding row, formats the price and the change
 * ratio, marks the m_sgt and m_hgt flags with an icon, and flashes the row when the price has
 * moved since the last bind. bindViewHolder reads the record and showbg and writes into the
 * ParentViewHolder's views, whose tags carry the last bound price and code forward to the next
 * bind. startBgAnim runs the flash. Taps are forwarded to the OnItemClickListener, which must be
 * set through setOnItemClickListener before the row is tapped.
 */
package com.velverio.market.module.portfolio.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class MyStockItem extends AbstractModelItem<MyStockItem.ParentViewHolder>
        implements ISectionable<MyStockItem.ParentViewHolder, HeaderItem>,
        IFilterable, Serializable {
    private static final long serialVersionUID = -6882745111884490060L;

    /**
     * Section this row belongs to, exchanged with the adapter through getHeader and setHeader.
     */
    HeaderItem header;
    // 显示背景动画
    private boolean showbg;
    /**
     * Holds only the most recent holder returned by createViewHolder; each new holder replaces the
     * one before it.
     */
    private ParentViewHolder parentViewHolder;
    private OnItemClickListener onItemClickListener;
    private OnItemOperateListener onItemOperateListener;
    // 股票基础数据
    private StockInList stockInList;

    /**
     * Just an empty-full Constructor.
     *
     * @param id An Id but it could be anything you want.
     */
    public MyStockItem(String id) {
        super(id);
        // Every row allows drag and swipe gestures from construction on.
        setDraggable(true);
        setSwipeable(true);
    }

    /**
     * Main constructor: bindViewHolder reads stockInList on every bind, so it must be non-null
     * before the item is shown.
     */
    public MyStockItem(String id, HeaderItem header, StockInList stockInList) {
        this(id);
        this.header = header;
        this.stockInList = stockInList;
    }

    public StockInList getStockInList() {
        return stockInList;
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.portfolio_mystock_item;
    }

    @Override
    public ParentViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        this.parentViewHolder = new ParentViewHolder(view, adapter);
        return this.parentViewHolder;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ParentViewHolder holder, final int position, List payloads) {
        StringHelper.myStockWidthAdpater(holder.tv_name, stockInList.m_name);
        holder.ll_bg.setVisibility(View.GONE);
        String code = stockInList.m_code;
        // 根据全部持仓数量判断显示模拟持仓或者真实数据的item
        {
            // The total holding is m_qty plus m_qty_t1 plus m_qty_t2. Zero or less selects the
            // plain row ll1, and anything above selects ll2 with its holding line. Example: 100 +
            // 200 + 0 gives 300, so tv_moni2 reads the localized label, then m_avg_price, then " ×
            // 300".
            float qty = (stockInList.m_qty + stockInList.m_qty_t1 + stockInList.m_qty_t2);
            // The cast truncates toward zero, so a total of 2.7 is displayed as 2.
            int qty_mn = (int) qty;
            if (qty <= 0) {
                holder.ll2.setVisibility(View.GONE);
                holder.ll1.setVisibility(View.VISIBLE);
                holder.tv_name.setText(stockInList.m_name);
                holder.tv_code.setText(StockUtil.getStockCode(code));
            } else {
                holder.ll1.setVisibility(View.GONE);
                holder.ll2.setVisibility(View.VISIBLE);
                holder.tv_name2.setText(stockInList.m_name);
                holder.tv_code2.setText(StockUtil.getStockCode(code));
                holder.tv_moni2.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).MONI_CHI_CANG
                        + stockInList.m_avg_price
                        + " × " + String.valueOf(qty_mn));
            }
        }
        // 现价
        holder.tv_xj.setText(ReportBase.formatPrice(stockInList.m_code, stockInList.m_price));
        // 当涨幅过大的时候缩小字号
        if (stockInList.m_chgRatio > 100 || stockInList.m_chgRatio < -100) {
            // Ratios beyond ±100 get 14dip, so 150.25 shows as +150.25% at 14dip while 99.5 keeps
            // 16dip. Both branches set a size, so a recycled view never keeps the size of a
            // previous row.
            holder.tv_dzf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        } else {
            holder.tv_dzf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        }
        // 涨跌幅、跌涨幅、平原式
        if (stockInList.m_chgRatio > 0) {
            // Positive ratios get an explicit plus sign, so 2.5 becomes +2.50%. The pair of
            // background drawables swaps when MarketConfig.IS_HZLD is set.
            holder.tv_dzf.setText("+" + JNumber.formatFloat(stockInList.m_chgRatio, "0.00") + "%");
            // 文体红涨绿跌需求
            if (MarketConfig.IS_HZLD) {
                // 整体红涨绿跌
                holder.tv_dzf.setBackgroundResource(R.drawable.market_stock_state_bg_red);
            } else {
                holder.tv_dzf.setBackgroundResource(R.drawable.market_stock_state_bg_green);
            }

        } else
        if (stockInList.m_chgRatio < 0) {
            // Negative ratios get no added sign and the opposite drawable from the positive case,
            // under the same IS_HZLD swap.
            holder.tv_dzf.setText(JNumber.formatFloat(stockInList.m_chgRatio, "0.00") + "%");
            // 文体红涨绿跌需求
            if (MarketConfig.IS_HZLD) {
                // 整体红涨绿跌
                holder.tv_dzf.setBackgroundResource(R.drawable.market_stock_state_bg_green);
            } else {
                holder.tv_dzf.setBackgroundResource(R.drawable.market_stock_state_bg_red);
            }
        } else
        if (stockInList.m_chgRatio == 0) {
            // Exactly zero gets the neutral background whatever IS_HZLD says.
            holder.tv_dzf.setText(JNumber.formatFloat(stockInList.m_chgRatio, "0.00") + "%");
            holder.tv_dzf.setBackgroundResource(R.drawable.market_stock_state_bg_normal);
        }

        // 模拟涨幅颜色标注
        if (stockInList.m_avg_price < stockInList.m_price) {
            // The color of tv_moni2 compares m_price with m_avg_price. A price above the average
            // gets one color and a price below gets the other, with the pair swapping under
            // IS_HZLD. Equal prices get a third color.
            if (MarketConfig.IS_HZLD) {
                holder.tv_moni2.setTextColor(Color.parseColor("#ed4e46"));
            } else {
                holder.tv_moni2.setTextColor(Color.parseColor("#58a511"));
            }
        } else if (stockInList.m_avg_price > stockInList.m_price) {
            if (MarketConfig.IS_HZLD) {
                holder.tv_moni2.setTextColor(Color.parseColor("#58a511"));
            } else {
                holder.tv_moni2.setTextColor(Color.parseColor("#ed4e46"));
            }
        } else {
            holder.tv_moni2.setTextColor(Color.parseColor("#666666"));
        }
        // The flash runs only when a previous bind left a price tag on tv_xj, showbg is set, and
        // tv_code's tag equals this code. That last check means the same stock is being rebound,
        // not a recycled view that showed another stock.
        if (holder.tv_xj.getTag() != null && showbg
                && holder.tv_code.getTag() != null && holder.tv_code.getTag().equals(code)) {
            // The overlay ll_bg takes ll_ll's current measured size so that it covers the row; on
            // a view not yet laid out, both sizes are 0.
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(holder.ll_ll.getWidth(), holder.ll_ll.getHeight());
            holder.ll_bg.setLayoutParams(layoutParams);
            holder.ll_bg.setVisibility(View.VISIBLE);
            // Passes the price change, the new price minus the tagged old price: going from 10.50
            // to 10.80 gives 0.30, a rise.
            startBgAnim((stockInList.m_price) - Float.parseFloat(holder.tv_xj.getTag().toString()), holder.ll_bg);
        } else {
            holder.ll_bg.setVisibility(View.GONE);
        }
        // 是否为通股
        int m_sgt = stockInList.m_sgt;
        int m_hgt = stockInList.m_hgt;
        // setCompoundDrawables draws with each drawable's existing bounds, so both icons get their
        // minimum size first; otherwise they would draw nothing.
        holder.tong_gray.setBounds(0, 0, holder.tong_gray.getMinimumWidth(), holder.tong_gray.getMinimumHeight());
        holder.tong_nomal.setBounds(0, 0, holder.tong_nomal.getMinimumWidth(), holder.tong_nomal.getMinimumHeight());
        // draw left picture
        if (m_sgt == 0 && m_hgt == 0) {
            holder.tv_code.setCompoundDrawables(null, null, null, null);
        } else if (m_sgt == 1) {
            holder.tv_code.setCompoundDrawables(holder.tong_gray, null, null, null);
        } else if (m_hgt == 1) {
            holder.tv_code.setCompoundDrawables(holder.tong_nomal, null, null, null);
        } else if (m_hgt == 2) {
            holder.tv_code.setCompoundDrawables(holder.tong_nomal, null, null, null);
        }
        // The tags are written after the flash check, so the next bind compares against this
        // bind's price and code.
        holder.tv_xj.setTag(stockInList.m_price);
        holder.tv_code.setTag(code);

        // The listeners are rebuilt on each bind with the position captured at bind time. A long
        // click returns true, so it is consumed and not also handled as a click.
        holder.ll_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(v, position);
                return true;
            }
        });
        holder.ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * The filter is done on the Title and Subtitle fields.
     *
     * @param constraint the query
     * @return true if Title or Subtitle contains the entered text
     */
    @Override
    public boolean filter(String constraint) {
        // Compares the constraint as given against the lowercased, trimmed title and subtitle. A
        // null title or subtitle fails only its own half of the test.
        return (getTitle() != null && getTitle().toLowerCase().trim()
                .contains(constraint)) || (getSubtitle() != null && getSubtitle().toLowerCase().trim()
                .contains(constraint));
    }

    /**
     * Read only in bindViewHolder, so a change takes effect the next time the row is bound.
     */
    public void setShowbg(Boolean showbg) {
        this.showbg = showbg;
    }

    @Override
    public String toString() {
        return "SimpleItem[" + super.toString() + "]";
    }

    /**
     * Looks up the row's views and loads both icon drawables once per inflated view;
     * bindViewHolder reuses them on every bind.
     */
    static final class ParentViewHolder extends ExpandableViewHolder {

        public Context mContext;

        public LinearLayout ll_bg, ll_ll, ll1, ll2;
        private final Drawable tong_gray, tong_nomal;
        public TextView tv_name, tv_code, tv_name2, tv_code2, tv_moni2, tv_dzf, tv_xj;

        public ParentViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mContext = view.getContext();
            // 股票通图标资源、通灰色、通蓝色
            tong_gray = mContext.getResources().getDrawable(R.drawable.tong_gray_icon);
            tong_nomal = mContext.getResources().getDrawable(R.drawable.market_stock_tip_tong);

            // 股票view声明
            ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
            ll1 = (LinearLayout) view.findViewById(R.id.ll_stockinfo1);
            ll2 = (LinearLayout) view.findViewById(R.id.ll_stockinfo2);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
            tv_code2 = (TextView) view.findViewById(R.id.tv_code2);
            tv_moni2 = (TextView) view.findViewById(R.id.tv_moni2);
            tv_dzf = (TextView) view.findViewById(R.id.tv_dzf);
            tv_xj = (TextView) view.findViewById(R.id.tv_xj);

        }


        @Override
        protected void setDragHandleView(@NonNull View dragHandleView) {
            // Shows and registers the handle only when the adapter has handle drag enabled;
            // otherwise the handle is hidden and never registered.
            if (mAdapter.isHandleDragEnabled()) {
                dragHandleView.setVisibility(View.VISIBLE);
                super.setDragHandleView(dragHandleView);
            } else {
                dragHandleView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }

        @Override
        public boolean onLongClick(View view) {
            return super.onLongClick(view);
        }

        @Override
        public void toggleActivation() {
            super.toggleActivation();
        }

        @Override
        public void scrollAnimators(@NonNull List<android.animation.Animator> animators, int position, boolean isForward) {
            // 网格布局（两列布局）
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager
                    || mAdapter.getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // In a grid, odd positions slide in from the right and even ones from the left:
                // position 3 comes from the right, position 4 from the left.
                if (position % 2 != 0) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            } else {
                // 其他布局
                if (mAdapter.isSelected(position)) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            }
        }

        @Override
        public float getActivationElevation() {
            // No elevation is added while the row is activated.
            return 0f;
        }

        @Override
        protected boolean shouldActivateViewWhileSwiping() {
            // Swiping does not activate the row.
            return false;
        }

        @Override
        protected boolean shouldAddSelectionInActionMode() {
            return false;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The parameter carries the price change, not a price. Alpha runs from 1 to 0.1 in 400 ms and
     * then reverses once, for about 800 ms in all. At the repeat point, when the view is most
     * transparent, the red flash drawable is set for a rise and the green one for a fall; a change
     * of zero leaves the background as it is. At the end the background is removed.
     */
    private void startBgAnim(final float cur_price, final LinearLayout view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);
        anim.setDuration(400);// 动画持续时间
        anim.setRepeatCount(1);// 重复次数
        anim.setRepeatMode(ValueAnimator.REVERSE);// 重复时反向播放
        anim.addListener(new AnimatorListenerAdapter() {
            @Override // 重复时换背景
            public void onAnimationRepeat(Animator animation) {
                if (cur_price > 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_red_bg);
                } else if (cur_price < 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_green_bg);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //  背景归位
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                } else {
                    view.setBackgroundDrawable(null);
                }

            }
        });
        anim.start(); // 开启动画
    }
}
