/*
 * Text view that paints a vertical list of stocks from BrokerWatchBeans for one side (SELL or
 * BUY). Each row holds a name, a prefix-less code, a price and a divider, and a coloured grade
 * band follows each run of equal grades. setbrokerWatchBeansArrayList and setLightSeatData store
 * data and invalidate. onDraw then rebuilds touchRects_one_list, which onTouchEvent uses to
 * highlight the pressed row and to report its code and name to the listener. initView creates the
 * paints and colours that onDraw needs, so it must run before the first draw. onMeasure sizes the
 * height from maxSize and maxGrade.
 */
package com.velverio.market.module.markets.teletext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.home.utils.SkinUtils;
import com.velverio.market.module.markets.bean.BrokerWatchBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WatchBrokersView extends AppCompatTextView {

    private int brokersDefaultFontHeight;
    private int brokersZoomInFontHeight;
    private int brokersOnlyCodeFontHeight;
    private int brokersSingleListFontHeight;
    private int brokersWidth;
    private static final int END_BROKER_CODE = 32767;
    private static final float TEXT_LEFT = 12;
    // 拓展
    private BrokerType brokerType;
    private BrokersDisplayStyle displayStyle = BrokersDisplayStyle.DISPLAY_NORMAL;//默认为显示名称和简称
    private Paint namePaint;//名称和数量的画笔
    private Paint pricePaint;//价格值的画笔
    private Paint gradeBGPaint;//档位的背景色画笔
    private Paint gradeTextPaint;//档位的背景名称画笔
    private Paint codePaint;//经纪代码的画笔
    private Paint dividerpaint; //单条视图的线

    private Paint centerPaint;
    private Resources res;

    /**
     * While true, the pressed-row highlight is not drawn even when drawItemCBG is set.
     */
    private boolean scrolling;
    private static final String GREAR_TAG = "S";
    private static final String END_TAG = "****";
    private BrokersMap brokersMap;
    private int brokersColor;
    private float zoomInFontSize;
    private float defaultFontSize;
    private boolean isNightSkin;
    /**
     * gear_fg_color paints band labels and lighted names, and gear_bg_color fills the bands and
     * the pressed-row highlight; initView overwrites both for each side.
     */
    private int gear_fg_color;
    private int gear_bg_color;
    private int textdiffy1;
    private int textdiffy2;
    /**
     * textdiffy3 is the base row pitch when the list is drawn: each row advances by it plus 6dp,
     * or plus 32dp where a grade band follows.
     */
    private int textdiffy3;


    private int BV_FourHeight;
    private int BV_TWOHeight;

    private int windowsHeight;
    private int windowsWidth;
    /**
     * Field initializers run after the super constructor, so getContext() is already available to
     * dp2px here.
     */
    private float colMarginRight = dp2px(15);
    private float colMargin = 2;
    /**
     * maxSize and maxGrade feed only onMeasure; originalBrokersHeight is taken from the first draw
     * that has a nonzero measured height.
     */
    private int maxSize, originalBrokersHeight;
    private int maxGrade;
    private HashMap<Rect, String> touchRects_only_code = new HashMap<>();//经纪代码的可点击区域
    private HashMap<Rect, String> touchRects_normal = new HashMap<>();//普通模式下的可点击区域
    /**
     * Only touchRects_one_list is filled (cleared and rebuilt on each draw) and read by
     * onTouchEvent; its values have the form 'originalCode,name'.
     */
    private HashMap<Rect, String> touchRects_one_list = new HashMap<>();//单独模式下的可点击区域

    public onTextViewClickListener onTextViewClickListener;
    private boolean drawItemCBG = false;
    /**
     * Reset to an empty rect on each ACTION_DOWN, then set to the row rect holding the touch
     * point, so a press outside every row highlights nothing.
     */
    private Rect itemBGRect = new Rect();//记述当前哪一行被点击的位置
    private ArrayList<BrokerWatchBeans> watchBeansList;
    /**
     * Stored by reference from setLightSeatData; entries are compared against the prefix-less
     * stock codes.
     */
    private List<MoneyBrokerList> brokerList_by_lighted = new ArrayList<>();//银根下标点亮的股票列表
    private List<MoneyBrokerList> brokerList_by_nationalSeat = new ArrayList<>();

    public WatchBrokersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WatchBrokersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchBrokersView(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initView; a view built with any other constructor needs initView
     * called before it is drawn.
     */
    public WatchBrokersView(Context context, BrokerType brokerType) {
        super(context);
        initView(brokerType);
    }

    /**
     * 银根下标对应的数据
     */
    public void setLightSeatData(List<MoneyBrokerList> list, List<MoneyBrokerList> list_by_nationalSeat) {
        // Either list may be null or empty, and the lookup methods treat that as no lighted codes.
        this.brokerList_by_lighted = list;
        this.brokerList_by_nationalSeat = list_by_nationalSeat;
        invalidate();

    }

    /**
     * @param beansArrayList  排列好的经纪数据列表
     * @param maxSize         条目数量
     * @param max_grade       档位数量
     */
    public void setbrokerWatchBeansArrayList(ArrayList<BrokerWatchBeans> beansArrayList, int maxSize, int max_grade) {
        // Drawing puts a grade band wherever adjacent grades differ, so entries of one grade must
        // be contiguous or their band repeats. maxSize and max_grade affect only onMeasure, and
        // invalidate alone does not re-measure, so a new height applies on the next layout pass.
        this.watchBeansList = beansArrayList;
        this.maxSize = maxSize;
        this.maxGrade = max_grade;
        invalidate();

    }

    /**
     * 正常背景模式下判断当前的code点亮与否,true为点亮，反之false
     */
    private boolean isNormalLightedCode(String stockCode) {
        // Linear scan, run once for each drawn row; it returns true on the first equal code.
        if (brokerList_by_lighted != null && brokerList_by_lighted.size() > 0) {
            for (int i = 0; i < brokerList_by_lighted.size(); i++) {
                if (stockCode.equals(brokerList_by_lighted.get(i).getCode())) {
                    return true;
                }
            }
        }
        return false;

    }


    /**
     * 九马的背景模式下判断当前的code点亮于否,true为点亮，反之false
     */
    private boolean isNationalLightedCode(String stockCode) {
        // Same scan as isNormalLightedCode, but against the national seat list.
        if (brokerList_by_nationalSeat != null && brokerList_by_nationalSeat.size() > 0) {
            for (int i = 0; i < brokerList_by_nationalSeat.size(); i++) {
                if (stockCode.equals(brokerList_by_nationalSeat.get(i).getCode())) {
                    return true;
                }
            }
        }
        return false;


    }

    /**
     * 监听scrollview的滚动状态
     */
    public void setViewScrollState(boolean status) {
        // Gates only drawItemClickbackground; the rows are drawn either way.
        this.scrolling = status;
        invalidate();
    }

    /**
     * item背景的点亮状态
     */
    public void setCanDrawItemBGC(boolean ifCanDraw) {
        // Sets the same flag that onTouchEvent writes, so a later touch event can change it again.
        this.drawItemCBG = ifCanDraw;
        invalidate();
    }
    public void initView(BrokerType brokerType) {
        this.brokerType = brokerType;

        res = getResources();
        // getPaint() returns the TextView's own paint, so the size and colours set on namePaint
        // later also change this view's text paint.
        namePaint = getPaint();
        codePaint = new Paint();
        codePaint.setAntiAlias(true);
        // Code, price and divider colours follow BaseConfig.IS_NIGHT_SKIN, while the broker colour
        // and backgrounds below follow SkinUtils.isNightSkin; the two flags are read separately.
        if (BaseConfig.IS_NIGHT_SKIN) {
            codePaint.setColor(res.getColor(R.color.night_base_text_color_666));
        } else {
            codePaint.setColor(res.getColor(R.color.skin_base_text_color_666));
        }
        codePaint.setTextSize(res.getDimension(R.dimen.sp_px22));
        pricePaint = new Paint();
        pricePaint.setAntiAlias(true);
        pricePaint.setTextAlign(Paint.Align.RIGHT);

        if (BaseConfig.IS_NIGHT_SKIN) {
            pricePaint.setColor(res.getColor(R.color.jyb_base_white));
        } else {
            pricePaint.setColor(res.getColor(R.color.jyb_base_color_333));
        }
        pricePaint.setTextSize(res.getDimension(R.dimen.sp_px30));
        dividerpaint = new Paint();
        dividerpaint.setAntiAlias(true);
        if (BaseConfig.IS_NIGHT_SKIN) {
            dividerpaint.setColor(res.getColor(R.color.night_base_item_divide_color));
        } else {
            dividerpaint.setColor(res.getColor(R.color.jyb_base_color_e5e5));
        }

        dividerpaint.setTextSize(res.getDimension(R.dimen.trade_divide_line_height));

        gradeBGPaint = new Paint();
        gradeBGPaint.setAntiAlias(true);

        gradeTextPaint = new Paint();
        gradeTextPaint.setAntiAlias(true);
        gradeTextPaint.setTextSize(res.getDimensionPixelSize(R.dimen.teletext_brokersview_zoomin));
        centerPaint = new Paint();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        brokersMap = BrokersMap.getInstance();

        brokersColor = res.getColor(R.color.skin_base_text_color_333);
        // Defaults for the gear colours; the switch below replaces both for SELL and for BUY, and
        // a null brokerType throws NullPointerException at the switch.
        gear_fg_color = res.getColor(R.color.skin_base_bg);
        gear_bg_color = res.getColor(R.color.jyb_base_color_transparent);
        isNightSkin = SkinUtils.isNightSkin(getContext());
        if (isNightSkin) {
            brokersColor = res.getColor(R.color.night_teletext_buysell_text_color);
        }

        switch (brokerType) {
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

        // The name text size is reset from another dimension on every draw, so zoomInFontSize
        // sizes only centerPaint and the zoom-in height value below.
        zoomInFontSize = res.getDimension(R.dimen.teletext_brokersview_zoomin);
        defaultFontSize = res.getDimension(R.dimen.teletext_brokersview_default);

        centerPaint.setTextSize(zoomInFontSize);

        brokersDefaultFontHeight = TeletextUtil.getFontHeight(defaultFontSize);
        brokersZoomInFontHeight = TeletextUtil.getFontHeight(zoomInFontSize);
        brokersSingleListFontHeight = (int) res.getDimension(R.dimen.view_padding);

        brokersOnlyCodeFontHeight = TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff2));
        textdiffy1 = TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff1));
        textdiffy2 = TeletextUtil.getFontHeight(res.getDimension(R.dimen.teletext_brokersview_diff2));
        textdiffy3 = (int) res.getDimension(R.dimen.trade_tab_indicator_width);
    }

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
     * Unlike setDisplayStyle, this also posts a redraw and requests layout, so onMeasure runs
     * again.
     */
    public void postInvalidate(BrokersDisplayStyle displayStyle) {
        this.displayStyle = displayStyle;
        postInvalidate();
        requestLayout();
    }


    /**
     * Always returns true, so this view consumes the whole gesture. ACTION_DOWN picks the row rect
     * under the finger for the highlight. ACTION_MOVE or ACTION_CANCEL clears it. ACTION_UP clears
     * it and calls the listener for each row rect that contains the point. Every event ends with
     * invalidate so the highlight change is painted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        Set<Map.Entry<Rect, String>> singlelist = touchRects_one_list.entrySet();
        Iterator<Map.Entry<Rect, String>> iterator = singlelist.iterator();

        if (action == MotionEvent.ACTION_DOWN) {
            Log.e("brockeView", "is dowm.........");
            drawItemCBG = true;
            itemBGRect = new Rect();
            if (singlelist != null) {
                while (iterator.hasNext()) {
                    Map.Entry<Rect, String> next = iterator.next();
                    Rect rect = next.getKey();
                    // HashMap iteration order is unspecified; if rects overlap, the last one
                    // iterated that contains the point wins.
                    if (rect.contains(x, y)) {

                        itemBGRect = rect;//当前item的bg

                    }
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            drawItemCBG = false;
            Log.e("brockeView", "is moving.........");
        } else if (action == MotionEvent.ACTION_UP) {
            drawItemCBG = false;

            if (singlelist != null) {
                while (iterator.hasNext()) {
                    Map.Entry<Rect, String> next = iterator.next();
                    Rect rect = next.getKey();
                    if (rect.contains(x, y)) {
                        // 保留末尾的空名称，保证数组有两项
                        String[] stockcodename = next.getValue().split(",", -1);
                        // For example, the value '123,' splits to ['123', ''], and the empty name
                        // becomes '--'; an empty code becomes '0'. A name that contains commas is
                        // cut at its first comma.
                        if (TextUtils.isEmpty(stockcodename[0])) stockcodename[0] = "0";
                        if (TextUtils.isEmpty(stockcodename[1])) stockcodename[1] = "--";
                        // The listener is optional; with none set, a tap only clears the
                        // highlight.
                        if (onTextViewClickListener != null) {
                            onTextViewClickListener.onTextClick(stockcodename[0], stockcodename[1]);
                        }
                    }
                }
            }
            Log.e("brockeView", "is up.........");
        }
        invalidate();
        return true;
    }

    public void setOnTextViewClickListener(onTextViewClickListener clickListener) {
        this.onTextViewClickListener = clickListener;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are captured once and not refreshed, so rows and touch rects keep the
        // first measured width.
        if (originalBrokersHeight == 0) {
            originalBrokersHeight = getMeasuredHeight();
        }
        if (brokersWidth == 0) {
            brokersWidth = getMeasuredWidth();
        }
            // Rows are drawn first and the pressed-row highlight after them, so the highlight
            // paints over the row it covers.
            drawAllBrokersData_one_list(canvas, watchBeansList);

            drawItemClickbackground(canvas);
    }

    private void drawItemClickbackground(Canvas canvas) {
        // Reuses namePaint; the list drawing sets its colour again for every row, so this colour
        // does not carry into the next frame.
        namePaint.setColor(gear_bg_color);
        if (!scrolling && drawItemCBG) {
            canvas.drawRect(itemBGRect, namePaint);
        }
    }

    private String getGearString(int gearIndex) {
        String gearString = null;
        // For example, BUY with grade -3 gives '-3S' and SELL with grade 2 gives '+2S'; the sign
        // comes from the side, not from gearIndex.
        int gear = Math.abs(gearIndex);
        switch (brokerType) {
            case SELL:
                gearString = "+" + gear + GREAR_TAG;
                break;
            case BUY:
                gearString = "-" + gear + GREAR_TAG;
                break;
        }
        return gearString;
    }

    private String getBrokerName(int brokerCode) {
        // Codes below 1 give an empty string. A miss sleeps 50 ms on the calling thread and
        // retries once, and a second miss gives an empty name. Any name found gets a leading
        // space.
        if (brokerCode < 1) {
            return "";
        }
        String broker = brokersMap.getSimpleName(brokerCode);
        if (broker == null) {
            try {
                TimeUnit.MILLISECONDS.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            broker = brokersMap.getSimpleName(brokerCode);
            if (broker == null) {
                broker = "";
            }
        }

        return " " + broker;
    }

    private String fillBrokerCode(int code) {
        // Left-pads with zeros to four characters: 7 becomes '0007', 1234 stays as it is, and
        // longer codes are left unchanged.
        String brokerCode = code + "";
        int length = brokerCode.length();
        for (int i = 0; i < 4 - length; i++) {
            brokerCode = "0" + brokerCode;
        }
        return brokerCode;
    }

    public enum BrokersDisplayStyle {
        DISPLAY_NORMAL, DISPLAY_CODE_ONLY, DISPLAY_ALL_DATA
    }

    public enum BrokerType {
        SELL, BUY
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the size super measured and ignores the specs, setting the width to half the
        // window. For example, with data, maxSize 3 and maxGrade 2 give 3×46 + 2×26 + 20 = 210 dp
        // of height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        windowsHeight = DensityUtil.getWindowsHeight(getContext());
        windowsWidth = DensityUtil.getWindowsWidth(getContext());
        if (maxSize == 0) {//无数据时宽为屏幕一半，高为整屏
            setMeasuredDimension(windowsWidth / 2, windowsHeight);
        } else {
            setMeasuredDimension(windowsWidth / 2, (int) (maxSize * dp2px(46)) + (int) (maxGrade * dp2px(26)) + (int) dp2px(20));
        }
    }


    /**
     * 绘制多条数据的up和down的经纪名称
     */
    private void drawAllBrokersData_one_list(Canvas canvas, ArrayList<BrokerWatchBeans> brokerWatchBeansArrayList) {

        // Layout constants: a 12dp side inset, 19dp from the name baseline to the code baseline,
        // and 20dp down to the first name baseline. The local brokersSingleListFontHeight shadows
        // the field and takes textdiffy3.
        int width = (int) dp2px(12);
        int margin = (int) dp2px(19);
        int eachHeight = (int) dp2px(20);
        int brokersSingleListFontHeight = textdiffy3;
        namePaint.setTextSize(res.getDimension(R.dimen.teletext_brokersview_diff3));
        // Cleared before drawing so taps match only rows from the current frame; a null or empty
        // list leaves no touch areas.
        touchRects_one_list.clear();

        if (brokerWatchBeansArrayList != null && brokerWatchBeansArrayList.size() > 0) {

            if (brokerWatchBeansArrayList.size() > 1) {
                int eachItemheight = 0;
                for (int i = 0; i < brokerWatchBeansArrayList.size(); i++) {
                    String stockCode = brokerWatchBeansArrayList.get(i).getCode();
                    // The original prefixed code goes into the touch map and on to the listener;
                    // the prefix-less stockCode is what is drawn and matched against the lighted
                    // list.
                    String originCode = brokerWatchBeansArrayList.get(i).getCode();
                    stockCode = StockUtil.getStockCodeNoPrefix(stockCode);
                    String stockName = brokerWatchBeansArrayList.get(i).getName();
                    float stockPrice = brokerWatchBeansArrayList.get(i).getPrice();
                    if (isNormalLightedCode(stockCode)) {
                        namePaint.setColor(gear_fg_color);
                    } else {
                        namePaint.setColor(brokersColor);
                    }

                    namePaint.setFakeBoldText(false);
                    if (TextUtils.isEmpty(stockName)) {
                        stockName = "--";
                    }

                    canvas.drawText(stockName, width, eachHeight + eachItemheight, namePaint);
                    canvas.drawText(stockCode, width, eachHeight + eachItemheight + margin, codePaint);
                    // pricePaint uses Align.RIGHT, so the x of brokersWidth minus the inset is the
                    // right edge of the price.
                    canvas.drawText(ReportBase.getThree_decimal(stockPrice) + "", brokersWidth - width, eachHeight + eachItemheight + dp2px(10), pricePaint);
                    canvas.drawLine(width, eachHeight + eachItemheight + margin + dp2px(6), brokersWidth - width, eachHeight + eachItemheight + margin + dp2px(6), dividerpaint);
                    Rect rect = new Rect();
                    rect.left = 0;
                    // The touch rect spans the full width, from 18dp above the name baseline down
                    // to the divider line.
                    rect.top = (int) (eachHeight + eachItemheight - dp2px(18));
                    rect.right = brokersWidth;
                    rect.bottom = (int) (eachHeight + eachItemheight + margin + dp2px(6));
                    touchRects_one_list.put(rect, originCode + "," + stockName);
                    // A band follows row i when the next grade differs or i is the last row, and
                    // the next row then starts 26dp lower to leave room for it. For example,
                    // grades [1, 1, 2] get bands after the rows at index 1 and index 2.
                    if (i < brokerWatchBeansArrayList.size() - 1) {
                        if (brokerWatchBeansArrayList.get(i).getGrade() != brokerWatchBeansArrayList.get(i + 1).getGrade()) {
                            drawBGData(canvas, brokerWatchBeansArrayList, width, i, eachHeight + eachItemheight + margin + dp2px(6));
                            eachItemheight += (brokersSingleListFontHeight + (int) dp2px(26) + (int) dp2px(6));
                        } else {
                            eachItemheight += (brokersSingleListFontHeight + (int) dp2px(6));

                        }
                    } else if (i == brokerWatchBeansArrayList.size() - 1) {
                        drawBGData(canvas, brokerWatchBeansArrayList, width, i, eachHeight + eachItemheight + margin + dp2px(6));
                        eachItemheight += (brokersSingleListFontHeight + (int) dp2px(26) + (int) dp2px(6));
                    }
                }
            }else{
                // The single-entry branch lays out the same row at offset 0 and always draws one
                // band after it. Here the price is printed with Float.toString instead of
                // ReportBase.getThree_decimal.
                String stockCode = brokerWatchBeansArrayList.get(0).getCode();
                stockCode = StockUtil.getStockCodeNoPrefix(stockCode);
                String stockName = brokerWatchBeansArrayList.get(0).getName();
                float stockPrice = brokerWatchBeansArrayList.get(0).getPrice();
                if (isNormalLightedCode(stockCode)) {
                    namePaint.setColor(gear_fg_color);
                } else {
                    namePaint.setColor(brokersColor);
                }
                namePaint.setFakeBoldText(false);
                if (TextUtils.isEmpty(stockName)) {
                    stockName = "--";
                }
                canvas.drawText(stockName, width, eachHeight, namePaint);
                canvas.drawText(stockCode, width, eachHeight + margin, codePaint);
                canvas.drawText(stockPrice + "", brokersWidth - width, eachHeight + dp2px(10), pricePaint);
                canvas.drawLine(width, eachHeight + margin + dp2px(6), brokersWidth - width, eachHeight + margin + dp2px(6), dividerpaint);
                Rect rect = new Rect();
                rect.left = 0;
                rect.top = (int) (eachHeight - dp2px(18));
                rect.right = brokersWidth;
                rect.bottom = (int) (eachHeight + margin + dp2px(6));
                touchRects_one_list.put(rect, brokerWatchBeansArrayList.get(0).getCode() + "," + stockName);
                drawBGData(canvas, brokerWatchBeansArrayList, width, 0, eachHeight + 0 + margin + dp2px(6));

            }
        }

    }

    private void drawBGData(Canvas canvas, ArrayList<BrokerWatchBeans> brokerWatchBeansArrayList, int width, int i, float eachitemheight) {
        // The band spans from 6dp to 26dp below the divider, within the side insets. The label is
        // centred on getWidth() rather than brokersWidth, and its baseline sits 22dp below the
        // divider.
        gradeBGPaint.setColor(gear_bg_color);
        canvas.drawRect(width, eachitemheight + dp2px(6), brokersWidth - width, eachitemheight + dp2px(6) + dp2px(20), gradeBGPaint);
        String gearString = getGearString(brokerWatchBeansArrayList.get(i).getGrade());
        float gearStringWidth = gradeTextPaint.measureText(getGearString(brokerWatchBeansArrayList.get(i).getGrade()));
        float layoutWidth = this.getWidth();
        float starX = (layoutWidth - gearStringWidth) / 2;
        gradeTextPaint.setColor(gear_fg_color);
        canvas.drawText(gearString, starX, eachitemheight + dp2px(22), gradeTextPaint);
    }

    /**
     * Converts through DensityUtil with this view's context; the result is a float, and callers
     * truncate it with int casts where needed.
     */
    private float dp2px(float dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * 控件内点击事件的监听器
     */
    public interface onTextViewClickListener {
        /**
         * code is the original prefixed code, with an empty one replaced by '0'; stockName is
         * never empty, because the draw and tap paths default it to '--'.
         */
        void onTextClick(String code, String stockName);
    }

}
