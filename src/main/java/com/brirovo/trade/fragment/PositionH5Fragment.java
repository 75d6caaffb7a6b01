/*
 * Shows the position page of the current broker account in a Cordova web view. On each resume, and
 * after a different broker is picked from the dropdown, loadUrl reads the current SignInfoEntity
 * from QHTConfig, looks up its SecuUrlEntity and the POSITION_URL path, builds the URL and hands
 * it to TradeBaseFragment.loadUrl. The companyId field remembers the broker last loaded, so
 * resuming on the same broker does not reload the page. When QHTConfig.CUSTOMER_CHOICE is false,
 * tapping the title layout toggles a broker dropdown over a background, and tapping that
 * background or an item closes the dropdown.
 */
package com.brirovo.trade.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.util.UrlBuilder2;
import com.brirovo.trade.view.CompanyPopupMenu;
import com.brirovo.trade.view.DropdownPopup;
import com.brirovo.trade.view.RefreshTitleBar;

import org.apache.cordova.engine.SystemWebView;

public class PositionH5Fragment extends TradeBaseFragment implements OnClickListener {
	private View fragmentRootView;
	private boolean isShowSecuName = false;
	private static final String IS_SECU_NAME = "isSecuName";
	private DropdownPopup companyPopWindow;//窗口化版本使用，分券商显示选择弹窗
	private RelativeLayout popupBackground;//窗口化版本使用，弹窗背景
	private ImageView ivClose;//////窗口化版本使用，箭头图标的切换，收缩图标和展开图标的显示
	private TextView tvTitle;//////窗口化版本使用，显示当前券商名称和资金账户
	private RelativeLayout rlCompanyLayout;
	/**
	 * Broker id of the page last loaded. It starts at 0 and is set only once every lookup in
	 * loadUrl has succeeded, so a lookup that fails does not block the next attempt.
	 */
	private int companyId;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused when the view is recreated, but initView still
		// runs each time to rebind the fields and listeners.
		if (fragmentRootView == null) {
			fragmentRootView = inflater.inflate(R.layout.brirovo_demo_trade_position_h5, container, false);
		}
		initView();
		return fragmentRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This only reloads when the current broker differs from the one last loaded, because
		// loadUrl returns early on the same companyId.
		loadUrl();
	}

	private void initView() {
		systemWebView = (SystemWebView) fragmentRootView.findViewById(R.id.cordovaWebView);
		titleBar = (RefreshTitleBar) fragmentRootView.findViewById(R.id.brirovo_demo_titlebar);
		progressBar = (ProgressBar) fragmentRootView.findViewById(R.id.progressBar1);
		//窗口化版本特有的布局控件
		tvTitle =  (TextView) fragmentRootView.findViewById(R.id.title_text);//显示标题
		ivClose = (ImageView) fragmentRootView.findViewById(R.id.imageView2);//箭头图标
		progressBar = (ProgressBar) fragmentRootView.findViewById(R.id.progressBar1);//进度条
		rlCompanyLayout=(RelativeLayout) fragmentRootView.findViewById(R.id.rlCompanyLayout);//分券商显示标题总布局
		// The arrow starts in the collapsed state, which matches a closed popup.
		ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
		
		// With CUSTOMER_CHOICE true there is no broker picker: the arrow is hidden, and neither
		// the background nor the title layout gets a listener.
		if (!QHTConfig.CUSTOMER_CHOICE) {
			//弹出选择资金账户时给予一个背景，点击背景时把窗口关闭
			popupBackground = (RelativeLayout) fragmentRootView.findViewById(R.id.popupBackground);
			popupBackground.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					companyPopWindow.dismissPopup();
					popupBackground.setVisibility(View.GONE);
					//窗口关闭，箭头图标恢复
					changeOrientation(true);
				}
			});

			rlCompanyLayout.setOnClickListener(this);
		} else {
			
			ivClose.setVisibility(View.INVISIBLE);
		}
		initTitleBar();
		if (!QHTConfig.CUSTOMER_CHOICE) {
			//初始化分券商选择弹窗布局
			initCompanyView();
		}
	}

	private void initTitleBar() {
		// When the config hides the title bar, none of the styling or the refresh listener below
		// is applied.
		if (!QHTConfig.getInstance().isTradeShowTitleBar()) {
			titleBar.setVisibility(View.GONE);
			return;
		}
		// A value of -1 means TradeBaseFragment found no configured style. The background colour
		// is applied after the background resource, so a configured colour replaces a configured
		// drawable.
		if (titleBarLeftRes != -1) {
			titleBar.setLeftImg(titleBarLeftRes);
		}
		if (titleBarRightRes != -1) {
			titleBar.setRightImg(titleBarRightRes);
		}
		if (titleBarRes != -1) {
			titleBar.setBackgroundResource(titleBarRes);
		}
		if (titleBarColor != -1) {
			titleBar.setBackgroundColor(titleBarColor);
		}
		if (titleTextColor != -1) {
			titleBar.setTitleTextColor(titleTextColor);
		}
		// The spinner started here is hidden by TradeBaseFragment's onProgressChanged once
		// progress reaches 100.
		titleBar.setRefreshLis(new OnClickListener() {
			@Override
			public void onClick(View v) {
				titleBar.showLoading();
				systemWebView.reload();
			}
		});
	}

	private void initCompanyView() {
		//获取组装好的弹窗布局
		CompanyPopupMenu companyPopupMenu = new CompanyPopupMenu(getActivity(), QHTConfig.getInstance().signInfoList);
		companyPopWindow = new DropdownPopup(getActivity(), companyPopupMenu.getView());
		companyPopWindow.setArrowImage(ivClose);//设置箭头图标，控制弹出框时箭头的变换
		//弹窗条目点击事件
		companyPopupMenu.setOnItemClickListener(new CompanyPopupMenu.OnItemClickListener2() {
			@Override
			public void onItemClick(int companyPos) {
				companyPopWindow.dismissPopup();
				popupBackground.setVisibility(View.GONE);
				//窗口关闭，箭头图标恢复
				changeOrientation(true);

				SignInfoEntity clickedCompanyEntity = QHTConfig.getInstance().signInfoList.get(companyPos);
				// Only the broker id is compared, so picking an entry with the current broker's id
				// just closes the popup, and no reload follows.
				if(clickedCompanyEntity.getCompanyId() == QHTConfig.getInstance().getCurCompanyEntity().getCompanyId()){
					return;//不刷新
				}
				QHTConfig.getInstance().setCurCompanyEntity(clickedCompanyEntity);
				loadUrl();
			}

		});
	}

	/**
	 * 窗口化版本的箭头图标的切换
	 * 
	 * @param isDef true时显示收起箭头，否则显示展开箭头
	 */
	private void changeOrientation(boolean isDef) {
		if(isDef){
			ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
		}else{
			ivClose.setImageResource(R.drawable.brirovo_demo_icon_arrow_open);
		}
	}

	/**
	 * Returns without loading if there is no current account, broker map, broker entry, H5 map or
	 * POSITION_URL path, or if this broker is already loaded.
	 */
	private void loadUrl() {
		SignInfoEntity curCompanyEntity = QHTConfig.getInstance().getCurCompanyEntity();
		if (null == curCompanyEntity || null == QHTConfig.getInstance().secuUrlMap) {
			return;
		}
		SecuUrlEntity updatedCompanyEntity = QHTConfig.getInstance().secuUrlMap.get(curCompanyEntity.getCompanyId());
		if(null == updatedCompanyEntity || null == curCompanyEntity){
			
			return;
		}
		if (companyId == curCompanyEntity.getCompanyId()) {
			return;//分券商点击当前券商则不刷新
		}
		if (null == QHTConfig.getInstance().tradeH5Map) {
			return;
		}
		String positionUrl = QHTConfig.getInstance().tradeH5Map.get("POSITION_URL");
		if(null == positionUrl){
			
			return;
		}
		// The id is recorded only after every lookup succeeds, just before the URL is built.
		companyId = curCompanyEntity.getCompanyId();
		//设置标题， 窗口化版本使用，显示当前券商名和资金账号
		tvTitle.setText(updatedCompanyEntity.COMPANY_NAME+"("+PositionH5Activity.hideString(curCompanyEntity.getCuacctCode())+")");
		
		String url = "";
		// Example: trade URL "T", path "P?a=1", id 7 and account "C" give
		// "TP?a=1&company_id=7&cuacctCode=C", plus "&company_name=..." before cuacctCode when
		// names are shown.
		if (isShowSecuName) {
			url = UrlBuilder2.buildUrlWithCompanyName(updatedCompanyEntity.TRADE_URL, positionUrl,
					companyId, updatedCompanyEntity.COMPANY_NAME);
		} else {
			url = UrlBuilder2.buildBaseUrl(updatedCompanyEntity.TRADE_URL, positionUrl,
					companyId);
		}
		// This goes to TradeBaseFragment.loadUrl(String), which creates the Cordova view on its
		// first call.
		loadUrl(url +"&cuacctCode=" +curCompanyEntity.getCuacctCode());
	}
	
	@Override
	public void onClick(View v) {
		// This listener is only registered when the popup exists. The arrow is set from the state
		// before toggling: an open popup is about to close, so the collapsed icon is shown, and
		// the reverse when it is closed.
		if (v.getId() == R.id.rlCompanyLayout) {
			changeOrientation(companyPopWindow.isShowing());
			companyPopWindow.togglePopup(titleBar, popupBackground);
		}
	}
	
}
