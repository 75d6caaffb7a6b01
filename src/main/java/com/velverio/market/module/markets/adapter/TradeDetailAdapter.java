/*
 * Shows trade-by-trade ticks with the newest first: getItem and getView map position p to mDatas
 * index size-1-p, so the most recently appended tick is at the top. tradeType chooses one of three
 * row layouts when a row is inflated. Only the TYPE_ACTIVITY layout has rl_first_bg, which flashes
 * green or red whenever position 0 is bound. Data arrives through updateData (append), setData
 * (replace the reference) and clearData (empty in place), and each of these calls
 * notifyDataSetChanged. The price colour comes from StockChgStyle, using the price minus
 * mPreClose.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.Vector;

/**
 * @ClassName:TradeDetailAdapter
 * @Description:处理逐笔内容的适配器
 */
public class TradeDetailAdapter extends BaseAdapter
{
    private String mStockCode;
    private float mPreClose;
    private StockChgStyle mStyle;
    private Context context;

    private LayoutInflater mInflater;
    //标记是大单追踪还是正常股票逐笔数据    1 为股票逐笔 2为大单追踪
    public static int TYPE_STOCK = 1;
    /**
     * getView checks tradeType against TYPE_ACTIVITY and TYPE_BIG_STOCK only; any other value,
     * including TYPE_STOCK, uses the stock layout.
     */
    public static int TYPE_ACTIVITY = 2;
    public static int TYPE_BIG_STOCK = 3;
    private int tradeType ;

    /**
     * Decided once from the item info; for ticks whose direction is neither 1 nor 2, it chooses
     * between a neutral arrow and no image.
     */
    private final boolean needUpDownArrow;

    public TradeDetailAdapter(Context context, ItemBaseInfo base,int type)
    {
        mStockCode = base.m_itemcode;
        mDatas = new Vector<TradeTick>();
        // Until data arrives the price colour is computed against 0, so any positive price counts
        // as a rise.
        this.mPreClose = 0.0f;
        mStyle = new StockChgStyle(context);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tradeType = type;
        needUpDownArrow = MarketsConstants.isNeedUpDownArrow(base);

        // The flash drawables are chosen once, from the skin at construction; a later skin change
        // does not swap them.
        if (MarketConfig.IS_NIGHT_SKIN) {
            baoJiaoFlashGreenDrawable =  context.getResources().getDrawable(R.drawable.night_baojiao_green);
            baoJiaoFlashRedDrawable =  context.getResources().getDrawable(R.drawable.night_baojia_red);
        } else {
            baoJiaoFlashGreenDrawable =  context.getResources().getDrawable(R.drawable.flashgreen);
            baoJiaoFlashRedDrawable =  context.getResources().getDrawable(R.drawable.flashred);
        }
    }

    private final Drawable baoJiaoFlashGreenDrawable;
    private final Drawable baoJiaoFlashRedDrawable;

    /**
     * Field initializers run before the constructor body, so the Vector created in the constructor
     * replaces this one.
     */
    private Vector<TradeTick> mDatas = new Vector<TradeTick>();

    /**
     * Appends to the current vector; because rows are shown reversed, the new ticks appear at the
     * top. mStyle is rebuilt on each call.
     */
    public void updateData(Vector<TradeTick> data, float preclose)
    {
        mStyle = new StockChgStyle(context);
        mDatas.addAll(data);
        this.mPreClose = preclose;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's vector itself, so later updateData and clearData calls change that
     * caller's vector.
     */
    public void setData(Vector<TradeTick> data, float preclose)
    {
        this.mDatas = data;
        this.mPreClose = preclose;
        notifyDataSetChanged();
    }

    /**
     * Empties the vector in place, including a vector handed in through setData.
     */
    public void clearData()
    {
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position)
    {

        // Reverse mapping: with 5 ticks, position 0 reads index 4 and position 4 reads index 0.
        return mDatas.get(mDatas.size()-position-1);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {

        ViewHolder holder;
        // The layout is fixed when the view is inflated; rl_first_bg stays null for other types,
        // so the flash is skipped for them.
        if (view == null)
        {
            holder = new ViewHolder();
            if(TYPE_ACTIVITY==tradeType){
                view = mInflater.inflate(R.layout.market_item_trade_detail, null);
                holder.rl_first_bg = (RelativeLayout)view.findViewById(R.id.rl_first_bg);
            }else if(TYPE_BIG_STOCK == tradeType){
                view = mInflater.inflate(R.layout.market_item_big_stock_trade_detail, null);
            }else{
                view = mInflater.inflate(R.layout.market_item_stock_trade_detail, null);
            }
            holder.mTvTime = (TextView)view.findViewById(R.id.tv_time);
            holder.mTvCJL = (TextView)view.findViewById(R.id.tv_cjl);
            holder.mTvCJJ = (TextView)view.findViewById(R.id.tv_cjj);
            holder.mTvDir = (ImageView)view.findViewById(R.id.tv_dir);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder) view.getTag();
        }
        TradeTick model = mDatas.get(mDatas.size()-position-1);
        // Placeholder ticks clear the row's views.
        if(!model.m_isDefualt){
            // The top row flashes on every bind of position 0, including the rebinds that follow
            // each notifyDataSetChanged.
            if(position == 0){
                if(holder.rl_first_bg != null){
                    startBgAnim(model.m_dir, holder.rl_first_bg);
                }
            }

            // The trade type is appended directly after the HH:mm time, with no separator.
            String time = JDate.getFormatTime(model.m_time, "HH:mm");
            holder.mTvTime.setText(time+model.m_tradeType);

            // A NaN price clears the price text. Otherwise the colour
            // follows the sign of the price minus the previous close.
            if(!Float.isNaN(model.m_price)){
                // For example, a previous close of 10.00 and a price of 9.98 give -0.02, and
                // mStyle picks the colour from that value.
                float chgrate = model.m_price - mPreClose;
                holder.mTvCJJ.setTextColor(mStyle.getColor(chgrate));
                holder.mTvCJJ.setText(ReportBase.formatPrice(mStockCode,model.m_price));
            }else{
                holder.mTvCJJ.setText("");
            }
            ChangeSkinUtils.getInstance().setBase666Color(holder.mTvTime, MarketConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase666Color(holder.mTvCJL, MarketConfig.IS_NIGHT_SKIN);
            holder.mTvCJL.setText(JNumber.volumeFormatChina(model.m_vol, true,context));
            // Direction 1 shows the buy icon and direction 2 the sell icon; for any other value,
            // the skin-matched neutral icon appears only when needUpDownArrow is set, otherwise
            // resource 0 clears the image.
            if(model.m_dir == 1){
                holder.mTvDir.setImageResource(R.drawable.trade_detail_buy);
            }else if(model.m_dir == 2){
                holder.mTvDir.setImageResource(R.drawable.trade_detail_sell);
            }else{
                if(needUpDownArrow){
                    if (MarketConfig.IS_NIGHT_SKIN) {
                        holder.mTvDir.setImageResource(R.drawable.trade_detail_bsdark);
                    }else{
                        holder.mTvDir.setImageResource(R.drawable.trade_detail_bswithe);
                    }

                }else{
                    holder.mTvDir.setImageResource(0);
                }
            }


        }else{
            holder.mTvTime.setText("");
            holder.mTvCJL.setText("");
            holder.mTvCJJ.setText("");
            holder.mTvDir.setImageResource(0);
        }

        return view;
    }

    class ViewHolder
    {
        TextView mTvTime; //时间
        TextView mTvCJL; //成交量
        ImageView mTvDir; //买卖方向
        TextView mTvCJJ; //成交价

        RelativeLayout rl_first_bg;//第一条背景
    }

    /**
     * Alpha runs from 0.2 to 0.8 over 600ms, then once more in reverse, for 1200ms in all. The
     * coloured background is applied only at the repeat point: green for arrow 1, red for arrow 2,
     * and unchanged otherwise. At the end the background is cleared and alpha goes back to 1.
     */
    private void startBgAnim(final int arrow, final RelativeLayout object) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(object, "alpha", 0.2f, 0.8f);
        animator.setDuration(600);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation){
                if (arrow == 1) {
                    object.setBackgroundDrawable(baoJiaoFlashGreenDrawable);
                } else if (arrow == 2) {
                    object.setBackgroundDrawable(baoJiaoFlashRedDrawable);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation){
                setBgNull(object);
                ViewHelper.setAlpha(object, 1f);
            }
        });
        animator.start();
    }

    private void setBgNull(RelativeLayout object) {
        // setBackground exists only from API 16 (JELLY_BEAN); older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            object.setBackground(null);
        } else {
            object.setBackgroundDrawable(null);
        }
    }
}
