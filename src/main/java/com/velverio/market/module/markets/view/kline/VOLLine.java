/*
 * Draws the volume bars and their labels. drawVOL paints one bar per visible index, taken from
 * ol_datas in landscape or from ovol.mVol in portrait and colored through style. It then writes
 * the total vol with a unit at the panel's top and, while a touch moves inside the panel, the
 * volume of the touched bar. drawVOL5 does the same over a list of series, passing each bar's
 * series index, the series count and the series size to CoordinatorN. getVolUnit picks the unit
 * suffix from scode.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.view.chart.ChartUtils;

import java.util.ArrayList;
import java.util.List;

public class VOLLine {

	public static void drawVOL(Canvas canvas, ArrayList<OL_Unit> ol_datas,
							   ViewPort mViewPort, Coordinator mCoordinator, Paint mPaint,
							   Paint volPaint, Context mContext, PointF touchPoint, boolean mIsLandscape,
							   boolean isMovingTouch, boolean isTouchViewPort, float closePriceYesterday,
							   float vol, IndexVOL ovol, StockChgStyle style, String scode, String type) {

		// Null or empty ol_datas draws nothing in either orientation, even though portrait reads
		// ovol.
		if (ol_datas == null || ol_datas.size() == 0) {
			return;
		}

		int idx = 0;
		RectF rectF = new RectF();

		PointF topTextPointF = new PointF();
		mPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint.setTextAlign(Paint.Align.RIGHT);

		// The point for slot 0 at value 1 anchors both the total label and the touch label.
		mCoordinator.caculatePointF(0, 1, topTextPointF);
		mPaint.setColor(ChartUtils.getTextColor333());
		if (mIsLandscape) {  // 横屏
			for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < ol_datas.size(); i++, idx++) {
				mCoordinator.caculateRectF(idx,
						Math.abs(ol_datas.get(i).m_shares), 0, rectF);
				OL_Unit ol_unit = ol_datas.get(i);
				// Bar color follows the price change: the first item is compared with yesterday's
				// close and later ones with the previous item.
				if (i == 0) {
					volPaint.setColor(style.getColor(ol_unit.m_price - closePriceYesterday));
				} else {
					volPaint.setColor(style.getColor(ol_unit.m_price - ol_datas.get(i - 1).m_price));
				}

				canvas.drawRect(rectF.left - 0.5f, rectF.top, rectF.right - 0.5f, rectF.bottom, volPaint);
			}
		} else {     // 竖屏
			for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < ovol.mVol.length; i++) {
				// Negative indices are skipped without advancing idx, so the first drawn bar still
				// lands in slot 0.
				if (i >= 0) {
					mCoordinator.caculateRectF(idx,
							Math.abs(ovol.mVol[i]), 0, rectF);
					// Color comes from the signed volume itself, while the height uses its
					// absolute value.
					volPaint.setColor(style.getColor(ovol.mVol[i]));

					canvas.drawRect(rectF.left + 1, rectF.top, rectF.right - 1, rectF.bottom, volPaint);
					idx++;
				}
			}
		}

		// A formatted total of 5 or more characters is drawn at 8 dp instead of 9.
		String volUnit = StockUtil.formatValueWithUnit(vol, "0.00", "###", "###");

		if (volUnit.length() >= 5) {
			mPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 8));
		} else {
			mPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		}

		mPaint.setColor(ChartUtils.getTextColor333());

		volUnit = getVolUnit(mContext, scode, volUnit);


		// "(VOL)" is appended only when the touch is outside the panel and type is not "ol".
		if (!isTouchViewPort && !"ol".equals(type)) {
			volUnit = volUnit + "(VOL)";
		}
		int volTextLen = (int) Math.ceil(mPaint.measureText(volUnit));
		// With right alignment, adding the measured width puts the text's left edge 2 dp right of
		// the anchor x.
		canvas.drawText(volUnit, topTextPointF.x + volTextLen + DensityUtil.dp2Px_ll(mContext, 2), topTextPointF.y - mPaint.ascent(), mPaint);

		if (isMovingTouch) {
			// The touched slot becomes a data index by adding mCurLeft. Its volume is drawn,
			// left-aligned just above the anchor, only when that index falls within the data.
			int selectIdx = mViewPort.mCurLeft + mCoordinator.caculateIndexOfPoint(touchPoint.x, touchPoint.y);
			mCoordinator.caculatePointF(0, 1, topTextPointF);
			if (mIsLandscape) {    //横屏
				if (isTouchViewPort) {
					if (selectIdx >= mViewPort.mCurLeft && selectIdx < ol_datas.size()) {
						mPaint.setTextAlign(Paint.Align.LEFT);
						volUnit = StockUtil.formatValueWithUnit(Math.abs(ol_datas.get(selectIdx).m_shares), "0.00", "###", "###");
						canvas.drawText(volUnit, topTextPointF.x, topTextPointF.y - mPaint.descent() - 3, mPaint);
					}
				}
			} else {
				if (isTouchViewPort) {
					if (selectIdx >= 0 && selectIdx >= mViewPort.mCurLeft && selectIdx < ovol.mVol.length) {
						mPaint.setTextAlign(Paint.Align.LEFT);
						volUnit = StockUtil.formatValueWithUnit(Math.abs(ovol.mVol[selectIdx]), "0.00", "###", "###");
						canvas.drawText(volUnit, topTextPointF.x, topTextPointF.y - mPaint.descent() - 3, mPaint);
					}
				}
			}
		}

	}
	
	private static String getVolUnit(Context mContext, String scode, String volUnit) {
		
		// Codes accepted by isSH, isSZ or isSB get base_shou, except those isSHKeChuangStockCode
		// accepts, which get trade_gu like all other codes.
		if (ReportBase.isSH(scode) || ReportBase.isSZ(scode) || ReportBase.isSB(scode)) {
			if (ReportBase.isSHKeChuangStockCode(scode)){
				volUnit = volUnit + mContext.getString(R.string.trade_gu);
			} else {
				volUnit = volUnit + mContext.getString(R.string.base_shou);
			}
		} else {
			volUnit = volUnit + mContext.getString(R.string.trade_gu);
		}
		
		return volUnit;
	}

	public static void drawVOL5(Canvas canvas, List<List<OL_Unit>> ol5Datas, ViewPort mViewPort,
								CoordinatorN mCoordinator, Paint mPaint, Paint volPaint, Context mContext,
								PointF touchPoint, boolean mIsLandscape, boolean isMovingTouch,
								boolean isTouchViewPort, float closePriceYesterday, float vol,
								IndexVOL ovol, StockChgStyle style, String scode, String type, String variant, OL_Data olData) {

		if(ol5Datas == null || ol5Datas.size() == 0){
			return;
		}

		RectF rectF = new RectF();
		PointF topTextPointF = new PointF();
		mPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint.setTextAlign(Paint.Align.RIGHT);

		mCoordinator.caculatePointF(0, 1, topTextPointF);
		mPaint.setColor(ChartUtils.getTextColor333());

		boolean isFirst = false;
		for (int t = 0; t < ol5Datas.size(); t++){
			List<OL_Unit> ol_data = ol5Datas.get(t);
			//跳过空数据
			if(ol_data == null || ol_data.size() == 0){
				continue;
			}
			int idx = 0;
			// Each series restarts at mCurLeft. Unlike drawVOL, caculateRectF gets the data index
			// i rather than a slot counter, plus t, the series count, the series size, variant and
			// olData.
			for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < ol_data.size(); i++, idx++) {


				mCoordinator.caculateRectF(i, Math.abs(ol_data.get(i).m_shares), 0, rectF, ol5Datas.size(), t, ol_data.size(), variant, olData);

				OL_Unit ol_unit = ol_data.get(i);
				if (i == 0) {
					volPaint.setColor(style.getColor(ol_unit.m_price - closePriceYesterday));
				} else {
					volPaint.setColor(style.getColor(ol_unit.m_price - ol_data.get(i - 1).m_price));
				}
				canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, volPaint);
			}

			// The total label is drawn once, after the first non-empty series. Its unit choice
			// lacks the isSHKeChuangStockCode case that getVolUnit has.
			if (!isFirst) {
				isFirst = true;
				String volUnit = StockUtil.formatValueWithUnit(vol, "0.00", "###", "###");

				if (volUnit.length() >= 5) {
					mPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 8));
				} else {
					mPaint.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
				}

				mPaint.setColor(ChartUtils.getTextColor333());

				if (ReportBase.isSH(scode) || ReportBase.isSZ(scode) || ReportBase.isSB(scode)) {
					volUnit = volUnit + mContext.getString(R.string.base_shou);
				} else {
					volUnit = volUnit + mContext.getString(R.string.trade_gu);
				}

				if (!isTouchViewPort && !"ol".equals(type)) {
					volUnit = volUnit + "(VOL)";
				}
				int volTextLen = (int) Math.ceil(mPaint.measureText(volUnit));
				canvas.drawText(volUnit, topTextPointF.x + volTextLen + DensityUtil.dp2Px_ll(mContext, 2), topTextPointF.y - mPaint.ascent(), mPaint);
			}

			//记录坐标进行计算
			if (isMovingTouch && (t == 4 && mIsLandscape && isTouchViewPort)) {

				int list = mCoordinator.caculateIndexList(touchPoint.x);
				ArrayList<OL_Unit> data = (ArrayList<OL_Unit>) ol5Datas.get(list);
				int idx1 = mCoordinator.caculateIndexOfPoint(list, touchPoint.x, data);
				mCoordinator.caculatePointF(0, 1, topTextPointF);

				if (isTouchViewPort) {
					if (idx1 >= mViewPort.mCurLeft &&  idx1 < data.size()) {
						mPaint.setTextAlign(Paint.Align.LEFT);
						String volUnit = StockUtil.formatValueWithUnit(Math.abs(data.get(idx1).m_shares), "0.00", "###", "###");
						canvas.drawText(volUnit, topTextPointF.x, topTextPointF.y - mPaint.descent() - 3, mPaint);
					}
				}
			}
		}
	}
}
