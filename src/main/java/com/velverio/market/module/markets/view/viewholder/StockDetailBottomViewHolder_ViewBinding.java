/*
 * Binds the annotated views of StockDetailBottomViewHolder. The constructor finds each view in the
 * source hierarchy by id, casts it to its field type, and stores it on the target; it also wires
 * taps on the trade button to onViewClick. unbind clears every bound field and that click
 * listener, and a second unbind call throws IllegalStateException.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class StockDetailBottomViewHolder_ViewBinding<T extends StockDetailBottomViewHolder> implements Unbinder {

	protected T target;

	/**
	 * Kept so unbind can remove the click listener after target.tv_gotrade has been set to null.
	 */
	private View tvGotradeView;

	@UiThread
	public StockDetailBottomViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if the id is missing from the source or the view has another type; the quoted
		// description names the field in the error message.
		target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
		target.style_remind_layout = Utils.findRequiredViewAsType(source, R.id.style_remind_layout, "field 'style_remind_layout'", RelativeLayout.class);
		target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
		View view;
		// Found as a plain View first, so the same reference can be cast for the field and also
		// kept for the listener.
		view = Utils.findRequiredView(source, R.id.tv_gotrade, "field 'tv_gotrade' and method 'onViewClick'");
		target.tv_gotrade = Utils.castView(view, R.id.tv_gotrade, "field 'tv_gotrade'", TextView.class);
		tvGotradeView = view;
		// The debouncing listener drops repeated taps that arrive in quick succession before
		// passing one on to onViewClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClick(clicked);
			}
		});
		target.tv_change_style = Utils.findRequiredViewAsType(source, R.id.tv_change_style, "field 'tv_change_style'", TextView.class);
		target.tv_delete_mystock = Utils.findRequiredViewAsType(source, R.id.tv_delete_mystock, "field 'tv_delete_mystock'", TextView.class);
		target.divide = Utils.findRequiredViewAsType(source, R.id.divide, "field 'divide'", TextView.class);
		target.red_dot_iv = Utils.findRequiredViewAsType(source, R.id.red_dot_iv, "field 'red_dot_iv'", ImageView.class);
		// List order follows the holder's @BindViews annotation, and changeSkin recolors the
		// members in that order.
		target.textViews333 = Utils.listOf(
				Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'textViews333'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'textViews333'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_stock_setting, "field 'textViews333'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_mystock_add, "field 'textViews333'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_change_style, "field 'textViews333'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'textViews333'", TextView.class),
				Utils.findRequiredViewAsType(source, R.id.tv_delete_mystock, "field 'textViews333'", TextView.class));
		target.viewBgs = Utils.listOf(
				Utils.findRequiredView(source, R.id.tv_comment, "field 'viewBgs'"),
				Utils.findRequiredView(source, R.id.tv_share, "field 'viewBgs'"),
				Utils.findRequiredView(source, R.id.rl_more, "field 'viewBgs'"),
				Utils.findRequiredView(source, R.id.tv_notice, "field 'viewBgs'"),
				Utils.findRequiredView(source, R.id.tv_delete_mystock, "field 'viewBgs'")
		);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against clearing twice: target is set to null at the end of this method.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_notice = null;
		target.style_remind_layout = null;
		target.bottom_ll = null;
		target.tv_gotrade = null;
		target.tv_change_style = null;
		target.tv_delete_mystock = null;
		target.divide = null;
		target.red_dot_iv = null;
		target.textViews333 = null;
		target.viewBgs = null;

		// Removing the listener drops the view's reference back to the target.
		tvGotradeView.setOnClickListener(null);
		tvGotradeView = null;

		this.target = null;
	}

}
