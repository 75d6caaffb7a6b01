/*
 * Draws a trend-trading signal marker on a daily candle. For the "day" period only, it looks up a
 * signal by the candle's date. If one exists, it picks red or green paints for the day or night
 * skin by direction. It then draws a leader line from the center of mGeometryRect to a filled
 * circle holding text, below or above the candle. When i_realMinute equals the candle date, a
 * larger marker with title and price is drawn and its bounds are stored in paintRect. Other
 * signals get a small marker with a short label, and mPaint's color is reset to the chart line
 * color at the end.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.utils.KChartUtils;
import com.velverio.market.view.chart.ChartUtils;

import java.util.HashMap;

public class TrunMoreOrLessTradeSign {
	
	
	/**
	 * 趋势交易的点单
	 * @param canvas
	 * @param mGeometryRect
	 * @param startPointF
	 * @param endPointF
	 * @param i_realMinute
	 * @param kUnit
	 * @param mStrPeriod
	 * @param sCode
	 * @param mContext
	 * @param mPaint
	 * @param mPaintfill
	 * @param mPaintText
	 * @param trandesTmp
	 * @param mCoordinator
	 * @param paintRect
	 */
	public static void drawTrunMoreOrLessTradeSign(Canvas canvas, RectF mGeometryRect, PointF startPointF, PointF endPointF, int i_realMinute, KLine_Unit kUnit, String mStrPeriod,
			String sCode, Context mContext, Paint mPaint, Paint mPaintfill, Paint mPaintText, HashMap<String, TradeingSignal> trandesTmp, Coordinator mCoordinator, Rect paintRect){
		// Other periods draw nothing; the map is keyed by the candle date as a string.
		if("day".equals(mStrPeriod)){
			TradeingSignal sig = trandesTmp.get(String.valueOf(kUnit.m_date));
			if(sig != null){
				String title = "";
				String type = "";
				// "S" takes green colors and the turn-less texts, and every other direction takes
				// red and the turn-more texts. The 70 variants fill the circle and the plain ones
				// color the leader line.
				if(sig.m_dir.equals("S")){
					title = mContext.getResources().getString(R.string.stock_turn_less);
					type = mContext.getResources().getString(R.string.stock_turn_single_less);
					
					// fill color
					if(MarketConfig.IS_NIGHT_SKIN){
						int fill70 = mContext.getResources().getColor(R.color.night_base_green_color_70);
						mPaintfill.setColor(fill70);
					}else{
						int fill70 = mContext.getResources().getColor(R.color.jyb_base_color_green_70);
						mPaintfill.setColor(fill70);
					}
					// fill color
					
					// line color
					if(MarketConfig.IS_NIGHT_SKIN){
						int nightGreen = mContext.getResources().getColor(R.color.night_base_green_color);
						mPaint.setColor(nightGreen);
					}else{
						int dayGreen = mContext.getResources().getColor(R.color.jyb_base_color_green);
						mPaint.setColor(dayGreen);
					}
					// line color
				}else{
					// fill color
					if(MarketConfig.IS_NIGHT_SKIN){
						int nightRed70 = mContext.getResources().getColor(R.color.night_base_red_color_70);
						mPaintfill.setColor(nightRed70);
					}else{
						int dayRed70 = mContext.getResources().getColor(R.color.jyb_base_color_red_70);
						mPaintfill.setColor(dayRed70);
					}
					// fill color
					
					// line color
					if(MarketConfig.IS_NIGHT_SKIN){
						int nightRed = mContext.getResources().getColor(R.color.night_base_red_color);
						mPaint.setColor(nightRed);
					}else{
						int dayRed = mContext.getResources().getColor(R.color.jyb_base_color_red);
						mPaint.setColor(dayRed);
					}
					// line color

					title = mContext.getResources().getString(R.string.stock_turn_more);
					type = mContext.getResources().getString(R.string.stock_turn_single_more);
				}
				// A match with i_realMinute selects the emphasized marker; paintRect is only
				// written in this branch and keeps its old value otherwise.
				if( i_realMinute == kUnit.m_date ){
					float radiu = 0;
					PointF topTp = new PointF();
					// radiu is half the absolute y the coordinator gives for value 0.5 at slot 0.
					// The circle radius is radiu/2 and the text size radiu/4; e.g. a y of 200
					// gives radiu 100, circle 50 and text 25.
					mCoordinator.caculatePointF(0, (float) 0.5, topTp);
					radiu = Math.abs(topTp.y) / 2;
					float radiu2 = radiu/2;
					float textSize = radiu /4;
					mPaintText.setTextSize(textSize);

					// caculateMiddleX receives the candle's start x, its end x less 1, the candle
					// center and the circle radius, and its result is used as the circle's x.
					float targetX = KChartUtils.caculateMiddleX(startPointF.x, endPointF.x - 1, mGeometryRect.centerX(), radiu2);

					int left = 0;
					int top1 = 0;
					int right = 0;
					int bottom = 0;
					// If that reference y lies at or below the candle center in screen terms, the
					// marker hangs below the candle; otherwise it sits above.
					if(topTp.y >= mGeometryRect.centerY() ){
						canvas.drawLine(mGeometryRect.centerX(), mGeometryRect.centerY(), targetX, mGeometryRect.centerY() + radiu, mPaint);
						canvas.drawCircle(targetX, mGeometryRect.centerY()+radiu + radiu2, radiu2, mPaintfill);
						
						canvas.drawText(title, targetX, mGeometryRect.centerY() + radiu + radiu * 2/5, mPaintText);
						canvas.drawText(ReportBase.formatPrice(sCode, sig.m_price), targetX, mGeometryRect.centerY() + radiu + radiu * 3/4, mPaintText);
						
						//圆角的矩形坐标信息
						left = (int) (targetX - radiu2 - radiu2);
						// The box spans two circle radii each side of targetX. E.g. radiu 100 and
						// targetX 300 give left 200, right 400, top centerY + 50 and bottom
						// centerY + 250.
						right = (int) (targetX + radiu2 + radiu2);
						top1 = (int) (mGeometryRect.centerY() + radiu - radiu2);
						bottom = (int) (top1 + radiu + 2 * radiu2);

					}else{
						canvas.drawLine(mGeometryRect.centerX(), mGeometryRect.centerY(), targetX, mGeometryRect.centerY() - radiu, mPaint);
						canvas.drawCircle(targetX, mGeometryRect.centerY()-radiu - radiu2, radiu2, mPaintfill);
						
						//圆角的矩形坐标信息
						left = (int) (targetX - radiu2 - radiu2);
						right = (int) (targetX + radiu2 + radiu2);
						bottom =  (int) (mGeometryRect.centerY() - radiu + radiu2);
						top1 = (int) (bottom - radiu - 2 * radiu2);
						
						canvas.drawText(title, targetX, mGeometryRect.centerY() - radiu - radiu * 3/5, mPaintText);
						canvas.drawText(ReportBase.formatPrice(sCode, sig.m_price), targetX, mGeometryRect.centerY() - radiu - textSize, mPaintText);
					}
					
					//圆角的矩形
					paintRect.set(left, top1, right, bottom);
				}else{
					//平时点单
					
					float radiu = 0;
					PointF topTp = new PointF();
					mCoordinator.caculatePointF(0, (float) 0.5, topTp);
					radiu = Math.abs(topTp.y) / 2;
					// The everyday circle is radiu/4 with text of the same size, half the
					// emphasized circle; e.g. radiu 100 gives 25 for both.
					float radiu2 = radiu/4;

					mPaintText.setTextSize(radiu2);
					float targetX = KChartUtils.caculateMiddleX(startPointF.x, endPointF.x - 1, mGeometryRect.centerX(), radiu2);

					if(topTp.y >= mGeometryRect.centerY() ){
						// 画线和点
						canvas.drawLine(mGeometryRect.centerX(), mGeometryRect.centerY(), targetX, mGeometryRect.centerY() + radiu, mPaint);
						canvas.drawCircle(targetX, mGeometryRect.centerY()+radiu + radiu2, radiu2, mPaintfill);
						
						float text_H_Diff = radiu * 5 / 16; //文字基线偏移
						// 画文字
						canvas.drawText(type, targetX, mGeometryRect.centerY() + radiu + text_H_Diff, mPaintText);
					}else{
						// 画线和点
						canvas.drawLine(mGeometryRect.centerX(), mGeometryRect.centerY(), targetX, mGeometryRect.centerY() - radiu, mPaint);
						canvas.drawCircle(targetX, mGeometryRect.centerY()-radiu - radiu2, radiu2, mPaintfill);

						float text_H_Diff = radiu * 3 / 16; //文字基线偏移
						// 画文字
						canvas.drawText(type, targetX, mGeometryRect.centerY()-radiu - text_H_Diff, mPaintText);
					}
				}
				
				//line color
				mPaint.setColor(ChartUtils.getLineColor()); 
				//line color
			}
		}
		
	}

}
