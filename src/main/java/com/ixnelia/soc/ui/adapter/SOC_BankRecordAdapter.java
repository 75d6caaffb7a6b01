/*
 * Binds a list of SOC_HistoryMoney records to list rows built from the soc_transfer_records_items
 * layout. The position-based getView looks up the record and passes it to the record-based
 * overload. That overload reuses a recycled row through the holder kept in its tag, or inflates a
 * new one. It then fills in the type, the amount with an optional currency, the value date and a
 * localized status. updateData swaps the list and notifies observers so the widget redraws.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.model.SOC_HistoryMoney;

import java.util.ArrayList;

public class SOC_BankRecordAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Held by reference, and getCount and getItem read it directly, so it must not be null.
     */
    private ArrayList<SOC_HistoryMoney> mDatas;
    private Context context;
    /**
     * Caches the four TextViews of a row and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    class TransferInfoViewHolder
    {
        TextView category;                  //类别
        TextView sum;                       //金额
        TextView input_time;                //输入时间
        TextView status;                    //状态
    }

    public SOC_BankRecordAdapter( Context context , ArrayList<SOC_HistoryMoney> mDatas)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDatas = mDatas;
    }

    /**
     * Replaces the whole list, then notifies so the attached widget asks again for getCount and
     * getView.
     */
    public void updateData(ArrayList<SOC_HistoryMoney> mDatas)
    {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public SOC_HistoryMoney getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SOC_HistoryMoney mData = mDatas.get(position);
        return getView(mData,convertView,parent);
    }

    /**
     * Binds a given record rather than a position, so a caller can fill a row for a record it
     * already holds.
     */
    public View getView(SOC_HistoryMoney mData , View convertView, ViewGroup parent)
    {
        TransferInfoViewHolder holder;
        if(convertView==null)
        {
            convertView = inflater.inflate(R.layout.soc_transfer_records_items, null);

            holder = new TransferInfoViewHolder();
            holder.category = (TextView) convertView.findViewById(R.id.tv_category);
            holder.sum = (TextView) convertView.findViewById(R.id.tv_sum);
            holder.input_time = (TextView) convertView.findViewById(R.id.tv_input_time);
            holder.status = (TextView) convertView.findViewById(R.id.tv_statu);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TransferInfoViewHolder)convertView.getTag();
        }
        holder.category.setText(mData.type);

        // A non-empty currency is appended in full-width brackets, so amount 100 with currency HKD
        // shows 100（HKD）; currency must not be null, or equals throws.
        if (!mData.currency.equals("")){
        	 holder.sum.setText(mData.amount+"（"+mData.currency+"）");
        }else{
        	 holder.sum.setText(mData.amount);
        }
      
        holder.input_time.setText(mData.value_date);
        // Codes Y, N and Rej are compared case-sensitively and each picks its own string resource.
        if(mData.status.equals("Y"))
        {
            holder.status.setText(context.getResources().getString(R.string.soc_transfer_status_Y));
        }
        else if(mData.status.equals("N"))
        {
            holder.status.setText(context.getResources().getString(R.string.soc_transfer_status_N));
        }
        else if(mData.status.equals("Rej"))
        {
            holder.status.setText(context.getResources().getString(R.string.soc_transfer_status_REJ));
        }
        return convertView;
    }

}
