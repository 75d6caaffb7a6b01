/*
 * Binds the rows of a table of listed US new stocks. Each row is a horizontally scrolling strip
 * whose column views come from the `to` ids, and each column is filled from a DataBean stored in
 * the row map under its `from` key. getView inflates a row only when none is recycled, hands the
 * row's MyCHScrollView4 to the registered returnCallback, and caches the column views as the row's
 * tag. Every bind refills the five data columns and hides the row's last cached view, which is
 * then passed to returnCallback.itemOnClick when any column is tapped. Touches on a header view
 * can be forwarded to the last inflated scroll strip.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.view.MyCHScrollView4;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarketUSA;

import java.util.List;
import java.util.Map;

public class NewStockUSAStockListedAdapter extends SimpleAdapter {
    private Context context;
    private List<? extends Map<String, ?>> datas;
    private int res;
    private String[] from;
    private int[] to;
    /**
     * Scroll strip of the most recently inflated row; recycled rows do not replace it, so
     * forwarded header touches reach only that one strip.
     */
    private MyCHScrollView4 scrollView;
    LinearLayout liner;
    private LayoutInflater inflater;
    private LinearLayout newstock_list_market_layout;

    /**
     * Night-skin flag read once from MarketConfig when the adapter is built. The divider and text
     * colors below use it, while the overlay color rereads MarketConfig on every bind.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * Reads the night-skin flag from the user preference store, false when it was never saved; it
     * does not update skinChangeType.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Implemented by the host screen: retunAddViews receives each newly inflated row's scroll
     * strip, and itemOnClick receives the tapped view, the row position and that row's overlay
     * view.
     */
    public interface returnCallback {
        void retunAddViews(MyCHScrollView4 scrollView);

        void itemOnClick(View lasetView, int position, View flashing);
    }

    public returnCallback returnCallback;

    /**
     * Keeps its own references to the data list and the key and id arrays because getView binds
     * rows by hand instead of calling SimpleAdapter's binding.
     */
    public NewStockUSAStockListedAdapter(Context context, List<? extends Map<String, ?>> data,
                                      int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.datas = data;
        this.res = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    int posion;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a fresh row reports its scroll strip and builds the holder array; a recycled row
        // already has both, so the callback fires once per inflated row, not once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.newstock_list_market_childer_item_usa, null);
            scrollView = ((MyCHScrollView4) convertView.findViewById(R.id.newstock_chide_item_CHScroll));
            if (returnCallback != null) {
                returnCallback.retunAddViews(scrollView);
            }
            // holder[i] lines up with to[i], and so with from[i]; the order of the arrays decides
            // which column each branch below fills.
            View[] holder = new View[to.length];
            for (int i = 0; i < to.length; i++) {
                holder[i] = convertView.findViewById(to[i]);
            }
            convertView.setTag(holder);
        }
        newstock_list_market_layout = (LinearLayout) convertView.findViewById(R.id.newstock_list_market_layout);

        //分割线
        View a_item_divider = convertView.findViewById(R.id.a_item_divider);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(a_item_divider, skinChangeType);

        View[] holders = (View[]) convertView.getTag();
        // The last cached view is the overlay, not a data column. With six ids in `to`, len is 5,
        // columns 0 to 4 are filled and holders[5] is the overlay.
        int dif = 1;
        final int len = holders.length - dif;
        final LinearLayout flashing = (LinearLayout) holders[holders.length - 1];
        // The overlay is recolored and hidden on every bind, so a recycled row does not keep a
        // state set for an earlier position.
        if (MarketConfig.IS_NIGHT_SKIN) {
            flashing.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
        } else {
            flashing.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
        }
        flashing.setVisibility(View.GONE);
        for (int i = 0; i < len; ++i) {
            // Each column looks up its own key in the row's map. from must hold at least len keys,
            // and each value must be a DataBean or the cast fails.
            final ResponseNewStockListedMarketUSA.DataBean data = (ResponseNewStockListedMarketUSA.DataBean) datas.get(position).get(from[i]);
            if (i == 0) {
                final LinearLayout linearLayout = (LinearLayout) holders[i];
                // The click handlers call returnCallback without a null check, so
                // setreturnCallback must run before any row is tapped.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                TextView tvtname = (TextView) linearLayout.findViewById(R.id.newstock_list_market_codeName_child);
                TextView tcode = (TextView) linearLayout.findViewById(R.id.newstock_list_market_code_child);
                tcode.setText(StockUtil.getStockCode(data.getCode()));
                String tname = data.getName();
                if (tname != null) {
                    // Names longer than four characters drop to 13dip and shorter ones use 16dip:
                    // "Apple Inc" (9) gets 13dip and "Uber" (4) gets 16dip. A null name is set
                    // without changing the size, so a recycled row keeps its previous size.
                    if (tname.length() > 4) {
                        tvtname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        tvtname.setText(data.getName());
                    } else {
                        tvtname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        tvtname.setText(data.getName());
                    }
                } else {
                    tvtname.setText(data.getName());
                }
                ChangeSkinUtils.getInstance(context).setBase333Color(tvtname, skinChangeType);
                ChangeSkinUtils.getInstance(context).setBase666Color(tcode, skinChangeType);
            } else if (i == 1) {
                TextView txtview = (TextView) holders[i];
                txtview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                txtview.setText(JDate.getBackslashedDate(data.getListeddate()));
                ChangeSkinUtils.getInstance(context).setBase333Color(txtview, skinChangeType);
            } else if (i == 2) {

                TextView txtview3 = (TextView) holders[i];
                txtview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                txtview3.setText(data.getIssueprice());
                ChangeSkinUtils.getInstance(context).setBase333Color(txtview3, skinChangeType);
            } else if (i == 3) {
                TextView txtview3 = (TextView) holders[i];
                txtview3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                // A last price that parses to zero is shown as "--" in grey instead of a price.
                // Otherwise the color comes from comparing the last price with the previous close.
                if (JNumber.getFloat(data.getLastprice()).floatValue() == 0) {
                    txtview3.setText("--");
                    txtview3.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    txtview3.setText(data.getLastprice());
                    NewStockViewUtils.setXJRedGreenColor(txtview3, data.getCode(), data.getLastprice(), data.getPrevclose());
                }
            } else if (i == 4) {
                TextView txtview4 = (TextView) holders[i];
                txtview4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position, flashing);
                    }
                });
                String cumulativechg = data.getCumulativechg();
                // The change column also shows "--" when the last price is zero, even if a change
                // value exists, so columns 3 and 4 agree. Otherwise the value gets the tag from
                // isAddJiaTag plus "%" and a color from getColorByPrice.
                if ("--".equals(cumulativechg) || JNumber.getFloat(data.getLastprice()).floatValue() == 0) {
                    txtview4.setText("--");
                    txtview4.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int color = JNumber.getColorByPrice(cumulativechg, context);
                    txtview4.setText(JNumber.isAddJiaTag(cumulativechg) + "%");
                    txtview4.setTextColor(color);
                }
            }

        }
        return convertView;
    }

    public void setreturnCallback(returnCallback returnCallback) {
        this.returnCallback = returnCallback;
    }

    /**
     * Forwards touches on the given header view to the stored row scroll strip.
     */
    public void setScrollViewTouchListener(View headListView) {
        headListView.setOnTouchListener(this.mHeadListTouchLinstener);
    }

    private View.OnTouchListener mHeadListTouchLinstener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the header view's own touch handling
            // still runs.
            if (scrollView != null) {
                scrollView.onTouchEvent(event);
            }
            return false;
        }
    };
}
