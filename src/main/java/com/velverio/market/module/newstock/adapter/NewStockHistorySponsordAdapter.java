/*
 * Shows past sponsored listings from a ResponseNewStockHistorySponsor response, one row per data
 * bean. getView inflates or recycles a row, resets its highlight strip, and fills the name, code
 * and six value cells from the bean at that position. It colours change values through JNumber and
 * NewStockViewUtils. Every cell click, and the registration of each new row's MyCHScrollView3,
 * goes through the returnCallback interface set by setreturnCallback. update swaps in a new
 * response and makes the list rebind.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.view.MyCHScrollView3;
import com.velverio.market.service.newstockService.response.ResponseNewStockHistorySponsor;

/**
 * 历史保荐列表适配器
 */
public class NewStockHistorySponsordAdapter extends BaseAdapter {

    private Context context;

    /**
     * The current response. If it is null, or its data list is null, getCount returns 0.
     */
    private ResponseNewStockHistorySponsor mHistorySponsor;

    private LayoutInflater inflater;

    LinearLayout liner;

    int posion;

    private int res;

    /**
     * Fixed in the constructor. Every bind shows or hides ll_rengouzanbi from it.
     */
    private boolean mIsShow; //是否显示认购占比列

    /**
     * Replaces the response and calls notifyDataSetChanged, so the list asks getCount again and
     * rebinds the visible rows. A null response gives an empty list.
     */
    public void update(ResponseNewStockHistorySponsor historySponsor) {
        mHistorySponsor = historySponsor;
        notifyDataSetChanged();
    }


    public NewStockHistorySponsordAdapter(Context context, ResponseNewStockHistorySponsor historySponsor, boolean isShow) {
        this.context = context;
        mIsShow = isShow;
        mHistorySponsor = historySponsor;
    }

    /**
     * The row count is the size of the data list, or 0 when the response or its list is null. So
     * getView is only asked for rows when data exists.
     */
    @Override
    public int getCount() {
        if (mHistorySponsor != null && mHistorySponsor.getData() != null) {
            return mHistorySponsor.getData().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at position, or null when there is no data. position must be below
        // getCount.
        if (mHistorySponsor != null && mHistorySponsor.getData() != null) {
            return mHistorySponsor.getData().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated, and its holder stored as the tag, only when there is no view to
        // recycle. A recycled view brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.newstock_history_sponsor_childer_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
            //建立联系
            if (returnCallback != null) {
                returnCallback.retunAddViews(holder.newstock_chide_item_CHScroll);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind so a recycled row does not keep the highlight from the row it showed
        // before. The strip starts hidden, with the eee background.
        holder.ll_background_flashing.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        holder.ll_background_flashing.setVisibility(View.GONE);

        if (mIsShow) {
            holder.ll_rengouzanbi.setVisibility(View.VISIBLE);
        } else {
            holder.ll_rengouzanbi.setVisibility(View.GONE);
        }

        // There is no null check because getView only runs for positions below getCount, which is
        // non-zero only when the data list exists.
        final ResponseNewStockHistorySponsor.DataBean bean = mHistorySponsor.getData().get(position);

        // Listeners are set again on each bind, so the captured position and holder match the row
        // now shown. Every cell passes the same position and this row's ll_background_flashing to
        // itemOnClick.
        holder.newstock_history_sponsor_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });

        // The name and code views are not kept in the ViewHolder, so they are looked up under the
        // title layout on every bind.
        final TextView newStockProjectName = (TextView)
                holder.newstock_history_sponsor_title2.findViewById(R.id.newstock_list_market_codeName_child);
        final TextView newStockProjectCode = (TextView)
                holder.newstock_history_sponsor_title2.findViewById(R.id.newstock_list_market_code_child);

        String code = StockUtil.getStockCode(bean.getCode());
        String name = bean.getName();
        newStockProjectCode.setText(code);
        // Names longer than four characters drop to 13dip and shorter ones use 16dip. For example,
        // "ABCDEF" (6 characters) gets 13dip and "ABCD" (4) gets 16dip. A null name is set as it
        // is and keeps whatever size the recycled view had.
        if (name != null) {
            if (name.length() > 4) {
                newStockProjectName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                newStockProjectName.setText(bean.getName());
            } else {
                newStockProjectName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                newStockProjectName.setText(bean.getName());
            }
        } else {
            newStockProjectName.setText(bean.getName());
        }

        holder.history_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });
        // A "--" value is shown unchanged in the 666 colour. Any other value, null included, is
        // passed to JNumber for its colour and text and gets a "%" suffix.
        if ("--".equals(bean.getGraypricechg())) {
            holder.history_item1.setText(bean.getGraypricechg());
            holder.history_item1.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        } else {
            int color = JNumber.getColorByPrice(bean.getGraypricechg(), context);
            holder.history_item1.setText(JNumber.isAddJiaTag(bean.getGraypricechg()) + "%");
            holder.history_item1.setTextColor(color);
        }
        holder.history_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });
        if ("--".equals(bean.getFistdaychg())) {
            holder.history_item2.setText(bean.getFistdaychg());
            holder.history_item2.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        } else {
            int color = JNumber.getColorByPrice(bean.getFistdaychg(), context);
            holder.history_item2.setText(JNumber.isAddJiaTag(bean.getFistdaychg()) + "%");
            holder.history_item2.setTextColor(color);
        }

        holder.history_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });
        // The listing date is shown as formatted by JDate.getBackslashedDate.
        holder.history_item3.setText(JDate.getBackslashedDate(bean.getListeddate()));
        holder.history_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });


        String price = bean.getLastprice();
        // This parsed price decides both this cell and the cumulative change cell below. At zero
        // or below, each of them shows "--" in the 666 colour.
        float lastPrice = JNumber.getFloat(price);
        LogUtils.d("name" + bean.getCode() + "  " + price + "close" + bean.prevclose);
        if (lastPrice <= 0) {
            holder.history_item4.setText("--");
            holder.history_item4.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        } else {
            // A positive price is shown with two decimals. Its colour comes from
            // NewStockViewUtils, using the code, the raw price string and prevclose.
            holder.history_item4.setText(JNumber.keepTwoDecimal(price));
            NewStockViewUtils.setXJRedGreenColor(holder.history_item4, bean.getCode(), price, bean.prevclose);
        }


        holder.history_item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });
        // The order of checks matters. A "--" change is shown first. Otherwise a non-positive
        // lastPrice replaces the change with "--". For example, change "12.5" with price "0" shows
        // "--", while with price "3.20" it shows the JNumber text plus "%".
        if ("--".equals(bean.getCumulativechg())) {
            holder.history_item5.setText(bean.getCumulativechg());
            holder.history_item5.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        } else {
            if (lastPrice <= 0) {
                holder.history_item5.setText("--");
                holder.history_item5.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            } else {
                int color = JNumber.getColorByPrice(bean.getCumulativechg(), context);
                holder.history_item5.setText(JNumber.isAddJiaTag(bean.getCumulativechg()) + "%");
                holder.history_item5.setTextColor(color);
            }
        }

        holder.history_item6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCallback.itemOnClick(v, position, holder.ll_background_flashing);
            }
        });
        // The percentage comes from TheInvestorInfo. A missing object shows "--", a "--" value is
        // shown as it is, and any other value gets "%" (so "35.2" becomes "35.2%"). All three
        // cases use the 666 colour.
        if (bean.TheInvestorInfo != null) {
            if ("--".equals(bean.TheInvestorInfo.percentage)) {
                holder.history_item6.setText(bean.TheInvestorInfo.percentage);
                holder.history_item6.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            } else {
                holder.history_item6.setText(bean.TheInvestorInfo.percentage + "%");
                holder.history_item6.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            }
        } else {
            holder.history_item6.setText("--");
            holder.history_item6.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        }

        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields through the generated ViewBinding class. The returned
     * Unbinder is not kept, so the holder stays bound for the life of its row view.
     */
    class ViewHolder {
        @BindView(R.id.newstock_history_sponsor_title2)
        LinearLayout newstock_history_sponsor_title2;
        @BindView(R.id.ll_rengouzanbi)
        LinearLayout ll_rengouzanbi;
        @BindView(R.id.ll_background_flashing)
        LinearLayout ll_background_flashing;
        @BindView(R.id.history_item1)
        TextView history_item1;
        @BindView(R.id.history_item2)
        TextView history_item2;
        @BindView(R.id.history_item3)
        TextView history_item3;
        @BindView(R.id.history_item4)
        TextView history_item4;
        @BindView(R.id.history_item5)
        TextView history_item5;
        @BindView(R.id.history_item6)
        TextView history_item6;
        @BindView(R.id.newstock_chide_item_CHScroll)
        MyCHScrollView3 newstock_chide_item_CHScroll;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setScrollViewTouchListener(View headView) {

    }

    /**
     * 回调接口
     */
    public returnCallback returnCallback;

    /**
     * Replaces the callback. Rows that are already inflated are not passed to the new callback's
     * retunAddViews.
     */
    public void setreturnCallback(returnCallback returnCallback) {
        this.returnCallback = returnCallback;
    }

    /**
     * itemOnClick receives the clicked cell, the row position and that row's
     * ll_background_flashing view. retunAddViews receives the MyCHScrollView3 of each newly
     * inflated row.
     */
    public interface returnCallback {
        void itemOnClick(View view, int position, View view2);

        void retunAddViews(MyCHScrollView3 myCHScrollView);
    }

}
