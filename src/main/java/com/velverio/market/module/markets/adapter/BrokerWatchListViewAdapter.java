/*
 * Shows buy and sell entries side by side in one list, where row p draws buyList[p] in the buy
 * column and sellList[p] in the sell column. The row count is the longer list's size, so the
 * shorter side is hidden in the trailing rows. An entry whose grade tag equals "TAG" shows a grade
 * label in place of its name, code and price cell. getView reuses a ViewHolder stored in the row's
 * tag, fills the buy side and then the sell side, and then applies day or night colours from
 * BaseConfig.IS_NIGHT_SKIN. A click on a content cell goes to whichever buy or sell listener has
 * been set; the listener is looked up at click time, so it can be set after rows are bound.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.bean.BrokerWatchBeans;

import java.util.ArrayList;

public class BrokerWatchListViewAdapter extends BaseAdapter {

    /**
     * Both lists are kept as the references passed in and read directly by getCount and every
     * bind, so neither may be null, and changes made to them show only after notifyDataSetChanged.
     */
    private ArrayList<BrokerWatchBeans> buyList;
    private ArrayList<BrokerWatchBeans> sellList;
    private Context context;
    private LayoutInflater layoutInflater;

    public BrokerWatchListViewAdapter(Context c, ArrayList<BrokerWatchBeans> buyList, ArrayList<BrokerWatchBeans> sellList) {
        this.context = c;
        this.buyList = buyList;
        this.sellList = sellList;
        this.layoutInflater = LayoutInflater.from(c);
    }

    /**
     * Swaps in both lists and redraws. The lists may have different lengths because rows are
     * padded to the longer one.
     */
    public void updateAdapter(ArrayList<BrokerWatchBeans> buyList, ArrayList<BrokerWatchBeans> sellList) {
        this.buyList = buyList;
        this.sellList = sellList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 buys and 3 sells give 5 rows, and rows 3 and 4 show only the buy column.
        return Math.max(buyList.size(), sellList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a bean, so code that needs the data must index buyList
        // or sellList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row carries its holder in its tag, so the findViewById lookups run once per
        // inflated row rather than on every bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.broker_watch_listview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each fill method sets the visibility of its content cell, grade label and divider on
        // every path, so a recycled row keeps none of the layout from its previous position.
        fillDataToBuyContent(position, convertView, viewHolder);//买入的数据
        fillDataToSellContent(position, convertView, viewHolder);//卖出的数据
        // Skin is reapplied on every bind, so a change to IS_NIGHT_SKIN shows once rows are
        // rebound.
        changeViewSkin(viewHolder);
        return convertView;
    }

    private void fillDataToSellContent(final int position, View convertView, ViewHolder mViewHolder) {
        if (position < sellList.size()) {
            mViewHolder.sell_divider.setVisibility(View.VISIBLE);
            final String sellCode = StockUtil.getStockCodeNoPrefix(sellList.get(position).getCode());
            final String sellName = sellList.get(position).getName();
            float sellPrice = sellList.get(position).getPrice();
            int grade = sellList.get(position).getGrade();
            // The grade tag must be non-null because equals is called on it. A "TAG" entry hides
            // the content cell and shows only the grade label.
            if (sellList.get(position).getGradeTag().equals("TAG")) {
                mViewHolder.sell_grade.setVisibility(View.VISIBLE);
                mViewHolder.rl_sell_content.setVisibility(View.GONE);
                // Sell grades take a "+" mark: grade -3 gives "+3S".
                mViewHolder.sell_grade.setText(getGradeString(grade, "+"));
            } else {
                mViewHolder.sell_grade.setVisibility(View.GONE);
                mViewHolder.rl_sell_content.setVisibility(View.VISIBLE);
                mViewHolder.sell_name.setText(sellName);
                mViewHolder.sell_code.setText(sellCode);
                // Concatenating with "" turns the result of getThree_decimal into the String that
                // setText receives.
                mViewHolder.sell_price.setText(ReportBase.getThree_decimal(sellPrice) + "");
                // A new listener is attached on each bind. It passes the raw getCode value, not
                // the prefix-stripped sellCode shown in the row, and reads the list as it stands
                // when clicked.
                mViewHolder.rl_sell_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSellItemClick != null)
                            onSellItemClick.sellItemClick(sellList.get(position).getCode(), sellName);
                    }
                });
            }
        } else {
            // Rows past the end of sellList hide the whole sell column, including the divider.
            mViewHolder.rl_sell_content.setVisibility(View.GONE);
            mViewHolder.sell_grade.setVisibility(View.GONE);
            mViewHolder.sell_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors fillDataToSellContent for the buy column, with a "-" mark on grade labels and the
     * buy listener for clicks.
     */
    private void fillDataToBuyContent(final int position, View convertView, ViewHolder mViewHolder) {
        if (position < buyList.size()) {
            mViewHolder.buy_divider.setVisibility(View.VISIBLE);
            final String buyCode = StockUtil.getStockCodeNoPrefix(buyList.get(position).getCode());
            final String buyName = buyList.get(position).getName();
            float buyPrice = buyList.get(position).getPrice();
            int grade = buyList.get(position).getGrade();
            if (buyList.get(position).getGradeTag().equals("TAG")) {
                mViewHolder.buy_grade.setVisibility(View.VISIBLE);
                mViewHolder.rl_buy_content.setVisibility(View.GONE);
                // Example: grade 2 or -2 both display as "-2S".
                mViewHolder.buy_grade.setText(getGradeString(grade, "-"));
            } else {
                mViewHolder.buy_grade.setVisibility(View.GONE);
                mViewHolder.rl_buy_content.setVisibility(View.VISIBLE);
                mViewHolder.buy_name.setText(buyName);
                mViewHolder.buy_code.setText(buyCode);
                mViewHolder.buy_price.setText(ReportBase.getThree_decimal(buyPrice) + "");
                // Passes the raw buy code and the name captured at bind time to the buy listener.
                mViewHolder.rl_buy_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onBuyItemClick != null)
                            onBuyItemClick.buyItemClick(buyList.get(position).getCode(), buyName);
                    }
                });
            }
        } else {
            // Rows past the end of buyList hide the buy column.
            mViewHolder.rl_buy_content.setVisibility(View.GONE);
            mViewHolder.buy_grade.setVisibility(View.GONE);
            mViewHolder.buy_divider.setVisibility(View.GONE);
        }
    }

    /**
     * The sign of grade is dropped and the caller's mark supplies it: grade -4 with mark "+" gives
     * "+4S".
     */
    private String getGradeString(int grade, String mark) {
        return mark + Math.abs(grade) + "S";
    }


    /**
     * Content backgrounds switch between night click drawables and the shared white item
     * background, and the price, code and divider colours go through ChangeSkinUtils.
     */
    private void changeViewSkin(ViewHolder mViewHolder) {
        mViewHolder.rl_buy_content.setBackgroundResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.broker_watch_buy_click_bg_night : R.drawable.base_item_white_bg);
        mViewHolder.rl_sell_content.setBackgroundResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.broker_watch_sell_click_bg_night : R.drawable.base_item_white_bg);
        ChangeSkinUtils.getInstance().setBase333Color(mViewHolder.buy_price, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mViewHolder.sell_price, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mViewHolder.buy_code, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mViewHolder.sell_code, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(mViewHolder.buy_divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(mViewHolder.sell_divider, BaseConfig.IS_NIGHT_SKIN);
        // Name colours are read straight from resources rather than through ChangeSkinUtils.
        if (BaseConfig.IS_NIGHT_SKIN) {
            mViewHolder.buy_name.setTextColor(context.getResources().getColor(R.color.night_teletext_buysell_text_color));
            mViewHolder.sell_name.setTextColor(context.getResources().getColor(R.color.night_teletext_buysell_text_color));
        } else {
            mViewHolder.buy_name.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_333));
            mViewHolder.sell_name.setTextColor(context.getResources().getColor(R.color.skin_base_text_color_333));
        }

    }

    /**
     * Caches the views a row's bind code touches. Each id must exist in the inflated
     * broker_watch_listview layout, because findViewById returns null for a missing id.
     */
    public class ViewHolder {
        public RelativeLayout buy_rl;
        public RelativeLayout rl_buy_content;
        public RelativeLayout sell_rl;
        public RelativeLayout rl_sell_content;
        public TextView buy_name;
        public TextView buy_code;
        public TextView buy_price;
        public TextView sell_name;
        public TextView sell_code;
        public TextView sell_price;
        public TextView buy_grade;
        public TextView sell_grade;
        public View buy_divider;
        public View sell_divider;

        public ViewHolder(View v) {
            buy_rl = (RelativeLayout) v.findViewById(R.id.buy_rl);
            rl_buy_content = (RelativeLayout) v.findViewById(R.id.rl_buy_content);
            sell_rl = (RelativeLayout) v.findViewById(R.id.sell_rl);
            rl_sell_content = (RelativeLayout) v.findViewById(R.id.rl_sell_content);
            buy_name = (TextView) v.findViewById(R.id.buy_name);
            buy_code = (TextView) v.findViewById(R.id.buy_code);
            buy_price = (TextView) v.findViewById(R.id.buy_price);
            sell_name = (TextView) v.findViewById(R.id.sell_name);
            sell_code = (TextView) v.findViewById(R.id.sell_code);
            sell_price = (TextView) v.findViewById(R.id.sell_price);
            buy_grade = (TextView) v.findViewById(R.id.buy_grade);
            sell_grade = (TextView) v.findViewById(R.id.sell_grade);
            buy_divider = v.findViewById(R.id.buy_divider);
            sell_divider = v.findViewById(R.id.sell_divider);
        }
    }

    /**
     * Receives the raw stock code and the entry's name, which arrives in the parameter named
     * broker.
     */
    public interface OnBuyItemClick {
        public void buyItemClick(String buyCode, String broker);
    }

    private OnBuyItemClick onBuyItemClick;

    /**
     * Passing null stops buy clicks from being reported, because the click handler checks for
     * null.
     */
    public void setOnBuyItemClickListner(OnBuyItemClick l) {
        onBuyItemClick = l;
    }

    public interface OnSellItemClick {
        public void sellItemClick(String sellCode, String broker);
    }

    private OnSellItemClick onSellItemClick;

    /**
     * Passing null stops sell clicks from being reported.
     */
    public void setOnSellItemClickListner(OnSellItemClick l) {
        onSellItemClick = l;
    }
}
