/*
 * Draws a voice-level meter plus animated rings around a decoded drawable's size. Each frame fills
 * a blue bar, centered in the padded content area, to the height given by voiceValue. When circle
 * visibility is VISIBLE, it also draws white concentric rings spaced SPLIT apart, counting down
 * from radiusZero. A Timer runs while the view is visible and grows radiusZero by one pixel per
 * tick, so the rings drift outward. Detaching stops the timer and remembers whether to restart it
 * when the view is attached again.
 */
package com.velverio.market.module.voice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.R;

import java.util.Timer;
import java.util.TimerTask;

public class SoundBgView extends View {
	/**
	 * Static, so every instance shares RADIUS and SPLIT, and each new instance's init overwrites
	 * the values the others draw with.
	 */
	private static float RADIUS;
	private static float SPLIT;
	private int cx, cy;
	private float radiusZero;
	private Timer mTimer;
	private boolean restartOnAttach;
	private Paint mPaint;
	private Bitmap bitmap;
	/**
	 * Fraction of the bar height to fill; onDraw forces values outside 0..1 back into range.
	 */
	private float voiceValue;
	private int bitmapHeight;

	private int circleVisibility = View.GONE;
	public SoundBgView(Context context) {
		super(context);
		init(null, 0);
	}

	public SoundBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public SoundBgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {

		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.SoundBgView, defStyle, 0);
		// If the attribute is absent, the default is the current static value: an earlier
		// instance's value, or 0 for the first.
		RADIUS = a.getDimension(
				R.styleable.SoundBgView_radius_sound,
				RADIUS);
		SPLIT = a.getDimension(
				R.styleable.SoundBgView_split,
                SPLIT);
        a.recycle();

		bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.base_search_icon);

		// Replaces the attribute value read above. Integer halving means an 81px wide bitmap gives
		// 40.
		RADIUS = bitmap.getWidth()/2;
		bitmapHeight = bitmap.getHeight();
		// Rings start at the innermost radius until the timer advances them.
		radiusZero = RADIUS;

		mPaint = new Paint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// 消除锯齿
		mPaint.setAntiAlias(true);
		// 空心
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#FFFFFF"));

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		int contentWidth = getWidth() - paddingLeft - paddingRight;
		int contentHeight = getHeight() - paddingTop - paddingBottom;

		cx = paddingLeft + contentWidth / 2;
		cy = paddingTop + contentHeight / 2;

		// The bar spans half the bitmap width and runs from a third of its height above center to
		// a quarter below. A 120px tall bitmap with cy 200 gives top 160 and bottom 230.
		float riceTop = cy - bitmap.getHeight()/3;
		float riceLeft = cx - bitmap.getWidth()/4;
		float riceRight = cx + bitmap.getWidth()/4;
		float riceBottom = cy + bitmap.getHeight()/4;

		// Out-of-range levels are replaced rather than clamped to the edge: above 1 becomes 0.9,
		// below 0 becomes 0.1.
		if(voiceValue > 1f){
			voiceValue = 0.9f;
		}else if(voiceValue < 0f){
			voiceValue = 0.1f;
		}
		// With top 160, bottom 230 and level 0.5, fillTop is 230 - 0.5*70 = 195.
		float fillTop = riceBottom - voiceValue*(riceBottom - riceTop);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.rgb(56, 156, 225));
		canvas.drawRect(riceLeft, fillTop, riceRight, riceBottom, mPaint);

		int width = bitmap.getWidth()/2;

		int height = bitmap.getHeight()/2;

		int left = cx - width;
		int top = cy - height;

		mPaint.setStrokeWidth(bitmap.getWidth()/20);

		mPaint.setColor(Color.rgb(255, 255, 255));
		mPaint.setStyle(Paint.Style.STROKE);
		if(circleVisibility == View.VISIBLE){
			float radius = radiusZero;
			LogUtil.e("radiusZero", String.valueOf(radiusZero));
			LogUtil.e("getWidth()/3", String.valueOf(getWidth() / 3));
			// Walks inward from radiusZero in SPLIT steps down to RADIUS, drawing only rings
			// inside width/3 + SPLIT/2. Example: width 300, SPLIT 20, RADIUS 40, radiusZero 130
			// skips 130, draws 110 and 90 faded, draws 70 and 50 opaque, then stops at 30.
			while(radius >= RADIUS) {
				if (radius > getWidth()/3 + SPLIT/2) {
					radius = radius - SPLIT;
					LogUtil.e("radius", String.valueOf(radius));
				} else {
					// Rings at or beyond a quarter of the width are drawn at alpha 150; smaller
					// ones are fully opaque.
					if (radius >= getWidth() / 4) {
						mPaint.setStrokeWidth(2);
						mPaint.setAntiAlias(true);
						mPaint.setColor(Color.argb(150, 255, 255, 255));
					} else {
						mPaint.setStrokeWidth(2);
						mPaint.setColor(Color.argb(255, 255, 255, 255));
					}

					canvas.drawCircle(cx, cy, radius, mPaint);
					radius = radius - SPLIT;
					LogUtil.e("radius", String.valueOf(radius));
				}
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Starts or stops the timer before the superclass applies the visibility.
		if(visibility == View.VISIBLE){
			start();
		}else{
			stop();
		}

		super.setVisibility(visibility);
	}

	private void stop() {
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(restartOnAttach){
			restartOnAttach = false;
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Records whether the timer was running before stop() clears it, so onAttachedToWindow can
		// resume it.
		restartOnAttach = mTimer != null;
		stop();
		super.onDetachedFromWindow();
	}

	private void start(){
		stop();
		// Replaces any running timer and restarts the rings from RADIUS. The first tick comes
		// after 200 ms, then one every 10 ms.
		mTimer = new Timer();
		radiusZero = RADIUS;
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer thread, which is why it uses postInvalidate.
				radiusZero = radiusZero + 1;
				postInvalidate();
			}
		}, 200, 10);
	}

	public void setCircleVisibility(int circleVisibility){
		// Uses invalidate, so callers must be on the UI thread.
		this.circleVisibility = circleVisibility;
		invalidate();
	}
}
