/*
 * Draws vertical dashed date separators and their labels along the bottom of a K-line chart for
 * the candles in the visible range. In mode 0 there are two strategies. With isHasDayKline, only
 * January candles spaced far enough apart get a year-month mark. Otherwise, the boundaries that
 * DateTrack.track reports are marked, and track.end() yields the final mark after the loop. In
 * other modes, the first candle gets a month-day label and each later candle is handed to
 * KLineMinute.drawKlineMinuteView. Coordinator maps slots to pixels, and dealMonth zero-pads the
 * month numbers.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.view.chart.ChartUtils;

import java.util.Vector;

public class DashLineAndDate {


	/**
	 * 画虚线和时间
	 * @param canvas
	 * @param curAllData
	 * @param coordinator
	 * @param viewPort
	 * @param paint
	 * @param linePaint
	 * @param mode
	 * @param context
	 * @param isHasDayKline
	 */
	public static void drawDashLineAndDate(Canvas canvas, Vector<KLine_Unit> curAllData, Coordinator coordinator, ViewPort viewPort, Paint paint,
			Paint linePaint, int mode, Context context, boolean isHasDayKline) {


		// An empty data set draws nothing.
		if (curAllData.size() <= 0) {
			return;
		}

		DateTrack track = null;
		DateTrack lastTrack = null;
		DateTrack blankTarck = null;
		DateTrack lastBlankTrack = null;

		RectF rctFCandle = new RectF();
		RectF rctFCandleBar = new RectF();
		PointF pointF = new PointF();
		PointF pointLow = new PointF();
		PointF pointHigh = new PointF();
		float tempX = 0;
		coordinator.caculatePointF(0, 0, pointLow);
		coordinator.caculatePointF(1, 0, pointHigh);
		int index = 0;

		//上一次画年份标签的x坐标
		float startX = 0;
		for (int i = viewPort.mCurLeft; i < curAllData.size() && i < viewPort.mCurRight; ++i,++index) {
			KLine_Unit tempKLineUnit = curAllData.get(i);
			// The candle rectangles are computed for each slot, inset by 1 pixel on each side, and
			// the bar is given a height of at least 1 pixel.
			coordinator.caculateCandleRectF(index, curAllData.get(i), rctFCandle, rctFCandleBar);
			// 稍微向内缩小一点，好看一点
			rctFCandle.left += 1;
			rctFCandle.right -= 1;
			rctFCandleBar.left += 1;
			rctFCandleBar.right -= 1;
			if (rctFCandleBar.bottom - rctFCandleBar.top < 1) {
				rctFCandleBar.top = rctFCandleBar.bottom - 1;
			}
			// The label colour is reset for each candle.
			paint.setColor(ChartUtils.getTextColor666());
			if (mode == 0) {
				//日K的时候显示是否有跨年的那根K线
				if (isHasDayKline) {
					// In this branch a fresh DateTrack is made for each candle, so its marks
					// describe only that candle's date.
					blankTarck = DateTrack.create(index,curAllData.get(i).m_date,curAllData.get(i).m_minute);
					coordinator.caculatePointF(blankTarck.markIndex,coordinator.mMinYValue,pointF);

					String yearBlackMonth = blankTarck.markYear + "-" + dealMonth(blankTarck.markMonth);
					paint.setTextAlign(Align.CENTER);
					// startX stays 0 until a label is drawn, so -1 serves as the marker that turns
					// off the spacing check for the first label.
					if (startX != 0) {
						tempX=pointF.x-startX;
					}else {
						tempX=-1f;
					}

					// A candidate closer than 211 pixels to the previous label is skipped. For
					// example, a previous label at x=100 and a candle at x=250 give 150, so it is
					// skipped.
					if (tempX != -1 && tempX < 211) {
						continue;
					}
					
					// Only candles whose month pads to "01" get a separator, one per January that
					// survives the spacing check.
					if (!yearBlackMonth.contains("-01")) {
						continue;
					}
					
					TimeDashLine.drawTimeDashPaint(pointF,canvas,linePaint,coordinator);

				    //文字宽度的一半
					int allLength = 0;
					Rect rect = new Rect();
					paint.getTextBounds(yearBlackMonth, 0, yearBlackMonth.length(), rect);
					allLength = rect.width()/2;
					
					// If half the text width is larger than x, centred text would be cut off at
					// the left edge, so it is centred at that half width instead. For example,
					// width 60 and x=10 put the centre at 30, which puts the left edge at 0.
					if(allLength - pointF.x > 0){
						canvas.drawText(yearBlackMonth, allLength, pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
								paint);
					}else{
						canvas.drawText(yearBlackMonth, pointF.x, pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
								paint);
					}

					startX = pointF.x;

				}else {
					if (track == null) {
						track = DateTrack.create(index, curAllData.get(i).m_date, curAllData.get(i).m_minute);
					} else {
						// track returns null for candles that cross no boundary; a non-null result
						// carries the index and date of the boundary to mark.
						blankTarck = track.track(index, curAllData.get(i).m_date, curAllData.get(i).m_minute);
						if (blankTarck != null) {
							coordinator.caculatePointF(blankTarck.markIndex, coordinator.mMinYValue, pointF);
							paint.setTextAlign(Align.LEFT);
							paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));

							String yearBlackMonth = blankTarck.markYear + "-" + dealMonth(blankTarck.markMonth);

							// The first boundary is labelled with year-month, left-aligned on the
							// dashed line.
							if (lastBlankTrack == null) {
								TimeDashLine.drawTimeDashPaint(pointF,canvas,linePaint,coordinator);
								//第一根虚线，时间放在虚线起点
								canvas.drawText(yearBlackMonth, pointF.x, pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
										paint);
							} else if (blankTarck.markYear == lastBlankTrack.markYear) {
								//如果是同一年则只画月
								String month = dealMonth(blankTarck.markMonth);
								TimeDashLine.drawTimeDashPaint(pointF,canvas,linePaint,coordinator);
								//月份文字以虚线为中心
								canvas.drawText(month, pointF.x - (paint.measureText(month)/2), pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
										paint);
							} else {
								TimeDashLine.drawTimeDashPaint(pointF,canvas,linePaint,coordinator);
								// For a year change, the dashed line is always drawn, but the
								// year-month text is drawn only when x is more than 200 pixels.
								if (pointF.x > 200) {
									canvas.drawText(yearBlackMonth, pointF.x - (paint.measureText(yearBlackMonth)/2), pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
											paint);
								}
							}
							//记录某天的日期
							lastBlankTrack = blankTarck;
						}
					}
				}
			} else {
				// In other modes, the first visible candle gets a left-aligned month-day label
				// without a dashed line.
				if (track == null) {
					track = DateTrack.create(index, curAllData.get(i).m_date, curAllData.get(i).m_minute);
					coordinator.caculatePointF(track.markIndex, coordinator.mMinYValue, pointF);
					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
					canvas.drawText(track.markMonth + "-" + track.markDay, pointF.x,
							pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2), paint);

				} else {
					// Each later candle builds a new track and delegates its drawing to
					// KLineMinute. Candles within 40dp of the left edge are skipped so they do not
					// collide with the first label.
					track = DateTrack.create(index, curAllData.get(i).m_date, curAllData.get(i).m_minute);
					coordinator.caculatePointF(track.markIndex, coordinator.mMinYValue, pointF);
					paint.setTextAlign(Align.LEFT);
					paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
					if(pointF.x > DensityUtil.dp2Px_ll(context,40)){
						KLineMinute.drawKlineMinuteView(mode,track,pointF,canvas,paint,linePaint,coordinator,context);
					}
				}
			}
		}
		
	
		if (mode == 0) {
			//画最后一次
			if (track != null) {
				// track is set only in the non-isHasDayKline branch, so with isHasDayKline no
				// closing mark is drawn.
				lastTrack = track.end();
			}
			if (lastTrack != null) {
				coordinator.caculatePointF(lastTrack.markIndex, coordinator.mMinYValue, pointF);
				paint.setTextAlign(Align.CENTER);
				paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
				// The closing label shows year-month unless it falls in the same year as the last
				// boundary, in which case only the month is shown.
				if (lastBlankTrack == null) {
					//年月
					String month = lastTrack.markYear + "-" + dealMonth(lastTrack.markMonth);
					canvas.drawText(month, pointF.x, pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
							paint);
				}else {
					if (lastTrack.markYear==lastBlankTrack.markYear) {
						//月
						canvas.drawText(String.valueOf(dealMonth(lastTrack.markMonth)), pointF.x, pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
								paint);
					}else {
						//年 月
						String month = lastTrack.markYear + "-" + dealMonth(lastTrack.markMonth);
						canvas.drawText(month, pointF.x, pointF.y - paint.ascent() + DensityUtil.dp2Px_ll(context,2),
								paint);
					}
				}
				TimeDashLine.drawTimeDashPaint(pointF,canvas,linePaint,coordinator);
			}

		} else {
			// In other modes, this path only resets the text alignment and size.
			coordinator.caculatePointF(0, 0, new PointF());
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(DensityUtil.dp2Px_ll(context, 9));
		}
	}


	/**
	 * Pads single-digit months to two characters: 3 becomes "03", while 11 stays "11".
	 */
	private static String dealMonth(int month){
		if (month<10) {
			String m = "0" + month;
			return String.valueOf(m);
		}else{
			return String.valueOf(month);
		}
	}

}
