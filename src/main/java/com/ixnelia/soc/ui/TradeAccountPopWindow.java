/*
 * Shows a drop-down list of trade accounts under an anchor view. initData builds one label per
 * account, in list order: the code, a dash, the name and a Chinese suffix chosen by account_type
 * ("1" gives the cash-account label, anything else the margin-account label). Because rows match
 * list positions, a tapped row's position indexes straight into mAccountList. The tap dismisses
 * the popup and passes both the position and the account to OnClickOkListener.
 */
package com.ixnelia.soc.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.model.SOC_TradeAccountInfo;

import java.util.ArrayList;

public class TradeAccountPopWindow implements View.OnClickListener{

	private Context context;
	private View  parent;
	private PopupWindow popWindow;
	private LayoutInflater inflater;
	private OnClickOkListener listener;
	
	private ListView mLvCurrencyList;
	private ArrayList<SOC_TradeAccountInfo> mAccountList;
	
	/**
	 * The list is kept by reference; labels are built once here, but taps read the list as it is
	 * at tap time.
	 */
	public TradeAccountPopWindow(Context context,TextView parent,ArrayList<SOC_TradeAccountInfo> dataList,OnClickOkListener listener){
		this.context = context;
		this.parent = parent;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mAccountList = dataList;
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
		popWindow.setWidth((int)context.getResources().getDimension(R.dimen.trade_account_popview_width));
		// Worked example: a popup 300 wide over a parent 100 wide gives an x offset of -(150 -
		// 100) = -50, so the popup shifts 50 pixels left of the anchor's left edge.
		popWindow.showAsDropDown(view, -(popWindow.getWidth() / 2 - parent.getWidth()), 0);
	}
	
	private void setViews(){
		View view = inflater.inflate(R.layout.trade_comm_popview, null);
		popWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0)); 
		popWindow.setAnimationStyle(R.style.trade_popwin_anim_style);
		mLvCurrencyList = (ListView)view.findViewById(R.id.lv_comm_list);
	}
	
	private void setListeners(){
		mLvCurrencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popWindow.dismiss();
				if(listener!=null){
					listener.onClickOk(position,mAccountList.get(position));
				}
			}
		});
	}
	
	private void initData(){
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < mAccountList.size(); i++) {
			// account_type must be non-null for every account, since equals is called on it.
			if(mAccountList.get(i).account_type.equals("1")) {
				list.add(mAccountList.get(i).account_code + "—" + mAccountList.get(i).account_name+":现金帐号");
			} else {
				list.add(mAccountList.get(i).account_code + "—" + mAccountList.get(i).account_name+":保证金帐号");
			}
		}
		
		// Each label is placed in the text1 view of the soc_trade_comm_popview_item row layout.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.soc_trade_comm_popview_item, R.id.text1, list);
		mLvCurrencyList.setAdapter(adapter);
	}
	
	public interface OnClickOkListener
	{
		public void onClickOk(int position,SOC_TradeAccountInfo account);
	}
}
