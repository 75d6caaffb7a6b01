/*
 * Shows a list of week strings in a popup and reports the tapped one. The constructor inflates the
 * popup and binds the list once. After that, each show call toggles it, opening it when hidden and
 * dismissing it when already visible. setListener supplies the callback that a tapped row reaches.
 */
package com.velverio.market.module.contest.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.module.contest.adapter.SelectWeekAdapter;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;

public class SelectWeekPopWindow {

	private PopupWindow popWindow;
	private Context context;
	private LayoutInflater inflater;
	private ActionListener mListener;

	/**
	 * Receives the string of the row the user tapped.
	 */
	public interface ActionListener {
		void onLevelSelect(String week);
	}

	/**
	 * Builds the whole popup at once, so the list content is fixed at construction and a different
	 * list needs a new instance.
	 */
	public SelectWeekPopWindow(Context context, ArrayList<String> datalist) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setViews(datalist);
	}


	/**
	 * Places the popup at the top centre of the window holding view, with xoff moved 50 pixels
	 * left and yoff pushed 22dp down; for example, xoff 0 and yoff 100 on a density-2 screen give
	 * offsets -50 and 144.
	 */
	public void show(View view, int xoff, int yoff) {
		int sc_w = (int) context.getResources().getDimension(
				 R.dimen.baojiapopwindow_width);

		popWindow.setWidth(sc_w);
		if (!popWindow.isShowing()) {
			popWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL|Gravity.TOP, xoff-50, yoff+DensityUtil.dip2px(context,22));
		} else {
			popWindow.dismiss();
		}
	}

	/**
	 * Drop-down variant anchored below view; as with the other show, a second call while visible
	 * closes the popup.
	 */
	public void show(View view) {
		int sc_w = (int) context.getResources().getDimension(
				R.dimen.baojiapopwindow_width);
		popWindow.setWidth(sc_w);
		if (!popWindow.isShowing()) {
			popWindow.showAsDropDown(view);
		} else {
			popWindow.dismiss();
		}

	}

	public void hide() {
		popWindow.dismiss();
	}

	public boolean isShowing() {
		return popWindow.isShowing();
	}

	/**
	 * Must be set before any row can be tapped, because the row handler calls mListener without a
	 * null check.
	 */
	public void setListener(ActionListener listener) {
		this.mListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void setViews(ArrayList<String> data) {
		View view = inflater.inflate(R.layout.pop_select_week_view, null);
		// The MATCH_PARENT width is only a starting value, since each show call replaces it with
		// the dimension resource.
		popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);  //正常情况下，只要点击了外部区域就会dismiss
		popWindow.setTouchable(true);
		// A background drawable is set so that outside touches can dismiss the window on older
		// platform versions; colour 0 keeps it transparent.
		popWindow.setBackgroundDrawable(new PaintDrawable(0));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

		view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_to_bottom));
		ListView listView = (ListView) view.findViewById(R.id.listview);
		// Each String is mapped to a SelectWeekAdapter row view, and a view event from a row
		// passes that row's string to the listener and then closes the popup.
		SmartAdapter.items(data)
				.map(String.class, SelectWeekAdapter.class)
				.into(listView)
				.setViewEventListener(new ViewEventListener<String>(){
					@Override
					public void onViewEvent(int viewId, String sw, int pos, View view) {
						mListener.onLevelSelect(sw);
						popWindow.dismiss();
					}

				});
	}

}
