/*
 * Draws a market quote panel as a custom text view: a short list of recent trades at the top, then
 * a spread row with a tappable level button, a buy/sell commission ratio bar, and a two-column
 * bid/ask ladder with volumes and broker counts. Callers push data through setTrade,
 * setStockPrice, setNewStockPrice or postInvalidate(Trade), and onDraw reads those fields on every
 * draw. A single Point is the vertical cursor: onDraw moves it down section by section and hands
 * it to drawBidAskView, which keeps moving it. The shown level (1, 5 or 10) lives in the static
 * DEFAULT_NUM, which every instance shares. It is loaded from preferences when a view is
 * constructed, and a tap released on the level button steps it through selectLevel, which saves it
 * and notifies OnNumSelectListener.
 */
package com.velverio.market.module.markets.teletext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.home.utils.SkinUtils;

/**
 * 电子报价
 */
public class PriceView extends AppCompatTextView {
	/**
	 * Set true when a press starts inside btnRectF and reset on every ACTION_UP.
	 */
	private boolean touchDefaultNum;
	/**
	 * Receives the new level after each selectLevel step.
	 */
	private OnNumSelectListener            numSelectListener;
	/**
	 * Hit area of the level button. It starts empty, so a touch cannot hit it until onDraw has
	 * drawn a stock quote and replaced it.
	 */
	private RectF                          btnRectF          =new RectF();
	/**
	 * Called with the level that selectLevel has just saved: 1, 5 or 10.
	 */
	public interface OnNumSelectListener {
		void onNumSelected(int num);
	}

	/**
	 * Number of bid/ask levels shown. Because the field is static, a change made through one view
	 * also applies to every other PriceView, and each constructor reloads it through
	 * initParameter.
	 */
	private static int DEFAULT_NUM = 5;
	/**
	 * 恒生指数/科技指数 交易记录可以显示5个,其他显示4个
	 */
	public static final int MAX_INDEX_HISTORY_TRADE_RECORDS = 5;
	/**
	 * 滞后服务的恒指\科技指数只有4条交易信息
	 */
	public static final int MAX_INDEX_DELAY_HISTORY_TRADE_RECORDS = 4;
	/**
	 * 非指数最多显示4条记录
	 */
	public static final int MAX_NORMAL_HISTORY_TRADE_RECORDS = 4;

	/**
	 * Paint for the level button's outline, fill and digit. It is anti-aliased, with a 2px stroke
	 * and 14dp text.
	 */
	private Paint BtnBgLevelPaint;


	/**
	 * Fired on ACTION_UP when the touch lies inside tradeRecorde.
	 */
	public interface OnTradeRecordClick {
		void onTradeRecordClickListener();
	}

	private OnTradeRecordClick onTradeRecordClick;
	/**
	 * Gap in pixels (5dp) between the end of a trade price and its direction bitmap.
	 */
	private int bitmapdesrc;
	/**
	 * Drawn for trades with direction 2, while downArrowDrawable is drawn for direction 1. Both
	 * are loaded in initBitmapRect.
	 */
	private Bitmap upArrowDrawable;
	private Bitmap downArrowDrawable;

	/**
	 * Source rects that cover each whole bitmap, so drawBitmap scales the full image into
	 * bitmapResRect.
	 */
	private Rect upArrowRect;
	private Rect downArrowRect;
	private int upArrowDrawableWidth, upArrowDrawableHeight;
	private int downArrowDrawableWidth, downArrowDrawableHeight;
	/**
	 * Destination rect that every trade row reuses. It is rewritten in full before each drawBitmap
	 * call.
	 */
	private Rect bitmapResRect;


	/**买卖五档黑*/
	private Bitmap UADArrowDrawable;
	/**
	 * Full source rect for the bitmap drawn when a trade's direction is neither 1 nor 2.
	 */
	private Rect UADArrowRect;
	private int UADArrowDrawableWidth, UADArrowDrawableHeight;

	/*	用于标识当前是否需要显示盘口的5档及经济商信息*/
	public boolean isDisplay5BidAsk = true;  // true - 需要显示，false - 不需要显示

	/**
	 * Optional second quote. drawBidAskView prefers its buy and sell prices when they are nonzero
	 * and otherwise falls back to stockPrice. Its child is cast to StockPriceChildren.
	 */
	private StockPrice newStockPrice;
	// 切换等级的一些参数
	private  int cParameter = -1;

	/**
	 * Copy of the text paint taken in initialize, so later changes to paint do not reach it.
	 * onDraw sets it to priceDimen and bold to measure the spread text and to fill the spread row
	 * background.
	 */
	private Paint highlightPaint;

	/**
	 * Color used when the price equals the previous close. getFgColorByBgColor and
	 * getContrastColor also compare against it.
	 */
	private int teletext_price_unchanged_color;
	private int priceRedContrastColor;// 涨跌的对比色
	private int priceGreenContrastColor; // 涨跌的对比色
	private int teletext_price_greenbg_fg_color; // 绿色背景的前景色
	private int teletext_price_redbg_fg_color; // 红色背景的前景色
	/**
	 * Text size for the volume rows. drawBidAskView switches back to it after drawing each 18dp
	 * price.
	 */
	private float priceDimen;
	private int divideColor; // 分割线的颜色
	private int tradeRecordsBgColor;
	private int tradeRecordsFgColor;
	private int delayTipFgColor;
	private int commissionRatioFgColor;
	private int buyCommissionRatioBgColor;
	private int sellCommissionRatioBgColor;
	private int levelCommissionRatioBgColor;
	private int levelCommissionRatioBgFillColor;
	private int levelCommissionRatioBgColor_day;
	private int levelCommissionRatioBgFillColor_day;
	private int buyBrokersFg;
	private int sellBrokersFg;
	private int tradePriceColor;
	private int jiaChaColor;
	private int tradeTimeColor;

	private String tradeRecordsLabel;
	private String buyLabel;
	private String sellLabel;
	/**
	 * Drawn centered on two lines below the sell ladder when the quote's reqCode is empty.
	 */
	private String delayTip1;
	private String delayTip2;

	private int marginPading;
	/**
	 * width is read from the measured width on the first draw only and kept afterwards. height is
	 * refreshed on every draw and bounds the trade list and the ladder backgrounds.
	 */
	private int width,height;
	/**
	 * Drawing cursor shared by onDraw and drawBidAskView. Only y matters across sections, and
	 * onDraw resets it to (0,0) at the start of each draw.
	 */
	private Point point;
	/**
	 * getPaint returns the TextView's own paint. Color, size and bold set here therefore stay set
	 * across draws: the size left at the end of one draw decides the baseline and the trade-row
	 * text of the next draw.
	 */
	private Paint paint;
	private Resources res;
	/**
	 * Recent trades. onDraw reads rows from subList in order, starting at index 0.
	 */
	private Trade trade;
	private StockPrice stockPrice;
	private Context context;

	/**
	 * The saved level preference is used only when this value is 1. Any other value forces
	 * DEFAULT_NUM back to 5.
	 */
	private int hk_pt;

	/**
	 * All three constructors pass through initialize, so resources, paints and bitmaps are ready
	 * before the first draw.
	 */
	public PriceView(Context context) {
		super(context);
		initialize(context);
	}

	public PriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public PriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Tap area for the trade list: full width, from y 0 down to the divider above the spread row.
	 * It is emptied when the level is 1, and its bottom is set only when a stock quote is drawn.
	 */
	private RectF tradeRecorde;


	private Paint mBgPaint;

	/**
	 * Backgrounds for the buy half (left) and the sell half (right) of the ladder area, reset on
	 * every draw.
	 */
	private RectF mBuyRect;
	private RectF mSellRect;

	/**
	 * Sets context first because initParameter needs it. It then loads the day-theme colors and
	 * swaps in night colors when SkinUtils reports the night skin. initBitmapRect runs last
	 * because it needs both res and paint.
	 */
	private void initialize(Context context) {
		this.context=context;
		mBuyRect = new RectF();
		mSellRect = new RectF();
		mBgPaint = new Paint();
		BtnBgLevelPaint=new Paint();
		initParameter();
		res=getResources();
		paint = getPaint();
		teletext_price_unchanged_color = res.getColor(R.color.jyb_base_color_666);
		tradeRecordsBgColor = res.getColor(R.color.jyb_base_white);
		tradeRecordsFgColor = res.getColor(R.color.jyb_base_color_333);
		priceRedContrastColor = res.getColor(R.color.teletext_price_red_contrast_bg);
		priceGreenContrastColor = res.getColor(R.color.jyb_base_color_green);
		teletext_price_redbg_fg_color = res.getColor(R.color.jyb_base_white);
		teletext_price_greenbg_fg_color = res.getColor(R.color.jyb_base_white);
		commissionRatioFgColor = Color.WHITE;// 委买委卖比率的颜色
		buyCommissionRatioBgColor = res.getColor(R.color.jyb_base_color_red);
		sellCommissionRatioBgColor = res.getColor(R.color.jyb_base_color_308);
		levelCommissionRatioBgColor = res.getColor(R.color.color_080D15);
		levelCommissionRatioBgFillColor = res.getColor(R.color.color_2A3246);
		levelCommissionRatioBgColor_day = res.getColor(R.color.color_E0E4ED);
		levelCommissionRatioBgFillColor_day = res.getColor(R.color.color_F7F7FA);
		delayTipFgColor = res.getColor(R.color.teletext_delay_tip_fg);
		divideColor = res.getColor(R.color.jyb_base_color_e5e5);
		tradeTimeColor=res.getColor(R.color.teletext_priceview_tradetime);
		tradePriceColor= res.getColor(R.color.jyb_base_color_333);
		jiaChaColor= res.getColor(R.color.jyb_base_color_333);
		// Broker colors are fixed ARGB literals rather than resources, so neither skin branch
		// changes them.
		buyBrokersFg = 0xfff44545;
		sellBrokersFg = 0xff308fff;
		if(SkinUtils.isNightSkin(getContext())){
			tradeRecordsBgColor = res.getColor(R.color.night_base_bg);
			divideColor = res.getColor(R.color.night_base_item_divide_color);
			tradeTimeColor=res.getColor(R.color.teletext_priceview_tradetime);
			tradePriceColor= res.getColor(R.color.night_base_text_color_333);
			jiaChaColor= res.getColor(R.color.night_base_text_color_333);
		}
		priceDimen = res.getDimension(R.dimen.teletext_sp16);
		tradeRecordsLabel = "";
		buyLabel = getContext().getString(R.string.teletext_buy_label);
		sellLabel = getContext().getString(R.string.teletext_sale_label);
		delayTip1 = res.getString(R.string.teletext_price_delay_tip1);
		delayTip2 = res.getString(R.string.teletext_price_delay_tip2);
        marginPading = (int) dp2px(getResources().getDimension(R.dimen.priceview_margin));
		point = new Point(0, 0);
		// Copies paint only after paint has been read from getPaint, so the copy starts with the
		// TextView's text size and flags.
		highlightPaint = new Paint(paint);
		BtnBgLevelPaint.setAntiAlias(true);
		BtnBgLevelPaint.setStrokeWidth(2.0f);
		BtnBgLevelPaint.setTextSize(dp2px(14));
		tradeRecorde=new RectF();
        initBitmapRect();
	}

	/**
	 * Works out the starting level and the direction of the next tap. Examples: preference 10 with
	 * hk_pt 1 gives DEFAULT_NUM 10, isDisplay5BidAsk false and cParameter -1, so the next tap goes
	 * down to 5. Preference 1 gives cParameter 1, so the next tap goes up to 5. Any hk_pt other
	 * than 1 gives 5 with cParameter -1.
	 */
	private void initParameter() {

        DEFAULT_NUM = JPreferences.getInstance(context).getInt("flag_prefer_teletext_pl_hk", 5);
        hk_pt=JYB_User.getInstance(context).getInt("user_hk_powerType",0);
        if(hk_pt!=1){
            DEFAULT_NUM=5;
        }

		// Only level 10 turns off five-level mode, which lets drawBidAskView draw levels 6 to 10.
		if (DEFAULT_NUM == 10){
			isDisplay5BidAsk = false;
		} else{
			isDisplay5BidAsk = true;
		}
		// The sign of cParameter is the direction selectLevel steps next: -1 goes toward 1, +1
		// goes toward 10.
		if(DEFAULT_NUM==5){ // 如果默认打开的是5档，点击5切换到1
			cParameter=-1;
		} else if (DEFAULT_NUM<10){
			cParameter=1;
		} else{
			cParameter=-1;
		}
	}

	/**
	 * Loads the three direction bitmaps, casting each drawable to BitmapDrawable, so these
	 * resources must be bitmap drawables or the cast fails. The neutral bitmap follows
	 * BaseConfig.IS_NIGHT_SKIN, not the SkinUtils check used in initialize.
	 */
	private void initBitmapRect(){
		// 大逗号的资源图片
		downArrowDrawable = ((BitmapDrawable) res.getDrawable(R.drawable.trade_detail_buy))
				.getBitmap();
		upArrowDrawable = ((BitmapDrawable) res.getDrawable(R.drawable.trade_detail_sell))
				.getBitmap();
		if(BaseConfig.IS_NIGHT_SKIN) {
			UADArrowDrawable = ((BitmapDrawable) res.getDrawable(R.drawable.trade_detail_bsdark))
					.getBitmap();
		} else {
			UADArrowDrawable = ((BitmapDrawable) res.getDrawable(R.drawable.trade_detail_bswithe))
					.getBitmap();
		}

		downArrowDrawableWidth = downArrowDrawable.getWidth();
		downArrowDrawableHeight = downArrowDrawable.getHeight();
		upArrowDrawableWidth = upArrowDrawable.getWidth();
		upArrowDrawableHeight = upArrowDrawable.getHeight();
		UADArrowDrawableWidth = UADArrowDrawable.getWidth();
		UADArrowDrawableHeight = UADArrowDrawable.getHeight();

		//盘口买价的文字的高度
		int height = (int) Math.ceil(paint.getFontMetrics().descent
				- paint.getFontMetrics().top);
		//根据图片的宽和高设置绘制的边距
		downArrowRect = new Rect(0, 0, downArrowDrawableWidth,
				downArrowDrawableHeight);
		upArrowRect = new Rect(0, 0, upArrowDrawableWidth,
				upArrowDrawableHeight);
		//买卖五档的的图片绘制
		UADArrowRect = new Rect(0,0, UADArrowDrawableWidth,
				UADArrowDrawableHeight);

		//小逗号和分割条间隔
		bitmapdesrc =(int)dp2px(5);
		bitmapResRect = new Rect();
	}

	public Trade getTrade() {
		return trade;
	}

	public void setTrade(Trade trade) {
		this.trade = trade;
	}

	public StockPrice getStockPrice() {
		return stockPrice;
	}

	public void setStockPrice(StockPrice stockPrice) {
		this.stockPrice = stockPrice;
	}

	/**
	 * postInvalidate may be called from any thread, so a quote refresh can arrive off the UI
	 * thread. setTrade and setStockPrice do not redraw by themselves.
	 */
	public void setNewStockPrice(StockPrice stockPrice) {
		this.newStockPrice = stockPrice;
		postInvalidate();
	}
	/**
	 * Replaces the trade list and schedules a redraw in one call.
	 */
	public void postInvalidate(Trade trade) {
		this.trade = trade;
		postInvalidate();
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

    /**
     * Draws from top to bottom. Trade rows come first unless the level is 1. Then a fixed block of
     * index rows is reserved. For StockPriceChildren quotes it then draws the spread row with the
     * level button, the commission bar when the service is not delayed, the ladder backgrounds and
     * a divider, and finally hands the cursor to drawBidAskView.
     */
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (width == 0) {
			width = getMeasuredWidth();
		}
		height = getMeasuredHeight();
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Row height in pixels from the font top to the descent, rounded up. For example, top
		// -15.2 and descent 3.9 give 19.1, which becomes 20.
		int baseline=(int)Math.ceil(fm.descent-fm.top);
		//从左边开始输出交易记录
		point.set(0, 0);
		boolean isIndexStock = false;
		boolean isHkFutures = false;
		if (stockPrice!=null){
			isIndexStock = (stockPrice.child != null && stockPrice.child instanceof IndexPriceChildren);
			int i = 0;
			// Linear search of the futures code list. i ends equal to the array length when
			// nothing matches, which is what the next comparison tests.
			for (; i < TeletextGlobal.HK_FUTURES_CODES.length; i++) {
				if (TeletextGlobal.HK_FUTURES_CODES[i].equals(stockPrice.reqCode)){
					break;
				}
			}
			isHkFutures = i < TeletextGlobal.HK_FUTURES_CODES.length;
		}
		point.y+=baseline;
		//非延时服务的指数显示5条交易记录，其它显示4条
		int index=stockPrice!=null&&stockPrice.child instanceof IndexPriceChildren&&!TeletextGlobal.isDelayedService?
				MAX_INDEX_HISTORY_TRADE_RECORDS:MAX_NORMAL_HISTORY_TRADE_RECORDS;
		// Level 1 hides the trade list entirely and falls through to the else branch.
		if (trade!=null&&DEFAULT_NUM!=1) {
			//标准间距
			String header=TeletextUtil.getStockCodeDisplayString(trade.reqKey);
			int w=(int)Math.ceil(paint.measureText(header));
			paint.setColor(tradeRecordsBgColor);
			// With point.y equal to baseline, this strip runs from a quarter row down to one and a
			// quarter rows. For baseline 20 that is y 5 to 25, and it is as wide as the display
			// code of trade.reqKey.
			canvas.drawRect(point.x, point.y-baseline+(baseline>>2), point.x+w, point.y+(baseline >> 2), paint);
			paint.setColor(tradeRecordsFgColor);
			header=tradeRecordsLabel;
			if(stockPrice!=null&&stockPrice.child instanceof StockPriceChildren){
				StockPriceChildren spc=(StockPriceChildren)stockPrice.child;
				header+="("+spc.tickCount+")";
			}
			paint.setColor(tradePriceColor);
			paint.setFakeBoldText(false);
			paint.setFakeBoldText(true);
			int base=point.y;
			// Draws at most index rows. An empty subList draws nothing but still takes the
			// reserved space below.
			int rows=trade.subList.size()>index?index:trade.subList.size();
			// Only the left, top and right edges are set here. The bottom comes from the divider
			// position in the stock-quote section.
			tradeRecorde.left =0;
			tradeRecorde.top = 0;
			tradeRecorde.right = width;
			for (int i = 0; i < rows; i++) {
				TradeChildren tc = trade.subList.get(i);
				// Time formatted by formatTime, followed by the trade type stored as a char code.
				String str =formatTime(tc.time)+" "+(char)tc.type;
				paint.setColor(tradeTimeColor);
				canvas.drawText(str, point.x, base, paint);

				paint.setColor(tradePriceColor);
				str =TeletextUtil.backPointZero(TeletextUtil.volumeFormat(tc.share,
						TeletextGlobal.language,true));
				w = (int) Math.ceil(paint.measureText(str));
				// Volume is centered horizontally in the row.
				point.x =(width-w)/2;
				canvas.drawText(str, point.x, base, paint);
				//这里的str其实是价
				if (stockPrice != null && stockPrice.child != null) {
					if (stockPrice.child instanceof IndexPriceChildren) {
						if ("EHSI".equals(trade.reqKey)) {
							str=Math.round(tc.price)+"";
						} else {
							str=TeletextUtil.decimalFormat(tc.price, 1);
						}

					} else {
						str=TeletextUtil.decimalFormat(tc.price, ((BasePriceModel)stockPrice.child).accuracy);
					}
				}else {
					str = tc.price+"";
				}
				String str1="";
                // This glyph is only measured, never drawn. Its width reserves room at the right
                // edge for the bitmap. Example: width 300, price 30px, glyph 12px puts the price
                // at x 258.
                str1 +=tc.direction == 1?" ↓":tc.direction == 2?" ↑":" ↕";
				int w1=(int)Math.ceil(paint.measureText(str));
				int w2=(int)Math.ceil(paint.measureText(str1));
				point.x=width-(w1+w2);
				paint.setColor(tradePriceColor);
				canvas.drawText(str, point.x, base, paint);
				bitmapResRect.left=point.x+w1+bitmapdesrc;

				if (tc.direction == 1) {

					// Centers the bitmap on the middle of the text row and makes the destination
					// 1.5 times the bitmap height. Example: base 40, baseline 20, height 20 gives
					// top 20 and bottom 50.
					bitmapResRect.top = base - baseline/2
							- downArrowDrawableHeight / 2;
					bitmapResRect.right = bitmapResRect.left
							+ downArrowDrawableWidth;
					bitmapResRect.bottom = bitmapResRect.top
							+downArrowDrawableHeight + downArrowDrawableHeight / 2;
					canvas.drawBitmap(downArrowDrawable, downArrowRect,
							bitmapResRect, null);

				} else if (tc.direction == 2) {

					bitmapResRect.top = base - baseline / 2
							- upArrowDrawableHeight / 2;
					bitmapResRect.right = bitmapResRect.left
							+ upArrowDrawableWidth;
					bitmapResRect.bottom = bitmapResRect.top
							+ upArrowDrawableHeight + upArrowDrawableHeight / 2;
					canvas.drawBitmap(upArrowDrawable, upArrowRect, bitmapResRect,
							null);
				} else {
					//bsdark bswithe
					bitmapResRect.top = base - baseline /2
							- UADArrowDrawableHeight / 2;
					bitmapResRect.right = bitmapResRect.left
							+ UADArrowDrawableWidth;
					bitmapResRect.bottom = bitmapResRect.top
							+ UADArrowDrawableHeight + UADArrowDrawableHeight / 2;
					canvas.drawBitmap(UADArrowDrawable, UADArrowRect, bitmapResRect,
							null);
				}
			    point.x = 0;
				base+=baseline;
				// Stops early once the next row's baseline would fall below the view's height.
				if(base>height){
					break;
				}
			}
		}else {
			//没有交易记录
			paint.setColor(Color.WHITE);
			String header=(stockPrice!=null&&stockPrice.reqCode!=null)?stockPrice.reqCode:"";
			header=TeletextUtil.getStockCodeDisplayString(header);
			int w=0;
			if(header!=null){
				w=(int)Math.ceil(paint.measureText(header));
			}
			header=tradeRecordsLabel;
			if(stockPrice!=null&&stockPrice.child instanceof StockPriceChildren){
				header+="(0)";
			}
			if(DEFAULT_NUM!=1) {
				point.y += baseline;
			}
		}
		// Always reserves index rows, however many trades were drawn, so the sections below stay
		// put as the list grows or shrinks. Example: trades present, baseline 20, index 4: y = 20
		// + 80 = 100.
		if(DEFAULT_NUM!=1) {
			point.y += index * baseline;
		}
		// Only StockPriceChildren quotes get the spread row, level button, commission bar and
		// ladder. Other quotes end after the trade list.
		if (stockPrice != null && stockPrice.child instanceof StockPriceChildren) {
			StockPriceChildren child = (StockPriceChildren) stockPrice.child;
			int w;
			// Spread taken from BizCalculator for the nominal price and formatted with the quote's
			// accuracy. The same value is shown on both sides of the slash.
			String jiacha = TeletextUtil.decimalFormat(BizCalculator.getPriceDownDiff(child.nominalPrice), child.accuracy);
			String str = getContext().getString(R.string.spread) + jiacha + "/" + jiacha;
			highlightPaint.setTextSize(priceDimen);
			highlightPaint.setFakeBoldText(true);
			w = (int) Math.ceil(highlightPaint.measureText("" + str));
			point.x = (width / 2 - w) / 2;
			paint.setColor(divideColor);
			paint.setAntiAlias(true);
			highlightPaint.setColor(tradeRecordsBgColor);
			// Background behind the left half of the spread row. It runs from a quarter row below
			// the previous line to half a row plus 20px below the cursor.
			canvas.drawRect(0, point.y - baseline + (baseline>>2), width / 2, point.y+(baseline>>1) + 20, highlightPaint);
			/**
			 * 交易记录的分割线
			 */
			canvas.drawLine(0, point.y - baseline+(baseline >> 2), width, point.y - baseline+(baseline >> 2), paint);
			//交易记录的rect
			tradeRecorde.bottom =point.y-baseline+(baseline >> 2);
			//档位按钮的矩形
			float top=point.y-baseline+(baseline >> 2);
			// An 18dp square button, 9dp in from the right edge and 2dp below the divider. It is
			// rebuilt on every draw, which keeps the hit area in step with the layout.
			btnRectF=new RectF(width-dp2px(27),top+dp2px(2),width-dp2px(9),top + dp2px(20));
			paint.setColor(sellCommissionRatioBgColor);
			// Baseline for the button digit, 16dp below the divider.
			float y=top+dp2px(16);

			float x;

			// At level 1 there is no trade list, so the tap area is cleared and taps at the top no
			// longer fire OnTradeRecordClick.
			if (DEFAULT_NUM==1){
				tradeRecorde.setEmpty();
			}
			// The two-digit label 10 starts 4dp further left than 1 or 5, so it still fits inside
			// the button.
			if (DEFAULT_NUM == 10)
				x=width-2-dp2px(25);
			else
				 x=width-2 - dp2px(21);

			// The outline is drawn first and the fill over it, with the colors picked by
			// BaseConfig.IS_NIGHT_SKIN for each pass.
			BtnBgLevelPaint.setStyle(Paint.Style.STROKE);
			if(BaseConfig.IS_NIGHT_SKIN)
				BtnBgLevelPaint.setColor(levelCommissionRatioBgColor);
			else
				BtnBgLevelPaint.setColor(levelCommissionRatioBgColor_day);
			canvas.drawRoundRect(btnRectF,5,5,BtnBgLevelPaint);
			BtnBgLevelPaint.setStyle(Paint.Style.FILL);
			if(BaseConfig.IS_NIGHT_SKIN)
				BtnBgLevelPaint.setColor(levelCommissionRatioBgFillColor);
			else
				BtnBgLevelPaint.setColor(levelCommissionRatioBgFillColor_day);
			canvas.drawRoundRect(btnRectF,5,5,BtnBgLevelPaint);
			BtnBgLevelPaint.setColor(sellCommissionRatioBgColor);
			BtnBgLevelPaint.setStyle(Paint.Style.FILL);
			canvas.drawText(DEFAULT_NUM+"",x,y,BtnBgLevelPaint);

			paint.setColor(jiaChaColor);
			// Sets the shared text paint to 13dp. Ladder labels and measurements in drawBidAskView
			// use this size until it switches to 18dp for prices.
			paint.setTextSize(dp2px(13));
			canvas.drawText(str, 0, point.y +(baseline>>2)-dp2px(2), paint);
			String price = child.sellPrice + "";
			w = (int) Math.ceil(highlightPaint.measureText("" + price));
			point.x = width/2 + (width / 2 - w) / 2;
			int color = getColor(child.sellPrice, child.prvClosePrice);
			/***
			 * 背景和移动条背景一样
			 */
			highlightPaint.setColor(tradeRecordsBgColor);
			int textColor = getFgColorByBgColor(color);
			highlightPaint.setColor(textColor);
			// Half-row gap between the spread row and the commission bar.
			point.y += (baseline>>1);

			paint.setFakeBoldText(true);
			String left = null;
			String right = null;
			// The commission bar is drawn only when the service is not delayed. A negative ratio
			// from BizCalculator leaves left and right null, so no bar is drawn.
			if (!TeletextGlobal.isDelayedService) {
				double commRatio = BizCalculator.getCommissionRatio_10(child, true);
				if (commRatio >= 0) {
					// The ratio is the buy share as a fraction. Example: 0.6234 gives 62.34% and
					// 37.66%, and on a 300px view the buy part ends at ceil(187.02) = 188.
					double value = commRatio * 100;
					left = (TeletextUtil.subNumber((TeletextUtil.decimalFormat(value, 2) + "%"), 8));
					right = (TeletextUtil.subNumber((TeletextUtil.decimalFormat(100 - value, 2) + "%"), 8));
				}

				if (left != null && right != null) {
					int buyW = (int) Math.ceil(width * commRatio);
					paint.setColor(buyCommissionRatioBgColor);
					canvas.drawRect(0, point.y, buyW, point.y + baseline, paint);
					paint.setColor(sellCommissionRatioBgColor);
					canvas.drawRect(buyW, point.y, width, point.y + baseline, paint);
					paint.setColor(commissionRatioFgColor);
					// Moves the text baseline three quarters of a row below the bar top, so both
					// percentages sit inside the bar, 5dp from each side.
					point.y += (baseline>>1) + (baseline>>2);
					float len = paint.measureText(right);
					canvas.drawText(left, 0 +dp2px(5), point.y, paint);
					canvas.drawText(right, width - len-dp2px(5), point.y, paint);
				}
			}

			point.y += baseline;
			// Top of the ladder area, a quarter row below the previous row's top.
			float y1=point.y - baseline+(baseline>>2);
			paint.setColor(0xff333333);
			/**
			 * 绘制5档的背景颜色
			 */
			mBuyRect.set(0,y1,width/2,height);
			mSellRect.set(width/2+1,y1,width,height);
			mBgPaint.setColor(getResources().getColor(R.color.night_teletext_green_bg_color));
			canvas.drawRect(mSellRect,mBgPaint);
			mBgPaint.setColor(getResources().getColor(R.color.night_teletext_red_bg_color));
			canvas.drawRect(mBuyRect,mBgPaint);

			/**
			 * 交易记录上下那条灰色线
			 */
			canvas.drawLine(0,y1,width,y1+1,paint);
			// The ladder starts just below the divider, and drawBidAskView continues from this
			// cursor.
			point.y=(int)(y1+1);
			if(isDisplay5BidAsk || isHkFutures || isIndexStock ){
				drawBidAskView(canvas, stockPrice, isDisplay5BidAsk, point, baseline);
			}else{
				drawBidAskView(canvas, stockPrice, isDisplay5BidAsk, point, baseline);
			}
		}
		requestLayout();
	}

	/**
	 * Draws the labels on one row: buy at the left edge, sell at the middle. Each side's price
	 * goes on the same row at 18dp, buy right-aligned 20dp before the middle and sell 20dp before
	 * the right edge. Volume rows follow, with buy rows right-aligned 15px before the middle and
	 * sell rows flush with the right edge. Each row shows volume followed by broker count in
	 * parentheses. Five rows are drawn, or ten in level-10 mode when the code starts with E.
	 */
	private void drawBidAskView( Canvas canvas, StockPrice stockPriceDrawBidAsk, boolean isDisplay5BidAsk, Point point, int baseline){
		//买卖经纪
		//买卖数量 买卖经纪 买卖价 卖卖经济 买卖数
		point.y+=baseline;
		paint.setFakeBoldText(false);
		paint.setColor(tradePriceColor);
		canvas.drawText(buyLabel, dp2px(5), point.y, paint);
		canvas.drawText(sellLabel, width / 2.0f+dp2px(5), point.y, paint);
		paint.setColor(sellBrokersFg);
		if (stockPriceDrawBidAsk != null && stockPriceDrawBidAsk.child instanceof StockPriceChildren) {
			StockPriceChildren child = (StockPriceChildren) stockPriceDrawBidAsk.child;
			paint.setFakeBoldText(true);
			String buyVolume="";
			String buyVolume2="";
			String buyVolume3="";
			String buyVolume4="";
			String buyVolume5="";
			String buyVolume6="";
			String buyVolume7="";
			String buyVolume8="";
			String buyVolume9="";
			String buyVolume10="";
			// A zero volume becomes an empty string, so that level shows only its broker count.
			if(child.buyVolume!=0)
				buyVolume=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume,
						TeletextGlobal.language,true));
			if (child.buyVolume2 != 0)
				buyVolume2=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume2,
						TeletextGlobal.language,true));
			if (child.buyVolume3 != 0)
				buyVolume3=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume3,
						TeletextGlobal.language,true));
			if (child.buyVolume4 != 0)
				buyVolume4=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume4,
						TeletextGlobal.language,true));
			if (child.buyVolume5 != 0)
				buyVolume5=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume5,
						TeletextGlobal.language,true));
			if (child.buyVolume6 != 0)
				buyVolume6=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume6,
						TeletextGlobal.language,true));
			if (child.buyVolume7 != 0)
				buyVolume7=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume7,
						TeletextGlobal.language,true));
			if (child.buyVolume8 != 0)
				buyVolume8=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume8,
						TeletextGlobal.language,true));
			if (child.buyVolume9 != 0)
				buyVolume9=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume9,
						TeletextGlobal.language,true));
			if (child.buyVolume10 != 0)
				buyVolume10=TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.buyVolume10,
						TeletextGlobal.language,true));

			// Under delayed service only the first buy level keeps its volume. Broker counts are
			// still appended below.
			if(TeletextGlobal.isDelayedService){
				//延时服务只有一档
				buyVolume2="";
				buyVolume3="";
				buyVolume4="";
				buyVolume5="";
				buyVolume6="";
				buyVolume7="";
				buyVolume8="";
				buyVolume9="";
				buyVolume10="";
			}

			// Every level gets its broker suffix, even when its volume is blank.
			buyVolume=buyVolume + "  ("+getSpaceBuyByBrokers(child,0)+")";
			buyVolume2=buyVolume2 + "  ("+getSpaceBuyByBrokers(child,1)+")";
			buyVolume3=buyVolume3 + "  ("+getSpaceBuyByBrokers(child,2)+")";
			buyVolume4=buyVolume4 + "  ("+getSpaceBuyByBrokers(child,3)+")";
			buyVolume5=buyVolume5 + "  ("+getSpaceBuyByBrokers(child,4)+")";
			buyVolume6=buyVolume6 + "  ("+getSpaceBuyByBrokers(child,5)+")";
			buyVolume7=buyVolume7 + "  ("+getSpaceBuyByBrokers(child,6)+")";
			buyVolume8=buyVolume8 + "  ("+getSpaceBuyByBrokers(child,7)+")";
			buyVolume9=buyVolume9 + "  ("+getSpaceBuyByBrokers(child,8)+")";
			buyVolume10=buyVolume10 + "  ("+getSpaceBuyByBrokers(child,9)+")";

			String buyPrice=null;
			String sellPrice=null;

			// Each side is chosen separately. A nonzero price from newStockPrice wins, formatted
			// with its own accuracy; otherwise the price from stockPrice is used.
			if(newStockPrice!=null && newStockPrice.child!=null){
				StockPriceChildren newChild=(StockPriceChildren)newStockPrice.child;
				if(newChild!=null){
					if(newChild.buyPrice!=0){
						buyPrice=" "+TeletextUtil.decimalFormat(newChild.buyPrice,
								newChild.accuracy);
					}else {
						buyPrice=" "+TeletextUtil.decimalFormat(child.buyPrice,
								child.accuracy);
					}
					if(newChild.sellPrice!=0){
						sellPrice=" "+TeletextUtil.decimalFormat(newChild.sellPrice,
								newChild.accuracy);
					}else {
						sellPrice=" "+TeletextUtil.decimalFormat(child.sellPrice,
								child.accuracy);
					}
				}else {
					buyPrice=" "+TeletextUtil.decimalFormat(child.buyPrice,
							child.accuracy);
					sellPrice=" "+TeletextUtil.decimalFormat(child.sellPrice,
							child.accuracy);
				}
			}else {
				buyPrice=" "+TeletextUtil.decimalFormat(child.buyPrice,
						child.accuracy);
				sellPrice=" "+TeletextUtil.decimalFormat(child.sellPrice,
						child.accuracy);
			}

			float buyPriceSize=paint.measureText(buyPrice);
			float buyVolumeSize=paint.measureText(buyVolume);
			float buyVolume2Size=paint.measureText(buyVolume2);
			float buyVolume3Size=paint.measureText(buyVolume3);
			float buyVolume4Size=paint.measureText(buyVolume4);
			float buyVolume5Size=paint.measureText(buyVolume5);
			float buyVolume6Size=paint.measureText(buyVolume6);
			float buyVolume7Size=paint.measureText(buyVolume7);
			float buyVolume8Size=paint.measureText(buyVolume8);
			float buyVolume9Size=paint.measureText(buyVolume9);
			float buyVolume10Size=paint.measureText(buyVolume10);

			int buyPriceTweak=point.y;
			paint.setColor(tradePriceColor);
			paint.setTextSize(dp2px(18));
			canvas.drawText(buyPrice + "", width /2.0f-buyPriceSize - dp2px(20), buyPriceTweak, paint);


			paint.setTextSize(priceDimen);
			paint.setColor(buyBrokersFg);
			float off=dp2px(3);
			// Volume rows begin 3dp below the price row.
			buyPriceTweak+=off;
			//代码以N开头时不显示买卖档位
			if(!TextUtils.isEmpty(stockPriceDrawBidAsk.reqCode)) {
				// A code starting with N shows no volume rows. An empty code skips the buy rows
				// here and shows the delay tips on the sell side instead.
				if ('N' != stockPriceDrawBidAsk.reqCode.charAt(0)) {
					buyPriceTweak+=baseline;
					canvas.drawText(buyVolume + "", width / 2.0f - buyVolumeSize - 15, buyPriceTweak, paint);
					buyPriceTweak+=baseline;
					canvas.drawText(buyVolume2 + "", width / 2.0f - buyVolume2Size - 15, buyPriceTweak, paint);
					buyPriceTweak+=baseline;
					canvas.drawText(buyVolume3 + "", width / 2.0f - buyVolume3Size - 15, buyPriceTweak, paint);
					buyPriceTweak+=baseline;
					canvas.drawText(buyVolume4 + "", width / 2.0f - buyVolume4Size - 15, buyPriceTweak, paint);
					buyPriceTweak+=baseline;
					canvas.drawText(buyVolume5 + "", width / 2.0f - buyVolume5Size - 15, buyPriceTweak, paint);
					// Levels 6 to 10 appear only in level-10 mode and only for codes starting with
					// E. Both conditions are needed.
					if (!isDisplay5BidAsk) {
						if ('E' == stockPriceDrawBidAsk.reqCode.charAt(0)) {
							buyPriceTweak+=baseline;
							canvas.drawText(buyVolume6 + "", width / 2.0f - buyVolume6Size - 15, buyPriceTweak, paint);
							buyPriceTweak+=baseline;
							canvas.drawText(buyVolume7 + "", width / 2.0f - buyVolume7Size - 15, buyPriceTweak, paint);
							buyPriceTweak+=baseline;
							canvas.drawText(buyVolume8 + "", width / 2.0f - buyVolume8Size - 15, buyPriceTweak, paint);
							buyPriceTweak+=baseline;
							canvas.drawText(buyVolume9 + "", width / 2.0f - buyVolume9Size - 15, buyPriceTweak, paint);
							buyPriceTweak+=baseline;
							canvas.drawText(buyVolume10 + "", width / 2.0f - buyVolume10Size - 15, buyPriceTweak, paint);
						}
					}
				}
			}
			// Sell volumes follow the same rules as the buy side: zero becomes blank, and delayed
			// service keeps only level 1.
			String sell1=child.sellVolume!=0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume, TeletextGlobal.language, true)):"";
			String sell2 = child.sellVolume2 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume2, TeletextGlobal.language, true)):"";
			String sell3 = child.sellVolume3 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume3, TeletextGlobal.language, true)):"";
			String sell4 = child.sellVolume4 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume4, TeletextGlobal.language, true)):"";
			String sell5 = child.sellVolume5 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume5, TeletextGlobal.language, true)):"";
			String sell6 = child.sellVolume6 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume6, TeletextGlobal.language, true)):"";
			String sell7 = child.sellVolume7 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume7, TeletextGlobal.language, true)):"";
			String sell8 = child.sellVolume8 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume8, TeletextGlobal.language, true)):"";
			String sell9 = child.sellVolume9 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume9, TeletextGlobal.language, true)):"";
			String sell10 = child.sellVolume10 != 0?TeletextUtil.backPointZero(TeletextUtil.volumeFormat(child.sellVolume10, TeletextGlobal.language, true)):"";

			if(TeletextGlobal.isDelayedService) {
				//延时服务只有一档
				sell2 = "";
				sell3 = "";
				sell4 = "";
				sell5 = "";
				sell6 = "";
				sell7 = "";
				sell8 = "";
				sell9 = "";
				sell10 = "";
			}

			sell1+="  ("+getSpaceSellByBrokers(child,0)+")";
			sell2+="  ("+getSpaceSellByBrokers(child,1)+")";
			sell3+="  ("+getSpaceSellByBrokers(child,2)+")";
			sell4+="  ("+getSpaceSellByBrokers(child,3)+")";
			sell5+="  ("+getSpaceSellByBrokers(child,4)+")";
			sell6+="  ("+getSpaceSellByBrokers(child,5)+")";
			sell7+="  ("+getSpaceSellByBrokers(child,6)+")";
			sell8+="  ("+getSpaceSellByBrokers(child,7)+")";
			sell9+="  ("+getSpaceSellByBrokers(child,8)+")";
			sell10+="  ("+getSpaceSellByBrokers(child,9)+")";

			float sellPriceSize=paint.measureText(sellPrice);
			float sellVolumeSize=paint.measureText(sell1);
			float sellVolume2Size=paint.measureText(sell2);
			float sellVolume3Size=paint.measureText(sell3);
			float sellVolume4Size=paint.measureText(sell4);
			float sellVolume5Size=paint.measureText(sell5);
			float sellVolume6Size=paint.measureText(sell6);
			float sellVolume7Size=paint.measureText(sell7);
			float sellVolume8Size=paint.measureText(sell8);
			float sellVolume9Size=paint.measureText(sell9);
			float sellVolume10Size=paint.measureText(sell10);

			paint.setColor(tradePriceColor);
			paint.setTextSize(dp2px(18));
			// The sell price shares the buy price's row because point.y has not moved since the
			// labels.
			canvas.drawText(sellPrice + "", width -sellPriceSize - dp2px(20), point.y, paint);

			paint.setTextSize(priceDimen);
			paint.setColor(sellBrokersFg);
			// Unlike the buy side, which used a local copy, this moves the shared cursor, so
			// point.y ends on the last sell row drawn.
			point.y += dp2px(3);
			if(!TextUtils.isEmpty(stockPriceDrawBidAsk.reqCode)) {
				if ('N' != stockPriceDrawBidAsk.reqCode.charAt(0)) {
					// The assignment inside the argument moves the cursor down one row before each
					// row is drawn.
					canvas.drawText(sell1, width - sellVolumeSize,  point.y+=baseline, paint);
					canvas.drawText(sell2, width - sellVolume2Size, point.y+=baseline, paint);
					canvas.drawText(sell3, width - sellVolume3Size, point.y+=baseline, paint);
					canvas.drawText(sell4, width - sellVolume4Size, point.y+=baseline, paint);
					canvas.drawText(sell5, width - sellVolume5Size, point.y+=baseline, paint);
					if (!isDisplay5BidAsk) {
						if ('E' == stockPriceDrawBidAsk.reqCode.charAt(0)) {
							canvas.drawText(sell6, width - sellVolume6Size, point.y+=baseline, paint);
							canvas.drawText(sell7, width - sellVolume7Size, point.y+=baseline, paint);
							canvas.drawText(sell8, width - sellVolume8Size, point.y+=baseline, paint);
							canvas.drawText(sell9, width - sellVolume9Size, point.y+=baseline, paint);
							canvas.drawText(sell10, width - sellVolume10Size, point.y+=baseline, paint);
						}
					}
				}
			}else{
				// Empty code: skips two rows, then centers both delay tips on consecutive rows in
				// their own color.
				point.y+=(baseline*2);
				paint.setFakeBoldText(false);
				paint.setColor(delayTipFgColor);
				float len1 = paint.measureText(delayTip1);
				float len2 = paint.measureText(delayTip2);
				canvas.drawText(delayTip1, (width-len1)/2f, point.y, paint);
				point.y += baseline;
				canvas.drawText(delayTip2, (width-len2)/2f, point.y, paint);
			}

		}
	}

	/**
	 * Pads a buy broker count so counts align by digit count against the largest of the ten
	 * levels, using two spaces per missing digit. Example: max 120 gives 7 as four spaces plus 7
	 * and 35 as two spaces plus 35. Max 50 gives 7 as two spaces plus 7. A max below 10 adds no
	 * padding. Without real-time permission from AccountUtils, every level after the first reads
	 * 0.
	 */
	private String getSpaceBuyByBrokers(StockPriceChildren child,int index){

		String temp="";
		int brokerTemp[]=new int[10];
		brokerTemp[0]=child.buyBrokers;
		brokerTemp[1]=child.buyBrokers2;
		brokerTemp[2]=child.buyBrokers3;
		brokerTemp[3]=child.buyBrokers4;
		brokerTemp[4]=child.buyBrokers5;
		brokerTemp[5]=child.buyBrokers6;
		brokerTemp[6]=child.buyBrokers7;
		brokerTemp[7]=child.buyBrokers8;
		brokerTemp[8]=child.buyBrokers9;
		brokerTemp[9]=child.buyBrokers10;
		int max=0;
		for (int i=0;i<brokerTemp.length;i++){
			if(brokerTemp[i]>max)
				max=brokerTemp[i];
		}
		//买卖经纪补全空格
		if(max>=10&&max<100){
			if(brokerTemp[index]<10)
				temp="  "+brokerTemp[index];
			else
				temp=""+brokerTemp[index];
		}else if(max>=100){
			if(10<=brokerTemp[index]&&brokerTemp[index]<100)
				temp="  "+brokerTemp[index];
			else if(brokerTemp[index]<10)
				temp="    "+brokerTemp[index];
			else if(brokerTemp[index]>=100)
				temp=""+brokerTemp[index];
		}else {
			temp=""+brokerTemp[index];
		}
		if (!AccountUtils.isRealHKPT()) {
			if (index > 0) {
				temp="0";
			}
		}
		return temp;
	}

	/**
	 * Same padding and permission rule as getSpaceBuyByBrokers, applied to the ten sell broker
	 * fields.
	 */
	private String getSpaceSellByBrokers(StockPriceChildren child,int index){

		String temp="";
		int brokerTemp[]=new int[10];
		brokerTemp[0]=child.sellBrokers;
		brokerTemp[1]=child.sellBrokers2;
		brokerTemp[2]=child.sellBrokers3;
		brokerTemp[3]=child.sellBrokers4;
		brokerTemp[4]=child.sellBrokers5;
		brokerTemp[5]=child.sellBrokers6;
		brokerTemp[6]=child.sellBrokers7;
		brokerTemp[7]=child.sellBrokers8;
		brokerTemp[8]=child.sellBrokers9;
		brokerTemp[9]=child.sellBrokers10;
		int max=0;
		for (int i=0;i<brokerTemp.length;i++){
			if(brokerTemp[i]>max)
				max=brokerTemp[i];
		}
		if(max>=10&&max<100){
			if(brokerTemp[index]<10)
				temp="  "+brokerTemp[index];
			else
				temp=""+brokerTemp[index];
		}else if(max>=100){
			if(10<=brokerTemp[index]&&brokerTemp[index]<100)
				temp="  "+brokerTemp[index];
			else if(brokerTemp[index]<10)
				temp="    "+brokerTemp[index];
			else if(brokerTemp[index]>=100)
				temp=""+brokerTemp[index];
		}else {
			temp=""+brokerTemp[index];
		}
		if(!AccountUtils.isRealHKPT()){
			if (index > 0) {
				temp="0";
			}
		}
		return temp;
	}


	/**
	 * Compares exact color ints. A green or unchanged color gets the green-background foreground,
	 * red gets the red-background foreground, and anything else gets white.
	 */
	public int getFgColorByBgColor(int color) {
		if (color == res.getColor(R.color.jyb_base_color_green) || color == teletext_price_unchanged_color) {
			return teletext_price_greenbg_fg_color;
		} else if (color == res.getColor(R.color.jyb_base_color_red)) {
			return teletext_price_redbg_fg_color;
		}
		return Color.WHITE;
	}
	/**
	 * Returns the matching contrast color for exact green or red and falls back to the unchanged
	 * color, so any other input gets the unchanged color.
	 */
	public int getContrastColor(int color) {
		int contrastColor = teletext_price_unchanged_color;
		if (color == res.getColor(R.color.jyb_base_color_green)) {
			contrastColor = priceGreenContrastColor;
		} else if (color == res.getColor(R.color.jyb_base_color_red)) {
			contrastColor = priceRedContrastColor;
		}
		return contrastColor;
	}

    /**
     * Returns true for every event so the view receives the whole gesture. The release point alone
     * decides the action, and since tradeRecorde ends at the divider while the button starts 2dp
     * below it, one release triggers at most one of them. The view redraws after every event,
     * moves included.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 按下小房子
				if(btnRectF.contains(x, y)){
					touchDefaultNum = true;
				}
                break;
            case MotionEvent.ACTION_UP:  // 抬起小房子
                if (tradeRecorde.contains(x, y) && null != onTradeRecordClick) {
                    onTradeRecordClick.onTradeRecordClickListener();
                }
                //小房子弹起
				if(btnRectF.contains(x, y)){
					selectLevel();
				}
                touchDefaultNum = false;
                break;
        }
        invalidate();
        return true;
    }

    public void setOnTradeRecordClickListener(OnTradeRecordClick listener) {
        this.onTradeRecordClick = listener;
    }

	/**
	 * 动态更改买卖档位，这里只实现了1,5,10档数据切换
	 */
	private void selectLevel(){

		// Integer division maps 1, 5 and 10 to 0, 1 and 2 before stepping by cParameter. The
		// direction flips at each end, so taps cycle 5, 1, 5, 10, 5. Example: 5 with -1 gives 0,
		// which is clamped to 1 and turns the direction to +1.
		DEFAULT_NUM=(DEFAULT_NUM/5+cParameter)*5;
		if(DEFAULT_NUM<=0){
			DEFAULT_NUM=1;
			cParameter*=-1;
		}else if(DEFAULT_NUM>=10){
			DEFAULT_NUM=10;
			cParameter*=-1;
		}
		// Saves under the same key initParameter reads, so new views start at this level.
		JPreferences.getInstance(context).setInt("flag_prefer_teletext_pl_hk", DEFAULT_NUM);
		if(numSelectListener!=null){
			numSelectListener.onNumSelected(DEFAULT_NUM);
		}
	}
    /**
     * Sets the shared level directly and redraws. It leaves cParameter and the saved preference
     * unchanged.
     */
    public void updateDefaultNum(int num){
        DEFAULT_NUM=num;
        invalidate();
    }

	/**
	 * Above the previous close uses stock color 0, below uses 1, and equal uses the unchanged
	 * color. The mapping depends on TeletextGlobal.usage.
	 */
	public int getColor(double newPrice, double prvClosePrice) {
		int color = teletext_price_unchanged_color;
		if (newPrice > prvClosePrice) {
			color= TeletextUtil.getStockColor(res, TeletextGlobal.usage,
					0);
		} else if (newPrice < prvClosePrice) {
			color= TeletextUtil.getStockColor(res, TeletextGlobal.usage,
					1);
		}
		return color;
	}





	/**
	 * Converts density-independent pixels to pixels for this view's context.
	 */
	private float dp2px(float dpValue) {
        return DensityUtil.dp2px(getContext(),dpValue);
    }


	/**
	 * Reads the leading digits of an integer time as HHMM or H MM. Any trailing seconds are
	 * dropped. If the first two digits are 24 or more, the hour has one digit. Examples: 1430
	 * gives 14:30, 93015 gives 09:30. Single-digit hours need at least three digits, and two-digit
	 * hours need at least four, or substring throws.
	 */
	private String formatTime(int time) {
		String timeStr = time+"";
		String hourStr = timeStr.substring(0,2);
		String  minStr;
		if (Integer.parseInt(hourStr)>= 24) {
			hourStr = "0"+timeStr.substring(0,1);
			minStr = timeStr.substring(1,3);
		} else{
			minStr = timeStr.substring(2,4);
		}
		return hourStr+":"+minStr;
	}
    /**
     * The listener is called after each level change made by a tap.
     */
    public void setOnNumSelectListener(OnNumSelectListener listener){
        this.numSelectListener=listener;
    }

}
