/*
 * Feeds a RecyclerView the trade ticks of one item, newest first, in one of three row layouts
 * chosen by the type passed at construction. onBindViewHolder reads the caller's tick Vector from
 * its end, colours the price against the stored previous close, sizes the volume text for the
 * layout and picks a direction icon. It also flashes the top row's background through startBgAnim.
 * The flash drawables are fixed by the night-skin flag at construction, while text colours and the
 * neutral arrow read that flag on every bind.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;
import java.util.Vector;

public class StockTradeDetailAdapter extends RecyclerView.Adapter<StockTradeDetailAdapter.ViewHolder> {

    private OnItemOnClickListener onItemOnClickListener;
    private final StockChgStyle mStyle;
    /**
     * Values for the type argument; each selects a row layout in onCreateViewHolder, and the
     * small-chart value also turns on the compact text sizes in onBindViewHolder.
     */
    public static final int TRADE_TYPE_TRADE_ACTIVITY = 1;
    public static final int TRADE_TYPE_BIG_CHART = 2;
    public static final int TRADE_TYPE_SMALL_CHART = 3;



    /**
     * Baseline for price colouring: each row's colour comes from the sign of its price minus this
     * value.
     */
    private float mPreClose;
    private final String mStockCode;
    private final Context context;
    /**
     * The caller's own Vector, stored by reference in the constructor and ordered oldest to
     * newest; rows show it reversed, so ticks the caller adds appear on the next bind.
     */
    private Vector<TradeTick> tradeTickVector = new Vector<>();
    private final Drawable baoJiaoFlashGreenDrawable;
    private final Drawable baoJiaoFlashRedDrawable;
    private final Drawable baoJiaoFlashGrayDrawable;
    /**
     * Whether ticks with a direction other than buy or sell still get a neutral arrow icon.
     */
    private final boolean needUpDownArrow;
    private final int showType;
    /**
     * True for index items; in the small-chart layout it switches to smaller fixed text sizes.
     */
    private boolean mIsIndexStock;

    /**
     * Item code, arrow rule and stock/market type are read from itemBaseInfo once here, so later
     * changes to that object don't reach the adapter.
     */
    public StockTradeDetailAdapter(Context context, ItemBaseInfo itemBaseInfo, Vector<TradeTick> tradeTickVector, float priceClose, int type) {
        this.tradeTickVector = tradeTickVector;
        mPreClose = priceClose;
        mStockCode = itemBaseInfo.m_itemcode;
        mStyle = new StockChgStyle(context);
        this.context = context;
        this.needUpDownArrow = MarketsConstants.isNeedUpDownArrow(itemBaseInfo);

        if (MarketConfig.IS_NIGHT_SKIN) {
            baoJiaoFlashGreenDrawable = context.getResources().getDrawable(R.drawable.night_baojiao_green);
            baoJiaoFlashRedDrawable = context.getResources().getDrawable(R.drawable.night_baojia_red);
            baoJiaoFlashGrayDrawable = context.getResources().getDrawable(R.drawable.night_baojia_flash_gray);
        } else {
            baoJiaoFlashGreenDrawable = context.getResources().getDrawable(R.drawable.flashgreen);
            baoJiaoFlashRedDrawable = context.getResources().getDrawable(R.drawable.flashred);
            baoJiaoFlashGrayDrawable = context.getResources().getDrawable(R.drawable.white_baojia_flash_gray);
        }
        showType = type;
        int stockAndMarketType = MarketsConstants.getStockAndMarketType(itemBaseInfo);

        // Index detection uses the combined stock-and-market type code, not the item code.
        if (ReportBase.isStockIndex(stockAndMarketType)){
            mIsIndexStock = true;
        }else {
            mIsIndexStock =false;
        }

    }

    /**
     * 更新昨收并刷新列表
     */
    public void updatePreClose(float preClose) {
        // Unlike updata_preClose, this also redraws every row, so price colours follow the new
        // baseline at once.
        mPreClose = preClose;
        notifyDataSetChanged();//不更新视图显示的话，数据更改后不会刷新
    }


    @Override
    public StockTradeDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        if (showType == TRADE_TYPE_TRADE_ACTIVITY) {
            // With a null parent the inflater applies no layout params from the row's root tag.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_item_trade_detail, null);
            viewHolder = new ViewHolder(view);
        } else if (showType == TRADE_TYPE_BIG_CHART) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_item_big_stock_trade_detail, null);
            viewHolder = new ViewHolder(view);
        } else if (showType == TRADE_TYPE_SMALL_CHART) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_small_chart_detail, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // 最新的成交显示在最上面
        int tempIndex = tradeTickVector.size() - position - 1;
        // Position counts from the newest tick: with 5 ticks, position 0 reads index 4 and
        // position 4 reads index 0.
        TradeTick tradeTick = tradeTickVector.get(tempIndex);
        // Default-flagged ticks show an empty row: text and icon are cleared, and no colour or
        // flash is written to the holder.
        if (tradeTick.m_isDefualt) {
            holder.tvTime.setText("");
            holder.tvCjj.setText("");
            holder.tvCjl.setText("");
            holder.tvDir.setImageResource(0);
            return;
        }
        // Only the top row, which holds the newest tick, flashes, and each rebind of position 0
        // starts a new flash.
        if (position == 0) {
            startBgAnim(tradeTick.m_dir, holder.rlFirstBg);
        }
        // m_tradeType is appended straight after the HH:mm time with no separator.
        holder.tvTime.setText(JDate.getFormatTime(tradeTick.m_time, "HH:mm") + tradeTick.m_tradeType);
        // 成交价
        if (!Float.isNaN(tradeTick.m_price)) {
            // Colour follows the sign of price minus previous close; a NaN price clears the cell's
            // text.
            float delta = tradeTick.m_price - mPreClose;
            // mStyle maps the delta to a colour; for example, price 10.50 against a previous close
            // of 10.20 gives a delta of +0.30.
            holder.tvCjj.setTextColor(mStyle.getColor(delta));
            if (mIsIndexStock&&showType==TRADE_TYPE_SMALL_CHART) {
                String s = ReportBase.formatPrice(mStockCode, tradeTick.m_price);
                holder.tvCjj.setText(s);
            }else {
                holder.tvCjj.setText(ReportBase.formatPrice(mStockCode, tradeTick.m_price));
            }
        } else {
            holder.tvCjj.setText("");
        }

        //白天夜晚模式切换
        ChangeSkinUtils.getInstance().setBase666Color(holder.tvTime, MarketConfig.IS_NIGHT_SKIN);
        // Skin colours are reapplied on every bind, so a recycled row follows the current skin
        // flag.
        ChangeSkinUtils.getInstance().setBase333Color(holder.tvCjl, MarketConfig.IS_NIGHT_SKIN);

        // 成交量
        String volume = JNumber.volumeFormatChina(tradeTick.m_vol, true, context);
        //大分时
        if (showType == TRADE_TYPE_BIG_CHART) {
            // Volume strings of six or more characters after trimming drop to 12dp; for example, a
            // 7-character string gets 12dp and a 4-character one 14dp.
            if (volume.trim().length() >= 6) {
                holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }

        //小图分时
        if (showType == TRADE_TYPE_SMALL_CHART) {

            // Small-chart sizes: with five or more characters, index items get 8dp, others get 8dp
            // at six or more and 9dp at exactly five. With fewer characters, index items get 10dp
            // and others 11dp.
            if (volume.trim().length() >= 5) {

                if (mIsIndexStock){
                    holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                }else if (volume.trim().length() >= 6){
                    holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                }else {
                    holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                }

            } else {
                if (mIsIndexStock){
                    holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                }else {
                    holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                }

            }
        }


        // This runs after the size rules above, so index items in the small chart always end with
        // volume at 8dp and price and time at 10dp, whatever the string length.
        if (mIsIndexStock&&showType==TRADE_TYPE_SMALL_CHART){
            holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            holder.tvCjj.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            holder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        }

        holder.tvCjl.setText(volume);
        //买卖方向/成交方向
        if (tradeTick.m_dir == 1) {
            // Direction 1 shows the buy icon and 2 the sell icon; any other value falls to the
            // neutral-arrow rule below.
            holder.tvDir.setImageResource(R.drawable.trade_detail_buy);
        } else if (tradeTick.m_dir == 2) {
            holder.tvDir.setImageResource(R.drawable.trade_detail_sell);
        } else {
            //是否需要几点箭头
            if (needUpDownArrow) {
                // The neutral arrow picks a dark or light image by the skin flag read at bind
                // time.
                if (MarketConfig.IS_NIGHT_SKIN) {
                    holder.tvDir.setImageResource(R.drawable.trade_detail_bsdark);
                } else {
                    holder.tvDir.setImageResource(R.drawable.trade_detail_bswithe);
                }
            } else {
                // Resource id 0 clears the image, so a recycled row shows no leftover icon.
                holder.tvDir.setImageResource(0);
            }
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> list) {
        // Payload binds are not handled separately: the base class forwards them to the
        // two-argument onBindViewHolder, so every partial update redraws the whole row.
        super.onBindViewHolder(holder, position, list);

    }

    @Override
    public int getItemCount() {
        // Row count equals the tick count; an empty Vector gives 0 rows.
        return tradeTickVector.size() == 0 ? 0 : tradeTickVector.size();
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields in the constructor, so each
     * row layout must contain all five ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_first_bg)
        RelativeLayout rlFirstBg;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_cjj)
        TextView tvCjj;
        @BindView(R.id.tv_cjl)
        TextView tvCjl;
        @BindView(R.id.tv_dir)
        ImageView tvDir;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Fades alpha from 0.2 to 0.8 over 300 ms, then back once in reverse, 600 ms in all. The
     * coloured background is set only when the reverse half begins, chosen by arrow: 1 green, 2
     * red, 0 gray, and any other value leaves the background as it is. At the end the background
     * is removed and alpha reset to 1.
     */
    private void startBgAnim(final int arrow, final RelativeLayout rlBg) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlBg, "alpha", 0.2f, 0.8f);
        objectAnimator.setDuration(300);// 设置动画时间
        objectAnimator.setRepeatCount(1);// 设置动画重复次数
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);// 动画模式
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (arrow == 1) {
                    rlBg.setBackgroundDrawable(baoJiaoFlashGreenDrawable);
                } else if (arrow == 2) {
                    rlBg.setBackgroundDrawable(baoJiaoFlashRedDrawable);
                } else if (arrow == 0) {
                    rlBg.setBackgroundDrawable(baoJiaoFlashGrayDrawable);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setBgNull(rlBg);
                ViewHelper.setAlpha(rlBg, 1f);
            }
        });
        objectAnimator.start();
    }


    /**
     * setBackground exists from JELLY_BEAN on; older versions take the same null through
     * setBackgroundDrawable.
     */
    private void setBgNull(RelativeLayout rlBg) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            rlBg.setBackground(null);
        else
            rlBg.setBackgroundDrawable(null);
    }


    /**
     * Stores the new baseline without notifying, so rows already on screen keep their colours
     * until they are bound again.
     */
    public void updata_preClose(float preClose) {
        this.mPreClose = preClose;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Callback taking the clicked view and its adapter position.
     */
    public interface OnItemOnClickListener {
        void onItemClickListener(View v, int position);
    }

}
