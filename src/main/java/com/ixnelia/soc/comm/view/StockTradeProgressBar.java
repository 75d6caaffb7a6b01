/*
 * Draws an order's fill as a progress bar, with a left-aligned traded-share label and a
 * right-aligned delegation type text painted over the bar. setTradeProgress stores the strings and
 * sets progress as the traded share of the delegated amount out of a maximum of 100; onDraw reads
 * the stored strings on each pass. setOrderStyle swaps the bar drawable between the buy and sell
 * looks.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.DeviceInfoHelper;
import com.ixnelia.soc.comm.util.StringHelper;

public class StockTradeProgressBar extends ProgressBar{
	
    public enum OrderStyle{
    	ORDER_BUY_STYLE,
    	ORDER_SELL_STYLE
    }
	private Paint mStockNumberPaint;
	private String mTradeNumber;
	private String mDelegationNumber;
	private String mDelegationType;
	/**
	 * Reused on every draw to hold the view's drawing rectangle.
	 */
	private Rect bounds = new Rect();   
    private OrderStyle style = OrderStyle.ORDER_BUY_STYLE;
    /* 委托方向 */
    private String orderTypeName = "买入";

	public StockTradeProgressBar(Context context) {
		super(context);
		initData();
	}
	
	public StockTradeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	/**
	 * Keeps 3 * screenDensity of padding at each side. The type text is drawn whole if it fits in
	 * the width left after the trade label and both paddings; otherwise it is cut by an average
	 * character width (typeWidth / length) plus an ellipsis, or reduced to the ellipsis alone.
	 * Example with screenDensity 2: width 300 minus a 100 px label leaves 200, minus 12 gives 188;
	 * for 8 chars of 240 px and 18 px dots, (188 - 18) / 30 = 5, so the first 4 chars plus the
	 * ellipsis are drawn.
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
        this.getDrawingRect(bounds);			
		Rect tradeBound = new Rect();
		Rect typeBound = new Rect();
		Rect dotBound = new Rect();
		
		String tradeNum = "成交" + StringHelper.getInt(mTradeNumber, 0) + "股";
		String delegationType = mDelegationType == null ? "" : mDelegationType;
		String dot = "...";
		int length = delegationType.length();
		
		//获取文字局部
		mStockNumberPaint.getTextBounds(tradeNum, 0, tradeNum.length(), tradeBound);
		//获取列表名称局部
		mStockNumberPaint.getTextBounds(delegationType, 0, delegationType.length(), typeBound);
		//获取点点点点局部
		mStockNumberPaint.getTextBounds(dot, 0, dot.length(), dotBound);
		
		int progressWidth = bounds.width();
		int tradeWidth = tradeBound.width();
		int typeWidth = typeBound.width();
		int dotWidth = dotBound.width();
		
		// Reset on every pass because the right-hand text below switches this shared paint to
		// RIGHT alignment.
		mStockNumberPaint.setTextAlign(Align.LEFT);
		//文字对齐左起始点x，progressbar起始位置 + 3dp
		float begin_x = bounds.left + 3 * DeviceInfoHelper.screenDensity;
		//文字对齐左起始点y,居中
		float begin_y = bounds.centerY() - ((mStockNumberPaint.ascent() + mStockNumberPaint.descent()) / 2);
		canvas.drawText("成交" + StringHelper.getInt(mTradeNumber, 0) + "股", begin_x, begin_y, mStockNumberPaint);	
		float canDraw = progressWidth - tradeWidth;
		if(canDraw - 3 * DeviceInfoHelper.screenDensity * 2 > dotWidth){
			String writable = dot;
			if(canDraw - 3 * DeviceInfoHelper.screenDensity * 2 >= typeWidth){
				writable = delegationType;
			}
			else if(canDraw - 3 * DeviceInfoHelper.screenDensity * 2 - dotWidth > typeWidth/length){
				int idx =(int)((canDraw - 3 * DeviceInfoHelper.screenDensity * 2 - dotWidth)/(typeWidth/length));
				writable = delegationType.substring(0, idx - 1) + "...";
			}
			mStockNumberPaint.setTextAlign(Align.RIGHT);		
			// Anchored at the right edge minus the same padding, with the same vertical centring
			// as the trade label.
			canvas.drawText(writable, bounds.right - 3 * DeviceInfoHelper.screenDensity,
					bounds.centerY() - ((mStockNumberPaint.ascent() + mStockNumberPaint.descent()) / 2),
					mStockNumberPaint);
		}

	}
	
	private void initData(){
		mStockNumberPaint = new Paint();
		// Text size of 10 scaled by DeviceInfoHelper.screenDensity.
		float textSize = DeviceInfoHelper.screenDensity * 10;						
		mStockNumberPaint.setTextSize(textSize);
		mStockNumberPaint.setColor(Color.WHITE);
		mStockNumberPaint.setStrokeWidth(1.0f);
		mStockNumberPaint.setAntiAlias(true);
		mStockNumberPaint.setFakeBoldText(false);
		mStockNumberPaint.setTypeface(Typeface.MONOSPACE);
		mStockNumberPaint.setTextAlign(Align.LEFT);
		// A maximum of 100 makes the progress a percentage, which setTradeProgress computes
		// against getMax.
		setMax(100);
	}
	
	public void setOrderStyle(OrderStyle style) {
		this.style = style;

		switch (style) {
		case ORDER_BUY_STYLE:
			orderTypeName = "买入";
			setProgressDrawable(getResources().getDrawable(
					R.drawable.trade_delegation_progress_drawable_buy));
			break;
		case ORDER_SELL_STYLE:
			orderTypeName = "卖出";
			setProgressDrawable(getResources().getDrawable(
					R.drawable.trade_delegation_progress_drawable_sell));
			break;
		}
	}
	
	/**
	 * Divides traded by delegated to two decimal places through StringHelper and multiplies by the
	 * maximum; for 30 of 120 that is 0.25 times 100, so progress 25. The int cast drops any
	 * fraction, and any exception while parsing the result sets the progress to 0.
	 */
	public void setTradeProgress(String tradeNumber, String delegationNumber, String delegationType){
		mTradeNumber = tradeNumber;
		mDelegationNumber = delegationNumber;
		mDelegationType = delegationType;
		String progress = StringHelper.multiply(StringHelper.divide(
				mTradeNumber, mDelegationNumber, 2), String.valueOf(getMax()));
		try {
			setProgress((int) Double.parseDouble(progress));
		} catch (Exception e) {
			setProgress(0);
		}
	}
}
