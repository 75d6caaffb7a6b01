/*
 * Draws rings that grow outward from a centre point while the waving flag is set. Each onDraw
 * advances the rings through stir twice, draws them, and asks for another draw in 100 ms, which
 * makes the animation loop. Rings live in a list with the newest at index 0; stir spawns a ring
 * when the newest has grown past a spacing threshold. It then widens each ring, moves it outward
 * and fades it, and retires the oldest once it passes the maximum radius. setIsWaveing sets the
 * centre and maximum radius; setWaveInfo sets spacing, step, stroke widths and colour, and both
 * clear the rings.
 */
package com.velverio.market.module.voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.applaction.MarketApplication;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {
    /**
     * CycleInterpolator with 0.5 cycles returns sin(π·t): 0 at t = 0 and t = 1 and 1 at t = 0.5,
     * so each ring fades in and then out as it grows.
     */
    private Interpolator interpolator = new CycleInterpolator(0.5f);
    /**
     * Delay in milliseconds between animation frames.
     */
    private static final int time = 100;
    private float mMaxWaveAreaRadius;
    private float mStirStep;
    private float mWaveStartWidth;
    private float mWaveEndWidth;
    private float mFillWaveSourceShapeRadius;
    private Wave mLastRmoveWave;
    private int mWaveColor;
    private float mViewCenterX;
    private float mViewCenterY;
    /**
     * Spawn threshold that stir compares against the newest ring's radius and raises on each
     * check.
     */
    public float mWaveIntervalSize;
    private boolean mFillAllView;
    private final Paint mWavePaint = new Paint();
    private final Paint mWaveCenterShapePaint;
    private final List<Wave> mWaves;
    private Context baseContext;
    private boolean isWaveing;

    public WaveView(Context context) {
        super(context);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWaveCenterShapePaint = new Paint();
        mWaveCenterShapePaint.setAntiAlias(true);
        mWaveCenterShapePaint.setStyle(Paint.Style.FILL);
        mFillAllView = false;
        mWaves = new ArrayList<WaveView.Wave>();
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWaveCenterShapePaint = new Paint();
        mWaveCenterShapePaint.setAntiAlias(true);
        mWaveCenterShapePaint.setStyle(Paint.Style.FILL);
        mFillAllView = false;
        mWaves = new ArrayList<WaveView.Wave>();
        init();
    }

    private void init() {
        // Starts with spacing 100, step 3 px, and stroke width growing from 1 to 5 px.
        setWaveInfo(100, 3, 1, 5, 0xffcccc00);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sets the context that Wave.reset reads to convert 24 dp to pixels; layout comes before
        // drawing, so rings created in onDraw find it set.
        baseContext = MarketApplication.baseContext;
        Display display = ((WindowManager) baseContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isWaveing) {
            // Two steps per frame, so with the default step of 3 each ring moves 6 px every 100
            // ms.
            stir();
            stir();
            for (Wave item : mWaves) {
                Display display = ((WindowManager) MarketApplication.baseContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                mWavePaint.setColor(item.color);
                mWavePaint.setStrokeWidth(item.width);
                canvas.drawCircle(mViewCenterX, mViewCenterY, item.radius,
                        mWavePaint);
            }

            // The filled centre disc is drawn only when a positive radius has been set.
            if (mFillWaveSourceShapeRadius > 0) {
                canvas.drawCircle(mViewCenterX, mViewCenterY,
                        mFillWaveSourceShapeRadius, mWaveCenterShapePaint);
            }

            // The redraw is queued only while the flag is set, so clearing it stops the loop at
            // the next draw.
            postInvalidateDelayed(time);
        }

    }

    private void stir() {
        Wave latestWave = mWaves.isEmpty() ? null : mWaves.get(0);
        // Keeps the threshold between 100 and 200 by dropping it back to 100 once it reaches 200.
        if (mWaveIntervalSize >= 200) {
            mWaveIntervalSize = 100;
        }
        // the spacing threshold grows by one on every check while waves exist
        if (latestWave == null || latestWave.radius >= (mWaveIntervalSize += 1)) {
            Wave newWave;
            // A ring held in mLastRmoveWave is reset and reused as the new ring; otherwise a new
            // one is allocated.
            if (mLastRmoveWave != null) {
                newWave = mLastRmoveWave;
                mLastRmoveWave = null;
                newWave.reset();
            } else {
                newWave = new Wave();
            }
            // Inserting at the front keeps index 0 newest and the last index oldest, which the
            // spawn check and removal rely on.
            mWaves.add(0, newWave);
        }

        float waveWidth = mWaveEndWidth - mWaveStartWidth;
        for (int i = 0, count = mWaves.size(); i < count; i++) {
            Wave item = mWaves.get(i);
            // Progress is radius over maximum radius, capped at 1; with maximum 300 and radius 150
            // it is 0.5, giving width 1 + 0.5·4 = 3 and alpha 255.
            float waveRadioProgress = item.radius / mMaxWaveAreaRadius;
            if (waveRadioProgress > 1) {
                waveRadioProgress = 1;
            }
            // Width and alpha use the radius from before this step's growth.
            item.width = mWaveStartWidth + waveRadioProgress * waveWidth;
            item.radius += mStirStep;
            int mAlpha;
            mAlpha = (int) (interpolator.getInterpolation(waveRadioProgress) * 0xff);
            // The computed alpha replaces the top byte, keeping only the colour's red, green and
            // blue bits.
            item.color = (mAlpha << 24) | (mWaveColor & 0x00ffffff);
        }

        // At most the oldest ring is removed per call, once it is more than half its stroke past
        // the maximum radius; the list is never empty here because a ring is added when it is
        // empty.
        Wave lastItem = mWaves.get(mWaves.size() - 1);
        if (lastItem.radius > mMaxWaveAreaRadius + (lastItem.width / 2)) {
            mWaves.remove(mWaves.size() - 1);
        }
    }

    public void clearmWaves() {
        mWaves.clear();
        postInvalidate();
    }

    public void setFillWaveSourceShapeRadius(float fillWaveSourceShapeRadius) {
        mFillWaveSourceShapeRadius = fillWaveSourceShapeRadius;
    }

    public void setWaveInfo(float waveIntervalSize, float stirStep,
                            float waveStartWidth, float waveEndWidth, int waveColor) {
        this.mWaveIntervalSize = waveIntervalSize;
        this.mStirStep = stirStep;
        this.mWaveStartWidth = waveStartWidth;
        this.mWaveEndWidth = waveEndWidth;
        setWaveColor(waveColor);
        clearmWaves();
    }

    public void setIsWaveing(boolean isWaveing, int x, int y) {
        this.isWaveing = isWaveing;
        this.mViewCenterX = x;
        this.mViewCenterY = y;
        // The centre x also becomes the maximum radius, so rings reach the left edge when the
        // centre is mid-width.
        if (mMaxWaveAreaRadius != x) {
            mMaxWaveAreaRadius = x;
            clearmWaves();
        }
        clearmWaves();
    }


    public void setWaveColor(int waveColor) {
        mWaveColor = waveColor;
        mWaveCenterShapePaint.setColor(mWaveColor);
    }

    class Wave {
        public float radius;
        public float width;
        public int color;

        public Wave() {
            reset();
        }

        public void reset() {
            getWidth();
            // Every ring starts at 24 dp converted to pixels, not at zero.
            this.radius = DensityUtil.dip2px(baseContext, 24);
            this.width = mWaveStartWidth;
            this.color = mWaveColor;
        }

        @Override
        public String toString() {
            return "Wave [radius=" + radius + ", width=" + width + ", color="
                    + color + "]";
        }
    }

}
