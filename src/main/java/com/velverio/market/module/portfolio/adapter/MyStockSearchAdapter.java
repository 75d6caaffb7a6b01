/*
 * Lists stock search results, at most five rows, each with a name, a code and an add button whose
 * state shows whether myStock already holds that code. Tapping the button disables it and calls
 * add(), which posts that single code. On success the added icon appears, and on failure the
 * button is enabled again, but each only if the holder still shows the same code. Tapping the row
 * forwards the position and item to the listener given at construction. A -177 failure opens
 * clickChoose()'s dialog, whose confirm button finishes the hosting BaseActivity.
 */
package com.velverio.market.module.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Vector;

public class MyStockSearchAdapter extends BaseAdapter {
    private BaseActivity context;
    private Vector<ItemSearchInfo> beans;
    /**
     * May be null. Row clicks are then ignored, because the click handler checks it first.
     */
    private OnStockItemClickListener mlistener;
    private CleanCacheDialog mCleanDialog;


    public MyStockSearchAdapter(BaseActivity context, Vector<ItemSearchInfo> beans, OnStockItemClickListener listener) {
        this.context = context;
        this.beans = beans;
        mlistener = listener;
    }

    public void update(Vector<ItemSearchInfo> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the list at five rows. For example, 8 results show 5, so getItem and getView never
        // see positions of 5 or more.
        return Math.min(beans.size(), 5);
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.portfolio_search_item, null);

            holder = new ViewHolder();

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.ib_add = (ImageButton) convertView.findViewById(R.id.ib_add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(beans.get(position).m_name);
        holder.tv_code.setText(beans.get(position).m_itemcode);

        // The icon and enabled state are recomputed from myStock on every bind. A recycled row
        // therefore never keeps the previous result's added or disabled state.
        if (PortfolioLogic.getInstance(MarketApplication.baseContext).myStock.contains(beans.get(position).m_itemcode)) {
            holder.ib_add.setImageResource(R.drawable.portfolio_search_added);
            holder.ib_add.setEnabled(false);
        } else {
            holder.ib_add.setImageResource(R.drawable.portfolio_search_add);
            holder.ib_add.setEnabled(true);
        }

        final ViewHolder holder1 = holder;
        holder.ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(holder1);
                // The button is disabled right after posting, so repeated taps do not send the
                // same code again while the request is pending.
                holder1.ib_add.setEnabled(false);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.handleItemClick(position, beans.get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnStockItemClickListener {
        void handleItemClick(int position, ItemSearchInfo info);
    }

    private void add(final ViewHolder holder) {
        // Reads the code from the row's text and keeps it, so the callbacks can later check
        // whether the holder has been rebound to another result before the reply arrives.
        final String code = holder.tv_code.getText().toString();
        ArrayList<String> arrayAdd = new ArrayList<>();
        arrayAdd.add(code);
        PortfolioLogic.getInstance(context).modifyMyStocksPost("a", arrayAdd, "", new ArrayList<String>(), new SuccessCallBack() {

            @Override
            public void success(Response response) {
                // Runs only if the holder still shows this code. Otherwise the row now belongs to
                // another result, and getView has already set its state.
                if (code.equals(holder.tv_code.getText().toString())) {
                    holder.ib_add.setImageResource(R.drawable.portfolio_search_added);
                }
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                JToast.toast(context, response.m_msg);
                // Re-enables the button only for the same code, so a retry is possible without
                // touching a row rebound to another result.
                if (code.equals(holder.tv_code.getText().toString())) {
                    holder.ib_add.setEnabled(true);
                }
                if(response.m_result == -177){
                    clickChoose();
                }
            }
        });
    }

    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_code;
        public ImageButton ib_add;
    }
    /**
     * Shows the same confirm dialog as the recommend list. Here context is typed BaseActivity, so
     * finish() needs no cast. Confirm opens LoginActivity with 4 only when isTradeBook() is true.
     */
    private void clickChoose() {
        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        mCleanDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mCleanDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();

        TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText(context.getString(R.string.add_stock_25_rules));

        tv_comfin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
                if(MarketApplication.isTradeBook()) {
                    LoginActivity.intentMe(context, 4);
                }
                context.finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
            }
        });
    }

}
