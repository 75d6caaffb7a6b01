/*
 * Shows a full-width popup holding a DatePicker, anchored to the bottom of the parent view. The
 * constructor inflates the layout and sets the picker to the current date; show fixes the popup
 * height and displays it. onClick closes the popup only for the view with id ib_cancel.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.DeviceInfoHelper;

import java.util.Calendar;

public class TradeDatePickerPopWindow implements OnClickListener {

	private LayoutInflater inflater;
	private View parent;
	private PopupWindow popWindow;

	private OnClickOkListener listener;
	/* views */
	private DatePicker mDpDate;
	private Context context;

	/**
	 * Creates the pop window
	 * 
	 * @param parent
	 */
	public TradeDatePickerPopWindow(Context context, View parent) {
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setViews();
		setListeners();
		initData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_cancel) {
			popWindow.dismiss();
		}
	}

	public void setOnClickOkListener(OnClickOkListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows at the bottom of the parent
	 */
	public void show() {
		// Height is 280 scaled by DeviceInfoHelper.screenDensity, and the width stays MATCH_PARENT
		// as set in setViews.
		popWindow.setHeight((int) (280 * DeviceInfoHelper.screenDensity));
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private void setViews() {
		View popView = inflater.inflate(
				R.layout.trade_query_date_picker_popview, null);
		popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a transparent background, so touching outside the
		// popup closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		mDpDate = (DatePicker) popView.findViewById(R.id.datePicker);
		
		Calendar cal = Calendar.getInstance();

		// Calendar.MONTH is zero-based, the same numbering DatePicker.init takes, so the picker
		// opens on today's date in the default time zone; the date-change callback does nothing
		// with the new date.
		mDpDate.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				new OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
					}
				});
	}

	private void setListeners() {

	}

	private void initData() {
	}

	/**
	 * Callback type stored by setOnClickOkListener, taking an int index.
	 */
	public interface OnClickOkListener {
		public void onClickOk(int index);
	}
}
