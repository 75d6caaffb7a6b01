/*
 * Feeds a RecyclerView the trade ticks of one item, newest first, in a trade-activity or big-chart
 * row layout. onBindViewHolder reads the caller's Vector from its end, colours the price against
 * the stored previous close, colours a divider line by skin and sizes volume text for the
 * big-chart layout. It sets a direction icon from the large icon set and flashes the top row
 * through startBgAnim. Flash drawables follow the night-skin flag at construction; text and
 * divider colours read the flags on every bind.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.evdevan.comm.moduleconfig.BaseConfig;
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

public class StockTradeDetailAdapterNew extends RecyclerView.Adapter<StockTradeDetailAdapterNew.ViewHolder> {

    private OnItemOnClickListener onItemOnClickListener;
    private final StockChgStyle mStyle;
    /**
     * Values for the type argument; each selects a row layout in onCreateViewHolder, and only the
     * big-chart value changes the volume text size.
     */
    public static final int TRADE_TYPE_TRADE_ACTIVITY = 1;
    public static final int TRADE_TYPE_BIG_CHART = 2;



    /**
     * Baseline for price colouring; a row's colour comes from the sign of its price minus this
     * value.
     */
    private float mPreClose;
    private final String mStockCode;
    private final Context context;
    /**
     * The caller's Vector, stored by reference and ordered oldest to newest; rows show it
     * reversed.
     */
    private Vector<TradeTick> tradeTickVector = new Vector<>();
    private final Drawable baoJiaoFlashGreenDrawable;
    private final Drawable baoJiaoFlashRedDrawable;
    private final Drawable baoJiaoFlashGrayDrawable;
    /**
     * Whether ticks with a direction other than buy or sell still get the neutral arrow icon.
     */
    private final boolean needUpDownArrow;
    private final int showType;

    /**
     * Item code and arrow rule are read from itemBaseInfo once, and the flash drawables are picked
     * by the night-skin flag as it stands now, so a later skin change leaves this adapter's flash
     * colours as they were.
     */
    public StockTradeDetailAdapterNew(Context context, ItemBaseInfo itemBaseInfo, Vector<TradeTick> tradeTickVector, float priceClose, int type) {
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
    }


    @Override
    public StockTradeDetailAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        if (showType == TRADE_TYPE_TRADE_ACTIVITY) {
            // Trade-activity rows use a layout that carries the divider bound to line.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_item_trade_detail_new, null);
            viewHolder = new ViewHolder(view);
        } else if (showType == TRADE_TYPE_BIG_CHART) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_item_big_stock_trade_detail, null);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // 最新的成交显示在最上面
        int tempIndex = tradeTickVector.size() - position - 1;
        // The index runs from the end: with 3 ticks, positions 0, 1 and 2 read indices 2, 1 and 0.
        TradeTick tradeTick = tradeTickVector.get(tempIndex);
        // Default-flagged ticks only clear the row's text and icon: no colour, divider or flash is
        // written.
        if (tradeTick.m_isDefualt) {
            holder.tvTime.setText("");
            holder.tvCjj.setText("");
            holder.tvCjl.setText("");
            holder.tvDir.setImageResource(0);
            return;
        }
        // Only the newest row flashes, and each rebind of position 0 restarts the flash.
        if (position == 0) {
            startBgAnim(tradeTick.m_dir, holder.rlFirstBg);
        }
        // m_tradeType follows the HH:mm time directly, with no separator.
        holder.tvTime.setText(JDate.getFormatTime(tradeTick.m_time, "HH:mm") + tradeTick.m_tradeType);
        // 成交价
        if (!Float.isNaN(tradeTick.m_price)) {
            // Colour follows the sign of price minus previous close; a NaN price clears the cell's
            // text.
            float delta = tradeTick.m_price - mPreClose;
            // For example, price 9.80 against a previous close of 10.00 gives a delta of -0.20,
            // and mStyle picks the colour for that negative change.
            holder.tvCjj.setTextColor(mStyle.getColor(delta));
            holder.tvCjj.setText(ReportBase.formatPrice(mStockCode, tradeTick.m_price));
        } else {
            holder.tvCjj.setText("");
        }

        //白天夜晚模式切换
        ChangeSkinUtils.getInstance().setBase666Color(holder.tvTime, MarketConfig.IS_NIGHT_SKIN);
        // Skin colours are set on every bind, so recycled rows follow the current flag.
        ChangeSkinUtils.getInstance().setBase333Color(holder.tvCjl, MarketConfig.IS_NIGHT_SKIN);



        // The divider gets one fixed colour per skin, chosen again on each bind.
        if (BaseConfig.IS_NIGHT_SKIN) {
            holder.line.setBackgroundColor(Color.parseColor("#0F141F"));
        } else {
            holder.line.setBackgroundColor(Color.parseColor("#E8EBF3"));
        }

        // 成交量
        String volume = JNumber.volumeFormatChina(tradeTick.m_vol, true, context);
        //大分时
        if (showType == TRADE_TYPE_BIG_CHART) {
            // Six or more trimmed characters give 12dp and fewer give 14dp; trade-activity rows
            // keep the size their layout sets.
            if (volume.trim().length() >= 6) {
                holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                holder.tvCjl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
        }

        holder.tvCjl.setText(volume);
        //买卖方向/成交方向
        if (tradeTick.m_dir == 1) {
            // Direction 1 sets the large buy image and 2 the large sell image; the neutral arrow
            // below uses one image for both skins.
            holder.tvDir.setImageResource(R.drawable.trade_detail_buy_big);
        } else if (tradeTick.m_dir == 2) {
            holder.tvDir.setImageResource(R.drawable.trade_detail_sell_big);
        } else {
            //是否需要几点箭头
            if (needUpDownArrow) {
                holder.tvDir.setImageResource(R.drawable.trade_detail_bs_big);
            } else {
                // Id 0 clears any icon left from a recycled row.
                holder.tvDir.setImageResource(0);
            }
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> list) {
        // Payload binds pass through the base class to the two-argument onBindViewHolder, so
        // partial updates redraw the whole row.
        super.onBindViewHolder(holder, position, list);

    }

    @Override
    public int getItemCount() {
        // Row count equals the tick count; an empty Vector gives 0 rows.
        return tradeTickVector.size() == 0 ? 0 : tradeTickVector.size();
    }

    /**
     * Six views filled by ButterKnife in the constructor; every row layout used must contain all
     * six ids, including line.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_first_bg)
        RelativeLayout rlFirstBg;
        @BindView(R.id.line)
        View line;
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
     * Fades alpha from 0.2 to 0.8 over 300 ms, then back once in reverse, 600 ms in all. At the
     * start of the reverse half the background becomes green for arrow 1, red for 2 or gray for 0,
     * and other values leave it as it is. The end clears the background and restores alpha to 1.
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
     * setBackground exists from JELLY_BEAN on; older versions clear through setBackgroundDrawable.
     */
    private void setBgNull(RelativeLayout rlBg) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            rlBg.setBackground(null);
        else
            rlBg.setBackgroundDrawable(null);
    }


    /**
     * Changes the colour baseline without notifying, so visible rows update only when they are
     * rebound.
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
