/*
 * Feeds a list view with one horizontal bar per row, reading either niuData or xiongData depending
 * on the isniu flag. Each constructor or update call stores the data, turns maxIndexNumber into a
 * rounded scale maximum through getScaleRange, and builds zero-filled template strings whose
 * measured widths fix the label and count columns. getView then sizes each bar as its count over
 * that scale maximum times the free screen width, shows quarter tick labels on the last row in niu
 * mode, and colours views for day or night from skinChangeType. Row clicks go to the registered
 * onHSCBBCClickListenerCallBack together with the computed bar geometry.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.stockselection.view.ListViewForScrollView;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NiuAdapter extends BaseAdapter {
	/**
	 * Set through setonHSCBBCClickListenerCallBack; while it is null, row clicks do nothing.
	 */
	public onHSCBBCClickListenerCallBack onHSCBBCListener;
	/**
	 * Only the list selected by isniu is read by getCount and getView, so the other one may stay
	 * null.
	 */
	private ArrayList<ResponseCBBCData.DataBean> niuData;
	private ArrayList<ResponseCBBCData.DataBean> xiongData;
	private Context context;
	private int scaleRange, maxIndexNumber;//刻度范围和最大值
	private boolean isniu = false;
	private LayoutInflater layoutInflater;
	/**
	 * Neither string is displayed; they are only measured. maxRangString is 2*digitsCount zeros
	 * plus "-", and maxNumberString has one zero per digit of maxScaleRange.
	 */
	private String maxRangString, maxNumberString;//描编号的最大值String字符串
	/**
	 * textName is measured with textView's paint, and textView itself is resized in getView to the
	 * label column width.
	 */
	private String textName;
	private TextView textView;
	private String n_high;
	private String n_low;
	/**
	 * These divider references are looked up again on every getView call, so they always point
	 * into the most recently bound row.
	 */
	private View view_head_line_divider;
	private View view_bottom_divider_line;
	private View view_middle_divider_line;
	private View backgroud_divider_line;
	private View hscbbc_divider1;
	/**
	 * Snapshot of MarketConfig.IS_NIGHT_SKIN taken at construction and refreshed only by updateNiu
	 * and updataXiong; every colour choice in getView uses it.
	 */
	private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

	/**
	 * Reads the stored "is_night_skin" preference, defaulting to false; it does not touch
	 * skinChangeType.
	 */
	public boolean getSkinChangeType() {
		boolean night_skin = JYB_User.getInstance(context).getBoolean("is_night_skin", false);
		return night_skin;
	}

	/**
	 * This constructor never sets isniu, so it stays false and the adapter reads xiongData while
	 * niuData stays null. context must be assigned before getScreenWideth and initPopWindowData,
	 * because both use it.
	 */
	public NiuAdapter(Context context, int scaleRange, int maxIndexNumber,
	                  int digitsCount, TextView textView,
	                  String x_high, String x_low,
	                  ArrayList<ResponseCBBCData.DataBean> xiongData, String textName) {
		this.xiongData = xiongData;
		this.maxRangString = getMaxString(digitsCount);
		this.textName = textName;
		this.x_high = x_high;
		this.x_low = x_low;
		this.textView = textView;
		this.context = context;
		this.scaleRange = scaleRange;
		this.maxIndexNumber = maxIndexNumber;
		layoutInflater = LayoutInflater.from(context);
		// screenWideth is final, so it is read once here; the update methods do not measure the
		// screen again.
		screenWideth = getScreenWideth();
		// Example: maxIndexNumber 2500 gives step 800 and maxScaleRange 3200; "3200" has 4 digits,
		// so maxNumberString becomes "0000".
		maxScaleRange = getMaxScaleRange(maxIndexNumber);
		maxScaleRange_geshu = getValueNumber("" + maxScaleRange);
		maxNumberString = getMaxNumberString(maxScaleRange_geshu);
		initPopWindowData();
	}

	/**
	 * Here the mode comes from the isniu argument, and xiongData is left null.
	 */
	public NiuAdapter(Context context, int scaleRange, int maxIndexNumber,
	                  int digitsCount, boolean isniu, String n_high, String n_low,
	                  ArrayList<ResponseCBBCData.DataBean> niuData, TextView textView, String textName
	) {
		this.maxRangString = getMaxString(digitsCount);
		this.niuData = niuData;
		this.textName = textName;
		this.textView = textView;
		this.n_high = n_high;
		this.n_low = n_low;
		this.isniu = isniu;
		this.context = context;
		this.scaleRange = scaleRange;
		this.maxIndexNumber = maxIndexNumber;
		layoutInflater = LayoutInflater.from(context);
		screenWideth = getScreenWideth();
		maxScaleRange = getMaxScaleRange(maxIndexNumber);
		maxScaleRange_geshu = getValueNumber("" + maxScaleRange);
		maxNumberString = getMaxNumberString(maxScaleRange_geshu);
		initPopWindowData();
	}

	/**
	 * 初始化PopupWindow上面的数据
	 */
	private void initPopWindowData() {
		// The popup layout is inflated once per adapter, and its four text views are kept as
		// fields; the PopupWindow wraps its content size.
		niuXiongPopView = LayoutInflater.from(context).inflate(R.layout.niuxiong_item_popwindow, null);
		xiuxiong_type = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_type);
		xiuxiong_huishoujia = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_huishoujia);
		xiuxiong_jiehuoliang = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_jiehuoliang);
		xiuxiong_qizhizhangshu = (TextView) niuXiongPopView.findViewById(R.id.xiuxiong_qizhizhangshu);
		popupWindow = new PopupWindow(niuXiongPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private TextView xiuxiong_type;
	private TextView xiuxiong_huishoujia;
	private TextView xiuxiong_jiehuoliang;
	private TextView xiuxiong_qizhizhangshu;
	private View niuXiongPopView;
	private PopupWindow popupWindow;
	private ListViewForScrollView niu_listview;
	private ListViewForScrollView xiong_listview;

	/**
	 * Builds a string of length zeros, e.g. 4 gives "0000"; zero or a negative length gives an
	 * empty string.
	 */
	private String getMaxNumberString(int length) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < length; i++) {
			s.append("0");
		}
		return s.toString();
	}

	private int popCurrentPosition;

	/**
	 * Replaces the niu data and scale, refreshes the skin snapshot and recomputes the derived
	 * strings in the same order as the constructors, then notifyDataSetChanged makes the list bind
	 * its rows again. xiongData is left as it was; the isniu argument decides which list is read
	 * next.
	 */
	public void updateNiu(ArrayList<ResponseCBBCData.DataBean> niuData, int scaleRange, int maxIndexNumber,
	                      int digitsCount, boolean isniu, String n_high, String n_low,
	                      ListViewForScrollView niu_listview) {
		skinChangeType = MarketConfig.IS_NIGHT_SKIN;
		this.niuData = niuData;
		this.niu_listview = niu_listview;
		this.maxRangString = getMaxString(digitsCount);
		this.n_high = n_high;
		this.n_low = n_low;
		this.isniu = isniu;
		this.scaleRange = scaleRange;
		this.maxIndexNumber = maxIndexNumber;
		maxScaleRange = getMaxScaleRange(maxIndexNumber);
		maxScaleRange_geshu = getValueNumber("" + maxScaleRange);
		maxNumberString = getMaxNumberString(maxScaleRange_geshu);
		this.notifyDataSetChanged();

	}

	/**
	 * Mirrors updateNiu for the xiong data and bounds; niuData is left as it was.
	 */
	public void updataXiong(ArrayList<ResponseCBBCData.DataBean> xiongData, int scaleRange, int maxIndexNumber,
	                        int digitsCount, boolean isniu, String x_high, String x_low, ListViewForScrollView xiong_listview) {
		skinChangeType = MarketConfig.IS_NIGHT_SKIN;
		this.xiongData = xiongData;
		this.xiong_listview = xiong_listview;
		this.maxRangString = getMaxString(digitsCount);
		this.x_high = x_high;
		this.x_low = x_low;
		this.isniu = isniu;
		this.scaleRange = scaleRange;
		this.maxIndexNumber = maxIndexNumber;
		maxScaleRange = getMaxScaleRange(maxIndexNumber);
		maxScaleRange_geshu = getValueNumber("" + maxScaleRange);
		maxNumberString = getMaxNumberString(maxScaleRange_geshu);
		this.notifyDataSetChanged();
	}

	/**
	 * Produces 2*digitsCount zeros followed by "-", e.g. digitsCount 3 gives "000000-" and 0 gives
	 * "-".
	 */
	private String getMaxString(int digitsCount) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < (digitsCount) * 2; i++) {
			stringBuffer.append("0");
		}
		stringBuffer.append("-");
		return stringBuffer.toString();
	}

	/**
	 * 获取屏幕宽带
	 */
	private int getScreenWideth() {
		// Returns the default display width in pixels.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	@Override
	public int getCount() {
		// Reads the list for the current mode, so that list must be non-null.
		if (isniu) {
			return niuData.size();
		} else {
			return xiongData.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the data bean, and getItemId gives 0 for every
		// row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A freshly inflated row gets a ViewHolder stored as its tag; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.niu_listview_adapter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		view_head_line_divider = convertView.findViewById(R.id.view_head_line_divider);
		view_bottom_divider_line = convertView.findViewById(R.id.view_bottom_divider_line);
		view_middle_divider_line = convertView.findViewById(R.id.view_middle_divider_line);
		backgroud_divider_line = convertView.findViewById(R.id.backgroud_divider_line);
		hscbbc_divider1 = convertView.findViewById(R.id.hscbbc_divider1);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(view_head_line_divider, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(view_bottom_divider_line, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(hscbbc_divider1, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(view_middle_divider_line, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(backgroud_divider_line, skinChangeType);
		// Only the first row shows the head line; its spacer is transparent in niu mode and
		// divider-coloured in xiong mode.
		if (position == 0 && isniu) {
			holder.headDivedLine.setVisibility(View.VISIBLE);
			holder.head_chansparantview.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_transparent));
		} else if (position == 0 && !isniu) {
			holder.headDivedLine.setVisibility(View.VISIBLE);
			ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.head_chansparantview, skinChangeType);
		} else {
			holder.headDivedLine.setVisibility(View.GONE);
		}

		// The last-row check is separate from the first-row check, so a one-row list gets both.
		// Only in niu mode does the last row show the tick labels.
		if (position == getCount() - 1 && !isniu) {
			holder.singleLineLayout.setVisibility(View.VISIBLE);
			holder.chansparantview.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_transparent));
			holder.scale_number_layou.setVisibility(View.GONE);
		} else if (position == getCount() - 1 && isniu) {
			holder.singleLineLayout.setVisibility(View.VISIBLE);
			ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.chansparantview, skinChangeType);
			holder.scale_number_layou.setVisibility(View.VISIBLE);
		} else {
			holder.singleLineLayout.setVisibility(View.GONE);
			holder.scale_number_layou.setVisibility(View.GONE);
		}
		if (isniu) {
			holder.NIndexRange.setText(niuData.get(position).jl);
			// The count is cast to int, so any fractional part is dropped from the text.
			holder.NIndexNumber.setText("" + (int) niuData.get(position).N_ZS);
			ChangeSkinUtils.getInstance(context).setBaseRed(holder.NColumnWide, skinChangeType);
			holder.backgroud_column_wide.setBackgroundColor(context.getResources().getColor(R.color.cbbc_transprant_red));
		} else {
			holder.NIndexRange.setText(xiongData.get(position).jl);
			holder.NIndexNumber.setText("" + (int) xiongData.get(position).X_ZS);
			holder.NColumnWide.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_308));
			holder.backgroud_column_wide.setBackgroundColor(context.getResources().getColor(R.color.cbbc_transprant_blue));
		}
		// Hidden on every bind, so a recycled row starts hidden too; this is the view passed to
		// the click listener.
		holder.item_backgroud.setVisibility(View.GONE);
		// The label column is as wide as whichever is wider: the zero template in the row's paint,
		// or textName in the header textView.
		float wide = getNIndexRangeWideth(maxRangString, holder.NIndexRange, textName, textView);
		float wideth = getNIndexRangeWideth(maxNumberString, holder.NIndexNumber);
		// One LayoutParams object is shared by the row label, item_backgroud_empty and the outside
		// header textView, so all three get the same width.
		ViewGroup.LayoutParams layoutParams = holder.NIndexRange.getLayoutParams();
		layoutParams.width = (int) wide;
		holder.NIndexRange.setLayoutParams(layoutParams);
		holder.item_backgroud_empty.setLayoutParams(layoutParams);
		textView.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams transparentLayoutParams = holder.chansparantview.getLayoutParams();
		// The spacers are the label width plus 12dp; both spacers share this params object.
		transparentLayoutParams.width = (int) wide + (DensityUtil.dip2px(context, 12));
		holder.chansparantview.setLayoutParams(transparentLayoutParams);
		holder.head_chansparantview.setLayoutParams(transparentLayoutParams);
		ViewGroup.LayoutParams layoutParams1 = holder.NColumnWide.getLayoutParams();
		//最大值
		int firstParam = (int) (screenWideth - wide - wideth - (DensityUtil.dip2px(context, 43)));
		// Width of the background track, which does not subtract the count column.
		int secondParam = (int) (screenWideth - wide - (DensityUtil.dip2px(context, 24)));
		double weidth = 0;
		if (isniu) {
			// Fraction of the scale; the (double) cast avoids integer division, and it stays at
			// most 1 as long as the count does not exceed maxIndexNumber.
			weidth = niuData.get(position).N_ZS / (double) maxScaleRange;
		} else {
			weidth = xiongData.get(position).X_ZS / (double) maxScaleRange;
		}
		// Example: count 800 with maxScaleRange 3200 gives 0.25, and (int)(771 * 0.25) truncates
		// 192.75 to 192px.
		layoutParams1.width = (int) (firstParam * weidth);
		holder.NColumnWide.setLayoutParams(layoutParams1);
		ViewGroup.LayoutParams backgroud_column_wide = holder.backgroud_column_wide.getLayoutParams();
		backgroud_column_wide.width = secondParam;
		holder.backgroud_column_wide.setLayoutParams(backgroud_column_wide);
		// Four equal segments of firstParam/4 split the full-scale width into quarters, each 30dp
		// high.
		LinearLayout.LayoutParams content_layput = new LinearLayout.LayoutParams(
				firstParam / 4, DensityUtil.dip2px(context, 30));
		holder.empty_content1.setLayoutParams(content_layput);
		holder.empty_content2.setLayoutParams(new LinearLayout.LayoutParams(
				firstParam / 4, DensityUtil.dip2px(context, 30)));
		holder.empty_content3.setLayoutParams(new LinearLayout.LayoutParams(
				firstParam / 4, DensityUtil.dip2px(context, 30)));
		holder.empty_content4.setLayoutParams(new LinearLayout.LayoutParams(
				firstParam / 4, DensityUtil.dip2px(context, 30)));
		holder.empty_start_0.setText("0");
		// maxScaleRange is always step*4, so these integer divisions are exact, e.g. 3200 gives
		// 800, 1600 and 2400.
		holder.empty_start_1.setText("" + (maxScaleRange * 1) / 4);
		holder.empty_start_2.setText("" + (maxScaleRange * 2) / 4);
		holder.empty_start_3.setText("" + (maxScaleRange * 3) / 4);
		holder.empty_start_4.setText("" + (maxScaleRange));
		ViewGroup.LayoutParams empty_start = holder.empty_start.getLayoutParams();
		// Same width as the spacers (label width plus 12dp), so the tick row starts at the same
		// offset as the bars.
		empty_start.width = (int) (DensityUtil.dip2px(context, 12) + wide);
		holder.empty_start.setLayoutParams(empty_start);
		holder.empty_left.setLayoutParams(empty_start);
		// The params come from empty_start_1 and are then shared by all five tick labels, each
		// firstParam/4 wide.
		ViewGroup.LayoutParams empty_start_0 = holder.empty_start_1.getLayoutParams();
		empty_start_0.width = firstParam / 4;
		holder.empty_start_0.setLayoutParams(empty_start_0);
		holder.empty_start_1.setLayoutParams(empty_start_0);
		holder.empty_start_2.setLayoutParams(empty_start_0);
		holder.empty_start_3.setLayoutParams(empty_start_0);
		holder.empty_start_4.setLayoutParams(empty_start_0);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.empty_start_0, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.empty_start_1, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.empty_start_2, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.empty_start_3, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.empty_start_4, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.NIndexRange, skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.NIndexNumber, skinChangeType);
		// Final copies so the anonymous listener can capture this bind's holder and geometry.
		final ViewHolder finalHolder = holder;
		final int finalFirstParam = firstParam;
		final float finalWide = wide;
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback gets the clicked row, the full-scale bar width, the label width,
				// the item_backgroud view and the mode.
				if (onHSCBBCListener != null) {
					onHSCBBCListener.onHSCBBCCListenerCallBack(v, position, finalFirstParam, finalWide, finalHolder.item_backgroud, isniu);
				}
			}
		});


		return convertView;
	}


	/**
	 * Returns the larger of the two measured widths in pixels.
	 */
	private float getNIndexRangeWideth(String maxString, TextView NIndexRange, String adapterString, TextView adapterTextView) {
		float nIndexRangeWideth = getTextViewWide(maxString, NIndexRange);
		float nIndexRangeWideth_Adapter = getTextViewWide(adapterString, adapterTextView);
		if (nIndexRangeWideth > nIndexRangeWideth_Adapter) {
			return nIndexRangeWideth;
		} else {
			return nIndexRangeWideth_Adapter;
		}
	}

	private String x_high, x_low;
	private final int screenWideth;

	private float getNIndexRangeWideth(String maxString, TextView NIndexRange) {
		float nIndexRangeWideth = getTextViewWide(maxString, NIndexRange);
		return nIndexRangeWideth;
	}

	private String getMilion(int a) {
		double a1 = 0;
		try {
			a1 = Double.valueOf(a) / 1000000;
			BigDecimal b = new BigDecimal(a1);
			a1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} catch (Exception e) {
			e.printStackTrace();
			a1 = 0;
		}
		return a1 + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_HUNDERD_MILION;
	}

	public void setonHSCBBCClickListenerCallBack(onHSCBBCClickListenerCallBack onHSCBBCCListener) {
		this.onHSCBBCListener = onHSCBBCCListener;
	}

	/**
	 * firstParam and wide give the receiver the pixel geometry that getView used for this row.
	 */
	public interface onHSCBBCClickListenerCallBack {
		void onHSCBBCCListenerCallBack(View v, int position,int firstParam, float wide,View view,boolean isNIU);
	}

	private int maxScaleRange, maxScaleRange_geshu;

	/**
	 * Width in pixels of text drawn with this view's current paint, so text size and typeface
	 * affect it.
	 */
	private float getTextViewWide(String text, TextView textView) {
		float width = textView.getPaint().measureText(text);
		return width;
	}

	//获取比例尺的范围最大值
	private int getMaxScaleRange(int maxIndexNumber) {
		// The bar axis has four ticks, so the maximum is four steps; for maxIndexNumber of zero or
		// more it is never below maxIndexNumber.
		return getScaleRange(maxIndexNumber) * 4;
	}

	private int getValueNumber(String value) {
		// Length of the decimal text, e.g. "3200" gives 4.
		int length = String.valueOf(value).length();
		return length;
	}

	//根据最大值获取刻度尺的范围
	private int getScaleRange(int maxIndexNumber) {
		int scaleValueList;
		// Fixed steps up to 6000: below 1500 the step is 400, below 2000 it is 500, below 3000
		// 800, below 4000 1000, and below 6000 1500.
		if (maxIndexNumber >= 0 && maxIndexNumber < 1500) {
			scaleValueList = 400;
		} else if (maxIndexNumber >= 1500 && maxIndexNumber < 2000) {
			scaleValueList = 500;
		} else if (maxIndexNumber >= 2000 && maxIndexNumber < 3000) {
			scaleValueList = 800;
		} else if (maxIndexNumber >= 3000 && maxIndexNumber < 4000) {
			scaleValueList = 1000;
		} else if (maxIndexNumber >= 4000 && maxIndexNumber < 6000) {
			scaleValueList = 1500;
		} else {
			// Above that, the step is 2500 per started 10000, e.g. 7000 gives 2500 (max 10000) and
			// 25000 gives 7500 (max 30000). Negative input also lands here, and Math.max keeps the
			// step at least 2500.
			scaleValueList = Math.max(1, (maxIndexNumber - 1) / 10000 + 1) * 2500;
		}
		return scaleValueList;
	}

	/**
	 * Holds one row's sub-views, found once when the row is inflated, so binding a recycled row
	 * skips the lookups.
	 */
	protected class ViewHolder {
		private LinearLayout item_layout;
		private TextView NIndexRange, NColumnWide, NIndexNumber, chansparantview, head_chansparantview, empty_start, empty_left, empty_start_0,
				empty_start_1, empty_start_2, empty_start_3, empty_start_4;
		private LinearLayout singleLineLayout, headDivedLine, empty_content1, empty_content2, empty_content3,
				empty_content4, scale_number_layou, item_backgroud;
		private TextView item_backgroud_empty, backgroud_column_wide;

		public ViewHolder(View view) {
			this.item_layout = (LinearLayout) view.findViewById(R.id.item_content);
			this.NIndexRange = (TextView) view.findViewById(R.id.niu_index_range);
			this.NColumnWide = (TextView) view.findViewById(R.id.niu_column_wide);
			this.NIndexNumber = (TextView) view.findViewById(R.id.niu_index_number);
			this.singleLineLayout = (LinearLayout) view.findViewById(R.id.single_line);
			this.chansparantview = (TextView) view.findViewById(R.id.chansparantview);
			this.headDivedLine = (LinearLayout) view.findViewById(R.id.head_dived_line);
			this.head_chansparantview = (TextView) view.findViewById(R.id.head_chansparantview);
			this.empty_left = (TextView) view.findViewById(R.id.empty_left);
			this.empty_content1 = (LinearLayout) view.findViewById(R.id.empty_content1);
			this.empty_content2 = (LinearLayout) view.findViewById(R.id.empty_content2);
			this.empty_content3 = (LinearLayout) view.findViewById(R.id.empty_content3);
			this.empty_content4 = (LinearLayout) view.findViewById(R.id.empty_content4);
			this.scale_number_layou = (LinearLayout) view.findViewById(R.id.scale_number);
			this.empty_start = (TextView) view.findViewById(R.id.empty_start);
			this.empty_start_0 = (TextView) view.findViewById(R.id.empty_start_0);
			this.empty_start_1 = (TextView) view.findViewById(R.id.empty_start_1);
			this.empty_start_2 = (TextView) view.findViewById(R.id.empty_start_2);
			this.empty_start_3 = (TextView) view.findViewById(R.id.empty_start_3);
			this.empty_start_4 = (TextView) view.findViewById(R.id.empty_start_4);
			this.item_backgroud = (LinearLayout) view.findViewById(R.id.item_backgroud);
			this.item_backgroud_empty = (TextView) view.findViewById(R.id.item_backgroud_empty);
			this.backgroud_column_wide = (TextView) view.findViewById(R.id.backgroud_column_wide);
		}

	}
}
