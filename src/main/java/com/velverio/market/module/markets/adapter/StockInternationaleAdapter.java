/*
 * Shows a ranked list of international quotes, one row per DataBean with name, code, latest price
 * and change percent. The first row also shows the column header and the last row shows a footer.
 * The colors of the change and the price come from StockChgStyle and follow the sign of zdf. Skin
 * styling uses a night-skin flag taken at construction and again only in updateData. A tap on a
 * row opens the stock detail screen with the row's name and code.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockInternationaleActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.service.market.response.ResponseInternationaleDate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StockInternationaleAdapter extends BaseAdapter {

    private ArrayList<ResponseInternationaleDate.DataBean> data1;
    private StockInternationaleActivity context;
    private StockChgStyle style;
    /**
     * Overwritten on every bind, so it holds the code of the row bound last and not of any
     * particular row.
     */
    private String reallyStockCode;
    private int total = 0;
    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.base_translate_drawable)
            .showImageForEmptyUri(R.drawable.base_translate_drawable)
            .showImageOnFail(R.drawable.base_translate_drawable)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).build();
    /**
     * Snapshot of the skin flag that getView uses. updateData refreshes it, and getSkinChangeType
     * does not feed it.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    public StockInternationaleAdapter(StockInternationaleActivity stockInternationaleActivity, ArrayList<ResponseInternationaleDate.DataBean> data) {
        data1 = data;
        context = stockInternationaleActivity;
        style = new StockChgStyle(stockInternationaleActivity);
        inflater = (LayoutInflater) stockInternationaleActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Reads "is_night_skin" from the user preferences and defaults to false; this is separate from
     * the skinChangeType snapshot.
     */
    public boolean getSkinChangeType() {
        boolean skinChangeTemp = JYB_User.getInstance(context).getBoolean("is_night_skin", false);
        return skinChangeTemp;
    }

    @Override
    public int getCount() {
        return data1.size();
    }

    @Override
    public Object getItem(int position) {
        return data1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_internationale_rank, null);
            holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mTvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
            holder.mRlTitle = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            holder.mTvTitle1 = (TextView) convertView.findViewById(R.id.tv_title_1);
            holder.mTvTitle2 = (TextView) convertView.findViewById(R.id.tv_title_2);
            holder.mTvTitle3 = (TextView) convertView.findViewById(R.id.tv_title_3);
            holder.mIvMarketIcon = (ImageView) convertView.findViewById(R.id.iv_market_icon);
            holder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.footerContent = (LinearLayout) convertView.findViewById(R.id.rank_footer_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The dividers are not in the ViewHolder, so they are looked up again on every bind.
        View dividerView1 = convertView.findViewById(R.id.international_divider1);
        View dividerView2 = convertView.findViewById(R.id.international_divider2);
        View dividerView3 = convertView.findViewById(R.id.international_divider3);

        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.mRlTitle, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvStockCode, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.mRlContent, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvStockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(dividerView1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(dividerView2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(dividerView3, skinChangeType);

        final ResponseInternationaleDate.DataBean dataBean = data1.get(i);
        holder.mTvTitle1.setText(context.getString(R.string.trade_mingcheng));//名称
        holder.mTvTitle2.setText(R.string.zui_xin_jia);

        holder.mTvTitle3.setText(context.getResources().getString(R.string.zhang_die_percent));
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle3, skinChangeType);

        // Only position 0 shows the header. Because rows are recycled, the visibility has to be
        // set on both branches, or a reused first row would leave the header visible further down.
        if (i == 0) {
            holder.mRlTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mRlTitle.setVisibility(View.GONE);
        }

        // Names longer than 15 characters drop from 14dip to 12dip.
        if (dataBean.name.length() > 15) {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        holder.mTvStockName.setText(dataBean.name);
        String stockType = dataBean.code.substring(0, 1);
        reallyStockCode = dataBean.code;
        holder.mTvStockCode.setText(StockUtil.getStockCode(reallyStockCode));
        holder.mTvZDF.setGravity(Gravity.CENTER);

        // If zdf does not parse, the exception is printed and the change text shows "--" with the
        // flat price colour.
        try {
            // zdf is parsed as a Double and formatted with two decimals before setTextBP, so "1.5"
            // is handed over as "1.50". The same string parsed as a Float picks the price color.
            Double zhangdiefu = Double.valueOf(dataBean.zdf);
            style.setTextBP(holder.mTvZDF, new DecimalFormat("0.00").format(zhangdiefu));
            Float a = Float.valueOf(dataBean.zdf);

            holder.mTvPrice.setTextColor(style.getColor(a));
        } catch (Exception e) {
            e.printStackTrace();
            holder.mTvZDF.setText("--");
            holder.mTvPrice.setTextColor(style.getColor(0f));
        }

        // Double.valueOf accepts "NaN" without throwing, so that case reaches the view as text and
        // is replaced here by "--".
        if (holder.mTvZDF.getText().equals("NaN%")) {
            holder.mTvZDF.setText("--");
        }
        // The change text is shrunk to 13dip when it has 8 or more characters; a short text such
        // as "--" stays at 16dip.
        if (holder.mTvZDF.getText().toString().length() >= 8) {
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {

            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        // xj should hold a numeric string. A value that does not parse shows as "--".
        try {
            // Only NumberFormatException is caught, so a non-numeric xj shows "--" in place of the
            // price.
            Float zuiXinJia = Float.valueOf(dataBean.xj.toString());
            holder.mTvPrice.setText(JNumber.dealWithGlobOPrice(zuiXinJia));
        } catch (NumberFormatException e) {
            holder.mTvPrice.setText("--");
        }
        holder.mIvMarketIcon.setVisibility(View.GONE);
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketActivityStartUtils.startStockDetailActivity(context, dataBean.name, dataBean.code, "O");
            }
        });
        // getItemId returns the position, so this test is true only for the last row, which is the
        // one row that shows the footer.
        if (getCount() == getItemId(i) + 1) {
            holder.footerContent.setVisibility(View.VISIBLE);
        } else {
            holder.footerContent.setVisibility(View.GONE);
        }

        return convertView;
    }

    //数据初始化
    public void updateData(ArrayList<ResponseInternationaleDate.DataBean> result) {
        // The given list is kept by reference, not copied, and the skin snapshot is refreshed from
        // MarketConfig at the same time.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        data1 = result;
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout footerContent;
        RelativeLayout mRlTitle;
        TextView mTvTitle1, mTvTitle2, mTvTitle3;
        RelativeLayout mRlContent;
        TextView mTvStockName;
        TextView mTvStockCode;
        TextView mTvPrice;
        TextView mTvZDF;
        ImageView mIvMarketIcon;

    }

}
