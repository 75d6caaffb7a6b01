/*
 * Builds the content view for a company picker, with one row per signed company. Each row shows
 * the company name from QHTConfig's cached broker map and a masked account code. The view is built
 * once in the constructor and returned by getView. Row taps report their list position to the
 * listener set with setOnItemClickListener. Because the click handler reads that field only at tap
 * time, the listener can be set after construction.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;

import java.util.List;

public class CompanyPopupMenu {

	private View popupView;
	private List<SignInfoEntity> signInfoList;
	private Activity activity;
	private OnItemClickListener2 itemClickListener;

	public View getView() {
		return popupView;
	}

	public CompanyPopupMenu(Activity activity, List<SignInfoEntity> signInfoList) {
		this.activity = activity;
		this.signInfoList = signInfoList;
		populateMenu();
	}

	private void populateMenu() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(
				R.layout.brirovo_demo_trade_popup_menu, null, false);
		LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.layout1);
		for (int i = 0; i < signInfoList.size(); i++) {
			SignInfoEntity entity = signInfoList.get(i);
			// Looks up the cache that TradeModel.querySecuUrl fills, keyed by the entity's company
			// id.
			SecuUrlEntity secuUrlEntity = QHTConfig
					.getInstance().secuUrlMap.get(entity.getCompanyId());
			// A company missing from the cache ends the whole build, so it and every later entry
			// get no row; rows up to that point still match their list positions.
			if (secuUrlEntity == null) {
				return;
			}
			layout.addView(createItemView(i, secuUrlEntity.COMPANY_NAME, entity.getCuacctCode(),
					secuUrlEntity.LOGO_URL));
		}
	}

	private View createItemView(final int position, String companyName, String cuacctCode,
			String logoUrl) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.brirovo_demo_trade_popup_menu_company_item,
				null, false);

		RelativeLayout rlLayout = (RelativeLayout) view.findViewById(R.id.rlLayout);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);

		textView1.setText(companyName);
		// The account code is shown in the form returned by PositionH5Activity.hideString, not in
		// its raw form.
		textView2.setText(PositionH5Activity.hideString(cuacctCode));
		rlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are ignored.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});
		return view;
	}

	public interface OnItemClickListener2 {
		public void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener2 lis) {
		this.itemClickListener = lis;
	}

}
