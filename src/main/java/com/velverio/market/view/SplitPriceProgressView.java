/*
 * TextView that paints a horizontal bar over a background shape. The bar is either one colored
 * fill that grows frame by frame up to a fraction of the width, or several colored segments laid
 * end to end with widths from a list of fractions. Callers set colors, fractions, shape and speed
 * through the setters, then call updateView so initView rebuilds the drawables. onDraw also calls
 * initView every frame, draws the chosen mode, and keeps invalidating until width reaches
 * maxWidth. Single-color mode applies when setIsShowOneColor(true) was called or no color list is
 * set.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velverio.market.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplitPriceProgressView extends TextView {

    private static final int SHAPE_RECTANGLE = 0;
    private static final int SHAPE_ROUNDED_RECTANGLE = 1;
    private static final int DEFAULT_TEXT_MARGIN = 10;
    /**
     * Fill width for the current frame; onDraw raises it by speed each frame until it reaches
     * maxWidth.
     */
    private int width = 0;
    /**
     * Target fill width, getWidth() times maximumPercentage, recomputed in initView; a 300 px view
     * at 0.5 gives 150.
     */
    private int maxWidth = 0;
    private String mText;
    private int maxHeight = 0;
    private int progressColor;
    private ShapeDrawable progressDrawable;
    private List<Integer> mListProgressColor;
    private List<ShapeDrawable> mListProgressDrawable;
    private int progressBackgroundColor;
    /**
     * Pixel widths of the segments, one per entry of mListPercent, rebuilt in initView. onDraw
     * reads it at each drawable's index, so it needs at least as many entries as there are colors.
     */
    private List<Integer> mListWidth = new ArrayList<>();
    private List<Float> mListPercent = new ArrayList<>();
    private int progressShape = 0;
    private float maximumPercentage = 0;
    private float cornerRadius = 0;
    private boolean showingPercentage = true;
    private int speed = 20;
    private boolean resetToZero = false;
    private TextView textView;
    private Paint mTextPaint;
    private boolean mIsOneColor=false;

    public SplitPriceProgressView(Context context) {
        super(context);
        setDefaultValue();
    }

    public SplitPriceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultValue();
    }

    public SplitPriceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultValue();
    }

    /**
     * Runs from every constructor so the default fill color, background color and text paint exist
     * before the first layout or draw.
     */
    private void setDefaultValue() {
        progressColor = getResources().getColor(R.color.jyb_base_color_308);
        progressBackgroundColor = getResources().getColor(R.color.jyb_base_color_transparent);
        mTextPaint = new Paint();
    }

    public void setTextPaintColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setTextPaintSize(float textSize) {
        mTextPaint.setTextSize(textSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // 布局改变后重新生成进度条和背景
            initView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initView();
        if(mIsOneColor || mListProgressColor==null || mListProgressColor.size()==0){
            progressDrawable.setBounds(0, 0, width, getHeight());
            progressDrawable.draw(canvas);
        }else{
            if (mListProgressDrawable != null) {
                int w = 0;
                // Segments are placed left to right from the running total w. At 200 px with
                // fractions 0.25 and 0.5, widths 50 and 100 give bounds 0 to 50 and 50 to 150.
                // Since w is 0 at i == 0, both branches give the same bounds there.
                for (int i = 0; i < mListProgressDrawable.size(); i++) {
                    if (i == 0) {
                        mListProgressDrawable.get(i).setBounds(w, 0, mListWidth.get(i), getHeight());
                    } else {
                        mListProgressDrawable.get(i).setBounds(w, 0, mListWidth.get(i) + w, getHeight());
                    }
                    w = w + mListWidth.get(i);
                    mListProgressDrawable.get(i).draw(canvas);
                }
            }
        }
        // A reset takes effect here: width drops to 0, and the invalidate starts growth from an
        // empty bar on the next frame.
        if (resetToZero) {
            width = 0;
            resetToZero = false;
            invalidate();
        } else {
            // Each frame adds speed pixels until maxWidth is reached. The width is clamped, so with
            // maxWidth 150 and speed 20 the last frame draws 150.
            if (width < maxWidth) {
                // draw
                width = Math.min(width + speed, maxWidth);
                invalidate();
            }
        }
    }


    public void initView() {
        // 具体绘制什么形状的进度条
        RectShape backgroundShape = null;
        RectShape progressShape = null;
        // A local RectShape named progressShape shadows the int field, so this.progressShape is
        // needed to read the chosen shape.
        switch (this.progressShape) {
            case SHAPE_RECTANGLE:
                progressShape = new RectShape();
                backgroundShape = new RectShape();
                break;
            case SHAPE_ROUNDED_RECTANGLE:
                float[] roundedRadii = new float[8];
                // All eight radii, an x and a y for each of the four corners, take the same
                // cornerRadius, so every corner is rounded the same.
                Arrays.fill(roundedRadii, this.cornerRadius);
                progressShape = new RoundRectShape(roundedRadii, null, null);
                backgroundShape = new RoundRectShape(roundedRadii, null, null);
                break;
        }

        // 生成并设置进度条和背景颜色
        if(mIsOneColor || mListProgressColor==null || mListProgressColor.size()==0){
            this.progressDrawable = new ShapeDrawable(progressShape);
            this.progressDrawable.getPaint().setColor(this.progressColor);
            // 进度条显示百分比宽度
            if (getText().length() > 0 || isShowingPercentage()) {
                // ShapeDrawable alpha runs 0 to 255, so 100 draws the fill at about 40% opacity
                // whenever text is present or percentage display is on, which is the default.
                this.progressDrawable.setAlpha(100);
            }
            this.maxWidth = (int) (getWidth() * this.maximumPercentage);
        }else {
            if (this.mListProgressDrawable == null) {
                this.mListProgressDrawable = new ArrayList<>();
            }
            // Clearing before refilling keeps one drawable per color, since onDraw calls initView
            // on every frame.
            mListProgressDrawable.clear();
            for(int i=0;i<mListProgressColor.size();i++){
                ShapeDrawable shapeDrawable = new ShapeDrawable(progressShape);
                shapeDrawable.getPaint().setColor(this.mListProgressColor.get(i));
                mListProgressDrawable.add(shapeDrawable);
            }
            mListWidth.clear();
            for (int i = 0; i < mListPercent.size(); i++) {
                int progressWidth = (int) (getWidth() * mListPercent.get(i));
                mListWidth.add(progressWidth);
            }
        }

        // The background always spans the whole view and is installed as the view's background, so
        // it is drawn behind the bars.
        ShapeDrawable bgDrawable = new ShapeDrawable(backgroundShape);
        bgDrawable.getPaint().setColor(this.progressBackgroundColor);
        bgDrawable.setBounds(0, 0, getWidth(), getHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bgDrawable);
        } else {
            setBackgroundDrawable(bgDrawable);
        }
    }

    public void setTextString(String s) {
        mText = s;
    }

    /**
     * 设置填充颜色
     *
     * @param color 要设置的进度条填充颜色
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    /**
     * 设置填充颜色
     *
     * @param colorList 要设置的各段进度条填充颜色
     */
    public void setProgressColors(List<Integer> colorList) {
        this.mListProgressColor = colorList;
    }

    /**
     * 设置百分比
     *
     * @param listPercent 要设置的进度条显示的比例
     */
    public void setProgressPercent(List<Float> listPercent) {
        this.mListPercent = listPercent;
    }

    public void setIsShowOneColor(boolean isOneColor){
        mIsOneColor = isOneColor;
    }

    /**
     * 设置进度条背景填充颜色
     *
     * @param color 要设置的进度条背景填充颜色
     */
    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
    }

    /**
     * 重设填充
     */
    public void resetWidth() {
        // Only moves the animation position; the fill grows from 0 at the next onDraw.
        this.width = 0;
    }

    /**
     * 设置最大显示范围,0-1
     */
    public void setMaximumPercentage(float percentage) {
        // Multiplied by getWidth() in initView, so 0.5 fills half the view once growth ends.
        this.maximumPercentage = percentage;
    }

    public int getCurrentPercentage() {
        // ceil rounds any partial step up. For example, 61 / 150 gives 40.67, which returns 41.
        // Since width is clamped to maxWidth while animating, the result stops at 100.
        double currentPercentage = (this.width / (this.maxWidth * 1.0f)) * 100;
        // When width and maxWidth are both 0, as before layout, 0 / 0.0f is NaN and the int cast
        // returns 0.
        return (int) Math.ceil(currentPercentage);
    }


    /**
     * 设置矩形Shape
     */
    public void useRectangleShape() {
        this.progressShape = SHAPE_RECTANGLE;
    }

    /**
     * 设置圆角Shape
     *
     * @param cornerRadius 进度条显示外形圆角
     */
    public void useRoundedRectangleShape(float cornerRadius) {
        this.progressShape = SHAPE_ROUNDED_RECTANGLE;
        this.cornerRadius = cornerRadius;
    }

    public boolean isShowingPercentage() {
        return showingPercentage;
    }

    /**
     * 设置进度条显示百分比文字
     */
    public void setShowingPercentage(boolean showingPercentage) {
        this.showingPercentage = showingPercentage;
    }

    /**
     * 固定更新一次速度
     *
     * @param speed 速度
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    //回归初始状态，用于数据改变时使用
    public void updateView() {
        // The flag makes the next onDraw zero the width before growth restarts. initView refreshes
        // maxWidth and the segment widths from the current size and data.
        resetToZero = true;
        initView();
        invalidate();
    }

    /**
     * 更新数据
     *
     * @param resetToZero 是否要回归为0的状态
     */
    public void updateView(boolean resetToZero) {
        // With false the fill keeps its current width, and it keeps growing only if that width is
        // below the new maxWidth.
        this.resetToZero = resetToZero;
        initView();
        invalidate();
    }
}
