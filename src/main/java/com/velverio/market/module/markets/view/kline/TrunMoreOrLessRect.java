/*
 * Draws an info box for a trend-trading signal. The signal is looked up in trandesTmp by the date
 * as a string. The box is placed in a top corner of the plot, on the side away from the bar, and
 * the drawable is painted as its background. Five text rows are written over it: a title with the
 * direction, the signal date, the entry price, the day count, and a yield computed from close.
 * Text size, color and alignment stay changed on mPaint1 afterwards.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

public class TrunMoreOrLessRect {
	
	/**
	 * 趋势交易 转多转空框
	 * @param canvas
	 * @param idx
	 * @param date
	 * @param mViewPort
	 * @param mCoordinator
	 * @param mContext
	 * @param sCode
	 * @param mPaint1
	 * @param paintRect
	 * @param drawable
	 * @param trandesTmp
	 * @param klineUnit 当前位置的K线
	 */
	public static void drawTrunMorOrLessRect(Canvas canvas, int idx, int date, ViewPort mViewPort, Coordinator mCoordinator, 
			Context mContext, String sCode, Paint mPaint1, Rect paintRect, Drawable drawable, HashMap<String, TradeingSignal> trandesTmp, KLine_Unit klineUnit, Vector<KLine_Unit> allKlineUnit, float close){
		// No null check follows, so the caller must pass a date that has an entry in trandesTmp.
		TradeingSignal sig = trandesTmp.get(String.valueOf(date));
		
		// The box is a fixed 102 by 77 dp, converted to pixels.
		float bcWidth = DensityUtil.dp2Px_ll(mContext, 102);
		float bcHeight = DensityUtil.dp2Px_ll(mContext, 77);
		
		// A bar in the left half of the visible window puts the box at the top-right, otherwise at
		// the top-left; e.g. mCurLeft 0 and mCount 60 send idx 20 (below 30) to the right.
		if(idx < ( mViewPort.mCurLeft +  mViewPort.mCount/2)){
			// Both layouts inset the box 1 dp from the plot's top edge, origin y minus mMaxY.
			int top     = (int) (mCoordinator.mOrigin.y - mCoordinator.mMaxY) + (int)DensityUtil.dp2Px_ll(mContext, 1);
			int right   = (int)(mCoordinator.mOrigin.x + mCoordinator.mMaxX) - (int)DensityUtil.dp2Px_ll(mContext, 1);
			paintRect.set((int)(right - bcWidth), top,  right,  (int)(top + bcHeight));
		}else{
			int top     = (int) (mCoordinator.mOrigin.y - mCoordinator.mMaxY) + (int)DensityUtil.dp2Px_ll(mContext, 1);
			int left    = (int) mCoordinator.mOrigin.x + (int)DensityUtil.dp2Px_ll(mContext, 1);
			
			paintRect.set( left,  top,  (int)(left + bcWidth), (int) (top + bcHeight));
		}

		// paintRect is written here and every later text position is read from it.
		drawable.setBounds(paintRect);
		drawable.draw(canvas);
		
		float padding = DensityUtil.dp2Px_ll(mContext, 2);

		KLine_Unit preKLine = new KLine_Unit();
		preKLine.m_close = 0;
		
		if(idx > 1 && idx < allKlineUnit.size()){
			preKLine = allKlineUnit.get(idx - 1);
		}
		
		//顶部标题
		float titleHeight = DensityUtil.dp2Px_ll(mContext, 14);
		// Rows follow a running baseline: the first sits 14 + 3 dp below the box top, and each
		// later row adds 14 dp. Descent is subtracted so the text's bottom rests on that line.
		float top = paintRect.top + titleHeight;
		mPaint1.setColor(mContext.getResources().getColor(R.color.jyb_base_white));
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		top = top+DensityUtil.dp2Px_ll(mContext, 3);
		mPaint1.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(mContext.getResources().getString(R.string.market_trend2), paintRect.left + padding, top - mPaint1.descent(), mPaint1);
		mPaint1.setTextAlign(Paint.Align.RIGHT);
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		// A direction of "S" shows the turn-less label; any other value shows the turn-more label.
		if(sig.m_dir.equals("S")){
			canvas.drawText(mContext.getResources().getString(R.string.stock_turn_less), paintRect.right - padding, top - mPaint1.descent(), mPaint1);
		}else{
			canvas.drawText(mContext.getResources().getString(R.string.stock_turn_more), paintRect.right - padding, top - mPaint1.descent(), mPaint1);
		}

		float lineHeight = DensityUtil.dp2Px_ll(mContext, 14);
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		top = top + lineHeight ;
		mPaint1.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(mContext.getResources().getString(R.string.base_date), paintRect.left + padding, top - mPaint1.descent(), mPaint1);
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint1.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(JDate.getFormatDate(sig.m_date, "yyyy-MM-dd"), paintRect.right - padding, top - mPaint1.descent(), mPaint1);

		top = top + lineHeight ;
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint1.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(mContext.getResources().getString(R.string.market_admission_price), paintRect.left + 6, top - mPaint1.descent(), mPaint1);
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint1.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(ReportBase.formatPrice(sCode, sig.m_price), paintRect.right - padding, top - mPaint1.descent(), mPaint1);

		top = top + lineHeight;
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint1.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(mContext.getResources().getString(R.string.market_day_time), paintRect.left + 6, top - mPaint1.descent(), mPaint1);
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint1.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(sig.m_days +"", paintRect.right - padding, top - mPaint1.descent(), mPaint1);

		// Yield is the percent move from the signal price to close, with the sign flipped for
		// non-"B" signals. E.g. "B" at 10.00 with close 11.00 gives 10.00%, and "S" at the same
		// prices gives -10.00%. A zero m_price gives an infinite or NaN result.
		float yield = 0 ;
		if("B".equals(sig.m_dir)){
			yield = (close - sig.m_price) / sig.m_price * 100;
		}else{
			yield = (sig.m_price - close) / sig.m_price * 100;
		}

		top = top + lineHeight;
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		
		mPaint1.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(mContext.getResources().getString(R.string.shou_yi_lv), paintRect.left + 6, top - mPaint1.descent(), mPaint1);
		mPaint1.setTextSize(DensityUtil.dp2Px_ll(mContext, 9));
		mPaint1.setTextAlign(Paint.Align.RIGHT);
		// "0.00" keeps two decimals and at least one integer digit.
		canvas.drawText(new DecimalFormat("0.00").format(yield) + "%", paintRect.right - padding, top - mPaint1.descent(), mPaint1);

	}

}
