/*
 * Shows contest trade records as list rows, using either a search layout or a default layout that
 * has a trade button. getView inflates a row and tags it with a ViewHolder only when there is no
 * recycled view to reuse, then initializeViews fills that holder from the record at the position.
 * The layoutType fixed at construction gates the trade button and the stock-name and avatar
 * clicks, and dynamicType decides whether the avatar is shown and loaded. setData and
 * setMatchStatusEnd both redraw the list. The click handlers read the listener fields only when a
 * click happens, so the listeners can be set before or after data arrives.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.GotoJYbOrderEvent;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

import java.util.ArrayList;
import java.util.List;

public class ItemGameDynamicAdapter extends BaseAdapter {

    /**
     * 搜索界面布局为SEARCH_LAYOUT_TYPE
     * 默认为0，搜索界面为1
     */
    public static final int SEARCH_LAYOUT_TYPE = 1;

    /**
     * Values for dynamicType: OtherUser_TYPE hides the avatar and Match_TYPE shows and loads it.
     * Any other value leaves the recycled row's avatar visibility as it was. OtherUser_TYPE has
     * the same value as SEARCH_LAYOUT_TYPE, but the two constants are for different parameters.
     */
    public static final int OtherUser_TYPE = 1;
    public static final int Match_TYPE = 2;

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Stays 0 when the invitation-URL constructor is used, so that adapter always uses the default
     * layout with the trade button.
     */
    private int layoutType = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Once true, every trade button bound from then on in the default layout is disabled and drawn
     * gray.
     */
    private boolean isMatchStatusEnd;
    private OnGoToTradeClickListener onGoToTradeClickListener;
    private int dynamicType;
    /**
     * Starts empty so that getCount returns 0 before setData is called.
     */
    private List<ResponseMatchDynamic.DataBean.ListBean> objects = new ArrayList<>();
    /**
     * The buy and sell icons are loaded once and shared by every row. Their bounds are set again
     * at each bind before they are attached.
     */
    private final Drawable buy;
    private final Drawable sell;
    /**
     * Null when the layout-type constructor is used. It is passed on when the avatar opens another
     * user's home page.
     */
    private String invitationUrl;

    public ItemGameDynamicAdapter(Context context, int dynamicType, int layoutType) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.buy = context.getResources().getDrawable(R.drawable.contest_home_buy);
        this.sell = context.getResources().getDrawable(R.drawable.contest_home_sell);
        this.dynamicType = dynamicType;
        this.layoutType = layoutType;
    }

    public ItemGameDynamicAdapter(Context context, int dynamicType, String invitationUrl) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.buy = context.getResources().getDrawable(R.drawable.contest_home_buy);
        this.sell = context.getResources().getDrawable(R.drawable.contest_home_sell);
        this.dynamicType = dynamicType;
        this.invitationUrl = invitationUrl;
    }

    /**
     * Keeps the given list itself rather than a copy. A null list makes getCount fail on the next
     * redraw.
     */
    public void setData(List<ResponseMatchDynamic.DataBean.ListBean> objects) {
        this.objects = objects;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.objects.size();
    }

    @Override
    public ResponseMatchDynamic.DataBean.ListBean getItem(int position) {
        return this.objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (layoutType == SEARCH_LAYOUT_TYPE) {
                convertView = this.layoutInflater.inflate(R.layout.item_search_game_dynamic, null);
            }else {
                convertView = this.layoutInflater.inflate(R.layout.item_game_dynamic, null);
            }
            // The holder reads layoutType when it is built. This is safe because layoutType never
            // changes after construction.
            convertView.setTag(new ViewHolder(convertView));
        }
        //初始化数据
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }


    /**
     * Views are recycled, so any property this method sets only in some branches can keep its
     * value from an earlier row.
     */
    private void initializeViews(final ResponseMatchDynamic.DataBean.ListBean object, ViewHolder holder, final int position) {
        holder.gameNameTv.setText(object.getUnm());
        holder.gamePriceTv.setText(object.getPrice());
        // The formatted time string decides the width of the name. Longer than 6 characters gives
        // the name 6 ems, otherwise 8. For example, a 5-character time such as "09:30" leaves the
        // name 8 ems wide.
        String time = JDate.setTime(object.getTime());
        if(time.length() > 6){
            holder.gameNameTv.setEms(6);
        }else {
            holder.gameNameTv.setEms(8);
        }
        if(dynamicType == Match_TYPE) {
            holder.gameIconIv.setVisibility(View.VISIBLE);
            // Loads the avatar for the record's uid into the image view, using the request
            // parameters from AccountUtils.
            ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(context), object.getUid()
                    , holder.gameIconIv);
        }else if(dynamicType == OtherUser_TYPE){
            holder.gameIconIv.setVisibility(View.GONE);
        }

        holder.gameTimeTv.setText(time);
        String profit = object.getPfr();
        // The text and the colour of the profit come from the same pfr string, so the sign shown
        // and the colour come from one value.
        int color = JNumber.getColorByPrice(profit,context);
        String priceString = JNumber.getPriceString(profit);
        holder.gameProfitTv.setText(priceString);
        holder.gameProfitTv.setTextColor(color);
        final int oside = object.getOside();
        final String code = object.getCode();
        final String codeName = object.getName();
        String stockCode = StockUtil.getStockCode(code);
        // Shows the name, two spaces, then the code from StockUtil in parentheses.
        holder.gameStockNameTv.setText(codeName + "  (" + stockCode + ")");
        holder.game_num_tv.setText(object.getQty());
        // oside 1 is a buy: buy icon, red button and the geng_mai_in label. oside 2 is a sell:
        // sell icon, blue button and the geng_mai_out label.
        if( oside == 1){
            if (layoutType == 0) {
                holder.tobuyBtn.setBackgroundResource(R.drawable.base_red_btn_bg_selector);
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set here
            // to the drawable's minimum size.
            buy.setBounds(0, 0,buy.getMinimumWidth() , buy.getMinimumHeight());
            holder.gameStockNameTv.setCompoundDrawables(buy,null,null,null);
            if (layoutType == 0) {
                holder.tobuyBtn.setTextColor(context.getResources().getColorStateList(R.color.textcolor_redtowhite_selector));
                holder.tobuyBtn.setText(R.string.geng_mai_in);
            }
        }else if(oside == 2){
            sell.setBounds(0, 0, sell.getMinimumWidth(), sell.getMinimumHeight());
            holder.gameStockNameTv.setCompoundDrawables(sell,null,null,null);
            if (layoutType == 0) {
                holder.tobuyBtn.setText(R.string.geng_mai_out);
                holder.tobuyBtn.setBackgroundResource(R.drawable.base_blue_btn_bg_selector);
                holder.tobuyBtn.setTextColor(context.getResources().getColorStateList(R.color.textcolor_bluetowhite_selector));
            }
        }

        // Runs after the buy/sell styling, so when the match has ended the gray style replaces the
        // red or blue one.
        if(isMatchStatusEnd && layoutType == 0){
            holder.tobuyBtn.setEnabled(false);
            holder.tobuyBtn.setBackgroundResource(R.drawable.base_gray_btn_bg_selector);
            holder.tobuyBtn.setTextColor(context.getResources().getColor(R.color.jyb_base_color_999));
        }
        // Captured as final so the click handlers below can send it with the order event and the
        // home-page request.
        final String matchno = object.getMatchno();
        //条目点击事件
        if(holder.rlItem != null) {
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        //调到下单
        if (layoutType == 0) {
            // tobuyBtn is looked up only for layout 0, so this guard is what prevents a null
            // dereference in the search layout.
            holder.tobuyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGoToTradeClickListener != null && layoutType == 0) {
                        // The event carries the code, name, match number and side. The raw record
                        // is passed along with it.
                        onGoToTradeClickListener.onGoToTradeClick(new GotoJYbOrderEvent(code,codeName,matchno,oside),object);
                    }
                }
            });
        }
        //股票名称点击
        holder.gameStockNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutType == 0) {
                    // Opens stock details with the fixed market argument "A". In the search
                    // layout, tapping the stock name does nothing.
                    MarketActivityStartUtils.startStockDetailActivity(context, codeName, code,"A");
                }
            }
        });
        //个人头像点击
        holder.gameIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutType == 0) {
                    MarketActivityStartUtils.startOtherHomePageActivity(context, matchno, object.getUid(), object.getUnm(),invitationUrl);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Redraws so that rows already on screen pick up the disabled trade button.
     */
    public void setMatchStatusEnd(boolean isMatchStatusEnd) {
        this.isMatchStatusEnd = isMatchStatusEnd;
        notifyDataSetChanged();
    }

    public void setGoToTradeListener(OnGoToTradeClickListener onGoToTradeClickListener){
        this.onGoToTradeClickListener = onGoToTradeClickListener;
    }

    public interface OnGoToTradeClickListener{
        void onGoToTradeClick(GotoJYbOrderEvent gotoJYbOrderEvent,ResponseMatchDynamic.DataBean.ListBean matchStockInfoEvent);
    }

    /**
     * An inner class, so that its constructor can read the adapter's layoutType. tobuyBtn stays
     * null in the search layout.
     */
    protected class ViewHolder{
        private ImageView gameIconIv;
        private TextView gameNameTv;
        private TextView gameTimeTv;
        private TextView gamePrice;
        private TextView gamePriceTv;
        private TextView game_num_tv;
        private TextView gameProfitTv;
        private TextView gameStockNameTv;
        private Button tobuyBtn;
        private RelativeLayout rlItem;

        public ViewHolder(View view){
            gameIconIv = ((ImageView) view.findViewById(R.id.game_icon_iv));
            gameNameTv = ((TextView) view.findViewById(R.id.game_name_tv));
            gameTimeTv = ((TextView) view.findViewById(R.id.game_time_tv));
            gameProfitTv = ((TextView)view.findViewById(R.id.game_profit_tv));
            gameStockNameTv = ((TextView)view.findViewById(R.id.game_stock_name_tv));
            gamePrice = ((TextView) view.findViewById(R.id.game_price));
            gamePriceTv = ((TextView)view.findViewById(R.id.game_price_tv));
            game_num_tv = ((TextView) view.findViewById(R.id.game_num_tv));
            if (layoutType == 0) {
                tobuyBtn = ((Button) view.findViewById(R.id.tobuy_btn));
            }
            rlItem = ((RelativeLayout) view.findViewById(R.id.rlItem));
        }
    }
}
