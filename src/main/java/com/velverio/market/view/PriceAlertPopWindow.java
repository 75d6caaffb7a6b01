/*
 * Shows a drop-down popup with two actions. Clear is handed to an OnCleanListener. Settings opens
 * PersonSetPriceAlertActivity directly. As in the other popups, the constructor inflates the
 * layout and wires both clicks, and show sizes the popup in dp before anchoring it below a view.
 */
package com.velverio.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.personal.activity.PersonSetPriceAlertActivity;

public class PriceAlertPopWindow {
    private Context context;

    private PopupWindow popWindow;
    private View       popupView;
    private LayoutInflater inflater;
    private OnCleanListener mOnCleanListener;

    /**
     * The context must be an Activity. The settings action casts it to Activity to set the slide
     * transition.
     */
    public PriceAlertPopWindow(Context context,OnCleanListener onCleanListener) {
        this.context = context;
        this.mOnCleanListener = onCleanListener;
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        setViews();
    }

    public void show(View v){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, density 3.0 gives 372 by 240 pixels.
        popWindow.setWidth((int) (124*dm.density));
        popWindow.setHeight((int) (80*dm.density));
        popWindow.showAsDropDown(v);
    }

    public void hide(){
        popWindow.dismiss();
    }

    public boolean isShowing(){
        return popWindow.isShowing();
    }

    private void setViews() {
        popupView = inflater.inflate(R.layout.personal_pricealert_popwindow, null);
        popWindow = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        //清空
        TextView tv_clear = (TextView) popupView.findViewById(R.id.tv_clean);
        tv_clear.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                // The clean callback runs first and may already have hidden the popup through
                // hide. That is why the dismiss below checks isShowing.
                mOnCleanListener.clean();
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
        //设置
        TextView tv_set = (TextView) popupView.findViewById(R.id.tv_set);
		tv_set.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				// The popup is closed before the settings screen starts. Both happen in the same
				// click.
				popWindow.dismiss();
				Intent intent = new Intent();
				intent.setClass(context,
						PersonSetPriceAlertActivity.class);
				// The same stored Context starts the activity and is then cast to Activity for the
				// right_in/left_out animation pair.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.right_in,
						R.anim.left_out);
			}
		});
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new PaintDrawable(0));
    }

    /**
     * Called only from the clear entry, before the popup dismisses itself.
     */
    public interface OnCleanListener{
        void clean();
    }
}
