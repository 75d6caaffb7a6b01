/*
 * Shows a given content view as a dropdown under an anchor, as wide as QHTApp.screenWidth. The
 * PopupWindow is created on the first show and reused after that. togglePopup pairs the popup with
 * a second view that is shown while the popup is open and hidden when it closes. The dismiss
 * listener also hides that view and resets the arrow icons, which covers closing by an outside
 * tap.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirovo.trade.QHTApp;
import com.brirovo.trade.R;

public class DropdownPopup implements PopupWindow.OnDismissListener {

	private View contentView;
	private Activity activity;
	private PopupWindow popupWindow;
	public TextView arrowText;
	public ImageView arrowImage;
	public View hideView;
	
	public DropdownPopup(Activity activity, View contentView) {
		this.contentView = contentView;
		this.activity = activity;
	}

	public void setArrowImage(ImageView arrowImage) {
		this.arrowImage = arrowImage;
	}


	public void showPopup(View anchor) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(contentView,
					QHTApp.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.KWLPopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// Gives the window a non-null background, which PopupWindow uses when handling outside
			// touches and back presses for dismissal.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// arrowText is reset only when a hideView exists; arrowImage is reset in
					// either case.
					if(hideView != null){
						hideView.setVisibility(View.GONE);
						if (arrowText != null) {
							arrowText.setCompoundDrawablesWithIntrinsicBounds(null, null,
									activity.getResources().getDrawable(R.drawable.brirovo_demo_icon_arrow_close), null);
						}
					}
					if (arrowImage != null) {
						arrowImage.setImageResource(R.drawable.brirovo_demo_icon_arrow_close);
					}
				}
			});
		}
		if (popupWindow != null && !popupWindow.isShowing()) {
			// If the window currently shows a different content view than the field, the field's
			// view is put back before showing.
			if (popupWindow.getContentView() != contentView) {
				popupWindow.setContentView(contentView);
			}
			popupWindow.showAsDropDown(anchor, 0, 0);
		}
	}

	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	public void togglePopup(View anchor, View hideView){
		if (popupWindow == null) {
			// hideView is stored only on the first toggle; later toggles change visibility through
			// the argument, while the dismiss listener keeps using the stored view.
			this.hideView = hideView;
			showPopup(anchor);
			hideView.setVisibility(View.VISIBLE);
		} else if (popupWindow.isShowing()) {
			dismissPopup();
			hideView.setVisibility(View.GONE);
		} else {
			showPopup(anchor);
			hideView.setVisibility(View.VISIBLE);
		}
	}

	public boolean isShowing() {
		if (popupWindow == null)
			return false;
		return popupWindow.isShowing();
	}

	/**
	 * Does nothing; the listener set inside showPopup handles dismissal instead.
	 */
	@Override
	public void onDismiss() {
	}
}
