/*
 * Bottom-anchored popup that shows buy and sell price levels in a grid and hands the tapped level
 * back through OnClickOkListener. The constructor builds the window, wires the buttons and grid,
 * and binds a QueryPriceAdapter to mBuyDatas and mSellDatas. refresh refills those same lists from
 * a StockPriceTen and pushes them to the adapter. The refresh button does not load data itself; it
 * asks the caller through OnFreshListener, and new levels arrive through refresh.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.adapter.QueryPriceAdapter;
import com.ixnelia.soc.comm.bean.PriceItem;
import com.ixnelia.soc.comm.model.StockPriceTen;

import java.util.ArrayList;

/**
 * @description 点击买卖一键输入价格弹出窗口
 * 
 */
public class TradeQueryPricePopWindow implements View.OnClickListener {
	
	/** 上下文 */
	private Context context;
	private LayoutInflater inflater;
	private View parent;
	
	private PopupWindow popWindow;
	
	private ImageButton mIbCancel;
	private ImageButton mIbRefresh;
	private GridView mGvPrice;
	
	private QueryPriceAdapter adapter;
	/**
	 * Owned by this window and handed to the adapter; refresh clears and refills them in place.
	 */
	private ArrayList<PriceItem> mBuyDatas = new ArrayList<PriceItem>();
	private ArrayList<PriceItem> mSellDatas = new ArrayList<PriceItem>();
	
	private OnClickOkListener listener;
	private OnFreshListener freshListener;
	
	public TradeQueryPricePopWindow(Context context, View parent) {
		this.context = context;
		this.parent = parent;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		setViews();
		setListeners();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.ib_cancel) {
			popWindow.dismiss();
		} else if (id == R.id.ib_refresh) {
			// freshListener is used without a null check, so setOnFreshListener must be called
			// before the refresh button can be tapped.
			freshListener.onFresh();
		}
	}
	
	/**
	 * 设置确定点击事件监听器
	 * @param listener
	 */
	public void setOnClickOkListener(OnClickOkListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置刷新点击事件监听器
	 * @param listener
	 */
	public void setOnFreshListener(OnFreshListener listener) {
		this.freshListener = listener;
	}
	
	/**
	 * 显示
	 */
	public void show() {
		// Anchors to the bottom of parent's window with no offset.
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	public boolean isShow() {
		return popWindow.isShowing();
	}
	
	/**
	 * 设置视图
	 */
	private void setViews() {
		View view = inflater.inflate(R.layout.trade_order_query_price_popview, null);
		
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable, outside-touchable and given a transparent background, so a tap outside the
		// popup closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
		
		mIbCancel = (ImageButton) view.findViewById(R.id.ib_cancel);
		mIbRefresh= (ImageButton) view.findViewById(R.id.ib_refresh);
		mGvPrice = (GridView) view.findViewById(R.id.gv_price);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		mIbCancel.setOnClickListener(this);
		mIbRefresh.setOnClickListener(this);
		
		mGvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Closes the window before notifying. arg2 is the grid position, sent together
				// with the adapter's item at that position.
				popWindow.dismiss();
				if (listener != null) {
					listener.onClickOk(arg2, adapter.getItem(arg2));
				}
			}
		});
	}

	/**
	 * 初始化数据
	 * 生成适配器并将适配器加载到控件上
	 */
	private void initData() {
		adapter = new QueryPriceAdapter(context, mBuyDatas, mSellDatas);
		mGvPrice.setAdapter(adapter);
	}
	
	/**
	 * 刷新
	 * @param stockPriceTen 买卖档位价格
	 */
	public void refresh(StockPriceTen stockPriceTen) {
		// A null snapshot leaves the current prices on screen.
		if (stockPriceTen == null)
			return;
		
		mBuyDatas.clear();
		mSellDatas.clear();
		
		// Copies the buy and sell levels in order; both lists on stockPriceTen must be non-null.
		for (int i = 0; i < stockPriceTen.stockPriceTenListBuy.size(); i++) {
			mBuyDatas.add(stockPriceTen.stockPriceTenListBuy.get(i));
		}
		
		for (int i = 0; i < stockPriceTen.stockPriceTenListSell.size(); i++) {
			mSellDatas.add(stockPriceTen.stockPriceTenListSell.get(i));
		}
		
		adapter.updateData(mBuyDatas, mSellDatas);
	}
	
	/**
	 * 开启刷新动画（空实现）
	 */
	public void startRefreshAnimation() {
	}

	/**
	 * 停止刷新动画（空实现）
	 */
	public void endRefreshAnimation() {
	}
	
	/**
	 * Receives the tapped grid position and its price item after the window has closed.
	 */
	public static interface OnClickOkListener {
		public void onClickOk(int position, PriceItem priceItem);
	}
	
	/**
	 * Called when the refresh button is tapped.
	 */
	public static interface OnFreshListener {
		public void onFresh();
	}
}
