/*
 * Shows a drop-down list of up to four broker entries and reports which one the user taps. The
 * caller stores codes and names with setBrokers and then calls show, which sets each entry's
 * visibility from those values and places the window under the anchor. A tap reaches onClick,
 * which passes the stored code, name and a type string to the ActionListener, if one is set, and
 * then dismisses the window. Views are inflated and wired once in the constructor, so show, hide
 * and isShowing can be called at any point after it.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.R;

public class StockBrokerPopWindow implements View.OnClickListener {

	private PopupWindow popWindow;
	private ActionListener mListener;
	private TextView mTvBrokerA, mTvBrokerH, mTvBrokerS,mTvBrokerJYYXDS;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Broker fields start as empty strings, so show hides every entry until setBrokers supplies
	 * values.
	 */
	private String brokerHCode = "";
	private String brokerHName = "";
	
	private String brokerACode = "";
	private String brokerAName = "";
	private String brokerACompanyId = "";
	
	private String brokerSCode = "";
	private String brokerSName = "";
	
	private String brokerDSCode = "";
	private String brokerDSName = "";

	public StockBrokerPopWindow(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 初始化view
		setViews();
		setListeners();
		// 初始化数据
		initData();
	}

	/**
	 * The seven-argument form leaves brokerDSCode and brokerDSName untouched, so the fourth entry
	 * keeps any earlier values or stays hidden if they were never set.
	 */
	public void setBrokers(String brokerHCode, String brokerHName, String brokerACode, String brokerAName,
			String brokerACompanyId, String brokerSCode, String brokerSName) {
		this.brokerHCode = brokerHCode;
		this.brokerHName = brokerHName;
		
		this.brokerACode = brokerACode;
		this.brokerAName = brokerAName;
		this.brokerACompanyId = brokerACompanyId;
		
		this.brokerSCode = brokerSCode;
		this.brokerSName = brokerSName;
	}

	public void setBrokers(String brokerHCode, String brokerHName, String brokerACode, String brokerAName,
						   String brokerACompanyId, String brokerSCode, String brokerSName, String brokerDSCode, String brokerDSName) {
		this.brokerHCode = brokerHCode;
		this.brokerHName = brokerHName;

		this.brokerACode = brokerACode;
		this.brokerAName = brokerAName;
		this.brokerACompanyId = brokerACompanyId;

		this.brokerSCode = brokerSCode;
		this.brokerSName = brokerSName;

		this.brokerDSCode = brokerDSCode;
		this.brokerDSName = brokerDSName;
	}

	public void show(View view) {
		// An entry is shown only when its code is non-null and not blank after trimming and its
		// name is non-empty. For example, a code of "  " hides the entry even when a name is
		// present.
		if(brokerHCode!=null&&!("".equals(brokerHCode.trim()))&&!(brokerHName.equals(""))){
			mTvBrokerH.setText(brokerHName);
			mTvBrokerH.setVisibility(View.VISIBLE);
		}else {
			mTvBrokerH.setVisibility(View.GONE);
		}

		// The A entry also needs a company id other than "0", so a valid code and name with id "0"
		// still leave it hidden.
		if(brokerACode!=null&&!("".equals(brokerACode.trim()))&&!(brokerAName.equals(""))&&!brokerACompanyId.equals("0")){
			mTvBrokerA.setText(brokerAName);
			mTvBrokerA.setVisibility(View.VISIBLE);
		}else{
			mTvBrokerA.setVisibility(View.GONE);
		}
		
		if(brokerSCode!=null&&!("".equals(brokerSCode.trim()))&&!(brokerSName.equals(""))){
			mTvBrokerS.setText(brokerSName);
			mTvBrokerS.setVisibility(View.VISIBLE);
		}else {
			mTvBrokerS.setVisibility(View.GONE);
		}

		if(brokerDSCode!=null&&!("".equals(brokerDSCode.trim()))&&!(brokerDSName.equals(""))){
			mTvBrokerJYYXDS.setText(brokerDSName);
			mTvBrokerJYYXDS.setVisibility(View.VISIBLE);
		}else {
			mTvBrokerJYYXDS.setVisibility(View.GONE);
		}


		LogUtil.e("popWindow","popWindow");

		// The width comes from a dimension resource and replaces the MATCH_PARENT set at
		// construction. The y offset works out to 80% of the anchor height minus 34dp. With a
		// 100px anchor and density 2, -(int)(-80.0) is 80 and (int)(68.0) is 68, so the offset is
		// 12px.
		popWindow.setWidth((int) context.getResources().getDimension(R.dimen.market_stock_details_more_popview_width));
		// 显示窗口
		popWindow.showAsDropDown(view, 0, -(int) (-view.getHeight() * 0.8) - (int) (34 * context.getResources().getDisplayMetrics().density));
	}

	public void hide() {
		popWindow.dismiss();
	}

	public boolean isShowing() {
		return popWindow.isShowing();
	}

	public void setListener(ActionListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Each branch sends a fixed type: "1" for H, "0" for S and "9" for the DS entry, while A
		// sends its company id. The window is dismissed whether or not a listener is set.
		int i = v.getId();
		if (R.id.tv_broker_h == i) {
			if (mListener != null) {
				mListener.select(brokerHCode,brokerHName,"1");
			}
			hide();
		} else if (R.id.tv_broker_a == i) {
			if (mListener != null) {
				mListener.select(brokerACode,brokerAName,brokerACompanyId);
			}
			hide();
		} else if (R.id.tv_broker_s == i) {
			if (mListener != null) {
				mListener.select(brokerSCode,brokerSName,"0");
			}
			hide();
		} else if (R.id.tv_jyyxds == i) {
			if (mListener != null) {
				mListener.select(brokerDSCode,brokerDSName,"9");
			}
			hide();
		}
	}

	private void setViews() {
		View popView = inflater.inflate(R.layout.market_view_stock_broker_pop_window, null);
		// The width given here is overwritten in show. The transparent background together with
		// outside-touchable lets a touch outside the window close it.
		popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

		mTvBrokerH = (TextView) popView.findViewById(R.id.tv_broker_h);
		mTvBrokerA = (TextView) popView.findViewById(R.id.tv_broker_a);
		mTvBrokerS = (TextView) popView.findViewById(R.id.tv_broker_s); 
		mTvBrokerJYYXDS = (TextView) popView.findViewById(R.id.tv_jyyxds);
	}

	/**
	 * This must run after setViews, because the TextView fields are null until then.
	 */
	private void setListeners() {
		mTvBrokerA.setOnClickListener(this);
		mTvBrokerH.setOnClickListener(this);
		mTvBrokerS.setOnClickListener(this);
		mTvBrokerJYYXDS.setOnClickListener(this);
	}

	private void initData() {

	}

	/**
	 * 点击回调接口
	 */
	public interface ActionListener {

		/**
		 * Receives the tapped entry's code, name and type string, exactly as chosen in onClick.
		 */
		public void select(String brokerCode,String brokerName,String type); 
	}

}
