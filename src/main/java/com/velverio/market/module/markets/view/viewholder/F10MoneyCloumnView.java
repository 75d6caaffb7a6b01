/*
 * Draws a bar chart of four net money flows, each an inflow minus an outflow, and shows a detail
 * box for the bar the user taps. setData computes the four differences and sorts them into
 * non-negative and negative lists to choose lineType and maxValue, then invalidates. onDraw places
 * the zero line first, because drawBaseLine sets baseLineY, which the bars read. The bars then
 * rebuild touchRects, and the labels follow. onTouchEvent hit-tests touchRects when the finger
 * lifts and stores the tapped bar's rect and MoneyRectBean for drawPopwindow on the next draw;
 * onMeasure must run first, since it sets heightSpace and clounmWidth.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.service.market.response.ResponseStockMoney_cloumn;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class F10MoneyCloumnView extends View {
    private static final int ALLDATA_UP = 1; //数据全在上方
    private static final int ALLDATA_DOWN = 2; //数据全在下方
    private static final int ALLDATA_UP_AND_DOWN = 3; //数据在上下方都有

    private int mWidth;
    private int mHeight;
    private Context context;
    private int margin; //上下左右空隙
    private int textsize;
    private int heightSpace;
    private Paint baseLinePaint;
    private Paint cloumnPaint;
    private Paint textpaint;
    private Paint bottomTextpaint;//底部字体
    private Paint pop333Paint;
    private Paint pop666Paint;
    private int cloumnColor_red;
    private int cloumnColor_blue;

    /**
     * clounm_heightN is the net flow of entry N in the two data lists; drawCloumns draws them in
     * reverse, so bar slot 0 shows clounm_height3.
     */
    private double clounm_height0, clounm_height1, clounm_height2, clounm_height3; //每个柱子的高度
    private ArrayList<Double> up_cloumn, down_cloumn;//方别保存落在上面的柱子高度和落在下面的柱子高度
    /**
     * The value range that heightSpace pixels represent, set only by setData; it stays 0 until
     * data arrives.
     */
    private double maxValue = 0;  //最大值
    /**
     * Rewritten by drawBaseLine on every draw; it keeps its last value, 0 at first, while lineType
     * is still 0.
     */
    private int baseLineY;//0 线的位置
    private int lineType; //1为全在0线上 2位全在0线下 3为有正有负
    /**
     * Largest non-negative net value; it decides how far down the zero line sits in the mixed
     * case.
     */
    private double currentUp_max;// 当lineType为3时，正的值中得最大值

    /**
     * One ninth of the view width: bars fill odd slots 1, 3, 5 and 7, and slots 0, 2, 4, 6 and 8
     * are gaps.
     */
    private int clounmWidth; //柱子宽度

    private int bottomTextSize;//x轴下的文字的高度
    /**
     * Maps each bar's rect from the last draw to its detail data; onTouchEvent hit-tests against
     * these, so taps before the first draw find nothing.
     */
    private HashMap<Rect, MoneyRectBean> touchRects = new HashMap<Rect, MoneyRectBean>();

    private boolean drawItemCBG;
    private boolean candrawpopwindow; //是否画出详细信息
    private int popwindowwidth;// popwindow宽度
    private int popwindowHeight;// popwindow高度

    private String liuru;
    private String liuchu;
    private List<ResponseStockMoney_cloumn.DataBean.MFINBean> mf_in = new ArrayList<>();
    private List<ResponseStockMoney_cloumn.DataBean.MFOUTBean> mf_out = new ArrayList<>();

    /**
     * Rect of the last bar hit by a touch, used to place the detail box beside it.
     */
    private Rect itemBGRect = new Rect();
    /**
     * Starts with position 0 and direct 0, so it holds usable data only after a tap on a bar.
     */
    private MoneyRectBean currentMoneyRectBean = new MoneyRectBean();

    private Drawable mDetailRectDrawable;

    public F10MoneyCloumnView(Context context) {
        super(context);
        this.context = context;
        initBase();
    }

    public F10MoneyCloumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBase();
    }

    public F10MoneyCloumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBase();
    }

    private void initBase() {
        up_cloumn = new ArrayList<>();
        down_cloumn = new ArrayList<>();
        // All sizes are converted from dp to pixels once, here, so they scale with screen density.
        margin = DensityUtil.dip2px(context, 10);
        textsize = DensityUtil.dip2px(context, 15);
        bottomTextSize = DensityUtil.dip2px(context, 12);
        popwindowwidth = DensityUtil.dip2px(context, 95);
        popwindowHeight = DensityUtil.dip2px(context, 60);

        // Labels get a trailing colon here once, so drawPopwindow can measure and draw them as
        // they are.
        liuru = context.getResources().getString(R.string.liuru) + ":";
        liuchu = context.getResources().getString(R.string.liuchu) + ":";
        mDetailRectDrawable = getContext().getResources().getDrawable(R.drawable.market_klinechart_detail_rect);
        initPaint();
    }

    private void initPaint() {
        baseLinePaint = new Paint();
        baseLinePaint.setAntiAlias(true); // 设置画笔的锯齿效果
        baseLinePaint.setStrokeWidth(DensityUtil.dp2px(context, 0.5f));

        cloumnPaint = new Paint();
        cloumnPaint.setAntiAlias(true); // 设置画笔的锯齿效果
        cloumnColor_blue = context.getResources().getColor(R.color.jyb_base_color_308);

        textpaint = new Paint();
        textpaint.setAntiAlias(true); // 设置画笔的锯齿效果
        textpaint.setTextAlign(Paint.Align.CENTER);
        textpaint.setTextSize(DensityUtil.dip2px(context, 12));

        bottomTextpaint = new Paint();
        bottomTextpaint.setAntiAlias(true); // 设置画笔的锯齿效果
        bottomTextpaint.setTextAlign(Paint.Align.CENTER);
        bottomTextpaint.setTextSize(DensityUtil.dip2px(context, 12));

        pop333Paint = new Paint();
        pop333Paint.setAntiAlias(true); // 设置画笔的锯齿效果
        pop333Paint.setTextSize(DensityUtil.dip2px(context, 11));
        pop333Paint.setColor(context.getResources().getColor(R.color.night_base_text_color_333));

        pop666Paint = new Paint();
        pop666Paint.setAntiAlias(true); // 设置画笔的锯齿效果
        pop666Paint.setTextSize(DensityUtil.dip2px(context, 11));
        pop666Paint.setColor(context.getResources().getColor(R.color.night_base_text_color_666));

        // The night skin flag is read only at construction, so a skin change reaches an existing
        // view only when it is recreated.
        if (BaseConfig.IS_NIGHT_SKIN) {
            baseLinePaint.setColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            cloumnColor_red = context.getResources().getColor(R.color.night_base_red_color);
            bottomTextpaint.setColor(context.getResources().getColor(R.color.night_base_text_color_666));
            textpaint.setColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            baseLinePaint.setColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
            cloumnColor_red = context.getResources().getColor(R.color.jyb_base_color_red);
            bottomTextpaint.setColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            textpaint.setColor(context.getResources().getColor(R.color.skin_base_text_color_333));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModeWidth) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the view takes at most 100 px, not the whole offered size; only
                // EXACTLY uses the parent's full size.
                mWidth = Math.min(specSizeWidth, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 100;
                break;
            case MeasureSpec.EXACTLY:
                mWidth = specSizeWidth;
                break;
        }

        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (specModeHeight) {
            case MeasureSpec.AT_MOST:
                mHeight = Math.min(specSizeHeight, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
                mHeight = 100;
                break;
            case MeasureSpec.EXACTLY:
                mHeight = specSizeHeight;
                break;
        }
        setMeasuredDimension(mWidth, mHeight);
        // Vertical pixels left for bars after two margins, one value-label row above and below,
        // and the bottom name row.
        heightSpace = mHeight - margin * 2 - textsize * 2 - bottomTextSize;
        // Integer division drops the remainder, so up to 8 px at the right edge stay unused.
        clounmWidth = mWidth / 9; //柱子宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        cloumnPaint.setColor(cloumnColor_red); //设置为红色
        canvas.drawRect(0, 500, 0, 500, cloumnPaint);
        // The order matters: the bars and their labels are positioned from the baseLineY that this
        // call sets.
        drawBaseLine(canvas);  //画出0线
        drawCloumns(canvas);//画出柱子
        drawBottomText(canvas);//画出底部柱子名字
        if (candrawpopwindow) {
            drawPopwindow(canvas); //画出详细信息
        }
    }


    private void drawPopwindow(Canvas canvas) {
        Rect rect = new Rect();
        // Bars in slots 0 and 1 open the box to their right; slots 2 and 3 open it to the left so
        // it stays inside the view.
        if (currentMoneyRectBean.getPosition() < 2) { //向右边展开
            rect.left = itemBGRect.right + 3;
            rect.right = rect.left + popwindowwidth;
            if (currentMoneyRectBean.getDirect() == 1) { //正值柱子
                // For a bar above the line, itemBGRect.bottom is the zero line; the box sits just
                // above it when there is room, else just below.
                if (itemBGRect.bottom - 3 >= popwindowHeight) { //依着柱子底部画框
                    rect.bottom = itemBGRect.bottom - 3;
                    rect.top = rect.bottom - popwindowHeight;
                } else {
                    rect.top = itemBGRect.bottom + 3;
                    rect.bottom = rect.top + popwindowHeight;
                }
            } else if (currentMoneyRectBean.getDirect() == 2) { //负值柱子
                // For a bar below the line, itemBGRect.top is the zero line; the box hangs below
                // it when the space down to mHeight fits, else above.
                if ((mHeight - itemBGRect.top) - 3 >= popwindowHeight) {//依着柱子顶部画框
                    rect.top = itemBGRect.top + 3;
                    rect.bottom = rect.top + popwindowHeight;
                } else {
                    rect.bottom = itemBGRect.top - 3;
                    rect.top = rect.bottom - popwindowHeight;
                }
            }
        } else {//向左边展开
            rect.right = itemBGRect.left - 3;
            rect.left = rect.right - popwindowwidth;
            if (currentMoneyRectBean.getDirect() == 1) { //正值柱子
                if (itemBGRect.bottom - 3 >= popwindowHeight) { //依着柱子底部画框
                    rect.bottom = itemBGRect.bottom - 3;
                    rect.top = rect.bottom - popwindowHeight;
                } else {
                    rect.top = itemBGRect.bottom + 3;
                    rect.bottom = rect.top + popwindowHeight;
                }
            } else if (currentMoneyRectBean.getDirect() == 2) { //负值柱子
                if ((mHeight - itemBGRect.top) - 3 >= popwindowHeight) {//依着柱子顶部画框
                    rect.top = itemBGRect.top + 3;
                    rect.bottom = rect.top + popwindowHeight;
                } else {
                    rect.bottom = itemBGRect.top - 3;
                    rect.top = rect.bottom - popwindowHeight;
                }
            }
        }

        mDetailRectDrawable.setBounds(rect);
        mDetailRectDrawable.draw(canvas);

        // Three text rows: the bar name, then the inflow and outflow rows spaced 18 dp apart, all
        // inset 5 dp, with baselines 10 dp further down.
        String dan_name = getDanName(currentMoneyRectBean.getPosition());
        int daxiao_margin = DensityUtil.dip2px(context, 5);
        int line_margin = DensityUtil.dip2px(context, 18);
        int textmargin = DensityUtil.dip2px(context, 10);
        canvas.drawText(dan_name, rect.left + daxiao_margin, rect.top + daxiao_margin + textmargin, pop333Paint);
        canvas.drawText(liuru, rect.left + daxiao_margin, rect.top + daxiao_margin + line_margin + textmargin, pop666Paint);

        // Each value starts 5 px after its own label's measured width, so labels of different
        // lengths don't overlap their numbers.
        float value = pop666Paint.measureText(liuru) + 5;
        canvas.drawText(formatBigNum(currentMoneyRectBean.getMoneyIn()), rect.left + daxiao_margin + value, rect.top + daxiao_margin + line_margin + textmargin, pop333Paint);

        canvas.drawText(liuchu, rect.left + daxiao_margin, rect.top + daxiao_margin + line_margin * 2 + textmargin, pop666Paint);
        float value1 = pop666Paint.measureText(liuchu) + 5;
        canvas.drawText(formatBigNum(currentMoneyRectBean.getMoneyOut()), rect.left + daxiao_margin + value1, rect.top + daxiao_margin + line_margin * 2 + textmargin, pop333Paint);
    }

    private void drawBottomText(Canvas canvas) {
        // x centers at 1.5, 3.5, 5.5 and 7.5 column widths are the middles of the bar slots drawn
        // by drawPerCloumn.
        canvas.drawText(context.getResources().getString(R.string.chaodaodan), clounmWidth * 1.5f, mHeight - margin, bottomTextpaint);
        canvas.drawText(context.getResources().getString(R.string.jingdadan), clounmWidth * 3.5f, mHeight - margin, bottomTextpaint);
        canvas.drawText(context.getResources().getString(R.string.jingzhongdan), clounmWidth * 5.5f, mHeight - margin, bottomTextpaint);
        canvas.drawText(context.getResources().getString(R.string.jingxiaodan), clounmWidth * 7.5f, mHeight - margin, bottomTextpaint);
    }

    private void drawCloumns(Canvas canvas) {
        // Emptied first so the map holds only the rects of this draw, even if the size or data
        // changed.
        touchRects.clear();
        // Slot p draws clounm_height(3 - p); getMoneyIn and getMoneyOut use the same 3 - p
        // mapping, so the detail box matches the bar.
        drawPerCloumn(canvas, clounm_height3, 0);
        drawPerCloumn(canvas, clounm_height2, 1);
        drawPerCloumn(canvas, clounm_height1, 2);
        drawPerCloumn(canvas, clounm_height0, 3);
    }

    private void drawPerCloumn(Canvas canvas, double value, int position) {
        // The height comes from getCloumnHeightSpace on the absolute value; negative bars are
        // drawn downward by the else branch.
        int rect_height = (int) getCloumnHeightSpace(Math.abs(value) + ""); // 这正式矩形的长度
        // Zero counts as positive here as in add_to_cloumn_arraylist, so a zero flow draws as a
        // flat red bar with its label above the line.
        if (value >= 0) {
            int startY = baseLineY - rect_height;
            cloumnPaint.setColor(cloumnColor_red);
            Rect rect = new Rect();
            // For position 2 the bar spans 5 to 6 column widths from the left edge.
            rect.left = clounmWidth * (position * 2 + 1);
            rect.top = startY;
            rect.right = clounmWidth * (position * 2 + 2);
            rect.bottom = baseLineY;
            canvas.drawRect(rect, cloumnPaint);
            // The value label sits 0.2 text size above the bar top; below-line bars put theirs 0.8
            // text size under the bar end.
            canvas.drawText(formatBigNum(value + ""), (float) (clounmWidth * (position * 2 + 1.5)), (float) (startY - textsize * 0.2), textpaint);
            // Rect overrides equals and hashCode by its coordinates, so redrawing at the same
            // place replaces the entry instead of adding one. The map is emptied at the start of each drawCloumns pass.
            touchRects.put(rect, new MoneyRectBean(getMoneyIn(position), getMoneyOut(position), position, 1)); //1表示正值柱子，2表示负值柱子
        } else {
            cloumnPaint.setColor(cloumnColor_blue);
            int rectBottom = baseLineY + rect_height;
            Rect rect = new Rect();
            rect.left = clounmWidth * (position * 2 + 1);
            rect.top = baseLineY;
            rect.right = clounmWidth * (position * 2 + 2);
            rect.bottom = rectBottom;
            canvas.drawRect(rect, cloumnPaint);
            canvas.drawText(formatBigNum(value + ""), (float) (clounmWidth * (position * 2 + 1.5)), (float) (rectBottom + textsize * 0.8), textpaint);
            touchRects.put(rect, new MoneyRectBean(getMoneyIn(position), getMoneyOut(position), position, 2)); //1表示正值柱子，2表示负值柱子
        }
    }

    private void drawBaseLine(Canvas canvas) {
        switch (lineType) {
            case ALLDATA_UP: //底部一条线
                // With every value non-negative, the line goes above the bottom margin, the
                // value-label row and the name row, and bars grow up from it.
                baseLineY = mHeight - margin - textsize - bottomTextSize;
                canvas.drawLine(0, baseLineY, mWidth, baseLineY, baseLinePaint);
                break;
            case ALLDATA_DOWN: //顶部一条线
                // With every value negative, the line sits at the top margin and bars hang down
                // from it.
                baseLineY = margin;
                canvas.drawLine(0, baseLineY, mWidth, baseLineY, baseLinePaint);
                break;
            case ALLDATA_UP_AND_DOWN: //中间有一条线
                // Example: values 300, 100, -200, -50 give maxValue 500 and currentUp_max 300, so
                // the line sits 2 margins plus the scaled height of 300 out of 500 from the top.
                baseLineY = (int) (margin * 2 + getCloumnHeightSpace(currentUp_max + ""));
                canvas.drawLine(0, baseLineY, mWidth, baseLineY, baseLinePaint);
                break;
            default:
                break;
        }
    }

    /**
     * 根据实际值在与屏幕最大高度比下，求对应的高度
     */
    private double getCloumnHeightSpace(String value) {
        // The numbers are passed to DensityUtil.mul and DensityUtil.div as strings: heightSpace
        // times value, then divided by maxValue.
        double heightSpace_ = DensityUtil.div(DensityUtil.mul(heightSpace + "", value) + "", maxValue + "");
        return heightSpace_;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Built once before the switch; each branch that loops uses it only once.
        Iterator<Map.Entry<Rect, MoneyRectBean>> iterator = touchRects.entrySet().iterator();

        switch (action) {
            // A press only records the bar under the finger and hides any open box; the box is
            // shown on release.
            case MotionEvent.ACTION_DOWN:
                Log.e("brockeView", "is dowm.........");
                drawItemCBG = true;
                candrawpopwindow = false;
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Rect rect = iterator.next().getKey();
                        if (rect.contains(x, y)) {
                            itemBGRect = rect;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                drawItemCBG = false;
                candrawpopwindow = false;
                Log.e("brockeView", "is moving.........");
                break;
            // The last rect that contains the lift point wins; bar slots don't overlap, so at most
            // one matches, and with no match the box stays hidden.
            case MotionEvent.ACTION_UP:
                drawItemCBG = false;
                candrawpopwindow = false;
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<Rect, MoneyRectBean> nxt = iterator.next();
                        Rect rect = nxt.getKey();
                        if (rect.contains(x, y)) {
                            candrawpopwindow = true;
                            itemBGRect = rect;
                            currentMoneyRectBean = nxt.getValue();
                        }
                    }
                    candrawpopwindow = candrawpopwindow ? true : false;
                }
                Log.e("brockeView", "is up.........");
                break;
        }
        // Returning true consumes the gesture, so the ACTION_UP that opens the box still reaches
        // this view after ACTION_DOWN.
        invalidate();
        return true;
    }


    public void setData(List<ResponseStockMoney_cloumn.DataBean.MFINBean> mf_in, List<ResponseStockMoney_cloumn.DataBean.MFOUTBean> mf_out) {
        up_cloumn.clear();
        down_cloumn.clear();
        touchRects.clear();
        this.mf_in = mf_in;
        this.mf_out = mf_out;
        // Each list needs at least four entries, and entry i is read only through its own
        // getMfin_i or getMfout_i getter.
        ResponseStockMoney_cloumn.DataBean.MFINBean inbea0 = mf_in.get(0);
        ResponseStockMoney_cloumn.DataBean.MFINBean inbea1 = mf_in.get(1);
        ResponseStockMoney_cloumn.DataBean.MFINBean inbea2 = mf_in.get(2);
        ResponseStockMoney_cloumn.DataBean.MFINBean inbea3 = mf_in.get(3);
        ResponseStockMoney_cloumn.DataBean.MFOUTBean outbea0 = mf_out.get(0);
        ResponseStockMoney_cloumn.DataBean.MFOUTBean outbea1 = mf_out.get(1);
        ResponseStockMoney_cloumn.DataBean.MFOUTBean outbea2 = mf_out.get(2);
        ResponseStockMoney_cloumn.DataBean.MFOUTBean outbea3 = mf_out.get(3);

        // DensityUtil.sub takes the inflow and outflow strings; the difference sets both bar
        // direction and height.
        clounm_height0 = DensityUtil.sub(inbea0.getMfin_0(), outbea0.getMfout_0());
        clounm_height1 = DensityUtil.sub(inbea1.getMfin_1(), outbea1.getMfout_1());
        clounm_height2 = DensityUtil.sub(inbea2.getMfin_2(), outbea2.getMfout_2());
        clounm_height3 = DensityUtil.sub(inbea3.getMfin_3(), outbea3.getMfout_3());

        add_to_cloumn_arraylist(clounm_height0);
        add_to_cloumn_arraylist(clounm_height1);
        add_to_cloumn_arraylist(clounm_height2);
        add_to_cloumn_arraylist(clounm_height3);

        // Example: 300, 100, 0, 50 are all non-negative, so maxValue is 300 and the tallest bar
        // fills heightSpace.
        if (up_cloumn.size() > 0 && down_cloumn.size() <= 0) { // 数据全在上面
            Collections.sort(up_cloumn);
            maxValue = up_cloumn.get(up_cloumn.size() - 1);
            lineType = ALLDATA_UP;
        } else if (up_cloumn.size() <= 0 && down_cloumn.size() > 0) { //数据全在下面
            Collections.sort(down_cloumn);
            maxValue = Math.abs(down_cloumn.get(0));
            lineType = ALLDATA_DOWN;
        } else if (up_cloumn.size() > 0 && down_cloumn.size() > 0) { //数据在上下方都有
            Collections.sort(up_cloumn);
            Collections.sort(down_cloumn);
            lineType = ALLDATA_UP_AND_DOWN;
            currentUp_max = up_cloumn.get(up_cloumn.size() - 1);
            maxValue = Math.abs(up_cloumn.get(up_cloumn.size() - 1)) + Math.abs(down_cloumn.get(0));
        }
        Log.e("maxcc", "maxvalue ==== " + maxValue);
        invalidate();
    }

    /**
     * Both lists are cleared at the start of setData, so each call classifies only the four new
     * values.
     */
    private void add_to_cloumn_arraylist(double value) {
        if (value >= 0) {
            up_cloumn.add(value);
        } else {
            down_cloumn.add(value);
        }
    }

    /**
     * Shortens a number string to two decimals, divided by 10^8 or 10^4 when large enough, with a
     * unit string after it; "--" and empty input come back as "--".
     */
    private String formatBigNum(String value) {
        if (value.equals("--"))
            return value;

        if (TextUtils.isEmpty(value)) {
            return "--";
        }

        // BigDecimal also parses the exponent form that a double gives when joined to a string,
        // and toPlainString expands it back into plain digits.
        BigDecimal a = new BigDecimal("" + value);
        String b = a.toPlainString();
        int temp = b.indexOf('.');
        // The fraction is cut off, not rounded, before scaling, so "999.99" formats as "999.00".
        if (temp > 0) {
            b = b.substring(0, temp);
        }
        int length = b.length();
        if (b.startsWith("-")) {
            length = length - 1;
        }
        BigDecimal c = null;
        float d;
        DecimalFormat df;
        // The digit count skips a leading minus sign. Example: "123456789" has 9 digits, and
        // 1.23456789 rounded half up becomes "1.23" plus the R.string.base_bilion text.
        if (length >= 9) {
            c = new BigDecimal(b).divide(new BigDecimal(100000000), MathContext.DECIMAL32);
            BigDecimal mBigDecimal = c.setScale(2, BigDecimal.ROUND_HALF_UP);
            d = mBigDecimal.floatValue();
            df = new DecimalFormat();
            df.applyPattern("0.00");
            return df.format(d) + "" + context.getResources().getString(R.string.base_bilion);

        } else if (length >= 5) {
            c = new BigDecimal(b).divide(new BigDecimal(10000), MathContext.DECIMAL32);
            BigDecimal mBigDecimal = c.setScale(2, BigDecimal.ROUND_HALF_UP);
            d = mBigDecimal.floatValue();
            df = new DecimalFormat();
            df.applyPattern("0.00");
            return df.format(d) + "" + context.getResources().getString(R.string.base_milion);
        } else {
            c = new BigDecimal(b);
            BigDecimal mBigDecimal = c.setScale(2, BigDecimal.ROUND_HALF_UP);
            d = mBigDecimal.floatValue();
            df = new DecimalFormat();
            df.applyPattern("0.00");
            return df.format(d);

        }
    }


    /**
     * Detail data stored per bar rect: raw inflow and outflow strings, slot position 0 to 3, and
     * direct, 1 for above the line or 2 for below.
     */
    private class MoneyRectBean {
        public String moneyIn;
        public String moneyOut;
        public int position;
        public int direct;

        public MoneyRectBean() {
        }

        public MoneyRectBean(String moneyIn, String moneyOut, int position, int direct) {
            this.moneyIn = moneyIn;
            this.moneyOut = moneyOut;
            this.position = position;
            this.direct = direct;
        }

        public String getMoneyIn() {
            return moneyIn;
        }

        public void setMoneyIn(String moneyIn) {
            this.moneyIn = moneyIn;
        }

        public String getMoneyOut() {
            return moneyOut;
        }

        public void setMoneyOut(String moneyOut) {
            this.moneyOut = moneyOut;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getDirect() {
            return direct;
        }

        public void setDirect(int direct) {
            this.direct = direct;
        }
    }


    private String getMoneyIn(int position) {
        String moneyIn = "0";
        if (mf_in.size() > 0) {
            // Slot p reads entry 3 - p, matching drawCloumns; an empty list or a slot outside 0 to
            // 3 gives "0".
            int temp = 3 - position;
            switch (temp) {
                case 0:
                    moneyIn = mf_in.get(temp).getMfin_0();
                    break;
                case 1:
                    moneyIn = mf_in.get(temp).getMfin_1();
                    break;
                case 2:
                    moneyIn = mf_in.get(temp).getMfin_2();
                    break;
                case 3:
                    moneyIn = mf_in.get(temp).getMfin_3();
                    break;
            }

            return moneyIn;
        } else {
            return moneyIn;
        }
    }

    private String getMoneyOut(int position) {
        String moneyOut = "0";
        if (mf_out.size() > 0) {
            int temp = 3 - position;
            switch (temp) {
                case 0:
                    moneyOut = mf_out.get(temp).getMfout_0();
                    break;
                case 1:
                    moneyOut = mf_out.get(temp).getMfout_1();
                    break;
                case 2:
                    moneyOut = mf_out.get(temp).getMfout_2();
                    break;
                case 3:
                    moneyOut = mf_out.get(temp).getMfout_3();
                    break;
            }

            return moneyOut;
        } else {
            return moneyOut;
        }
    }

    /**
     * Maps a slot to the same resource string that drawBottomText draws under it; other positions
     * give "--".
     */
    private String getDanName(int position) {
        String dan = "--";
        switch (position) {
            case 0:
                dan = context.getResources().getString(R.string.chaodaodan);
                break;
            case 1:
                dan = context.getResources().getString(R.string.jingdadan);
                break;
            case 2:
                dan = context.getResources().getString(R.string.jingzhongdan);
                break;
            case 3:
                dan = context.getResources().getString(R.string.jingxiaodan);
                break;
        }
        return dan;
    }
}
