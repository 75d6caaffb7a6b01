/*
 * Shows the stocks of a tag as rows with name, code with market suffix, price and change percent,
 * and opens the stock detail screen when a row is tapped. getView binds each row from mDatas and
 * then calls changViewSkin, which reads the holder and two views that getView has just stored in
 * adapter fields, so the two must run in that order within one call. The click handler turns the
 * whole current list into ItemBaseInfo entries and passes it with the tapped position to
 * MarketActivityStartUtils.
 */
package com.velverio.market.module.stockselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.stockPickingService.StockInTag;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.Vector;

public class StockslabelAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stocks to show; null yields an empty list, and the click handler reads this field again at
     * click time.
     */
    private Vector<StockInTag> mDatas;
    private StockChgStyle mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);
    /**
     * Holder, background and divider of the row bound last; getView overwrites them on each call
     * and changViewSkin reads them right after, so they hold meaning only during one getView.
     */
    private ViewHolder viewHolder;
    private RelativeLayout rl_content;
    private TextView laber_adapter_divider;

    public StockslabelAdapter(Context context, Vector<StockInTag> datas) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = datas;
    }

    /**
     * Replaces the reference only; callers need notifyDataSetChanged to redraw.
     */
    public void setDatas(Vector<StockInTag> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object object = null;
        if (mDatas != null) {
            object = mDatas.get(i);
        }
        return object;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertViews, ViewGroup parents) {
        View convertView = convertViews;
        // Child views are looked up once per new row view; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subject_item_stock_label_item, parents,
                    false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.tvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            viewHolder.tvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            viewHolder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.mTvZdf = (TextView) convertView.findViewById(R.id.tv_zdf);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StockInTag stockInTag = (StockInTag) getItem(position);
        // A null item returns the row without rebinding, re-skinning or a new click listener.
        if (stockInTag == null) {
            return convertView;
        }

        // These two views are found with findViewById on every bind instead of through the holder,
        // and are kept in fields for changViewSkin.
        rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        laber_adapter_divider = (TextView) convertView.findViewById(R.id.laber_adapter_divider);
        viewHolder.tvStockName.setText(stockInTag.m_name);
        viewHolder.tvStockCode.setText(StockUtil.getStockCodeNoPrefix(stockInTag.m_code));

        // The price is narrowed to float before ReportBase.formatPrice, which also receives the
        // code.
        float stockinPrice = (float) stockInTag.m_price;
        viewHolder.mTvPrice.setText(ReportBase.formatPrice(stockInTag.m_code, stockinPrice));
        // A missing change value arrives as NaN and shows "--"; otherwise it is formatted with
        // "0.00" and handed to mStockChgStyle along with the size 14.
        if (Double.isNaN(stockInTag.m_chgper)) {
            viewHolder.mTvZdf.setText("--");
        } else {
            mStockChgStyle.setText(viewHolder.mTvZdf, JNumber.formatDouble(stockInTag.m_chgper, "0.00"), 14);
        }
        // The code text is rebuilt from the prefix-free code plus a market suffix. Checks run in
        // the order SZ, SH, HK, US and stop at the first match; a code none of them matches is
        // shown bare.
        String code = StockUtil.getStockCodeNoPrefix(stockInTag.m_code);
        //设置代码的后缀
        if(ReportBase.isSZ(stockInTag.m_code) ) {
            code = code + ".SZ";
        } else if(ReportBase.isSH(stockInTag.m_code)) {
            code = code + ".SH";
        }else if(ReportBase.isHK(stockInTag.m_code)) {
            code = code + ".HK";
        }else if(ReportBase.isUS(stockInTag.m_code)) {
            code = code + ".US";
        }
        viewHolder.tvStockCode.setText(code);
        //点击进入股票详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at click time from every stock in mDatas, not just the tapped one, so the
                // index passed below points into this same list; m_type is fixed to "A" and the
                // change value is narrowed to float.
                Vector<ItemBaseInfo> stkList = new Vector<ItemBaseInfo>();
                for (int i = 0;i<mDatas.size();i++){
                    ItemBaseInfo itemBaseInfo = new ItemBaseInfo();
                    itemBaseInfo.m_name = mDatas.get(i).m_name;
                    itemBaseInfo.m_itemcode = mDatas.get(i).m_code;
                    itemBaseInfo.m_type = "A";
                    itemBaseInfo.zdf = (float) mDatas.get(i).m_chgper;
                    stkList.add(itemBaseInfo);
                }
                // position was captured when the row was bound; if setDatas replaced the list
                // since then, it indexes the new list.
                MarketActivityStartUtils.startStockDetailActivity(context, position, stkList);
            }
        });
        changViewSkin();
        return convertView;
    }

    /**
     * Depends on viewHolder, rl_content and laber_adapter_divider as set by the getView call that
     * invokes it; called anywhere else it would style whichever row was bound last.
     */
    private void changViewSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_content, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.tvStockName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.mTvPrice, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.tvStockCode, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(laber_adapter_divider, MarketConfig.IS_NIGHT_SKIN);
    }

    private class ViewHolder {
        TextView tvStockName;
        TextView tvStockCode;
        TextView mTvPrice;
        TextView mTvZdf;
    }
}
