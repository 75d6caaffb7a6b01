/*
 * Shows a drop-down popup containing a SOC_MyTimeSelector filled with the given strings. The first
 * string is preselected, and looping is switched off. Each selection passes the chosen text to
 * OnClickOkListener; this path does not close the popup.
 */
package com.ixnelia.soc.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelia.soc.R;

import java.util.ArrayList;

public class TradeTimePopWindow implements View.OnClickListener{

	private Context context;
	private View  parent;
	private PopupWindow popWindow;
	private LayoutInflater inflater;
	private OnClickOkListener listener;
	
	SOC_MyTimeSelector timeSelector;
	private ListView mLvCurrencyList;
	private ArrayList<String> dataList;
	
	public TradeTimePopWindow(Context context,TextView parent,ArrayList<String> dataList,OnClickOkListener listener){
		this.context = context;
		this.parent = parent;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = dataList;
		this.listener = listener;
		setViews();
		setListeners();
		initData();
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	public void setOnClickOkListener(OnClickOkListener listener){
		this.listener = listener;
	}
	public void show(View view){
		popWindow.setWidth((int)context.getResources().getDimension(R.dimen.trade_time_select_popview_width));
		// Same placement as the account popup: the x offset is -(popup width / 2 - parent width),
		// using integer division.
		popWindow.showAsDropDown(view, -(popWindow.getWidth() / 2 - parent.getWidth()), 0);
	}
	
	private void setViews(){
		View view = inflater.inflate(R.layout.trade_time_selector_popview, null);
		popWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0)); 
		popWindow.setAnimationStyle(R.style.trade_popwin_anim_style);
		timeSelector = (SOC_MyTimeSelector)view.findViewById(R.id.trade_orderfragment_time_select);
	}
	
	private void setListeners(){
		// The listener is read at selection time, so a later setOnClickOkListener takes effect; a
		// null listener ignores selections.
		timeSelector.setOnSelectListener(new SOC_MyTimeSelector.onSelectListener() {
			@Override
			public void onSelect(String text) {
				if(listener!=null){
					listener.onClickOk(text);
				}
			}
		});
		timeSelector.setIsLoop(false);
	}
	
	private void initData(){
		timeSelector.setData(dataList);
		// dataList must be non-empty, because get(0) throws on an empty list.
		timeSelector.setSelected(dataList.get(0));
	}
	
	public interface OnClickOkListener
	{
		public void onClickOk(String value);
	}
}
