/*
 * Draws a money-flow pie that splits one total into four percentage slices, each labelled by a
 * callout box outside the circle, with layered rings and a centred title around them.
 * setCapitalFlow turns four raw amounts into whole percentages and redraws. onMeasure makes the
 * view square and works out the pie rectangle. onDraw resets the running start angle, draws the
 * slices in a fixed order where each one moves that angle on, and then adds the centre discs, the
 * title and the outer rings. All drawing steps share one Paint and reconfigure it, so each step
 * sets the colour, style and width it needs before it draws.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

public class PieView extends View {

    private int width;
    private int height;

    private String pieName; // 饼图名称
    private Paint paint;
    private RectF pieRect;
    /**
     * Set to half the measured width in onMeasure, which also makes it the pie's diameter. onDraw
     * skips the slices while it is still 0.
     */
    private float pieLength; // 饼图原始半径(圆形)
    private int strokeColor; // 外轮廓的颜色
    private int strokeWidth; // 外轮廓的宽度
    /**
     * Index 0 is used for mainIn, 1 for mainOut, 2 for retailIn and 3 for retailOut.
     */
    private int[] fillColors; // 填充颜色
    private int textColor; // 字的颜色
    private int tipsColor;//填充图形的辅助文
    /**
     * In degrees, with 0 at the three o'clock position and values growing clockwise, as Canvas
     * arcs measure them. Each drawn slice adds its sweep so that the next slice starts where it
     * ended.
     */
    private float startAngle; // 开始旋转的角度
    private static final double RA = 0.01745; // PI/180
    private static final double PI = 3.1415; // PI

    /**
     * Whole percentages set by setCapitalFlow. A slice's sweep is its percentage times 3.6
     * degrees.
     */
    private int mainIn, mainOut, retailIn, retailOut;// 主力流入流出、散户流入流出

    public PieView(Context context) {
        super(context);
        init();
        initStyle();
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initStyle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The height is forced to equal the width, so the pie stays round whatever height spec
        // arrives.
        setMeasuredDimension(width, width);
        // Uses integer division: a width of 401 gives a pieLength of 200.
        pieLength = width / 2;
        setPieRectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on every draw, because the slice methods leave it at the end of the last slice.
        startAngle = 0;

        float x = pieRect.centerX(); // 获取圆心的x坐标
        float y = pieRect.centerY(); // 获取圆心的y坐标
        // Equals pieLength / 2. With a width of 400, the rectangle spans 100 to 300, its centre is
        // at 200 and r is 100.
        float r = pieRect.width() / 2;// 圆盘的半径
        if (pieLength > 0) {
            // Any positive percentage draws the slices. If all four are zero, which is the state
            // before a positive total is set, it draws the grey empty disc and the no-data title
            // instead.
            if (mainIn > 0 || mainOut > 0 || retailIn > 0 || retailOut > 0) {
                pieName = LanguageTransferUtils.getInstance(MarketApplication.baseContext).TAB_MONEY_FLOW;
                /*圆圈顺序一定不要换*/
                drawRetailOut(canvas);
                drawMainOut(canvas);
                drawMainIn(canvas);
                // Drawn last because it fills whatever is left of 360 degrees instead of using its
                // own share.
                drawRetailIn(canvas);
            } else {
                pieName = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA;
                drawEmptyCapital(canvas);
            }
        }

        paint.setColor(0xFF2F353E);
        paint.setStyle(Paint.Style.FILL);
        // Covers the inner part of the slices, leaving a ring between 10/15 of the radius and its
        // full length. With r 100, this disc's radius is about 66.7.
        canvas.drawCircle(x, y, (10 * r) / 15, paint);

        paint.setColor(0xFF0A0A0C);
        paint.setStrokeWidth(3.2f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, (10 * r) / 15, paint);


        paint.setColor(0xFF1D2227);
        paint.setStyle(Paint.Style.FILL);
        // A second, darker disc at 6/15 of the radius (40 when r is 100) forms the innermost layer
        // behind the title.
        canvas.drawCircle(x, y, (6 * r) / 15, paint);

        paint.setColor(0xFF0A0A0C);
        paint.setStrokeWidth(2.5f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, (6 * r) / 15, paint);


        paint.setColor(textColor);
        paint.setTextSize(r / 7);
        // Resets the bold typeface that the callout boxes leave on the shared paint.
        paint.setTypeface(Typeface.DEFAULT);// 默认字体
        paint.setTextAlign(Paint.Align.CENTER);// 置间位置为居中
        paint.setStyle(Paint.Style.FILL);
        float top = paint.ascent();// 文本顶部的y值
        float bottom = paint.descent();// 文本底部的y值
        // ascent is negative, so subtracting the average of ascent and descent moves the baseline
        // down until the text's height is centred on y.
        canvas.drawText(pieName, x, y - (top + bottom) / 2, paint);//原点


        paint.setColor(0xFF2D3031);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the circle, so this ring extends r/32 on each side of the pie's
        // edge. The outline drawn next, at r + r/32, traces the ring's outer border.
        paint.setStrokeWidth(r / 16);
        canvas.drawCircle(x, y, r, paint);//画笔粗细为半径1/16


        paint.setColor(0xFF0A0A0C);
        paint.setStrokeWidth(2f);
        canvas.drawCircle(x, y, r + r / 32, paint);//外圈半径为 r + r/32

    }

    public void setTipsColor(int tipsColor) {
        // The colour of the label drawn beside each percentage. It stays 0 until this method is
        // called.
        this.tipsColor = tipsColor;
    }

    /**
     * 初始化各个数值
     *
     * @param mainIn
     * @param mainOut
     * @param retailIn
     * @param retailOut
     */
    public void setCapitalFlow(float mainIn, float mainOut, float retailIn, float retailOut) {

        // Percentages are taken of the sum of the four amounts. A total of 0 or less returns
        // without changing the fields or redrawing.
        float total = mainIn + mainOut + retailIn + retailOut;
        if (total > 0) {
            this.mainIn = Math.round(mainIn * 100 / total);
            this.mainOut = Math.round(mainOut * 100 / total);
            this.retailIn = Math.round(retailIn * 100 / total);
            this.retailOut = Math.round(retailOut * 100 / total);
            /* 所有比例调整到100 */
            int sum = this.mainIn + this.mainOut + this.retailIn + this.retailOut - 100;
            // sum holds how far the rounded percentages overshoot 100. For example, amounts 1, 1,
            // 1 and 5 round to 13, 13, 13 and 63, so sum is 2; mainIn and then mainOut drop to 12,
            // giving 12, 12, 13 and 63. Each field moves by at most one, and only fields above 2
            // are lowered.
            if (sum > 0) { // 总和超过100
                if (this.mainIn > 2 && sum > 0) {
                    this.mainIn--;
                    sum--;
                }
                if (this.mainOut > 2 && sum > 0) {
                    this.mainOut--;
                    sum--;
                }
                if (this.retailIn > 2 && sum > 0) {
                    this.retailIn--;
                    sum--;
                }
                if (this.retailOut > 2 && sum > 0) {
                    this.retailOut--;
                    sum--;
                }
            }
            // An example of undershoot: amounts 1, 1, 1 and 0 round to 33, 33, 33 and 0, so sum is
            // -1 and mainIn rises to 34. Zero fields are never raised here, so a category with no
            // flow gets no slice.
            if (sum < 0) { // 总和<100
                if (this.mainIn > 0 && sum < 0) {
                    this.mainIn++;
                    sum++;
                }
                if (this.mainOut > 0 && sum < 0) {
                    this.mainOut++;
                    sum++;
                }
                if (this.retailIn > 2 && sum < 0) {
                    this.retailIn++;
                    sum++;
                }
                if (this.retailOut > 0 && sum < 0) {
                    this.retailOut++;
                }
            }
            // Reached only when a positive total was given.
            invalidate();
        }

    }

    /**
     * Once the view has been measured, onDraw picks the title from the data on every pass, which
     * replaces the name set here.
     */
    public void setPieName(String pie_name) {
        pieName = pie_name;
    }

    private void init() {
        mainIn = 0;
        mainOut = 0;
        retailOut = 0;
        retailIn = 0;
        startAngle = 0;

        paint = new Paint();
        paint.setAntiAlias(true);
        pieRect = new RectF();
        pieLength = 0;
        // The title used until data arrives and the view has been measured.
        pieName = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA;
    }

    /* 设置饼图的样式 */
    private void initStyle() {
        strokeColor = 0xFF280800;
        fillColors = new int[]{0xFFCA3700, 0xFF4AA014, 0xFF961F03, 0xFF2F6C0D};
        textColor = 0xFFD2D4D4;
        strokeWidth = 2;
        setPadding(10, 10, 10, 10);
    }

    /* 设置饼图的矩形四个点的坐标 */
    private void setPieRectF() {
        // Places a square with side pieLength in the middle of the width-by-width view, running
        // from pieLength/2 to 1.5 times pieLength on both axes.
        pieRect.set(pieLength / 2, pieLength / 2, pieLength + pieLength / 2,
                pieLength + pieLength / 2);
    }

    // 主力流入
    private void drawMainIn(Canvas canvas) {
        if (mainIn > 0) {
            // The sweep is the slice's share of 360 degrees; for example, 25 percent gives 90.
            float sweepAngle = mainIn * 360 / 100f;
            paint.setColor(fillColors[0]);
            paint.setStyle(Paint.Style.FILL);
            // Drawn twice with useCenter true, once filled and once as an outline in strokeColor,
            // so each wedge gets a border along both radii and along the arc.
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);

            paint.setColor(fillColors[0]);
            paint.setStyle(Paint.Style.FILL);
            float x = pieRect.centerX(); // 获取圆心的x坐标
            float y = pieRect.centerY(); // 获取圆心的y坐标
            // The callout anchor sits 30 pixels beyond the pie's edge (130 from the centre when r
            // is 100), outside the outer ring, on the line that bisects the slice.
            float r = pieLength / 2 + 30;// 圆盘的半径
            float jiaodu = startAngle + sweepAngle / 2;// 指示线处于环形的中间
            // Converted to radians for Math.cos and Math.sin, and for drawTipRect's quadrant test.
            float jiaodudu = getRadians(jiaodu); // 在指点处的弧度
           /* 主力流入弧度*/
            drawTipRect(canvas, jiaodudu, x + r * (float) Math.cos(jiaodudu),
                    y
                            + r
                            * (float) Math.sin(jiaodudu), mainIn, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_RU);

            // Moves the angle on so that the next slice starts at this slice's end.
            startAngle += sweepAngle;
        }
    }

    // 主力流出
    private void drawMainOut(Canvas canvas) {
        if (mainOut > 0) {
            // Follows the same filling, outlining and callout steps as drawMainIn, but with
            // fillColors[1].
            float sweepAngle = mainOut * 360 / 100f;
            paint.setColor(fillColors[1]);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);

            paint.setColor(fillColors[1]);
            paint.setStyle(Paint.Style.FILL);
            float x = pieRect.centerX(); // 获取圆心的x坐标
            float y = pieRect.centerY(); // 获取圆心的y坐标
            float r = pieLength / 2 + 30;// 圆盘的半径
            float jiaodu = startAngle + sweepAngle / 2;// 指示线处于环形的中间
            float jiaodudu = getRadians(jiaodu); // 在指点处的弧度
            drawTipRect(canvas, jiaodudu, x + r * (float) Math.cos(jiaodudu),
                    y
                            + r
                            * (float) Math.sin(jiaodudu), mainOut, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_CHU);
            startAngle += sweepAngle;
        }
    }

    // 散户流入
    private void drawRetailIn(Canvas canvas) {
        if (retailIn > 0) {
            // Uses what is left of 360 degrees rather than retailIn's own share, so the slices
            // close the circle. For example, after 63, 12 and 12 percent (313.2 degrees), it
            // sweeps 46.8 degrees.
            float sweepAngle = 360 - startAngle;
            paint.setColor(fillColors[2]);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);

            paint.setColor(fillColors[2]);
            paint.setStyle(Paint.Style.FILL);
            float x = pieRect.centerX(); // 获取圆心的x坐标
            float y = pieRect.centerY(); // 获取圆心的y坐标
            float r = pieLength / 2 + 30;// 圆盘的半径
            float jiaodu = startAngle + sweepAngle / 2;// 指示线处于环形的中间
            float jiaodudu = getRadians(jiaodu); // 在指点处的弧度
            drawTipRect(canvas, jiaodudu, x + r * (float) Math.cos(jiaodudu),
                    y
                            + r
                            * (float) Math.sin(jiaodudu), retailIn, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHAN_HU_LIU_RU);
            startAngle += sweepAngle;
        }
    }

    // 散户流出
    private void drawRetailOut(Canvas canvas) {
        if (retailOut > 0) {
            // This is the first slice drawn, so it starts at 0 degrees.
            float sweepAngle = retailOut * 360 / 100f;
            paint.setColor(fillColors[3]);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, paint);

            paint.setColor(fillColors[3]);
            paint.setStyle(Paint.Style.FILL);
            float x = pieRect.centerX(); // 获取圆心的x坐标
            float y = pieRect.centerY(); // 获取圆心的y坐标
            float r = pieLength / 2 + 30;// 圆盘的半径
            float jiaodu = startAngle + sweepAngle / 2;// 指示线处于环形的中间
            float jiaodudu = getRadians(jiaodu); // 在指点处的弧度
            drawTipRect(canvas, jiaodudu, x + r * (float) Math.cos(jiaodudu),
                    y
                            + r
                            * (float) Math.sin(jiaodudu), retailOut, getContext().getString(R.string.shan_hu_liu_chu));
            startAngle += sweepAngle;
        }
    }

    // 绘制空数据饼图
    private void drawEmptyCapital(Canvas canvas) {
        paint.setColor(0xFF666666);
        paint.setStyle(Paint.Style.FILL);
        // The radius pieLength / 2 equals half the pie rectangle's width, so the grey disc fills
        // exactly the area the slices would cover.
        canvas.drawCircle(pieRect.centerX(), pieRect.centerY(), pieLength / 2,
                paint);
    }

    /**
     * Draws a callout from the anchor (x, y): a 20-pixel diagonal leader line ending at a box
     * XRECT wide and YRECT tall, with the percentage in the box and the label just outside it. The
     * quadrant of the angle chooses the direction. The path uses the caller's fill colour and the
     * FILL style it left on the paint.
     */
    private void drawTipRect(Canvas canvas, float jiaodu, float x, float y,
                             int num, String jieDuan) {
        //按指示点所在的弧度区间决定提示框的朝向
        int XRECT = width / 10; // 矩形的横向长度
        int YRECT = XRECT / 2; // 矩形的竖向长度

        float textSize = XRECT / 3;
        float subTextSize = XRECT / 3.5f;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Screen y grows downward, so an angle below PI/2 puts the anchor below and to the right
        // of the centre, and the box extends right and down.
        if (jiaodu < PI / 2) {// 如果是第一象限
            Path path = new Path();// 构造path对象
            path.moveTo(x, y);
            path.lineTo(x + 20, y + 20);// 画第一条线
            path.lineTo(x + 20, y + 20); // 画第二条线
            path.lineTo(x + 20, y + 20 + YRECT);// 画竖线
            path.lineTo(x + 20 + XRECT, y + 20 + YRECT);// 画底线
            path.lineTo(x + 20 + XRECT, y + 20);// 画竖线
            path.lineTo(x + 20 + 15, y + 20);// 画顶线
            canvas.drawPath(path, paint);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            // The x position is YRECT from the box's near edge, which is the box's middle because
            // YRECT is half of XRECT. The y term centres the digits on the box's middle line.
            canvas.drawText(num + "%", x + 20 + YRECT, y + 20 + YRECT / 2
                    - (paint.descent() + paint.ascent()) / 2, paint);

            paint.setTextSize(subTextSize);
            paint.setColor(tipsColor);
            canvas.drawText(jieDuan, x + 20 + YRECT,
                    y + 20 + 2 * YRECT * 0.9f, paint);

        } else if (jiaodu < PI) {// 如果是第二象限
            // Lower left: the leader and box are mirrored to the left.
            Path path = new Path();// 构造path对象
            path.moveTo(x, y);
            path.lineTo(x - 20, y + 20);// 画第一条线
            path.lineTo(x - 20, y + 20); // 画第二条线
            path.lineTo(x - 20, y + 20 + YRECT);// 画竖线
            path.lineTo(x - 20 - XRECT, y + 20 + YRECT);// 画底线
            path.lineTo(x - 20 - XRECT, y + 20);// 画竖线
            path.lineTo(x - 20 - 15, y + 20);// 画顶线
            path.close();
            canvas.drawPath(path, paint);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            canvas.drawText(num + "%", x - 20 - XRECT + YRECT, y + 20 + YRECT
                    / 2 - (paint.descent() + paint.ascent()) / 2, paint);

            paint.setTextSize(subTextSize);
            paint.setColor(tipsColor);
            canvas.drawText(jieDuan, x - 20 - XRECT + YRECT, y + 20
                    + 2 * YRECT * 0.9f, paint);


        } else if (jiaodu < PI * 3 / 2) {// 如果是第三象限

            // Upper left: the leader and box go upward, and the label is raised by its own height
            // so that it sits above the box.
            Path path = new Path();// 构造path对象
            path.moveTo(x, y);
            path.lineTo(x - 20, y - 20);// 画第一条线
            path.lineTo(x - 20, y - 20); // 画第二条线
            path.lineTo(x - 20, y - 20 - YRECT);// 画竖线
            path.lineTo(x - 20 - XRECT, y - 20 - YRECT);// 画底线
            path.lineTo(x - 20 - XRECT, y - 20);// 画竖线
            path.lineTo(x - 20 - 15, y - 20);// 画顶线
            path.lineTo(x, y);
            path.close();
            canvas.drawPath(path, paint);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            canvas.drawText(num + "%", x - 20 - XRECT + YRECT, y - 20 - YRECT
                    + YRECT / 2 - (paint.descent() + paint.ascent()) / 2, paint);

            paint.setTextSize(subTextSize);
            paint.setColor(tipsColor);
            canvas.drawText(jieDuan, x - 20 - XRECT + YRECT,
                    y - 20 - 2 * YRECT * 0.9f - paint.ascent() - paint.descent(), paint);


        } else {// 如果是第四象限
            // All remaining angles, up to 360 degrees, are upper right: the box goes right and up.
            Path path = new Path();// 构造path对象
            path.moveTo(x, y);
            path.lineTo(x + 20, y - 20);// 画第一条线
            path.lineTo(x + 20, y - 20); // 画第二条线
            path.lineTo(x + 20, y - 20 - YRECT);// 画竖线
            path.lineTo(x + 20 + XRECT, y - 20 - YRECT);// 画底线
            path.lineTo(x + 20 + XRECT, y - 20);// 画竖线
            path.lineTo(x + 20 + 15, y - 20);// 画顶线
            path.lineTo(x, y);
            path.close();
            canvas.drawPath(path, paint);
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            canvas.drawText(num + "%", x + 20 + YRECT, y - 20 - YRECT
                    + YRECT / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            paint.setTextSize(subTextSize);
            paint.setColor(tipsColor);
            canvas.drawText(jieDuan, x + 20 + YRECT,
                    y - 20 - 2 * YRECT * 0.9f - paint.ascent() - paint.descent(), paint);

        }
    }

    // 角度换算成弧度
    private float getRadians(float jiaodu) {
        // Multiplies by RA; for example, 90 degrees gives about 1.5705.
        return (float) (jiaodu * RA);
    }

}
