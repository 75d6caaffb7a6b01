/*
 * Draws one side (buy or sell) of a broker queue in one of three layouts selected by displayStyle,
 * and turns taps on its rows into broker clicks. Data arrives as a BrokerList whose last 40
 * brokerCode values are read: positive values become a 4-digit code plus a short name from
 * BrokersMap, negative values become shaded gear rows, and zero leaves a blank row. onMeasure
 * sizes the view from the window size and the current style, and onDraw hands the canvas to the
 * drawing method for that style. Each drawing method clears and refills that style's map from row
 * rectangles to "code,name" strings. onTouchEvent reads the map for the current style to highlight
 * the pressed row and to call the click listener on a tap. Codes found in the two lighted lists
 * from setLightSeatData are painted in the gear foreground color.
 */
package com.velverio.market.module.markets.teletext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.R;
import com.velverio.market.module.home.utils.SkinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 五档行情界面的经纪队伍展示
 * <p/>
 * 列表中正数是经纪代号，换成经纪简称显示；负数是档位，带底色显示；0 不用处理；
 * 32767 表示显示 ****，遇到后停止后面的绘制。
 * <p/>
 * 亮灯的经纪代号使用档位的前景色显示。
 */
public class BrokersView extends AppCompatTextView {

    /**
     * Each drawing loop compares brokerCode with this value before its sign tests, so the marker
     * never reaches the positive branch that would draw it as a broker.
     */
    private static final int END_BROKER_CODE = 0x7FFF;
    /**
     * Suffix appended by getGearString, so gear -3 becomes "+3s" on the SELL side and "-3s" on the
     * BUY side.
     */
    private static final String GREAR_TAG = "s";
    private static final String END_TAG = "****";
    /**
     * Left inset in dp, converted with dp2px, for the single-list and code-only layouts.
     */
    private static final float TEXT_LEFT = 12f;
    /**
     * Right-column margin in dp for the SELL side in the two-column layout; also the text offset
     * for gear labels of four or more characters in the code-only layout.
     */
    private static final float TEXT_LEFT_TWO = 10f;
    /**
     * Right-column margin in dp for the BUY side in the two-column layout.
     */
    private static final float TEXT_SELL_RIGHT = 7f;
    /**
     * Set by setBrokerList or postInvalidate(BrokerList); the layouts used by onDraw read only its
     * last 40 entries.
     */
    private BrokerList brokerList;
    /**
     * This is the TextView's own paint from getPaint(), so text size, color and bold set during
     * one draw stay on the view's paint until the next draw changes them.
     */
    private Paint paint;
    /**
     * center 放大字体的绘制
     */
    private Paint centerPaint;
    private Resources res;
    private Context context;
    /**
     * 经纪队伍绘制的显示颜色
     */
    private int brokersColor;
    /**
     * Gear row background; drawItemClickbackground also uses it for the pressed-row highlight.
     */
    private int gear_bg_color;
    /**
     * Gear label color, also used for the "****" end mark and for lighted broker codes.
     */
    private int gear_fg_color;
    /**
     * Right-aligned paint, so in the single-list layout broker names end at a fixed right margin
     * whatever their length.
     */
    private Paint rightPaint;

    /**
     * Stores both lists and redraws; a null list is treated as having no lighted codes by the
     * lookup methods below.
     */
    public void setLightSeatData(List<MoneyBrokerList> brokerList_by_lighted, List<MoneyBrokerList> brokerList_by_nationalSeat) {
        this.brokerList_by_lighted=brokerList_by_lighted;
        this.brokerList_by_nationalSeat=brokerList_by_nationalSeat;
        invalidate();
    }

    /**
     * 是否是亮灯的经纪代码
     */
    private boolean isNormalLightedCode(String ss) {

        // Linear scan comparing the 4-digit padded code from fillBrokerCode with each getCode(),
        // so broker 123 matches only an entry whose code is "0123".
        if (brokerList_by_lighted != null && brokerList_by_lighted.size() > 0) {
            for (int i = 0; i < brokerList_by_lighted.size(); i++) {
                if (ss.equals(brokerList_by_lighted.get(i).getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isNormalLightedCode, over the national seat list; a code in either list is
     * drawn in the lighted color.
     */
    private boolean isNationalLightedCode(String ss) {
        if (brokerList_by_nationalSeat != null && brokerList_by_nationalSeat.size() > 0) {
            for (int i = 0; i < brokerList_by_nationalSeat.size(); i++) {
                if (ss.equals(brokerList_by_nationalSeat.get(i).getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Start empty so lookups work before setLightSeatData is called; setLightSeatData replaces
     * both references.
     */
    private List<MoneyBrokerList> brokerList_by_lighted = new ArrayList<>();
    private List<MoneyBrokerList> brokerList_by_nationalSeat = new ArrayList<>();
    /**
     * 根据不同的显示情况，进行调节绘制文字的字体大小
     */
    private float zoomInFontSize;
    private float defaultFontSize;
    /**
     * getDimension returns pixels, so this is one pixel smaller; rows whose text would overflow
     * their column are drawn at this size.
     */
    private float defaultFontSmallSize;
    /**
     * SELL或者BUY使得显示的颜色有所不同
     */
    private BrokerType brokerType;

    /**
     * 买卖方向
     */
    public enum BrokerType {
        SELL,//卖方
        BUY//买方
    }

    /**
     * Shared lookup from a numeric broker code to its short name.
     */
    private BrokersMap brokersMap;
    /**
     * 定义经纪队伍最大的高度
     */
    private int originalBrokersHeight;

    /**
     * Row step of the two-column layout, taken from the height of text 13.2dp in size; onMeasure
     * also uses it to size that layout at 20 rows.
     */
    private int textdiffy1;

    /**
     * Row step of the code-only layout.
     */
    private int textdiffy2;

    /**
     * Row step of the single-list layout.
     */
    private int textdiffy3;
    /**
     * 界面展示的几种情况：①正常的左右两列显示；②只有经纪队伍的号码显示；③单列显示所有的数据。
     */
    public enum BrokersDisplayStyle {
        DISPLAY_NORMAL,
        DISPLAY_CODE_ONLY,
        DISPLAY_ALL_DATA//单列展示所有的数据
    }

    /**
     * Style chosen by onDraw, onMeasure and onTouchEvent; it also decides which touch map is
     * filled and which one is searched.
     */
    private BrokersDisplayStyle displayStyle = BrokersDisplayStyle.DISPLAY_NORMAL;
    /**
     * 经纪队伍与右边的距离
     */
    private float colMarginRight = dp2px(15);

    /**
     * Read once in initView; a skin change after construction does not recolor this view.
     */
    private boolean isNightSkin;


    /**
     * The direction is fixed here; there is no setter, so a view shows only buy or only sell for
     * its lifetime.
     */
    public BrokersView(Context context, BrokerType brokerType) {
        super(context);
        this.context = context;
        initView(brokerType);

    }

    /**
     * 滚动的时候不绘制按下的item背景
     */
    public void setViewScrollState(boolean b) {
        // While true the pressed-row highlight is suppressed even if drawItemCBG is set.
        scrolling = b;
        invalidate();
    }

    /**
     * Pixel gap subtracted from the half width for left-half gear backgrounds in
     * drawCodeOnly_wison and drawNormalBrokersStyle.
     */
    private float colMargin = 2;
    private boolean scrolling;

    /**
     * Sets up paints, colors and cached text heights; everything is derived once here, so later
     * resource or skin changes need a new view.
     */
    private void initView(BrokerType brokerType1) {
        brokerType = brokerType1;
        res = getResources();
        paint = getPaint();

        // Separate paint so its right alignment does not affect the view's own paint, which draws
        // left-aligned.
        rightPaint = new Paint();
        rightPaint.setTextAlign(Paint.Align.RIGHT);
        rightPaint.setAntiAlias(true);

        // Centered paint at the zoomed-in size, prepared here with that size.
        centerPaint = new Paint();
        centerPaint.setTextAlign(Paint.Align.CENTER);

        brokersMap = BrokersMap.getInstance();
        // Day-skin broker text color; replaced below when the night skin is active.
        brokersColor = res.getColor(R.color.skin_base_text_color_333);

        // These two defaults are overwritten by both branches of the direction switch below.
        gear_fg_color = res.getColor(R.color.skin_base_bg);
        gear_bg_color = res.getColor(R.color.jyb_base_color_transparent);

        isNightSkin = SkinUtils.isNightSkin(getContext());
        if (isNightSkin) {
            brokersColor = res.getColor(R.color.night_teletext_buysell_text_color);
        }

        //绘制区别颜色
        switch (brokerType1) {
            // Direction picks the gear background and foreground colors and the view background;
            // the night skin swaps only the background resource.
            case SELL:
                gear_bg_color = res.getColor(R.color.night_teletext_green_title_bg_color);
                gear_fg_color = res.getColor(R.color.jyb_base_color_308);

                if (!isNightSkin) {
                    setBackgroundResource(R.color.teletext_sell_brokersview_bg);
                } else {
                    setBackgroundResource(R.color.night_teletext_green_title_bg_color);
                }
                break;
            case BUY:
                gear_bg_color = res.getColor(R.color.night_teletext_red_title_bg_color);
                gear_fg_color = res.getColor(R.color.jyb_base_color_red);

                if (!isNightSkin) {
                    setBackgroundResource(R.color.teletext_buy_brokersview_bg);

                } else {
                    setBackgroundResource(R.color.night_teletext_red_title_bg_color);

                }
                break;
        }

        // getDimension returns pixels, so all sizes below are in pixels.
        zoomInFontSize = res.getDimension(R.dimen.teletext_brokersview_zoomin);
        defaultFontSize = res.getDimension(R.dimen.teletext_brokersview_default);
        defaultFontSmallSize = defaultFontSize - 1F;
        centerPaint.setTextSize(zoomInFontSize);

        //保存各种文字的高度
        brokersDefaultFontHeight = TeletextUtil.getFontHeight(defaultFontSize);
        // Heights derived from each text size by TeletextUtil.getFontHeight are cached for use as
        // baselines and row sizes; the code-only and single-list heights use the same dimensions
        // as their row steps.
        brokersZoomInFontHeight = TeletextUtil.getFontHeight(zoomInFontSize);
        brokersSingleListFontHeight=TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff3));
        brokersOnlyCodeFontHeight=TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff2));

        // 13.2dp is converted to pixels first, then turned into a text height for the two-column
        // row step.
        textdiffy1=TeletextUtil.getFontHeight(DensityUtil.dip2px(context, 13.2f));
        textdiffy2=TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff2));
        textdiffy3=TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff3));
    }

    /**
     * 展示的经纪队伍的默认绘制的字体高度
     */
    private int brokersDefaultFontHeight;
    /**
     *  放大的字体高度
     */
    private int brokersZoomInFontHeight;
    /**
     * 单列显示所有数据时的字体高度
     */
    private int brokersSingleListFontHeight;
    /**
     * 只显示经纪代码时的字体高度
     */
    private int brokersOnlyCodeFontHeight;
    /**
     * 经纪队伍控件的宽度
     */
    private int brokersWidth;
    /**
     * Initialised to Integer.MIN_VALUE as a marker value distinct from any spec produced by
     * MeasureSpec.makeMeasureSpec.
     */
    private int mWidthMeasureSpec = Integer.MIN_VALUE;
    private int mHeightMeasureSpec = Integer.MIN_VALUE;

    /**
     * Only stores the style; no redraw or re-measure follows, so call
     * postInvalidate(BrokersDisplayStyle) when the change must show.
     */
    public void setDisplayStyle(BrokersDisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
    }

    public BrokersDisplayStyle getDisplayStyle() {
        return displayStyle;
    }

    public BrokerType getBrokerType() {
        return brokerType;
    }

    /**
     * 切换经纪队伍显示的style，并重新测量和绘制
     */
    public void postInvalidate(BrokersDisplayStyle displayStyle1) {
        // Height in onMeasure depends on the style, so a layout pass is requested as well as a
        // redraw.
        displayStyle = displayStyle1;
        postInvalidate();
        requestLayout();
    }

    /**
     * Replaces the data and posts a redraw without re-measuring, because no layout's measured
     * height depends on the data.
     */
    public void postInvalidate(BrokerList brokerList) {
        //数据一旦变化,强制界面重新绘制
        this.brokerList = brokerList;
        postInvalidate();

    }

    /**
     * Passed to BrokersMap.getSimpleName when names are looked up; changing it does not redraw by
     * itself.
     */
    private boolean mIsAnPan;

    public void setAnPanFlag(boolean mIsAnPan) {
        this.mIsAnPan = mIsAnPan;
    }

    /**
     * Returns the stored reference as set; it may be null before any data arrives.
     */
    public BrokerList gettBrokerList() {
        return brokerList;
    }

    /**
     * Stores the data without redrawing; use postInvalidate(BrokerList) to refresh the view.
     */
    public void setBrokerList(BrokerList brokerList) {
        this.brokerList = brokerList;
    }

    public interface onTextViewClickListener {
        /**
         * code is the 4-digit padded code; name is the text after the comma in the touch map,
         * which keeps the leading space from getBrokerName.
         */
        public void onTextClick(String code, String name);
    }

    /**
     * Public, so it can be assigned directly as well as through setOnTextViewClickListener.
     */
    public onTextViewClickListener onTextViewClickListener;

    /**
     * 是否绘制按下的item背景，按下时为true，移动和抬起时为false
     */
    private boolean drawItemCBG = false;

    /**
     * Turns the pressed-row highlight on or off from outside and redraws.
     */
    public void setCanDrawItemBGC(boolean enable) {
        drawItemCBG = enable;
        this.invalidate();
    }

    /**
     * Down position, compared with the up position to tell a tap from a drag.
     */
    private float downTouchX;
    private float downTouchY;
    /**
     * Row rectangle under the last press; stays an empty Rect when the press missed every row, so
     * the highlight then covers nothing.
     */
    private Rect itemBGRect = new Rect();

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Coordinates are truncated to int for Rect.contains; the float values are kept separately
        // for the tap distance check.
        final int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Picks the map filled by the last draw in the current style, so hit testing matches what
        // is on screen.
        Iterator entries=null;
        if (displayStyle == BrokersDisplayStyle.DISPLAY_NORMAL) {
            entries = touchRects_normal.entrySet().iterator();
        } else if (displayStyle == BrokersDisplayStyle.DISPLAY_CODE_ONLY) {
            entries = touchRects_only_code.entrySet().iterator();
        } else if (displayStyle == BrokersDisplayStyle.DISPLAY_ALL_DATA) {
            entries = touchRects_one_list.entrySet().iterator();

        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTouchX = event.getX();
                downTouchY = event.getY();
                Log.e("brockeView", "is dowm.........");

                // Highlight is requested on press; onDraw paints it unless scrolling is set.
                drawItemCBG = true;
                // Reset on every press so a press outside all rows does not reuse the previous
                // rectangle.
                itemBGRect = new Rect();

                if (entries != null) {

                    //获取当前按下的item的坐标
                    Map.Entry<Rect, String> entry = null;
                    // Walks every entry and keeps the last containing rectangle found in HashMap
                    // iteration order.
                    while (entries.hasNext()) {
                        entry = (Map.Entry<Rect, String>) entries.next();
                        //判断是否在里面
                        Rect key = entry.getKey();
                        if (key.contains(x, y)) {
                            // Stores the map's own key object; the map is cleared on the next
                            // draw, but this reference is kept for the highlight.
                            itemBGRect = key;
                            // 将这个坐标保存下来,在onDraw中绘制
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Any move, however small, drops the highlight, though a tap can still fire on up
                // if the finger stays within 10 pixels.
                drawItemCBG = false;
                Log.e("brockeView", "is moving.........");

                break;
            case MotionEvent.ACTION_UP:
                drawItemCBG = false;

                // Tap test on each axis separately: down at (100, 50) and up at (105, 58) is a
                // tap, while up at (111, 50) is not.
                if (Math.abs(event.getX() - downTouchX) < 10 && Math.abs(event.getY() - downTouchY) < 10) {

                    if (entries != null) {
                        Map.Entry<Rect, String> entry = null;
                        while (entries.hasNext()) {
                            entry = (Map.Entry<Rect, String>) entries.next();

                            Rect key = entry.getKey();
                            if (key.contains(x, y)) {
                                // Values are "code,name"; since names start with a space, "0123, "
                                // still splits into two parts, so split[1] exists.
                                String[] split = entry.getValue().split(",");
                                if (onTextViewClickListener != null) {
                                    onTextViewClickListener.onTextClick(split[0], TextUtils.isEmpty(split[1]) ? "" : split[1]);
                                }
                            }
                        }
                    }
                }
                Log.e("brockeView", "is up.........");

                break;

        }
        // Redraws after every event so highlight changes show at once.
        invalidate();
        // Consumes every event, so this view keeps getting the move and up events of its own
        // gestures.
        return true;

    }

    /**
     * One hit map per style; each draw method clears and refills only its own map.
     */
    private HashMap<Rect, String> touchRects_only_code = new HashMap<>();
    private HashMap<Rect, String> touchRects_normal = new HashMap<>();
    private HashMap<Rect, String> touchRects_one_list = new HashMap<>();

    /**
     * Replaces any previous listener; passing null stops click callbacks.
     */
    public void setOnTextViewClickListener(BrokersView.onTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }

    /**
     * Size is taken from the measured dimensions rather than the live view size, then the current
     * style's draw method runs and the highlight is painted over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* 第一次绘制时记录测量的高度和宽度 */
        if (originalBrokersHeight == 0) {
            // Set here only while still zero; onMeasure also writes it for the code-only and
            // two-column styles.
            originalBrokersHeight = getMeasuredHeight();
        }
        // brokersWidth is assigned only here and only while zero, so later width changes are not
        // seen by the draw methods.
        if (brokersWidth == 0) {
            brokersWidth = getMeasuredWidth();
        }

        /*
            选择经纪界面绘制的 ,一共就出现这几种情况
         */
        switch (displayStyle) {
            // Two columns of 20 rows; the size log is guarded because brokerList may still be
            // null.
            case DISPLAY_NORMAL:
                if (brokerList !=null &&  brokerList.brokers != null){
                    LogUtils.d("DISPLAY_NORMAL = " + brokerList.brokers.size());
                }
                drawAllBrokersData(canvas, brokerList);
                break;
            // Code-only columns are limited by originalBrokersHeight, which onMeasure sets for
            // this style.
            case DISPLAY_CODE_ONLY:
                drawCodeOnly(canvas, brokerList, originalBrokersHeight);
                break;
            // Single column of all 40 rows.
            case DISPLAY_ALL_DATA:
                drawAllBrokersData_one_list(canvas, brokerList);
                break;
        }
        /* 几种情况都需要绘制按下的item背景 */
        drawItemClickbackground(canvas);
    }

    /**
     * 是否需要绘制item的item背景
     *
     * @param canvas
     */
    private void drawItemClickbackground(Canvas canvas) {
        // Color is set even when nothing is drawn, leaving the shared paint in the gear background
        // color.
        paint.setColor(gear_bg_color);
        // Drawn only for a press that has not been cancelled by a move or up and only while the
        // list is not scrolling.
        if (!scrolling && drawItemCBG) {
            canvas.drawRect(itemBGRect, paint);
        }
    }


    /**
     * Negative gears become their absolute value with a side sign: -2 gives "+2s" for SELL and
     * "-2s" for BUY.
     */
    private String getGearString(int gear) {
        if (gear < 0) {
            int abs = Math.abs(gear);
            switch (brokerType) {
                case SELL:
                    return "+" + abs + GREAR_TAG;
                case BUY:
                    return "-" + abs + GREAR_TAG;
            }

        }
        // Zero and positive input return null; every caller passes only negative values.
        return null;
    }

    /**
     * 根据经纪代号获取经纪简称，前面带一个空格
     *
     * @param temp 经纪代号
     * @return 代号小于1时返回空字符串
     */
    private String getBrokerName(int temp) {

        // Zero and negative values have no name and yield an empty string with no leading space.
        if (temp < 1) return "";

        String simpleName = brokersMap.getSimpleName(temp, mIsAnPan);

        // The leading space separates name from code once joined, so 123 with name "AB" draws as
        // "0123 AB"; a missing name still yields a single space.
        return " " + (TextUtils.isEmpty(simpleName) ? "" : simpleName);

    }

    /**
     * 经纪代号左边补0到4位
     */
    private String fillBrokerCode(int temp) {
        // Left-pads the decimal form with zeros to four digits: 7 gives "0007", 123 gives "0123",
        // and 12345 stays unchanged because the loop runs zero times.
        String string = temp + "";
        int length = string.length();

        for (int i = 0; i < 4 - length; i++) {
            string = "0" + string;
        }

        return string;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The TextView's own measurement is computed first but replaced below in every branch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // w holds the window height and h the window width; width is always half the window width.
        int w = DensityUtil.getWindowsHeight(getContext());
        int h = DensityUtil.getWindowsWidth(getContext());

        switch (displayStyle) {
            // Height is 850/1920 of the window height, e.g. 1920 gives 850, and it also becomes
            // the column height limit for drawCodeOnly.
            case DISPLAY_CODE_ONLY:
                originalBrokersHeight = w * 850 / 1920;
                setMeasuredDimension(h / 2, originalBrokersHeight);

                break;
            case DISPLAY_ALL_DATA:
                // Integer math in order: a 1920 window height gives 1920*1200/1920 = 1200, doubled
                // to 2400.
                int allDataHeight = (w * 1200) / 1920 * 2;
                setMeasuredDimension(h / 2, allDataHeight);
                break;
            default:
                // Twenty row steps plus a quarter of the default text height (>> 2 divides by 4),
                // e.g. step 40 and height 36 give 800 + 9 = 809.
                BV_TWOHeight = textdiffy1 * 20 + (brokersDefaultFontHeight >> 2);
                setMeasuredDimension(h / 2, BV_TWOHeight);

                // Keeps the two-column height for onDraw; this style's draw method does not read
                // it.
                originalBrokersHeight = getMeasuredHeight();

                break;
        }
    }
    /**
     * Height chosen for the two-column style in its onMeasure branch.
     */
    private int BV_TWOHeight;
    private int BV_FourHeight;

    /***
     * 分左右两列绘制最后40个经纪队伍数据
     *
     * @param canvas
     * @param brokerList
     */
    private void drawAllBrokersData(Canvas canvas, BrokerList brokerList) {

        // Rebuilt on every draw so rows from older data cannot be tapped; a rejected list below
        // leaves the map empty.
        touchRects_normal.clear();

        // Extra allowance in the left-column overflow test.
        float BV_TWOPadding = dp2px(10);
        int viewWidth = brokersWidth;
        int halfWidth = viewWidth / 2;
        // Baselines start one text height down and advance by textdiffy1 per row, blank rows
        // included.
        int lineHeight = brokersDefaultFontHeight;
        int gapHeight = textdiffy1;

        // 当前绘制的y坐标
        int curHeight = lineHeight;

        // 设置画笔
        paint.setTextSize(defaultFontSize);
        rightPaint.setTextSize(defaultFontSize);
        // Needs a nonzero multiple of 40 entries; of, say, 80 entries, indexes 40 to 59 fill the
        // left column and 60 to 79 the right.
        if (brokerList == null ||brokerList.brokers.size() ==0 || brokerList.brokers.size() % 40 != 0) {
            return;
        }
        float maxWidth = 0.0F;
        int index = 0;
        // index moves in step with i, so the left column reads list positions size-40 through
        // size-21.
        for (int i = 0; i < 20; i++, index = index + 1) {
            paint.setTextSize(defaultFontSize);
            int temp = brokerList.brokers.get(brokerList.brokers.size() - 40 + index).brokerCode;
            // The end mark in the left half returns at once, so the right column is not drawn at
            // all.
            if (temp == END_BROKER_CODE) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                // Centered in the left half less 6 pixels: a 400-pixel width and a 40-pixel mark
                // give x = (200 - 6 - 40) / 2 = 77.
                float x = (brokersWidth / 2 - 6 - paint.measureText(END_TAG)) / 2;
                canvas.drawText(END_TAG, x, curHeight, paint);
                return;
            } else if (temp > 0) {
                // 设置画笔

                String brokerName = getBrokerName(temp);
                Rect bounds = new Rect();
                paint.getTextBounds(fillBrokerCode(temp), 0, 1, bounds);

                // Hit rectangle spans the left half from a quarter text height below the baseline
                // to one text height above that; with baseline 36 and height 36, top is 9 and
                // bottom is 45.
                Rect rect = new Rect();
                rect.left = 0;
                rect.top = curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2);
                rect.right = halfWidth;
                rect.bottom = (brokersDefaultFontHeight >> 2) + curHeight;
                touchRects_normal.put(rect, fillBrokerCode(temp) + "," + brokerName);

                // Either lighted list turns the code the gear foreground color.
                if (isNormalLightedCode(fillBrokerCode(temp)) || isNationalLightedCode(fillBrokerCode(temp))) {
                    paint.setColor(gear_fg_color);
                } else {
                    paint.setColor(brokersColor);
                }


                paint.setFakeBoldText(false);
                float tempMax = paint.measureText(fillBrokerCode(temp) + brokerName);
                if (tempMax >= maxWidth) {
                    maxWidth = tempMax;
                }

                // When the joined text is wider than the half width less 5 pixels and the padding,
                // this row is drawn one pixel smaller; the size is reset at the top of each
                // iteration.
                if (paint.measureText(fillBrokerCode(temp) + brokerName) > rect.right - rect.left - 5 - BV_TWOPadding) {
                    paint.setTextSize(defaultFontSmallSize);
                }


                // Left column text starts 6 pixels from the left edge.
                canvas.drawText(fillBrokerCode(temp) + brokerName, 6, curHeight, paint);
                curHeight = curHeight + gapHeight;
            } else if (temp < 0) {
                // Gear rows: full left-half background first, then a bold label centered in it.
                paint.setFakeBoldText(true);
                // 画背景
                paint.setColor(gear_bg_color);
                canvas.drawRect(0, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth / 2, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                float x = (brokersWidth / 2 - 6 - paint.measureText(getGearString(temp))) / 2;
                canvas.drawText(getGearString(temp), x, curHeight, paint);
                curHeight = curHeight + gapHeight;
            } else {
                // A zero code leaves a blank row but still uses its height.
                curHeight = curHeight + gapHeight;
            }
        }
        // Right column restarts at the first baseline so both columns line up row by row.
        curHeight = brokersDefaultFontHeight;
        int left = 0;
        int leftover;
        // Right-column margin differs by side: TEXT_SELL_RIGHT for BUY and TEXT_LEFT_TWO for SELL.
        if (brokerType == BrokerType.BUY) {
            leftover = (int) dp2px(TEXT_SELL_RIGHT);
        } else {

            leftover = (int) dp2px(TEXT_LEFT_TWO);
        }

        int width = brokersWidth;
        // Right column reads list positions size-20 through size-1.
        for (int i = 20; i < 40; i++) {
            paint.setTextSize(defaultFontSize);
            int temp = brokerList.brokers.get(brokerList.brokers.size() - 40 + i).brokerCode;
            // End mark centered in the right half less twice the side margin, then shifted by half
            // the width; drawing stops after it.
            if (temp == END_BROKER_CODE) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                float x = (width / 2 - leftover * 2 - paint.measureText(END_TAG)) / 2 + (brokersWidth / 2);
                canvas.drawText(END_TAG, x, curHeight, paint);
                break;
            } else if (temp > 0) {
                // 设置画笔

                String brokerName = getBrokerName(temp);
                Rect bounds = new Rect();
                paint.getTextBounds(fillBrokerCode(temp), 0, 1, bounds);

                Rect rect = new Rect();
                // Right-column hit rectangles cover the right half of the view.
                rect.left = left + halfWidth;
                rect.top = curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2);
                rect.right = halfWidth + halfWidth;
                rect.bottom = (brokersDefaultFontHeight >> 2) + curHeight;
                touchRects_normal.put(rect, fillBrokerCode(temp) + "," + brokerName);

                paint.setFakeBoldText(false);
                if (isNormalLightedCode(fillBrokerCode(temp)) || isNationalLightedCode(fillBrokerCode(temp))) {
                    paint.setColor(gear_fg_color);
                    rightPaint.setColor(gear_fg_color);
                } else {
                    paint.setColor(brokersColor);
                    rightPaint.setColor(brokersColor);

                }


                // Same overflow shrink as the left column, but the allowance is the side margin.
                if (paint.measureText(fillBrokerCode(temp) + brokerName) > rect.right - rect.left - 5 - leftover) {
                    paint.setTextSize(defaultFontSmallSize);
                    LogUtil.i("BrokersView", "small:" + fillBrokerCode(temp) + brokerName);
                }
                // Right column text starts 3 pixels past the middle.
                canvas.drawText(fillBrokerCode(temp) + brokerName, halfWidth + 3, curHeight, paint);
                curHeight = curHeight + gapHeight;
            } else if (temp < 0) {
                paint.setFakeBoldText(true);
                // 画背景
                paint.setColor(gear_bg_color);

                // Gear background fills the right half to the full width.
                canvas.drawRect(halfWidth, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), width, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                float x = (brokersWidth / 2 - leftover * 2 - paint.measureText(getGearString(temp))) / 2 + (brokersWidth / 2);
                canvas.drawText(getGearString(temp), x, curHeight, paint);
                curHeight = curHeight + gapHeight;
            } else {
                // A zero code in the last slot ends the loop without advancing, only changing the
                // paint's bold and color.
                if (i != 39) {
                    curHeight = curHeight + gapHeight;
                } else {
                    paint.setFakeBoldText(true);
                    paint.setColor(gear_fg_color);
                    break;
                }
            }
        }

    }

    /**
     * 单列绘制最后40个经纪队伍数据，左边是经纪代号，右边是经纪简称
     */
    private void drawAllBrokersData_one_list(Canvas canvas, BrokerList brokerList) {
        // Rebuilt every draw; cleared before the data check so a rejected list leaves no tappable
        // rows.
        touchRects_one_list.clear();
        // Inset used on both sides: codes start here and names end this far from the right edge.
        int TEXTLEFT = (int) dp2px(TEXT_LEFT);

        // Baselines start at the single-list text height and advance by textdiffy3.
        int curHeight = brokersSingleListFontHeight;
        int lineHeight = textdiffy3;
        //1.获取最大的宽度
        int viewWidth = brokersWidth;

        //2.设置画笔
        paint.setTextSize(res.getDimension(R.dimen.teletext_brokersview_diff3));
        rightPaint.setTextSize(res.getDimension(R.dimen.teletext_brokersview_diff3));
        // Same nonzero multiple-of-40 requirement; all of the last 40 entries go into one column.
        if (brokerList == null ||brokerList.brokers.size() ==0 || brokerList.brokers.size() % 40 != 0) {
            return;
        }
        for (int i = 0; i < 40; i++) {
            int temp = brokerList.brokers.get(brokerList.brokers.size() - 40 + i).brokerCode;
            if (temp == END_BROKER_CODE) {
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                // End mark is centered across the whole width and ends the drawing.
                float x = (viewWidth - paint.measureText(END_TAG)) / 2;
                canvas.drawText(END_TAG, x, curHeight, paint);
                break;
            } else if (temp > 0) {

                String brokerName = getBrokerName(temp);
                Rect bounds = new Rect();
                paint.getTextBounds(fillBrokerCode(temp), 0, 1, bounds);

                // Each hit rectangle spans the full width; its height comes from the default-style
                // text height.
                Rect rect = new Rect();
                rect.left = 0;
                rect.top = curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2);
                rect.right = viewWidth;
                rect.bottom = (brokersDefaultFontHeight >> 2) + curHeight;
                touchRects_one_list.put(rect, fillBrokerCode(temp) + "," + brokerName);

                if (isNormalLightedCode(fillBrokerCode(temp)) || isNationalLightedCode(fillBrokerCode(temp))) {
                    paint.setColor(gear_fg_color);
                    rightPaint.setColor(gear_fg_color);
                } else {
                    paint.setColor(brokersColor);
                    rightPaint.setColor(brokersColor);
                }

                paint.setFakeBoldText(false);
                rightPaint.setFakeBoldText(false);
                // Code is drawn left-aligned and the name right-aligned with rightPaint, so names
                // line up on the right edge whatever their length.
                canvas.drawText(fillBrokerCode(temp), TEXTLEFT, curHeight, paint);
                canvas.drawText(brokerName, this.brokersWidth - TEXTLEFT, curHeight, rightPaint);

                curHeight = curHeight + lineHeight;
            } else if (temp < 0) {

                paint.setFakeBoldText(true);
                //3.画背景
                paint.setColor(gear_bg_color);
                //外边距12
                int left = TEXTLEFT;
                // Gear background is inset by TEXTLEFT on both sides.
                canvas.drawRect(left, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth - left, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);

                //4.写文字
                paint.setColor(gear_fg_color);
                // Gear label is centered on getWidth(), the view's current width.
                float x = (getWidth() - paint.measureText(getGearString(temp))) / 2;
                canvas.drawText(getGearString(temp), x, curHeight, paint);
                curHeight = curHeight + lineHeight;
            } else {
                // As in the two-column layout, a zero code in the last slot stops without
                // advancing.
                if (i != 39) {
                    curHeight = curHeight + lineHeight;
                } else {
                    paint.setFakeBoldText(true);
                    paint.setColor(gear_fg_color);
                    break;
                }

            }
        }


    }

    /**
     * 放大字体、只显示经纪代码的风格，前面的数据画在左半边，超过高度后剩下的画在右半边，每半边两个代号一行
     *
     * @param canvas
     * @param brokerList
     * @param BROKERS_HEIGHT
     */
    private void drawCodeOnly_wison(Canvas canvas, BrokerList brokerList, int BROKERS_HEIGHT) {

        // Zoomed-in layout that puts two codes per row in each half and needs exactly 40 entries,
        // read from index 0.
        int viewWidth = brokersWidth;
        // x of the second code in the left half.
        int endX = viewWidth / 4;
        int one = viewWidth / 2;
        // x of the second code in the right half, at three quarters of the width.
        int two = viewWidth - endX;
        //切换成放大的字体的高度
        int curHeight = brokersZoomInFontHeight;
        // Row step equals the zoomed-in text height.
        int gapHeight = brokersZoomInFontHeight;

        paint.setFakeBoldText(true);
        // 设置画笔
        paint.setTextSize(zoomInFontSize);
        // Any size other than exactly 40 draws nothing, unlike the other layouts, which accept
        // multiples of 40.
        if (brokerList == null || brokerList.brokers.size() != 40){
            return;
        }

        int i = 0;
        // True when the current row already holds one code, so the next code goes in the second
        // slot.
        boolean floagi = false;
        // 第一个的布局应该是居左对齐, 不能露出图形
        int left = 0;
        // Left half; it stops when a row step passes BROKERS_HEIGHT, with i left on the entry that
        // overflowed.
        for (i = 0; i < 40; i++) {
            int temp = brokerList.brokers.get(i).brokerCode;
            if (temp == END_BROKER_CODE) {
                break;
            } else if (temp > 0) {
                paint.setColor(brokersColor);
                // Second code on a row: draw it at endX and close the row; first code: draw at the
                // left and wait for a partner.
                if (floagi) {
                    //同一行的第二个代号
                    canvas.drawText(fillBrokerCode(temp), endX, curHeight, paint);
                    curHeight = curHeight + gapHeight;
                    // Overflow is checked only once a row is closed.
                    if (curHeight > BROKERS_HEIGHT) {
                        break;
                    }
                    floagi = false;
                } else {
                    canvas.drawText(fillBrokerCode(temp), left, curHeight, paint);
                    floagi = true;
                }

            } else if (temp < 0) {
                //有可能出现两种情况,1判断是否前方出现空白区域,如果出现就增加一个字符界面高度
                if (floagi) {
                    // Gear rows take a whole row, so a half-filled row is closed before the gear
                    // is drawn.
                    curHeight = curHeight + gapHeight;
                    if (curHeight > BROKERS_HEIGHT) {
                        break;
                    }
                    floagi = false;
                }
                //2.新增一个文字的高度,如果超过总高度就退出,否则执行正常操作
                // 画背景
                paint.setColor(gear_bg_color);
                // Left-half gear background stops colMargin short of the middle.
                canvas.drawRect(left, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth / 2 - colMargin, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(temp), left, curHeight, paint);
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            } else {
                // A zero code also closes a half-filled row, then adds one blank row.
                if (floagi) {
                    curHeight = curHeight + gapHeight;
                    if (curHeight > BROKERS_HEIGHT) {
                        break;
                    }
                    floagi = false;
                }

                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            }

        }
        // 剩下的数据从右半边开始绘制
        i++;
        // 设置成初始值
        curHeight = brokersZoomInFontHeight;
        // Right half starts with an empty row at the first baseline.
        floagi = false;
        // i was advanced past the entry already drawn before the overflow, so the right half
        // continues from the next one.
        left = one;
        // Same pairing rules as the left half, returning instead of breaking on the end marker or
        // overflow.
        for (; i < 40; i++) {
            int temp = brokerList.brokers.get(i).brokerCode;
            if (temp == END_BROKER_CODE) {
                return;
            } else if (temp > 0) {
                paint.setColor(brokersColor);
                if (floagi) {
                    //同一行的第二个代号
                    canvas.drawText(fillBrokerCode(temp), two, curHeight, paint);
                    curHeight = curHeight + gapHeight;
                    floagi = false;
                } else {
                    canvas.drawText(fillBrokerCode(temp), left, curHeight, paint);
                    floagi = true;
                }

                // Checked after either slot, so a row that reaches the limit on its second code
                // ends the drawing.
                if (curHeight > BROKERS_HEIGHT) {
                    return;
                }
            } else if (temp < 0) {
                //有可能出现两种情况,1判断是否前方出现空白区域,如果出现就增加一个字符界面高度
                if (floagi) {
                    curHeight = curHeight + gapHeight;
                    if (curHeight > BROKERS_HEIGHT) {
                        return;
                    }
                    floagi = false;
                }
                //2.新增一个文字的高度,如果超过总高度就退出,否则执行正常操作
                // 画背景
                paint.setColor(gear_bg_color);
                // Right-half gear background runs to the full width.
                canvas.drawRect(left, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(temp), left, curHeight, paint);
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    return;
                }
            } else {
                if (floagi) {
                    curHeight = curHeight + gapHeight;
                    if (curHeight > BROKERS_HEIGHT) {
                        return;
                    }
                    floagi = false;
                }

                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    return;
                }
            }
        }
    }

    /**
     * 仅仅显示经纪代码的风格，超过高度就换到下一列，最多四列
     *
     * @param canvas
     * @param brokerList
     * @param BROKERS_HEIGHT
     */
    private void drawCodeOnly(Canvas canvas, BrokerList brokerList, int BROKERS_HEIGHT) {

        // Rebuilt every draw; columns run top to bottom and move one third of the width right when
        // a column fills.
        touchRects_only_code.clear();

        // Text x of the current column; left and startX are the column's left and right edges for
        // hit rectangles and gear backgrounds.
        int PADDING = (int) dp2px(TEXT_LEFT);
        int viewWidth = brokersWidth;
        // Each column is one third of the width wide, and endX is the step used to move to the
        // next column.
        int startX = viewWidth / 3;
        int endX = viewWidth / 3;
        //切换成放大的字体的高度
        int curHeight = brokersOnlyCodeFontHeight;
        // Row step of this layout; baselines start at the code-only text height.
        int gapHeight = textdiffy2;

        paint.setFakeBoldText(true);
        // 设置画笔
        paint.setTextSize(res.getDimension(R.dimen.teletext_brokersview_diff2));
        if (brokerList == null) {
            invalidate();
            return;
        }
        // Nonzero multiple of 40 is required; the last 40 entries are drawn.
        if (brokerList.brokers.size() == 0 || brokerList.brokers.size() % 40 != 0) {
            return;
        }

        // 取40个
        int i = 0;
        // 已经换到下一列的次数
        int column = 0;
        // 第一个的布局应该是居左对齐, 不能露出图形
        int left = 0;
        // column counts moves to a new column; the loop stops once it reaches 4.
        for (i = 0; i < 40; i++) {
            int temp = brokerList.brokers.get(brokerList.brokers.size() - 40 + i).brokerCode;
            if (temp == END_BROKER_CODE) {
                // 字符颜色变为前景色
                paint.setFakeBoldText(true);
                paint.setColor(gear_fg_color);
                // End mark is drawn half a digit width right of the column text start.
                canvas.drawText(END_TAG, PADDING + paint.measureText("0") / 2, curHeight, paint);
                break;
            } else if (temp > 0) {
                // Lighted codes use the gear foreground color here too.
                if (isNormalLightedCode(fillBrokerCode(temp)) || isNationalLightedCode(fillBrokerCode(temp))) {
                    paint.setColor(gear_fg_color);
                } else {
                    paint.setColor(brokersColor);
                }

                String brokerName = getBrokerName(temp);
                Rect bounds = new Rect();
                paint.getTextBounds(fillBrokerCode(temp), 0, 1, bounds);

                // Hit rectangle spans the current column from left to startX.
                Rect rect = new Rect();
                rect.left = left;
                rect.top = curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2);
                rect.right = startX;
                rect.bottom = (brokersDefaultFontHeight >> 2) + curHeight;
                touchRects_only_code.put(rect, fillBrokerCode(temp) + "," + brokerName);

                canvas.drawText(fillBrokerCode(temp), PADDING, curHeight, paint);
                curHeight = curHeight + gapHeight;
                // Column filled: x, edges and baseline all move to the top of the next column.
                if (curHeight > BROKERS_HEIGHT) {
                    PADDING = PADDING + endX;
                    left = left + endX;
                    startX = startX + endX;
                    curHeight = brokersOnlyCodeFontHeight;
                    column++;
                    // With third-width columns, column index 3 would start at the full width; the
                    // loop stops at the fourth move.
                    if (column >= 4) {
                        break;
                    }
                }
            } else if (temp < 0) {
                paint.setColor(gear_bg_color);
                canvas.drawRect(left, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), startX, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                // Short labels such as "+3s" are shifted 15dp, longer ones such as "+10s" by
                // TEXT_LEFT_TWO.
                String string = getGearString(temp);

                //较短的档位文字往右多偏移一些
                if (!TextUtils.isEmpty(string) && string.length() < 4) {
                    canvas.drawText(string, PADDING + dp2px(15), curHeight, paint);
                } else {
                    canvas.drawText(string, PADDING + dp2px(TEXT_LEFT_TWO), curHeight, paint);
                }
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    PADDING = PADDING + endX;
                    curHeight = brokersOnlyCodeFontHeight;
                    left = left + endX;
                    startX = startX + endX;
                    column++;
                    if (column >= 4) {
                        break;
                    }
                }

            } else {
                // Blank rows use height and can also push drawing into the next column.
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    PADDING = PADDING + endX;
                    left = left + endX;
                    startX = startX + endX;
                    curHeight = brokersOnlyCodeFontHeight;
                    column++;
                    if (column >= 4) {
                        break;
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * 正常的显示风格，先绘制左半边，超过高度后剩下的绘制在右半边
     *
     * @param canvas
     * @param BROKERS_HEIGHT
     */
    private void drawNormalBrokersStyle(Canvas canvas, BrokerList brokerList, int BROKERS_HEIGHT) {

        // Two-column layout that needs exactly 40 entries, read from index 0; the left column runs
        // until a row step passes BROKERS_HEIGHT.
        final int PADDING = (int) dp2px(TEXT_LEFT);
        // The right column starts at the middle of the width.
        int one = brokersWidth / 2;
        int curHeight = brokersDefaultFontHeight;
        int gapHeight = brokersDefaultFontHeight;

        // 设置画笔
        paint.setTextSize(defaultFontSize);
        // Any size other than exactly 40 draws nothing.
        if (brokerList == null || brokerList.brokers.size() != 40){
            return;
        }

        int i = 0;
        // Left column; on overflow i stays on the entry just drawn.
        for (i = 0; i < 40; i++) {
            int temp = brokerList.brokers.get(i).brokerCode;
            if (temp > 0) {
                String brokerName = getBrokerName(temp);

                paint.setFakeBoldText(false);
                paint.setColor(brokersColor);
                // Code and name joined as one string, e.g. "0123 AB", at the left padding.
                canvas.drawText(fillBrokerCode(temp) + brokerName, PADDING, curHeight, paint);
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    // 超过高度,其余的经纪队伍放到右半边显示
                    break;
                }
            } else if (temp < 0) {
                paint.setFakeBoldText(true);
                // 画背景
                paint.setColor(gear_bg_color);
                canvas.drawRect(PADDING, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth / 2 - colMargin, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                // Gear label sits 25dp right of the gear background's left edge.
                canvas.drawText(getGearString(temp), PADDING + dp2px(25), curHeight, paint);
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            } else {
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            }
        }

        // 剩下的数据绘制在右半边
        i++;
        // Right column restarts at the first baseline, continuing from the entry after the one
        // that overflowed.
        curHeight = brokersDefaultFontHeight;
        // Right column ends at the end marker, at overflow, or after index 39.
        for (; i < 40; i++) {
            int temp = brokerList.brokers.get(i).brokerCode;
            if (temp == END_BROKER_CODE) {
                return;
            } else if (temp > 0) {
                String brokerName = getBrokerName(temp);

                paint.setFakeBoldText(false);
                paint.setColor(brokersColor);
                canvas.drawText(fillBrokerCode(temp) + brokerName, one, curHeight, paint);
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            } else if (temp < 0) {
                paint.setFakeBoldText(true);
                // 画背景
                paint.setColor(gear_bg_color);
                // Right-column gear background ends colMarginRight short of the right edge.
                canvas.drawRect(one, curHeight - brokersDefaultFontHeight + (brokersDefaultFontHeight >> 2), brokersWidth - colMarginRight, curHeight
                        + (brokersDefaultFontHeight >> 2), paint);
                // 写文字
                paint.setColor(gear_fg_color);
                canvas.drawText(getGearString(temp), one + dp2px(25), curHeight, paint);
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            } else {
                curHeight = curHeight + gapHeight;
                if (curHeight > BROKERS_HEIGHT) {
                    break;
                }
            }
        }
    }

    /**
     * Converts dp to pixels with the view's context, used for paddings and margins.
     */
    private float dp2px(float dpValue) {
        return DensityUtil.dp2px(getContext(), dpValue);
    }
}
