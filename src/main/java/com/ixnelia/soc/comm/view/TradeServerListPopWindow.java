/*
 * Drop-down list of server names that opens under an anchor view and reports the tapped row index
 * through OnClickOkListener. The constructor builds the popup, wires the item click, and copies
 * each ServerInfo name into an ArrayAdapter in list order. Because of that ordering, a row
 * position is also the index of that server in serverInfos.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.model.ServerInfo;

import java.util.ArrayList;

/**
 * @description 服务器列表弹出窗口
 * 
 */
public class TradeServerListPopWindow implements View.OnClickListener {
	
	/** 上下文 */
	private Context context;
	
	private LayoutInflater inflater;
	
	private View parent;
	
	/** 弹出窗口 */
	private PopupWindow popWindow;
	
	private ListView mLvServerList;
	
	/**
	 * Read once by initData and must be non-null. Changes made to it later are not shown, because
	 * the adapter holds its own list of names.
	 */
	private ArrayList<ServerInfo> serverInfos;
	
	/** 确定点击监听器 */
	private OnClickOkListener listener;
	
	public TradeServerListPopWindow(Context context, View parent, ArrayList<ServerInfo> serverInfos) {
		this.context = context;
		this.parent = parent;
		inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.serverInfos = serverInfos;
		
		setViews();
		setListeners();
		initData();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only ib_cancel is handled; other ids do nothing.
		if (id == R.id.ib_cancel) {
			popWindow.dismiss();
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
	 * 显示
	 */
	public void show(View anchorView) {
		// Width comes from a dimension resource and replaces the MATCH_PARENT width set at
		// construction.
		popWindow.setWidth((int)context.getResources().getDimension(R.dimen.trade_comm_popview_width));
		// Opens directly below anchorView with no offset.
		popWindow.showAsDropDown(anchorView, 0, 0);
	}
	
	/**
	 * 设置视图
	 */
	private void setViews() {
		View view = inflater.inflate(R.layout.trade_comm_popview, null);
		
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable, outside-touchable and given a transparent background, so a tap outside the
		// list closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_popwin_anim_style);
		
		mLvServerList = (ListView) view.findViewById(R.id.lv_comm_list);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		mLvServerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Closes the window before notifying; arg2 indexes serverInfos.
				popWindow.dismiss();
				if (listener != null) {
					listener.onClickOk(arg2);
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 * 生成适配器并将适配器加载到控件上
	 */
	private void initData() {
		ArrayList<String> serverNames = new ArrayList<String>();
		// Builds the names in list order, so row positions line up with serverInfos.
		for (int i = 0; i < serverInfos.size(); i++) {
			serverNames.add(serverInfos.get(i).name);
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.soc_trade_comm_popview_item, R.id.text1, serverNames);
		mLvServerList.setAdapter(adapter);
	}
	
	public static interface OnClickOkListener {
		public void onClickOk(int position);
	}
}
