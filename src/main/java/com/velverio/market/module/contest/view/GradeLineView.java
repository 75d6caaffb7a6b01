/*
 * Draws a pfr line and a zdf line over seven labelled percent grid lines, with the first and last
 * dates at the bottom. setLinearData stores the rows and schedules a redraw, and onSizeChanged
 * records the size that all drawing uses. drawGrid must run before drawPoint, because it sets
 * verticalSpace. drawPoint reads that value to shift the canvas, so drawPoint has to stay last.
 */
package com.velverio.market.module.contest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.module.contest.utils.GradeUtils;
import com.velverio.market.service.contestService.response.ResponseMatchPerformance;

import java.util.ArrayList;
import java.util.List;


public class GradeLineView extends View {
	public static final int COLOR_LINE = 0xffe5e5e5;
	public static final int COLOR_GRAY = 0xff7f7f7f;
	public static final int COLOR_DATE = 0xffa0a0a0;
	/**
	 * Stroke colour of the pfr line. COLOR_GRAY above is used for the zdf line and for the grid
	 * labels.
	 */
	public static final int COLOR_GREEN = 0xff308fff;
	private static final float MARGIN_TOP_TO_LINE = 15.00f;
	/**
	 * Grid line count. getYPer splits the range into LINE_NUM - 1 = 6 equal steps, so each line
	 * gets one label.
	 */
	private static final int LINE_NUM = 7;


	private Paint linePaint;
	private Paint textPaint;
	private Paint datePaint;
	private Paint pointPaint;
	private Paint gridPaint;

	private int gridHeight;
	/**
	 * Gap between grid lines, set by drawGrid. It stays 0 until drawGrid has drawn once, and keeps
	 * its old value when drawGrid returns early.
	 */
	private int verticalSpace = 0;
	/**
	 * Pixel step between dates. drawDate and drawPoint each recompute it, and with fewer than two
	 * rows it keeps its previous value.
	 */
	private int horizontalSpace;

	private int viewHeight;
	private int viewWidth;

	private double refMax;
	private double refMin;
	private int maxPerValue;
	private int minPerValue;
	private int deltPerValue;
	private int date_num;

	private List<ResponseMatchPerformance.DataBean.ListBean> lineDatas = new ArrayList<>();

	private int mCenterX;
	private int mCenterY;
	/**
	 * Widest label measured so far. It only grows, and grid lines stop that far short of the right
	 * edge.
	 */
	int maxPerWidth = 0;

	public GradeLineView(Context context) {
		super(context);
		initView();
	}

	public GradeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		linePaint = new Paint();
		gridPaint = new Paint();
		textPaint = new Paint();
		datePaint = new Paint();
		pointPaint = new Paint();

		linePaint.setColor(COLOR_LINE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(2);
		textPaint.setColor(COLOR_GRAY);
		textPaint.setTextSize(dp2px(12));
		textPaint.setAntiAlias(true);
		datePaint.setColor(COLOR_DATE);
		datePaint.setTextSize(dp2px(12));
		datePaint.setAntiAlias(true);


	}

	/**
	 * Keeps the caller's list itself. It must not be null, because every draw pass reads its size.
	 */
	public void setLinearData(List<ResponseMatchPerformance.DataBean.ListBean> lineDatas) {
		this.lineDatas = lineDatas;
		postInvalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDate(canvas);
		drawGrid(canvas);
		drawPoint(canvas);
	}

	private void drawPoint(Canvas canvas) {
		final double pfrmax = GradeUtils.getMaxPfrValue(lineDatas);
		final double pfrmin = GradeUtils.getMinPfrValue(lineDatas);
		final double zdfmax = GradeUtils.getMaxZdfValue(lineDatas);
		final double zdfmin = GradeUtils.getMinZdfValue(lineDatas);
		refMax = Math.max(pfrmax, zdfmax);
		refMin = Math.min(pfrmin, zdfmin);
		// This recomputes the range with getYPer's rounding. For example, a max of 4.3 and a
		// min of -2.7 give 5 and -3, widened to 9 and -3, a span of 12. The span is 0 only when every pfr and zdf is 0.
		maxPerValue = (int) Math.ceil(refMax);
		minPerValue = (int) Math.floor(refMin);
		while ((maxPerValue - minPerValue) % 6 != 0) {
			maxPerValue++;
		}
		date_num = lineDatas.size();
		Path pfrPath = new Path();
		Path zdfPath = new Path();

		Point pfrPoint = new Point();
		Point zdfPoint = new Point();
		pfrPath.reset();
		zdfPath.reset();
		pointPaint.reset();
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setAntiAlias(true);
		pointPaint.setStrokeWidth(4);

		LogUtils.d("maxPerValue" + maxPerValue + "minPerValue" + minPerValue);
		final int gridHeight = viewHeight - dp2px(MARGIN_TOP_TO_LINE);
		LogUtils.d("gridHeight" + gridHeight);
		if (date_num > 1) {
			// Unlike drawDate, this reserves only 21dp, so the lines run almost to the right edge:
			// a width of 1000, 21dp as 63 px and 6 rows give a step of 187.
			horizontalSpace = (viewWidth - dp2px(21)) / (date_num - 1);
		}
		pfrPoint.x = 0;
		zdfPoint.x = 0;
		LogUtils.d(verticalSpace * LINE_NUM);
		// Moves the origin to the first grid line, so y 0 of the series lines sits on the top
		// label's line.
		canvas.translate(0, verticalSpace);
		// The canvas is already shifted down by verticalSpace, so that height is taken off. With a
		// span of -3 to 9 and a height of 600, a value of 9 maps to y 0 and -3 maps to y 600.
		final int gridHeightTemp = gridHeight - verticalSpace;
		LogUtils.d("gridHeight" + gridHeightTemp);
		for (int i = 0; i < date_num; i++) {
			ResponseMatchPerformance.DataBean.ListBean listBean = lineDatas.get(i);
			int maxMinPer = maxPerValue - minPerValue;

			double deltPfr = listBean.getPfr() - minPerValue;
			double deltZdf = listBean.getZdf() - minPerValue;
			double pftPer = deltPfr / (double) maxMinPer;
			double zdfPer = deltZdf / (double) maxMinPer;
			LogUtils.d("pftPer" + pftPer + ":" + "zdfPer" + zdfPer);
			pfrPoint.y = (int) ((double) (gridHeightTemp) * (1 - pftPer));
			zdfPoint.y = (int) ((double) (gridHeightTemp) * (1 - zdfPer));
			LogUtils.d("pfrPoint.y" + pfrPoint.y + "zdfPoint.y" + zdfPoint.y);
			if (i == 0) {
				pfrPath.moveTo(pfrPoint.x, pfrPoint.y);
				zdfPath.moveTo(zdfPoint.x, zdfPoint.y);
			}
			pfrPath.lineTo(pfrPoint.x, pfrPoint.y);
			zdfPath.lineTo(zdfPoint.x, zdfPoint.y);
			pfrPoint.x = pfrPoint.x + horizontalSpace;
			zdfPoint.x = zdfPoint.x + horizontalSpace;
		}
		pointPaint.setColor(COLOR_GREEN);
		canvas.drawPath(pfrPath, pointPaint);
		// The paint is reset and rebuilt so the zdf path gets the same stroke with only the colour
		// changed.
		pointPaint.reset();
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setAntiAlias(true);
		pointPaint.setStrokeWidth(4);
		pointPaint.setColor(COLOR_GRAY);
		canvas.drawPath(zdfPath, pointPaint);

	}


	private void drawDate(Canvas canvas) {
		date_num = lineDatas.size();
		Point point = new Point();
		point.y = viewHeight;
		String sampleText = "20160502";
		float sampleTextWidth = textPaint.measureText(sampleText);
		int sampleTextWidth2 = (int) sampleTextWidth;
		if (date_num > 1) {
			// Leaves room for one date at the right edge: a width of 1000, 20dp as 60 px and a 140
			// px sample over 5 rows give a step of 200, so the last date starts at x 800.
			horizontalSpace = (viewWidth - dp2px(20) - sampleTextWidth2) / (date_num - 1);
		}
		for (int i = 0; i < date_num; i++) {
			ResponseMatchPerformance.DataBean.ListBean listBean = lineDatas.get(i);
			// Only the first and last dates are drawn, but x advances for every row.
			if (i == 0 || i == date_num - 1) {
				canvas.drawText(listBean.getDate(), point.x, point.y, datePaint);
			}
			point.x = point.x + horizontalSpace;
			LogUtils.d(listBean);
		}
	}

	private void drawGrid(Canvas canvas) {
		final ArrayList<Integer> gridYPerList = getYPer();
		if (gridYPerList.isEmpty()) {
			return;
		}
		Point point = new Point();
		point.x = 0;
		// With a height of 715 and 15dp as 45 px, the grid is 670 high, so lines fall every 95 px
		// from y 95 to y 665.
		gridHeight = viewHeight - dp2px(MARGIN_TOP_TO_LINE);
		verticalSpace = gridHeight / LINE_NUM;
		for (int i = 0; i < LINE_NUM; i++) {
			point.y += verticalSpace;
			String str = gridYPerList.get(i) + "%";

			float strWidth = textPaint.measureText(str);
			if(strWidth > maxPerWidth){
				maxPerWidth = (int) strWidth;
			}
			canvas.drawLine(point.x, point.y, viewWidth - maxPerWidth, point.y, linePaint);
			textPaint.setTextAlign(Paint.Align.LEFT);
			// Labels are placed by hand against the right edge with left alignment, and their
			// baseline is 5dp below the line.
			canvas.drawText(str, point.x + viewWidth - strWidth, point.y + dp2px(5), textPaint);
		}
	}

	@NonNull
	private ArrayList<Integer> getYPer() {
		final double pfrmax = GradeUtils.getMaxPfrValue(lineDatas);
		final double pfrmin = GradeUtils.getMinPfrValue(lineDatas);
		final double zdfmax = GradeUtils.getMaxZdfValue(lineDatas);
		final double zdfmin = GradeUtils.getMinZdfValue(lineDatas);
		refMax = Math.max(pfrmax, zdfmax);
		refMin = Math.min(pfrmin, zdfmin);
		maxPerValue = (int) Math.ceil(refMax);
		minPerValue = (int) Math.floor(refMin);
		deltPerValue = maxPerValue - minPerValue;
		// Raise the top value until the range splits evenly into six steps
		while (deltPerValue % 6 != 0) {
			maxPerValue++;
			deltPerValue = maxPerValue - minPerValue;
		}

		ArrayList<Integer> list = new ArrayList<>();
		final double deltGrid = (double) deltPerValue / (double) (LINE_NUM-1);
		// A span of 0 only happens when both ends are 0, so this return also avoids a zero step.
		if (deltPerValue == 0) {
			return list;
		}
		// The compound assignment casts the double step back to int. The step is whole because the
		// span is a multiple of 6, so a range of 9 to -3 gives 9, 7, 5, 3, 1, -1, -3, which is
		// exactly LINE_NUM labels.
		for (int i = maxPerValue; i >= minPerValue; i -= deltGrid) {
			list.add(i);
		}
		return list;
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCenterX = w / 2;
		mCenterY = h / 2;
		viewHeight = h;
		viewWidth = w;
		LogUtils.d("viewHeight" + viewHeight);
	}

	private int dp2px(float dp) {
		return DensityUtil.dip2px(getContext(), dp);
	}
}
