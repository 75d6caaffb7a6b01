/*
 * Draws the long-press detail box for the bar at index k of a K-line chart onto the given Canvas.
 * It sizes an 85x120dp box just inside the top of the plot, on the side away from the pressed bar,
 * and stores its bounds in the caller's Rect. It then paints the background drawable and writes a
 * date row followed by nine label/value rows, each 11dp lower. One shared Paint carries alignment,
 * size and colour from row to row, so each row resets what it needs, and getVolUnit supplies the
 * suffix for the volume row.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class DateLongPressRct {

	private static String changeAmount;
	/**
	 * Holds the last formatted change percent, written on each call where m_prevclose is non-zero
	 * and shared by all calls since it is static; the fallback branch below uses a local of the
	 * same name instead.
	 */
	private static String changePercent;

	public static void drawDateLongPressRect(Canvas canvas, int k,
                                             Vector<KLine_Unit> Data, ViewPort viewPort,
                                             Coordinator coordinator, Paint linePaint, Paint paint,
                                             Context context, Rect rect, KLine_Unit mKLine_Unit,
                                             Drawable drawable, String stockCode, int KLineType, int lastDate) {

		// Nothing is drawn and rect is left unchanged when k lies left of the visible window or
		// past the end of Data.
		if (k < viewPort.mCurLeft || k >= Data.size()) {
			return;
		}

		// The box size is fixed in dp and converted to pixels for the screen density, as are all
		// later offsets.
		final float rectWidth = DensityUtil.dp2Px_ll(context, 85);
		final float rectHeight = DensityUtil.dp2Px_ll(context, 120);
		//右边的y轴
		if (k < viewPort.mCurLeft + viewPort.mCount / 2) {
			// Bar in the left half of the window, e.g. mCurLeft 100 and mCount 60 with k below
			// 130: the box hugs the right edge 1dp inside mOrigin.x + mMaxX and extends rectWidth
			// leftwards; top is 1dp below mOrigin.y - mMaxY in both branches.
			final int top = (int) (coordinator.mOrigin.y - coordinator.mMaxY)
					+ (int) DensityUtil.dp2Px_ll(context, 1);
			final int right = (int) (coordinator.mOrigin.x + coordinator.mMaxX)
					- (int) DensityUtil.dp2Px_ll(context, 1);
			final int left = (int) (right - rectWidth);
			final int bottom = (int) (top + rectHeight);
			rect.set(left, top, right, bottom);

		} else {//左边的y轴
			final int top = (int) (coordinator.mOrigin.y - coordinator.mMaxY)
					+ (int) DensityUtil.dp2Px_ll(context, 1);
			// Bar in the right half: the box starts 1dp right of mOrigin.x and extends rectWidth
			// to the right.
			final int left = (int) coordinator.mOrigin.x
					+ (int) DensityUtil.dp2Px_ll(context, 1);
			final int right = (int) (left + rectWidth);
			final int bottom = (int) (top + rectHeight);
			rect.set(left, top, right, bottom);
		}

		// Right-aligned values end this far inside the right edge, while labels start a fixed 6
		// pixels inside the left edge.
		float rectRightPadding = DensityUtil.dp2Px_ll(context, 3);

		// Previous bar, whose m_close is the base for the value colours below; for k == 0 a new
		// unit with m_close set to 0 is used instead.
		KLine_Unit lKLine_Unit1 = new KLine_Unit();
		lKLine_Unit1.m_close = 0;
		if (k > 0) {
			lKLine_Unit1 = Data.get(k - 1);
		}

		//重新赋值，按照k值过去对应的数据
		mKLine_Unit = Data.get(k);

		// Also the previous bar, used as the fallback divisor for change percent and amplitude
		// when m_prevclose is 0; the argument mKLine_Unit was just replaced by Data.get(k), so the
		// box always shows bar k.
		KLine_Unit mKlineBefore = new KLine_Unit();
		if (k > 0) {
			mKlineBefore = Data.get(k - 1);
		}

		float mKlineTop = rect.top;

		// Baseline cursor: the date row sits 14dp below the box top and each later row adds 11dp,
		// so ten rows reach 14 + 9 * 11 = 113dp, inside the 120dp box; text is drawn at cursor
		// minus descent so descenders stay above it.
		float mKlineHeight = mKlineTop;
		mKlineHeight += DensityUtil.dp2Px_ll(context, 14);
		// The background goes down first so all text is painted over it.
		drawable.setBounds(rect);
		drawable.draw(canvas);

		/*********************************第一行 开始 日期**************************************/
		// 显示日期
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		String mDate = "";
		// mDate is formatted as yyyy-MM-dd and parsed back with this formatter only to get a Date
		// for ReportBase.getWeekOfDate.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		mDate = JDate.getFormatDate(mKLine_Unit.m_date, "yyyy-MM-dd");

		//日线或者周线笔日期显示
		if (KLineType == 0) {
			// KLineType 0 shows date and weekday, any other type shows month/day/time from m_date
			// and m_minute; a ParseException is only logged, leaving the date row blank.
			try {
				canvas.drawText(JDate.getFormatDate(mKLine_Unit.m_date, "yyyy-MM-dd") + "  " + ReportBase.getWeekOfDate(simpleDateFormat.parse(mDate)), rect.centerX(), mKlineHeight - paint.descent(), paint);
			} catch (ParseException e) {
				Log.e("ParseException", e.toString());
				e.printStackTrace();
			}
		} else {
			//分时笔日期显示
			canvas.drawText(JDate.getMonth(mKLine_Unit.m_date) + "/" + JDate.getDay(mKLine_Unit.m_date) + "/" + JDate.formatTime(mKLine_Unit.m_minute),
					rect.centerX(), mKlineHeight - paint.descent(), paint);
		}
		/*********************************第一行 结束 日期**************************************/

		/*********************************第二行 开始**************************************/
		if (lastDate == mKLine_Unit.m_date) {
			ReportBase.isHK(stockCode);
		}
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		// Each row draws a white left-aligned label, then switches to right alignment and a value
		// colour for the number, so the next label must set alignment and colour again.
		canvas.drawText(context.getString(R.string.base_kai_pan), rect.left + 6, mKlineHeight - paint.descent(), paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		// Open is coloured by JNumber.getTwoNumberCompareColor against the previous bar's close;
		// the close, high and low rows follow the same rule.
		paint.setColor(JNumber.getTwoNumberCompareColor(context, lKLine_Unit1.m_close, mKLine_Unit.m_open));
		canvas.drawText(ReportBase.formatPrice(stockCode, mKLine_Unit.m_open), rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
		/*********************************第二行 结束**************************************/

		/*********************************第三行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		canvas.drawText(context.getString(R.string.base_shou_pan), rect.left + 6, mKlineHeight - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(JNumber.getTwoNumberCompareColor(context, lKLine_Unit1.m_close, mKLine_Unit.m_close));
		canvas.drawText(ReportBase.formatPrice(stockCode, mKLine_Unit.m_close), rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
		/*********************************第三行 结束**************************************/

		/*********************************第四行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		canvas.drawText(context.getString(R.string.stock_zg), rect.left + 6, mKlineHeight - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(JNumber.getTwoNumberCompareColor(context, lKLine_Unit1.m_close, mKLine_Unit.m_high));

		canvas.drawText(ReportBase.formatPrice(stockCode, mKLine_Unit.m_high), rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);

		/*********************************第四行 结束**************************************/

		/*********************************第五行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		canvas.drawText(context.getString(R.string.stock_zd), rect.left + 6, mKlineHeight - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(JNumber.getTwoNumberCompareColor(context, lKLine_Unit1.m_close, mKLine_Unit.m_low));
		canvas.drawText(ReportBase.formatPrice(stockCode, mKLine_Unit.m_low), rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);

		/*********************************第五行 结束**************************************/

		/*********************************第六行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		canvas.drawText(context.getString(R.string.zhang_die_e), rect.left + 6, mKlineHeight - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(JNumber.getTwoNumberCompareColor(context, lKLine_Unit1.m_close, mKLine_Unit.m_close));
		// Change amount is m_close - m_prevclose, e.g. 10.5 - 10.0 = 0.5, formatted with the
		// stock's price rules and later logged in the percent row.
		String amountText = ReportBase.formatPrice(stockCode, mKLine_Unit.m_close - mKLine_Unit.m_prevclose);
		canvas.drawText(amountText, rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
		/*********************************第六行 结束**************************************/

		/*********************************第七行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		canvas.drawText(context.getString(R.string.zhang_die_fu), rect.left + 6, mKlineHeight - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(JNumber.getTwoNumberCompareColor(context, lKLine_Unit1.m_close, mKLine_Unit.m_close));
		// Percent uses m_prevclose when non-zero, e.g. (10.5 - 10.0) / 10.0 = 0.05 passed as a
		// fraction; the colour is then re-chosen from the formatted string, overriding the one set
		// above.
		if (mKLine_Unit.m_prevclose != 0) {
			changePercent = ReportBase.getFloat_twoDecimal_percent((mKLine_Unit.m_close - mKLine_Unit.m_prevclose) / mKLine_Unit.m_prevclose);
			paint.setColor(JNumber.getColorByPrice(changePercent, context));
			LogUtils.d("涨跌额" + amountText + "涨跌幅" + changePercent);
			canvas.drawText(changePercent + "%", rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
		} else {
			// Without m_prevclose the previous bar's close is the base; if that is also 0, "--%"
			// is drawn in the colour set before the branch.
			if (mKlineBefore.m_close != 0) {
				String changePercent = ReportBase.getFloat_twoDecimal_percent((mKLine_Unit.m_close - mKlineBefore.m_close) / mKlineBefore.m_close);
				paint.setColor(JNumber.getColorByPrice(changePercent, context));
				canvas.drawText(changePercent + "%", rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
			} else {
				canvas.drawText("--%", rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
			}
		}
		/*********************************第七行 结束**************************************/

		/*********************************第八行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
		canvas.drawText(context.getString(R.string.stock_cjl), rect.left + 6, mKlineHeight - paint.descent(), paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		// Volume m_shares is scaled with a unit by StockUtil, then given the market-specific
		// suffix from getVolUnit.
		String regexValue = StockUtil.formatValueWithUnit(mKLine_Unit.m_shares);
		canvas.drawText(getVolUnit(context,stockCode, regexValue), rect.right
				- rectRightPadding, mKlineHeight - paint.descent(), paint);

		/*********************************第八行 结束**************************************/

		/*********************************第九行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		// No colour reset here: the paint is still the white set for the volume label, since the
		// volume value keeps that colour, and the turnover and amplitude rows stay white too.
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(context.getString(R.string.stock_cje), rect.left + 6, mKlineHeight - paint.descent(), paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		String amount = StockUtil.formatValueWithUnit(mKLine_Unit.m_turnover);
		canvas.drawText(amount, rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);

		/*********************************第九行 结束**************************************/

		/*********************************第十行 开始**************************************/
		mKlineHeight += DensityUtil.dp2Px_ll(context, 11);
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(context.getString(R.string.stock_zf), rect.left + 6, mKlineHeight - paint.descent(), paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		// The amplitude value is drawn 1dp larger than the other rows.
		paint.setTextSize(DensityUtil.dp2Px_ll(context, 10));
		// Amplitude is (m_high - m_low) over m_prevclose, e.g. (11 - 10) / 10 = 0.1; when
		// m_prevclose is 0 the previous bar's close is the divisor.
		if (mKLine_Unit.m_prevclose != 0) {
			canvas.drawText(ReportBase.getFloat_twoDecimal_percent((mKLine_Unit.m_high - mKLine_Unit.m_low) / mKLine_Unit.m_prevclose) + "%",
					rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
		} else {
			canvas.drawText(ReportBase.getFloat_twoDecimal_percent((mKLine_Unit.m_high - mKLine_Unit.m_low) / mKlineBefore.m_close) + "%",
					rect.right - rectRightPadding, mKlineHeight - paint.descent(), paint);
		}

		/*********************************第十行 结束**************************************/
	}

	/**
	 * Appends a suffix to the formatted volume: codes matching isSH, isSZ or isSB get
	 * R.string.base_shou unless isSHKeChuangStockCode matches, and those plus all other codes get
	 * R.string.trade_gu.
	 */
	private static String getVolUnit(Context context,String stockCode, String regexValue) {
		String unit;
		if (ReportBase.isSH(stockCode) || ReportBase.isSZ(stockCode)|| ReportBase.isSB(stockCode)) {
			if (ReportBase.isSHKeChuangStockCode(stockCode)) {
				unit = regexValue + context.getString(R.string.trade_gu);
			} else {
				unit = regexValue + context.getString(R.string.base_shou);
			}

		} else {
			unit = regexValue + context.getString(R.string.trade_gu);
		}
		return unit;
	}
}
