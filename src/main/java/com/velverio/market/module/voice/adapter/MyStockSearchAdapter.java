/*
 * Shows at most four stock search results, each with its name, its code with a market suffix and
 * an add button whose state comes from the portfolio list held by PortfolioLogic. Tapping add
 * posts a one-code change request and shows a loading dialog. Success marks the row as added.
 * Failure re-enables the button and shows the response message, and for result -177 it also opens
 * a confirmation dialog. Confirming may open LoginActivity and always finishes the host activity.
 * Row taps go to the listener, and update swaps the whole list and redraws.
 */
package com.velverio.market.module.voice.adapter;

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
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Vector;

public class MyStockSearchAdapter extends BaseAdapter {

    /**
     * Host activity, used to inflate rows and dialogs, to check isFinishing in callbacks and to
     * finish from the confirmation dialog.
     */
    private BaseActivity context;

    /**
     * Kept by reference as given, so the rows read whatever this vector holds at bind time.
     */
    private Vector<ItemSearchInfo> beans;
    /**
     * May be null, in which case row taps do nothing.
     */
    private OnStockItemClickListener mlistener;

    /**
     * One loading dialog for the whole adapter, created in the constructor and shown by every add
     * request.
     */
    private LoadingDialog loading;

    /**
     * Built anew on each call to clickChoose.
     */
    private CleanCacheDialog mCleanDialog;
    public MyStockSearchAdapter(BaseActivity context, Vector<ItemSearchInfo> beans, OnStockItemClickListener mlistener) {
        super();
        this.context = context;
        this.beans = beans;
        this.mlistener = mlistener;
        loading = new LoadingDialog(context);
    }

    /**
     * Replaces the list and redraws; there is no null check, so a null list makes getCount throw.
     */
    public void update(Vector<ItemSearchInfo> beans) {
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at four: ten results give 4 rows, three results give 3.
        return beans.size() > 4 ? 4 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int postion) {
        // The position doubles as the id, so ids are not stable across updates.
        return postion;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 使用ViewHolder优化ListView
        final ViewHolder holder;
        // Inflates only when there is no recycled row; recycled rows carry their holder in the
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.portfolio_search_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.ib_add = (ImageButton) convertView.findViewById(R.id.ib_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(beans.get(position).m_name);

        String shortcode = StockUtil.getStockCodeNoPrefix(beans.get(position).m_itemcode);

        // 搜索结果中添加后缀名
        holder.tv_code.setText(shortcode);
        ItemSearchInfo item = beans.get(position);
        // The plain code set just above stays when no market test matches or a test throws, since
        // the exception is swallowed.
        try {
            // The market tests run in this order and the first match sets the suffix.
            if (ReportBase.isSZ(item.m_itemcode)) {
                holder.tv_code.setText(shortcode + ".SZ");

            } else if (ReportBase.isSH(item.m_itemcode)) {
                holder.tv_code.setText(shortcode + ".SH");

            } else if (ReportBase.isHK(item.m_itemcode)) {
                holder.tv_code.setText(shortcode + ".HK");

            } else if (ReportBase.isUS(item.m_itemcode)) {
                holder.tv_code.setText(shortcode + ".US");
            }
        } catch (Exception e) {
        }


        // Re-checked on every bind, so a recycled row gets the state of its new item: the add
        // button is disabled if the code is already held.
        if (PortfolioLogic.getInstance(MarketApplication.baseContext).myStock.contains(beans.get(position).m_itemcode)) {
            holder.ib_add.setImageResource(R.drawable.portfolio_search_added);
            holder.ib_add.setEnabled(false);
        } else {
            holder.ib_add.setImageResource(R.drawable.portfolio_search_add);
            holder.ib_add.setEnabled(true);
        }
        // Set again on each bind so the listener captures this row's position and holder.
        holder.ib_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                add(holder, position);
                // Disabled at once so repeated taps don't send more requests while one is pending;
                // only the failure path turns it back on.
                holder.ib_add.setEnabled(false);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    // Passes both the position and the item it points to in the current list.
                    mlistener.handleItemClick(position, beans.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs once per inflated row.
     */
    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_code;
        public ImageButton ib_add;
    }

    public interface OnStockItemClickListener {
        public void handleItemClick(int position, ItemSearchInfo item);
    }

    /**
     * Sends a one-element code list for this row, with the loading dialog shown until a callback
     * dismisses it.
     */
    private void add(final ViewHolder holder, int position) {
        ArrayList<String> code = new ArrayList<String>();
        code.add(beans.get(position).m_itemcode);
        loading.show();
        PortfolioLogic.getInstance(context).modifyMyStocksPost("a", code, "", new ArrayList<>(), new SuccessCallBack() {

            @Override
            public void success(Response response) {
                // The result is applied unless the page is finishing, also when it came while
                // the page was covered.
                if (!context.isFinishing()) {
                    loading.dismiss();
                    holder.ib_add.setImageResource(R.drawable.portfolio_search_added);

                }

            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                // Callbacks are skipped once the activity is finishing, so the loading dialog is
                // not dismissed then.
                if (!context.isFinishing()) {
                    loading.dismiss();
                    JToast.toast(context, response.m_msg);
                    // Lets the user retry after a failed add.
                    holder.ib_add.setEnabled(true);
                    // Result -177 opens the confirmation dialog on top of the toast.
                    if (response.m_result == -177) {
                        clickChoose();

                    }

                }

            }
        });
    }

    /**
     * Opens a dialog with the add_stock_25_rules text; cancel or a touch outside only closes it,
     * and confirm closes it and leaves the page.
     */
    private void clickChoose() {
        View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);

        mCleanDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mCleanDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle); // 添加动画

        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();

        TextView commit = (TextView) view.findViewById(R.id.tv_comfin);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        TextView content = (TextView) view.findViewById(R.id.tv_content);

        content.setText(context.getString(R.string.add_stock_25_rules));

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            	mCleanDialog.dismiss();
	        	// LoginActivity is opened with 4 only when isTradeBook is true, while the activity
	        	// finishes in both cases.
	        	if (MarketApplication.isTradeBook()) {
	        		LoginActivity.intentMe(context,4);
				}
	            context.finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
            }
        });
    }
}
