/*
 * Lists every stock search result in a row that highlights the search keyword from
 * SearchStockActivity.KeyFont in the name and in the code with its market suffix. Rows use night
 * or day skin colors, and the add button is hidden or kept depending on fromWho. When fromWho is
 * 3, update keeps only Hong Kong codes. The add button posts a one-code change request and shows a
 * loading dialog. Success records a has_done_stock flag in SharedPreferences and marks the row as
 * added. Failure re-enables the button and shows the message, and for result -177 it opens a
 * confirmation dialog that may open LoginActivity and finishes the activity.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.voice.activity.SearchStockActivity;

import java.util.ArrayList;
import java.util.Vector;

public class MyStockSearchAllAdapter extends BaseAdapter{

	/**
	 * Host activity, used for inflating, preferences, dialogs, the isFinishing checks and finish.
	 */
	private BaseActivity context;

	/**
	 * Either the caller's vector or, when fromWho is 3, a filtered copy built in update.
	 */
	private Vector<ItemSearchInfo> beans;
	private OnAllStockItemClickListener mlistener;
	
	private LoadingDialog loading;
    /**
     * Opened in the constructor and holds one boolean.
     */
    private SharedPreferences preferences;

	private CleanCacheDialog mCleanDialog;
	// 为4时不显示添加按钮，为3时只保留港股
	private int fromWho;

	/**
	 * Caches the row's views so findViewById runs once per inflated row.
	 */
	public static class ViewHolder{
		public TextView tv_name;
		public TextView tv_code;
		public ImageButton ib_add;
		public RelativeLayout layout_top_Item;
		public TextView line;
	}
	public interface OnAllStockItemClickListener{
		public void handleItemClick(int position, ItemSearchInfo item);
	}
	/**
	 * The given vector is stored unfiltered; the Hong Kong filter for fromWho 3 runs only in
	 * update.
	 */
	public MyStockSearchAllAdapter(BaseActivity context, Vector<ItemSearchInfo> beans, int fromWho, OnAllStockItemClickListener mlistener) {
		super();
		this.context = context;
		this.beans = beans;
		this.fromWho = fromWho;
		this.mlistener = mlistener;
        // Opens the preferences before any add callback can write to them.
        initSharedPreference();
		loading = new LoadingDialog(context);
	}


	/**
	 * For fromWho 3 it builds a new vector of the Hong Kong entries only, so five results with two
	 * Hong Kong codes give two rows and the caller's vector is not changed. A null list is stored
	 * as it is. Other modes keep the given vector, and every mode then redraws.
	 */
	public void update(Vector<ItemSearchInfo> beans) {
		if(fromWho == 3) {
			if(beans == null) this.beans = beans;
			else {
				Vector<ItemSearchInfo> m_beans = new Vector<ItemSearchInfo>();
				for (int i = 0; i <beans.size(); i++) {
					if(ReportBase.isHK(beans.get(i).m_itemcode)) {
						m_beans.add(beans.get(i));
					}
				}
				this.beans = m_beans;
			}
		}else{
			this.beans = beans;
		}
		this.notifyDataSetChanged();
		
	}


    private void initSharedPreference() {
        preferences = context.getSharedPreferences("mystockfragment_about_showing_add_stock", Context.MODE_PRIVATE);
    }

    /**
     * Reads false until a successful add has stored true.
     */
    private boolean getHasDoneStock(){
        return preferences.getBoolean("has_done_stock", false);
    }

    /**
     * apply writes the flag in the background without blocking the UI thread.
     */
    private void putHasDoneStock(){
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("has_done_stock", true);
        edit.apply();
    }
	@Override
	public int getCount() {
		// Every item gets a row, with no cap.
		return beans.size() ;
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
		// 使用ViewHolder优化ListView
		final ViewHolder holder;
		// Skin colors are set only when a row is inflated, so recycled rows keep the skin they
		// were built with.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.portfolio_search_item, null);
			holder = new ViewHolder();
			
			holder.layout_top_Item = (RelativeLayout) convertView.findViewById(R.id.voice_search_item_layer);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.ib_add = (ImageButton) convertView.findViewById(R.id.ib_add);
			holder.line = (TextView) convertView.findViewById(R.id.search_item_line);

			if(MarketConfig.IS_NIGHT_SKIN){
				holder.layout_top_Item.setBackgroundResource(R.drawable.night_stock_listview_item_click_bg);
				holder.tv_name.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
				holder.tv_code.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
				holder.ib_add.setImageResource(R.drawable.night_portfolio_search_add);
				holder.line.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
			}else{
				holder.layout_top_Item.setBackgroundResource(R.drawable.search_listview_light_item_selector);
				holder.line.setBackgroundColor(Color.parseColor("#4daeb4f3"));
			}
			

			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With fromWho 4 the add button is hidden and can't be tapped; any other value shows it.
		if(fromWho == 4){
			holder.ib_add.setVisibility(View.GONE);
		}else{
			holder.ib_add.setVisibility(View.VISIBLE);
		}
		// The keyword is read from a static field on each bind and drawn in color #308fff wherever
		// StringHelper.highlight finds it.
		String text = SearchStockActivity.KeyFont;
		String shortcode = StockUtil.getStockCodeNoPrefix(beans.get(position).m_itemcode);
		holder.tv_code.setText(shortcode);
		ItemSearchInfo item = beans.get(position);
		holder.tv_name.setText(StringHelper.highlight(beans.get(position).m_name, text, "#308fff"));
		// The plain code set above stays when no market test matches or one throws. Five tests run
		// in order and the first match adds its suffix.
		try {
			if (ReportBase.isSZ(item.m_itemcode)) {
				holder.tv_code.setText(StringHelper.highlight(shortcode + ".SZ", SearchStockActivity.KeyFont, "#308fff"));

			} else if (ReportBase.isSH(item.m_itemcode)) {
				holder.tv_code.setText(StringHelper.highlight(shortcode + ".SH", SearchStockActivity.KeyFont, "#308fff"));

			} else if (ReportBase.isHK(item.m_itemcode)) {
				holder.tv_code.setText(StringHelper.highlight(shortcode + ".HK", SearchStockActivity.KeyFont, "#308fff"));

			} else if (ReportBase.isUS(item.m_itemcode)) {
				holder.tv_code.setText(StringHelper.highlight(shortcode + ".US", SearchStockActivity.KeyFont, "#308fff"));
			} else if (ReportBase.isSB(item.m_itemcode)) {
				holder.tv_code.setText(StringHelper.highlight(shortcode +".SB", SearchStockActivity.KeyFont, "#308fff"));
			}
		} catch (Exception e) {
		}

		// Re-checked on each bind from PortfolioLogic's myStock list: the image follows the skin,
		// and the button is disabled if the code is already held.
		if (PortfolioLogic.getInstance(MarketApplication.baseContext).myStock.contains(beans.get(position).m_itemcode)) {
			if(MarketConfig.IS_NIGHT_SKIN){
				holder.ib_add.setImageResource(R.drawable.night_portfolio_search_added);
			}else{
				holder.ib_add.setImageResource(R.drawable.portfolio_search_added);
			}
			
			holder.ib_add.setEnabled(false);
		} else {
			if(MarketConfig.IS_NIGHT_SKIN){
				holder.ib_add.setImageResource(R.drawable.night_portfolio_search_add);
			}else{
				holder.ib_add.setImageResource(R.drawable.portfolio_search_add);
			}
			holder.ib_add.setEnabled(true);
		}
		// Set again each bind so the listener captures this row's position and holder.
		holder.ib_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				add(holder, position);
				// Disabled right away so repeated taps don't post again while a request is
				// pending; only failure re-enables it.
				holder.ib_add.setEnabled(false);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored when no listener was given.
				if (mlistener != null) {
					mlistener.handleItemClick(position, beans.get(position));
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Posts the single code of this row with the loading dialog shown until a callback dismisses
	 * it.
	 */
	private void add(final ViewHolder holder, int position) {
		ArrayList<String> code = new ArrayList<String>();
		code.add(beans.get(position).m_itemcode);
		loading.show();
		PortfolioLogic.getInstance(context).modifyMyStocksPost("a", code, "", new ArrayList<>(), new SuccessCallBack() {

			@Override
			public void success(Response response) {
                // Recorded before the finishing check, so the flag is set even if the page is
                // finishing. Nothing here resets it to false.
                putHasDoneStock();
				// The UI is touched unless the page is finishing, also when the answer came while
				// the page was covered.
				if (!context.isFinishing()) {
					loading.dismiss();
					if(MarketConfig.IS_NIGHT_SKIN){
						holder.ib_add.setImageResource(R.drawable.night_portfolio_search_added);
					}else{
						holder.ib_add.setImageResource(R.drawable.portfolio_search_added);
					}
				}

			}
		}, new FailedCallBack() {

			@Override
			public void failed(Response response) {
				// Skipped while the activity is finishing. Otherwise it dismisses the loading
				// dialog, shows the server message and re-enables the button so the user can
				// retry.
				if (!context.isFinishing()) {
					loading.dismiss();
					JToast.toast(context, response.m_msg);
					holder.ib_add.setEnabled(true);
					// Result -177 also opens the confirmation dialog.
					if (response.m_result == -177) {
						clickChoose();

					}

				}

			}
		});
	}

	/**
	 * Shows the add_stock_25_rules text in a dialog; cancel or a touch outside only closes it.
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
				// LoginActivity opens with 4 only when isTradeBook is true, and the activity
				// finishes either way.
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
