/*
 * Backs a list of broker rows from BeanMergeList beans, showing each bean's cn and bo in the two
 * text views of a recycled row; update swaps in a whole new list.
 */
package com.velverio.market.module.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.service.configService.bean.BeanMergeList;
import com.velverio.market.R;

import java.util.ArrayList;

/**
 * 券商持仓同步列表：每行一个已绑定的券商（名称与营业部）。
 */
public class BrokerStockSyncAdapter extends BaseAdapter {

    private ArrayList<BeanMergeList> mBeans;
    private LayoutInflater mInflater;

    public BrokerStockSyncAdapter(Context context, ArrayList<BeanMergeList> beans) {
        mInflater = LayoutInflater.from(context);
        mBeans = beans;
    }

    /**
     * 换成新的列表并刷新
     */
    public void update(ArrayList<BeanMergeList> beans) {
        // Only the reference is stored, so later changes the caller makes to this list show on the
        // next refresh.
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a bean across update calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row is offered for reuse; a reused row has both texts overwritten
        // below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.portfolio_brokerstocksync_item, parent, false);
        }
        BeanMergeList bean = mBeans.get(position);
        ((TextView) convertView.findViewById(R.id.tv_broker_name)).setText(bean.cn);
        ((TextView) convertView.findViewById(R.id.tv_broker_branch)).setText(bean.bo);
        return convertView;
    }
}
