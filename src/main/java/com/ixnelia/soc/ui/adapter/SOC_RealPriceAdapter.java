/*
 * Presents a fixed ladder of eleven rows: five sell levels on top, a divider row in the middle and
 * five buy levels below. validateAndHandleData pads both caller lists to at least five items and
 * titles the first five of each from string resources. The constructor and updateData both run it
 * before notifying or drawing. getItem maps a row position onto the two lists, and getView
 * inflates a new row each time. Each price is coloured by comparing it with the reference price
 * held in now.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.PriceItem;
import com.fennoto.basebrokers.utils.BrokerStockUtils;

import java.util.ArrayList;

public class SOC_RealPriceAdapter extends BaseAdapter
{	
    private LayoutInflater inflater;
    private ArrayList<PriceItem> mBuyDatas;
    private ArrayList<PriceItem> mSellDatas;
    /**
     * Placeholder item returned for the middle row at position 5.
     */
    private PriceItem mDivide = new PriceItem();
    private Context context;
    /**
     * Reference price that each row's price is compared with to choose its colour.
     */
    private String now;

    public SOC_RealPriceAdapter(Context context, ArrayList<PriceItem> buyDatas, ArrayList<PriceItem> sellData , String mNow)
    {
        this.context = context;
        this.mBuyDatas = buyDatas;
        this.mSellDatas = sellData;
        this.now = mNow;

        // Must run before any row is drawn, since getItem assumes each list holds at least five
        // items; it pads the caller's own lists in place.
        validateAndHandleData();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(ArrayList<PriceItem> buyDatas, ArrayList<PriceItem> sellData , String mNow)
    {
        this.mBuyDatas = buyDatas;
        this.mSellDatas = sellData;
        this.now = mNow;
        
        validateAndHandleData();
        this.notifyDataSetChanged();
    }

    @Override
    public PriceItem getItem(int position)
    {
        // Sells are read in reverse, so position 0 is sell index 4 and position 4 is sell index 0;
        // position 6 maps to buy index 0 and position 10 to buy index 4.
        if(position < 5)
        {
            return mSellDatas.get(4-position);
        }
        else if(position == 5)
        {
            return mDivide;
        }
        else if(position > 5)
        {
            return mBuyDatas.get(position-5-1);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

    	// convertView is never reused, so each call inflates a fresh row and no visibility or
    	// enabled state carries over between positions.
    	View view  = inflater.inflate(R.layout.soc_order_query_price_item, null);
        TextView mTvTitle = (TextView)view.findViewById(R.id.tv_title);
        TextView mTvPrice = (TextView)view.findViewById(R.id.tv_price);
        TextView mTvNumber = (TextView)view.findViewById(R.id.tv_number);
        TextView mTvDivde = (TextView)view.findViewById(R.id.divide);

        PriceItem item = getItem(position);
        mTvTitle.setText(item.title);
        mTvPrice.setText(item.price);
        mTvNumber.setText(item.number);
        
        // The default colour is set first and stays whenever either price fails to parse, because
        // the exception is ignored.
        mTvPrice.setTextColor( context.getResources().getColorStateList( R.color.trade_order_query_price_item_text_price_buy ) );
        try{
	        // With now at 10.0, a price of 10.2 takes getPriceColor(true), 9.8 takes
	        // getPriceColor(false), and exactly 10.0 is shown black.
	        if( Double.parseDouble( item.price ) - Double.parseDouble( now ) < 0 ){
	        	mTvPrice.setTextColor( context.getResources().getColorStateList( BrokerStockUtils.getInstance(context).getPriceColor(false) ) );
	        }else if( Double.parseDouble( item.price ) - Double.parseDouble( now ) > 0){
	        	mTvPrice.setTextColor( context.getResources().getColorStateList( BrokerStockUtils.getInstance(context).getPriceColor(true) ));
	        }else{
	        	mTvPrice.setTextColor( Color.BLACK ); 
	        }
        }catch( Exception e ){
        	
        }
        // Only the middle row shows its divider and the content background.
        if(position == 5)
        {
            mTvDivde.setVisibility(View.VISIBLE);
            view.setBackgroundColor(context.getResources().getColor(R.color.trade_comm_content_bg));
        }
        else
        {
            mTvDivde.setVisibility(View.GONE);
        }

        // Rows with an empty price, and the divider, are made non-interactive.
        if("".equals(item.price) || position == 5)
        {
            view.setEnabled(false);
            view.setClickable(false);
        }

        return view;
    }
    
    public void validateAndHandleData(){
    	// Pads with new PriceItems so indexes 0 to 4 exist; any entries beyond five are kept but
    	// never shown, since getCount is fixed at 11.
    	while (mBuyDatas.size() < 5)
        {
            mBuyDatas.add(new PriceItem());
        }

        while (mSellDatas.size() < 5)
        {
            mSellDatas.add(new PriceItem());
        }
    	
    	String[] buys = new String[]{context.getResources().getString(R.string.soc_buy_one),context.getResources().getString(R.string.soc_buy_two)
        		,context.getResources().getString(R.string.soc_buy_three),context.getResources().getString(R.string.soc_buy_four)
        		,context.getResources().getString(R.string.soc_buy_five)};
        String[] sells = new String[]{context.getResources().getString(R.string.soc_sell_one),context.getResources().getString(R.string.soc_sell_two)
        		,context.getResources().getString(R.string.soc_sell_three),context.getResources().getString(R.string.soc_sell_four)
        		,context.getResources().getString(R.string.soc_sell_five)};
          //买的标题为买一到买五, 卖的标题为卖一到卖五， 根据顺序来获取标题
        for( int i = 0 ; i < 5 ; i++ ){
        	mBuyDatas.get( i ).title = buys[ i ];
        	mSellDatas.get( i ).title = sells[ i ];
        }
    }

	/**
	 * Always five sell rows, one divider and five buy rows, whatever the list sizes are.
	 */
	@Override
	public int getCount() {
		return 11;
	}

}
