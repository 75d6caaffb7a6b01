/*
 * Shows a small drop-down menu of four market choices. Each choice calls one method of
 * OnChooseMarketListener and then closes the menu. The constructor inflates the layout and wires
 * every click through setViews, so show, hide and isShowing can be used as soon as the object
 * exists. show sets a fixed size in density-independent units just before it anchors the menu
 * below the given view.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.market.R;

public class PortfolioChooseMarketWindow {
    private Context context;

    private PopupWindow popWindow;
    private View       popupView;
    private LayoutInflater inflater;
    private OnChooseMarketListener mOnChooseMarketListener;

    /**
     * The listener is stored before setViews runs, and every click calls it without a null check,
     * so it must not be null.
     */
    public PortfolioChooseMarketWindow(Context context,OnChooseMarketListener onCleanListener) {
        this.context = context;
        this.mOnChooseMarketListener = onCleanListener;
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        setViews();
    }

    public void show(View v){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The size is converted from dp to pixels on every show. For example, density 2.0 gives
        // 220 by 370 pixels. The int cast drops any fraction.
        popWindow.setWidth((int) (110*dm.density));
        popWindow.setHeight((int) (185*dm.density));
        popWindow.showAsDropDown(v);
    }

    public void hide(){
        popWindow.dismiss();
    }

    public boolean isShowing(){
        return popWindow.isShowing();
    }

    private void setViews() {
        popupView = inflater.inflate(R.layout.portfolio_choosemarket_popwindow, null);
        // The popup is created with WRAP_CONTENT, but show replaces both dimensions with fixed
        // sizes before it is displayed.
        popWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		TextView tv_sheetall = (TextView) popupView.findViewById(R.id.tv_all);
		TextView tv_sheehs= (TextView) popupView.findViewById(R.id.tv_hs);
		TextView tv_sheegg= (TextView) popupView.findViewById(R.id.tv_gg);
		TextView tv_sheemg= (TextView) popupView.findViewById(R.id.tv_mg);

		tv_sheetall.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                // The callback runs before the dismiss, so the listener sees the popup still open.
                mOnChooseMarketListener.checkAll();
				popWindow.dismiss();
			}
		});

		tv_sheehs.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                mOnChooseMarketListener.checkHS();
				popWindow.dismiss();
			}
		});

		tv_sheegg.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                mOnChooseMarketListener.checkGG();
				popWindow.dismiss();
			}
		});
		
		tv_sheemg.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                mOnChooseMarketListener.checkMG();
				popWindow.dismiss();
			}
		});

        // Outside touches dismiss the popup. On older Android versions this needs a background
        // drawable, and colour 0 keeps that background fully transparent.
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new PaintDrawable(0));
    }

    
    /**
     * Each method matches one menu entry. It is called from that entry's click handler, and the
     * popup closes right after it returns.
     */
    public interface OnChooseMarketListener{
        /**查看所有*/
        void checkAll();
        /**查看沪深*/
        void checkHS();
        /**查看港股*/
        void checkGG();
        /**查看美股*/
        void checkMG();
    }
}
