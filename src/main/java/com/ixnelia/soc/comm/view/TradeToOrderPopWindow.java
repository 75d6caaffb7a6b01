/*
 * Builds the sheet once in the constructor and reuses it for each show. The listener is fixed then
 * and must not be null, since every click calls it.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;

/**
 * Bottom sheet of a held stock: read its quote, buy, sell or cancel. Each button closes the popup
 * and then reports to the listener.
 */
public class TradeToOrderPopWindow implements View.OnClickListener {

	private View parent;
	private PopupWindow popWindow;
	private ToOrderListener listener;

	public TradeToOrderPopWindow(Context context, View parent, ToOrderListener listener) {
		this.parent = parent;
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.trade_popview_to_order, null);
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable, so the sheet takes key input while it is open; with a background set, a touch
		// outside closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0));
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
		// Each of these ids must exist in the inflated layout, or findViewById returns null here.
		for (int id : new int[]{R.id.bt_read, R.id.bt_buy, R.id.bt_sell, R.id.bt_cancel}) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	public void show() {
		// Pinned to the bottom of parent's window, wherever parent itself sits.
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		popWindow.dismiss();
		int id = v.getId();
		if (id == R.id.bt_read) {
			listener.toRead();
		} else if (id == R.id.bt_buy) {
			listener.toBuy();
		} else if (id == R.id.bt_sell) {
			listener.toSell();
		} else {
			// The only other registered button is bt_cancel, which ends here.
			listener.cancel();
		}
	}

	public interface ToOrderListener {
		void toRead();

		void toBuy();

		void toSell();

		void cancel();
	}
}
