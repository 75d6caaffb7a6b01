/*
 * Shows at most three hot blocks. Each row gives a block's name and ratio, plus the name and ratio
 * of its head item, and a tap opens a ranking screen for that block. Both the constructor and
 * updateData pass incoming data through reviseIndex, which pads a non-empty vector with blank
 * BlockProfile entries up to three. getView draws an entry whose name is "" as an empty row that
 * cannot be clicked. getCount caps the list at three, so entries past the third are never shown.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockProfile;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.text.DecimalFormat;
import java.util.Vector;

@Deprecated
public class MarketHotPlateAdapter extends BaseAdapter {
    private Context context;
    private StockChgStyle style;
    private LayoutInflater inflater;
    private String marketParams;
    /**
     * Holds the vector handed in by the caller, not a copy, and reviseIndex adds its padding
     * entries to that same vector.
     */
    private Vector<BlockProfile> m_hotBlocks;

    class ViewHolder {
        private TextView mTvBlockNmae;
        private TextView mTvBlockValue;
        private TextView mTvStockName;
        private TextView mTvStockValue;
    }

    public MarketHotPlateAdapter(Context context, String marketParams) {
        // An empty vector stays empty, because reviseIndex pads only when at least one entry
        // exists, so getCount returns 0 until updateData brings data.
        this(context, new Vector<BlockProfile>(), marketParams);
    }

    public MarketHotPlateAdapter(Context context, Vector<BlockProfile> m_hotBlocks, String marketParams) {
        this.context = context;
        this.m_hotBlocks = reviseIndex(m_hotBlocks);
        this.marketParams = marketParams;
        style = new StockChgStyle(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(Vector<BlockProfile> m_hotBlocks) {
        style = new StockChgStyle(context);
        this.m_hotBlocks = reviseIndex(m_hotBlocks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns the smaller of the size and three. For example, five blocks give three rows, and
        // one block padded by reviseIndex also gives three rows.
        return m_hotBlocks.size() < 3 ? m_hotBlocks.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return m_hotBlocks.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder's four TextViews are looked up once per inflated row and reused through the
        // view tag when ListView recycles the row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_hot_plate, parent, false);
            holder.mTvBlockNmae = (TextView) convertView.findViewById(R.id.tv_block_name);
            holder.mTvBlockValue = (TextView) convertView.findViewById(R.id.tv_block_value);
            holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mTvStockValue = (TextView) convertView.findViewById(R.id.tv_stock_zdf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BlockProfile item = m_hotBlocks.get(position);
        // A name equal to "" takes the else branch, which clears all four texts and the click
        // listener, so a recycled row keeps nothing from the block it showed before.
        if (!"".equals(item.m_name)) {
            holder.mTvBlockNmae.setText(item.m_name);
            // The block ratio goes through String.valueOf unformatted, while the head item's ratio
            // below is formatted with two decimals, so 1.5 becomes "1.50".
            style.setTextP(holder.mTvBlockValue, String.valueOf(item.m_chgRatio));
            holder.mTvStockName.setText(item.m_headItem.m_name);
            style.setTextP(holder.mTvStockValue, new DecimalFormat("0.00").format(item.m_headItem.m_chgRatio));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is built only when the row is tapped, from the captured item's
                    // code and the market string given to the constructor.
                    RequestBlockSortInfo reqBlock = new RequestBlockSortInfo();
                    reqBlock.m_blockType = 1;
                    reqBlock.m_code = item.m_code;
                    reqBlock.m_market = marketParams;
                    StockRankActivity.intentMe(context, item.m_name, reqBlock, "MarketHotPlateAdapter");
                }
            });
        } else {
            holder.mTvBlockNmae.setText("");
            holder.mTvBlockValue.setText("");
            holder.mTvStockName.setText("");
            holder.mTvStockValue.setText("");
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Pads in place and returns the same vector. A size of 1 gains two blank entries, a size of 2
     * gains one, and sizes of 0 or of 3 and more are left as they are.
     */
    public Vector<BlockProfile> reviseIndex(Vector<BlockProfile> m_hotBlocks) {
        if (m_hotBlocks.size() > 0) {
            for (int i = m_hotBlocks.size(); i < 3; i++) {
                BlockProfile p = new BlockProfile();
                m_hotBlocks.add(p);
            }
        }
        return m_hotBlocks;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
