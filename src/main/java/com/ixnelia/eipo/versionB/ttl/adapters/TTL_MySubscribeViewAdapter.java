/*
 * Binds a list of TTL subscription records to list rows. Each row shows name, code, offer price
 * range, applied and confirmed quantities, and a status label. setData swaps in a whole list and
 * redraws. getView reuses rows through a ViewHolder kept in each row's tag, and maps the
 * one-letter status code to a localized string.
 */
package com.ixnelia.eipo.versionB.ttl.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;

import java.util.ArrayList;

public class TTL_MySubscribeViewAdapter extends BaseAdapter{
    /**
     * Starts empty so getCount returns 0 before setData. getCount needs this to be non-null, so
     * setData must not be given null.
     */
    public ArrayList<TTL_MySubscribeStockInfo> mData=new ArrayList<TTL_MySubscribeStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    private int currentItem=-1;


    /**
     * Shared by every getView call; it holds only the row bound most recently.
     */
    private TTL_MySubscribeStockInfo stockInfo;
	public TTL_MySubscribeViewAdapter(Context context,LayoutInflater inflater){
    	this.context=context;
    	this.inflater=inflater;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<TTL_MySubscribeStockInfo> data) {
		this.mData = data;
		notifyDataSetChanged();
	}
    
    /**
     * Callback a caller can register to learn that a cancel has finished.
     */
    public interface CancelListener{
        public void cancelFinish();
    }
    
    private CancelListener cancelListener;
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener=cancelListener;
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
        // Inflating against parent with attachToRoot false applies the parent's layout params, but
        // leaves adding the view to the list.
        if (convertView == null) {
        	holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.ttl_eipo_my_subscribe_item,parent,false);
        	holder.stockMainLayout=(LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
        	holder.tvStockName=(TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
        	holder.tvStockCode=(TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
        	holder.tvStockPrice=(TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
        	holder.tvStockAmount=(TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
        	holder.tvAllotAmount=(TextView) convertView.findViewById(R.id.eipo_tv_mystock_allotAmount);
        	holder.tvStockStatu=(TextView) convertView.findViewById(R.id.eipo_tv_mystock_statu);
        	convertView.setTag(holder);
        }else{
        	holder=(ViewHolder) convertView.getTag();
        }
        
        stockInfo=(TTL_MySubscribeStockInfo) getItem(position);
        // Records the row position on the main layout view. The row's own tag already holds the
        // ViewHolder, so the position goes on this inner view.
        holder.stockMainLayout.setTag(position);
        holder.tvStockName.setText(stockInfo.stockName);
        holder.tvStockCode.setText(stockInfo.stockCode);
        // Each bound is rounded to 3 decimals and the two are joined by a hyphen into "min-max".
        holder.tvStockPrice.setText(StringHelper.keepDecimal(stockInfo.MinOfferPrice, 3)+"-"+StringHelper.keepDecimal(stockInfo.MaxOfferPrice, 3));
        // Quantities arrive as strings, are turned into doubles and are shown with no decimal
        // places. The allotted amount below is handled the same way.
        holder.tvStockAmount.setText(StringHelper.decimalFormat(StringHelper.getDouble(stockInfo.ApplyQty, 0), 0));
        holder.tvAllotAmount.setText(StringHelper.decimalFormat(StringHelper.getDouble(stockInfo.ConfirmedQty, 0), 0));
        // Status must be non-null or equalsIgnoreCase throws. The match ignores case, so "d" and
        // "D" both show the confirmed label.
        if(stockInfo.Status.equalsIgnoreCase("D")){//已确认
        	holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_confirmed));
        }else if(stockInfo.Status.equalsIgnoreCase("H")){//冻结
        	holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_frozen));
        }else if(stockInfo.Status.equalsIgnoreCase("I")){//已录入
        	holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_inputted));
        }else if(stockInfo.Status.equalsIgnoreCase("W")){//被扣款
        	holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_deducted));
        }else if(stockInfo.Status.equalsIgnoreCase("X")){//取消
        	holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_canceled));
        }else{
        	holder.tvStockStatu.setText("");
        }
    	
        return convertView;
    }
	/**
	 * Shows the message with no title; the OK button only dismisses the dialog.
	 */
	private void showErrorDialog(final String error){
    	final EipoAlertDialog errorDialog=new EipoAlertDialog(context, error, "");
    	errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
			@Override
			public void comfirm() {
				errorDialog.dismiss();
			}
		});
    	errorDialog.setTitleVisiable(false);
    	errorDialog.show();
    }
    

    
    /**
     * Caches the row's views so recycled rows skip repeated findViewById lookups.
     */
    class ViewHolder {
    	public LinearLayout stockMainLayout;
    	public TextView tvStockName;
    	public TextView tvStockCode;
    	public TextView tvStockPrice;
        public TextView tvStockAmount;
        public TextView tvAllotAmount;
        public TextView tvStockStatu;
    }
}
