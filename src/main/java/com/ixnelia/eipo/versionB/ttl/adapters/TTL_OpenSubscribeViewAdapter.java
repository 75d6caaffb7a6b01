/*
 * Binds TTL new-issue stock info to rows of an open-subscription list, and starts the apply screen
 * for a row. setData replaces the list. setBoughtArray stores the codes of stocks already applied
 * for. Each row's subscribe button opens the apply-fill activity picked for the current broker
 * key, passing that row's stock as a new application.
 */
package com.ixnelia.eipo.versionB.ttl.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

import java.util.ArrayList;

public class TTL_OpenSubscribeViewAdapter extends BaseAdapter{
    public ArrayList<TTL_NewStockInfo> mData=new ArrayList<TTL_NewStockInfo>();
	private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setBoughtArray is called; isInBought loops over it, so it must be set first.
     */
    private ArrayList<String> boughtArray;//申购过的股票


	private TTL_NewStockInfo stockInfo;
	public TTL_OpenSubscribeViewAdapter(Context context,LayoutInflater inflater){
    	this.context=context;
    	this.inflater=inflater;
    }

	
	public void setData(ArrayList<TTL_NewStockInfo> data) {
		this.mData = data;
		notifyDataSetChanged();
	}
	
	public void setBoughtArray(ArrayList<String>boughtArray) {
		this.boughtArray = boughtArray;
		// Redraws only when both lists are present, so passing null just clears the stored codes.
		if(this.boughtArray!=null&&mData!=null){
			notifyDataSetChanged();
		}
	}

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null) {
        	holder=new ViewHolder();
        	 convertView=inflater.inflate(R.layout.ttl_eipo_open_subscribe_item,parent,false);
        	holder.tvStockName=(TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
        	holder.tvStockCode=(TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
        	holder.tvStockPrice=(TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
        	holder.tvEndDate=(TextView) convertView.findViewById(R.id.eipo_tv_end_date);
        	holder.tvSubscribeStock=(TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
        	convertView.setTag(holder);
        }else{
        	holder=(ViewHolder) convertView.getTag();
        }
        
        // Shared field, overwritten by each bind, so it holds only the last row drawn.
        stockInfo=(TTL_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        holder.tvStockPrice.setText(StringHelper.keepDecimal(stockInfo.minPrice, 3)+"-"+StringHelper.keepDecimal(stockInfo.maxPrice, 3));
        holder.tvEndDate.setText(stockInfo.EIPOEndDate);
        // The market suffix is appended for display, e.g. code "00700" shows as "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode+".HK");
        
        // A new listener is set on every bind, so a recycled button always acts on the position it
        // now shows.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("@@@@@@", "申购新股  "+position);
				// The activity class is chosen from the broker key at click time, not when the row
				// was bound.
				Intent intent = new Intent(context,TTL_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				// Reads the item again by position instead of using stockInfo, which may by now
				// hold another row. IS_MODIFY false marks this as a new application, not an edit.
				intent.putExtra("STOCK_INFO", (TTL_NewStockInfo)getItem(position));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);
			}
		});
        
        return convertView;
    }

    
    /**
     * Linear scan of the bought codes. TextUtils.equals treats two nulls as equal and a single
     * null as unequal.
     */
    private boolean isInBought(String stockCode){
    	for(String code:boughtArray){
    		if(TextUtils.equals(stockCode, code)){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Caches the row's views; the tag set in getView lets recycled rows reuse them.
     */
    class ViewHolder {
    	public TextView tvStockName;
    	public TextView tvStockCode;
    	public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
