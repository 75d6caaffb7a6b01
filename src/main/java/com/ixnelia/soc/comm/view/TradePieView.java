/*
 * Draws a three-slice pie chart from three numeric strings, labelling each larger slice with its
 * percentage of the circle. setPieValue converts the values into consecutive angle ranges and
 * replaces the list of Pie slices without redrawing, so the new slices appear on the next draw.
 * onMeasure picks the view size and places a square pie rectangle in it. onDraw walks the slices,
 * filling and outlining each and placing labels with the shared paints.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ixnelia.soc.comm.util.DeviceInfoHelper;
import com.ixnelia.soc.comm.util.StringHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TradePieView extends View {
	private int width;
	private int height;
	/**
	 * Fallback size in pixels when the parent gives no exact size; RA converts degrees to radians
	 * (about π/180).
	 */
	private static final int desiredWidth = 200;
	private static final int desiredHeight = 200;
	private static final double PI = 3.1415;
	private static final double RA = 0.01745;

	private Paint paint;
	private RectF pieRect;
	private int divideColor;
	private float divideWidth;
	private Paint textPaint;
	
	private ArrayList<Pie> mPies;

	public TradePieView(Context context) {
		super(context);
		mPies = new ArrayList<Pie>();
		initData();
	}

	public TradePieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPies = new ArrayList<Pie>();
		initData();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.UNSPECIFIED:
			width = desiredWidth;
			break;
		case MeasureSpec.AT_MOST:
			// AT_MOST caps at the desired size, so a 300 px limit gives 200.
			width = Math.min(widthSize, desiredWidth);
			break;
		case MeasureSpec.EXACTLY:
			width = widthSize;
			break;
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (heightMode) {
		case MeasureSpec.UNSPECIFIED:
			height = desiredHeight;
			break;
		case MeasureSpec.AT_MOST:
			height = Math.min(heightSize, desiredHeight);
			break;
		case MeasureSpec.EXACTLY:
			height = heightSize;
			break;
		}
		setMeasuredDimension(width, height);
		int diameter = 0;
		if (width > height)
			diameter = height;
		else
			diameter = width;

		// The pie is a square whose side is the shorter dimension, centred along the longer one;
		// e.g. 400x300 gives diameter 300 and rect (50, 0, 350, 300), while 200x300 gives (0, 50,
		// 200, 250).
		if (width > height) {
			int left = width / 2;
			pieRect.set(left - diameter / 2, 0, left + diameter / 2, diameter);
		} else {
			int left = height / 2;
			pieRect.set(0, left - diameter / 2, diameter, left + diameter / 2);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(Pie pie : mPies){
			drawPie(canvas, pie);
		}
	}

	class Pie {
		public int color;
		public String info;
		public float startAngle;
		public float endAngle;
		
		public Pie(int color, String info, double startAngle, double endAngle){
			this.color = color;
			this.info = info;
			this.startAngle = (float) startAngle;
			this.endAngle = (float) endAngle;
		}
	}
	
	private void drawPie(Canvas canvas, Pie pie) {
		paint.setColor(pie.color);
		paint.setStyle(Paint.Style.FILL);
		// Canvas angles run clockwise from 3 o'clock, and the sweep is the slice's end minus its
		// start.
		canvas.drawArc(pieRect, pie.startAngle, pie.endAngle - pie.startAngle, true, paint);

		paint.setColor(divideColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(divideWidth);
		paint.setColor(divideColor);
		// Stroking the same wedge with useCenter true outlines its arc and both radii, drawing the
		// white dividers between slices.
		canvas.drawArc(pieRect, pie.startAngle, pie.endAngle - pie.startAngle,true, paint);

		// Slices under 30 degrees get no label; with the 0.1 check below, a label is drawn only
		// for sweeps over 36 degrees.
		if(pie.endAngle - pie.startAngle < 30){
			return;
		}
		
		float[] position = caculateCenterPosition(pie.startAngle, pie.endAngle);
		String percent = caculatePercent(pie.startAngle, pie.endAngle);
		Double percent_double = caculatePercent_double(pie.startAngle, pie.endAngle);
		paint.setTextAlign(Paint.Align.CENTER);

		textPaint.setTextSize(11 * DeviceInfoHelper.screenDensity);
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(1);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(false);
		textPaint.setTypeface(Typeface.MONOSPACE);
		textPaint.setTextAlign(Align.CENTER);
		if(percent_double >0.1){
			// Moves the label by the text height taken from paint's metrics (ascent minus descent
			// is negative): up for slices starting past 180 degrees, down otherwise.
			if(pie.startAngle>180){
				canvas.drawText(percent, position[0], position[1] + (paint.ascent() - paint.descent()), textPaint);
			}else{
				canvas.drawText(percent, position[0], position[1] - (paint.ascent() - paint.descent()), textPaint);
			}
			
		}
	}

	private Double caculatePercent_double(float startAngle, float endAngle){
		return (double) (endAngle - startAngle) / (double) 360;
	}
	
	private String caculatePercent(float startAngle, float endAngle) {
		// The % pattern multiplies by 100, so a 90 degree sweep gives 0.25 and formats as
		// "25.00%".
		DecimalFormat df = new DecimalFormat("###,###.00%");
		return df.format((endAngle - startAngle) / 360.0);
	}
	
	private float[] caculateCenterPosition(float startAngle, float endAngle) {
		// The label point lies on the slice's middle angle, a quarter of the pie width from the
		// view centre, which is also the pie centre; e.g. 0 to 90 degrees in a 200 px pie gives a
		// 45 degree midpoint and an offset of about (35.4, 35.4).
		float degree = (startAngle + endAngle) / 2;
		double radius = getRadians(degree);
		double sinValue = Math.sin(radius);
		double sinR = sinValue * pieRect.width();

		double cosValue = Math.cos(radius);
		double cosR = cosValue * pieRect.width();
		float left = getWidth() / 2 + (float) (cosR / 4);
		float top = getHeight() / 2 + (float) (sinR / 4);
		return new float[] { left, top };
	}

	public void setPieValue(final int color1, String value1, final int color2,
			String value2, final int color3, String value3) {

		// Null, blank or minus-prefixed values count as zero.
		if (value1 == null || value1.trim().equals("") || value1.startsWith("-"))
			value1 = "0";
		if (value2 == null || value2.trim().equals("") || value2.startsWith("-"))
			value2 = "0";
		if (value3 == null || value3.trim().equals("") || value3.startsWith("-"))
			value3 = "0";

		String allValue = StringHelper.add(StringHelper.add(value1, value2),value3);

		ArrayList<Pie> pies = new ArrayList<Pie>();

		double startAngle = 0;
		double endAngle = 0;

		double sweepAngle1 = getSweepAngle(allValue, value1);
		endAngle += sweepAngle1;
		pies.add(new Pie(color1, "", startAngle, endAngle));

		startAngle = endAngle;

		double sweepAngle2 = getSweepAngle(allValue, value2);
		endAngle += sweepAngle2;
		pies.add(new Pie(color2, "", startAngle, endAngle));

		startAngle = endAngle;
		// The third slice always ends at 360, so it takes whatever the first two sweeps leave;
		// e.g. sweeps of 90 and 90 give 0–90, 90–180 and 180–360.
		pies.add(new Pie(color3, "", startAngle, 360));
		mPies = pies;
	}

	private double getSweepAngle(String allValue, String value) {
		String degree = StringHelper.divide(value, allValue, 4);
		degree = StringHelper.multiply(degree, "360");
		double angle = 0;
		// Any result Double.parseDouble cannot read yields a zero sweep instead of an exception.
		try {
			angle = Double.parseDouble(degree);
		} catch (Exception e) {
			angle = 0;
		}
		return angle;
	}

	private void initData() {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setTextSize(11*DeviceInfoHelper.screenDensity);
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(1);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(false);
		textPaint.setTypeface(Typeface.MONOSPACE);
		textPaint.setTextAlign(Align.CENTER);
		

		pieRect = new RectF();
		divideColor = Color.WHITE;
		// Dividers are drawn as 2 px white strokes around each slice.
		divideWidth = 2;
	}

	private float getRadians(float degree) {
		return (float) (degree * RA);
	}

}
