/*
 * Drives a trade-ticks panel of up to 20 rows inside a given root view, showing time, price,
 * volume and buy or sell direction for the newest ticks of one stock. Ticks arrive three ways: an
 * HTTP fetch started by getTradeDetail, a full list pushed in through refreshTradeByRDS, and
 * single ticks appended by updateTradeDetail. All three share the m_TradeTicks vector and the
 * preClose baseline. Drawing always happens in refreshTradeData, reached through the handler's
 * message 1 or directly from setGrey. HTTP results and pushed lists are drawn only after setGrey
 * has set canRefresh, and setGrey also draws whatever ticks are already held.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.TradeDetailActivity2;
import com.velverio.market.module.markets.activity.TradeDetailActivityNew;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.market.MarketParser;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseTradeTick;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Vector;

import okhttp3.Call;

import org.json.JSONException;

public class StockTradeDetailViewHolder_new {

    private LinearLayout detail_layout1, detail_layout2;
    private RelativeLayout rl_first_bg;
    private final Context context;
    private StockChgStyle mStyle;
    private float preClose;
    /**
     * Row views indexed by display row: index 0 is the top row, which holds the newest tick. Each
     * array is filled from the ids ending 1 to 20 in initDetailItem.
     */
    private TextView left_tv_cjj[] = new TextView[20];// 成交价
    private TextView left_tv_cjl[] = new TextView[20];// 成交量
    private TextView left_tv_time[] = new TextView[20];// 成交时间
    /**
     * Recomputed on every draw from the market type; when false, ticks with no buy or sell
     * direction get no icon.
     */
    private boolean hasArrow = false;
    private ImageView left_tv_image[] = new ImageView[20];// 买卖方向

    /**
     * Oldest tick first, newest last: updateTradeDetail appends to the end, and refreshTradeData
     * draws from the end. HTTP and push results replace the whole vector.
     */
    private Vector<TradeTick> m_TradeTicks;
    private final String stockCode;
    private ItemBaseInfo itemBaseInfo;
    private long tradeLastRefreshTime;
    private ResponseTradeTick responseTradeTick;

    private boolean tradeDataHasLoad;
    private View rootView;
    /**
     * Gate for the HTTP and push paths. It is false until setGrey is called, and nothing in this
     * class sets it back.
     */
    private boolean canRefresh;

    /**
     * rootView is assigned before initView runs because every view lookup goes through it. The
     * tick list starts empty, which getTradeDetail uses to decide whether to show the loading
     * view.
     */
    public StockTradeDetailViewHolder_new(Context context, String stockCode, float preClose, View view, ItemBaseInfo itemBaseInfo) {
        this.context = context;
        this.itemBaseInfo = itemBaseInfo;
        this.canRefresh = false;
        this.m_TradeTicks = new Vector<>();
        this.mStyle = new StockChgStyle(context);
        this.rootView = view;
        this.stockCode = stockCode;
        this.preClose = preClose;
        initView(context);
        Log.e("updataanpan", "initview_holder");
    }

    private View tradeDetailDivideView;
    private ImageView ivLoading;
    private AnimationDrawable drawable_2;
    private Drawable baoJiaoFlashGreenDrawable, baoJiaoFlashRedDrawable, baoJiaoFlashGrayDrawable;

    /**
     * Binds the views and click handling, and picks the three flash drawables once, for the skin
     * in effect now; a later skin switch does not change them. The loading image's drawable is
     * cast to AnimationDrawable, so the layout must supply one.
     */
    private void initView(final Context context) {

        detail_layout1 = (LinearLayout) rootView.findViewById(R.id.detail_layout1);
        detail_layout2 = (LinearLayout) rootView.findViewById(R.id.detail_layout2);
        // Must run after detail_layout1 is found, since the rows are looked up inside it.
        initDetailItem();
        tradeDetailDivideView = rootView.findViewById(R.id.trade_detail_divide_view);
        ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading);
        drawable_2 = (AnimationDrawable) ivLoading.getDrawable();
        // Both halves open the same detail screen. itemBaseInfo, preClose and m_grey are read at
        // click time, so the latest values are passed on.
        detail_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean showFenJia = StockViewUtil.isShowFenJia(MarketsConstants.getStockAndMarketType(itemBaseInfo), context);
                if (!showFenJia) {
                    TradeDetailActivity2.startActivity(context, itemBaseInfo, preClose, m_grey);
                } else {
                    TradeDetailActivityNew.startActivity(context, itemBaseInfo, preClose, m_grey);
                }
            }
        });
        detail_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean showFenJia = StockViewUtil.isShowFenJia(MarketsConstants.getStockAndMarketType(itemBaseInfo), context);
                if (!showFenJia) {
                    TradeDetailActivity2.startActivity(context, itemBaseInfo, preClose, m_grey);
                } else {
                    TradeDetailActivityNew.startActivity(context, itemBaseInfo, preClose, m_grey);
                }
            }

        });
        ChangeSkinUtils.getInstance().setBaseDividerColor(tradeDetailDivideView, MarketConfig.IS_NIGHT_SKIN);
        if (MarketConfig.IS_NIGHT_SKIN) {
            baoJiaoFlashGreenDrawable = context.getResources().getDrawable(R.drawable.night_baojiao_green);
            baoJiaoFlashRedDrawable = context.getResources().getDrawable(R.drawable.night_baojia_red);
            baoJiaoFlashGrayDrawable = context.getResources().getDrawable(R.drawable.night_baojia_flash_gray);
        } else {
            baoJiaoFlashGreenDrawable = context.getResources().getDrawable(R.drawable.flashgreen);
            baoJiaoFlashRedDrawable = context.getResources().getDrawable(R.drawable.flashred);
            baoJiaoFlashGrayDrawable = context.getResources().getDrawable(R.drawable.white_baojia_flash_gray);
        }
    }

    /**
     * Updates the baseline price and always starts an HTTP fetch. The loading view is shown only
     * when canRequest is false and no ticks are held yet, so a refetch over rows already on screen
     * does not blank the panel.
     */
    public void getTradeDetail(boolean canRequest, float preClose1, boolean getNetData) {
        preClose = preClose1;
        if (!canRequest && m_TradeTicks.isEmpty())
            showLoading();

        getTradeByHttp();
    }

    private void getTradeDetailByRDS() {
        RDSRequestUtils.getInstance().requestTradeByRDS(itemBaseInfo);
    }


    /**
     * Takes the pushed vector itself as the tick list, not a copy. A null or empty push leaves the
     * current ticks alone but still closes the loading view. Message 0 draws only if canRefresh is
     * set.
     */
    public void refreshTradeByRDS(Vector<TradeTick> TradeTicks, float preClose) {
        this.preClose = preClose;
        if (TradeTicks != null && !TradeTicks.isEmpty()) {
            m_TradeTicks = TradeTicks;
            this.tradeDataHasLoad = true;
            handler.sendEmptyMessage(0);
        }
        closeLoading();
    }


    /**
     * Stocks for which ReportBase.isNoNeedAStockMarket is true get no request; the loading view is
     * simply closed.
     */
    private void getTradeByHttp() {

        if (ReportBase.isNoNeedAStockMarket(stockCode)) {
            closeLoading();
            return;
        }

        MarketService.getInstance().getTradeDetail(AccountUtils.getRequestSmart(context), stockCode, -1, -1, 20, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeLoading();
                tradeDataHasLoad = true;
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    responseTradeTick = MarketParser.parseTradeDetail(response);
                    // Any other result keeps the previous ticks but still hides the loading view.
                    // A JSONException also hides the loading view.
                    if (responseTradeTick.getResult() == 1) {
                        m_TradeTicks = responseTradeTick.tradeTicks;
                        // Before setGrey has run, the ticks are stored but not drawn; setGrey
                        // draws them later.
                        if (canRefresh) {
                            setData(preClose);
                        }
                        tradeDataHasLoad = true;
                    }
                    closeLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeLoading();
                }
            }
        });
    }

    /**
     * detail_layout1 turns INVISIBLE so it keeps its space, while the second layout and the
     * divider are taken out of layout with GONE.
     */
    public void showLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (drawable_2 != null && !drawable_2.isRunning())
            drawable_2.start();
        detail_layout1.setVisibility(View.INVISIBLE);
        detail_layout2.setVisibility(View.GONE);
        tradeDetailDivideView.setVisibility(View.GONE);
    }

    /**
     * Sets all three views back to VISIBLE. Calling it when nothing is loading just applies the
     * visibility again; the animation is stopped only if it is running.
     */
    public void closeLoading() {
        ivLoading.setVisibility(View.GONE);
        if (drawable_2 != null && drawable_2.isRunning())
            drawable_2.stop();
        detail_layout1.setVisibility(View.VISIBLE);
        detail_layout2.setVisibility(View.VISIBLE);
        tradeDetailDivideView.setVisibility(View.VISIBLE);
    }

    /**
     * The argument is not used: message 1 draws from the preClose field as it stands when the
     * message is handled.
     */
    private void setData(float preClose1) {
        handler.sendEmptyMessage(1);
    }


    /**
     * Appends one tick as the newest. With showflash false the tick is only stored and appears at
     * the next draw. The draw through message 1 is not gated by canRefresh.
     */
    public void updateTradeDetail(TradeTick tradeTick, float preClose1, boolean showflash) {
        preClose = preClose1;
        m_TradeTicks.add(tradeTick);
        if (showflash) {
            handler.sendEmptyMessage(1);
        } else {
            LogUtils.d("滑动不刷新明细" + showflash);

        }

    }


    /**
     * Message 0 comes from pushed lists and is gated by canRefresh, after which setData posts
     * message 1, so a push takes two trips through the queue. Message 1 draws m_TradeTicks and
     * preClose as they stand when handled. A Handler built with no Looper argument binds to the
     * looper of the thread that creates it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (canRefresh) {
                        Log.e("updataanpan2", "int RDS");
                        setData(preClose);
                    }
                    break;

                case 1:
                    refreshTradeData(m_TradeTicks, preClose);
                    break;
            }
        }
    };
    /**
     * Passed to AccountUtils.refresh4Data when sizing the list and to both detail screens; set
     * only by setGrey.
     */
    private int m_grey = 0;


    /**
     * Fills rows from the newest ticks. Rows past size, and rows whose tick is a default one, keep
     * what an earlier draw put there.
     */
    private void refreshTradeData(Vector<TradeTick> TradeTicks, float preclose) {

        int marketType = MarketsConstants.getStockAndMarketType(itemBaseInfo);
        // The four listed market types get no neutral arrow; all others do.
        if (marketType == 1 || marketType == 3 || marketType == 7 || marketType == 12) {
            hasArrow = false;
        } else {
            hasArrow = true;
        }

        int size = 0;

        if (TradeTicks != null) {
            // Normally up to 20 rows are drawn; when refresh4Data returns true the list is cut to
            // 4. For example, 30 ticks give size 20 or 4, and 3 ticks give size 3 either way.
            if (!AccountUtils.refresh4Data(context, stockCode, m_grey)) {
                size = TradeTicks.size() > 20 ? 20 : TradeTicks.size();
            } else {
                size = Math.min(TradeTicks.size(), 4);
            }
        }
        if (size > 0) {
            // Window of the last size ticks. Tick i goes to row size-1-i, which reverses the
            // order: with 30 ticks and size 20, newlist is ticks 10 to 29, tick 10 lands in row 19
            // and tick 29 in row 0.
            List<TradeTick> newlist = TradeTicks.subList(TradeTicks.size() - size, TradeTicks.size());

            // 取最新的若干条成交明细，倒序显示
            for (int i = 0; i < size; i++) {
                TradeTick tradeTick = newlist.get(i);
                if (tradeTick.m_isDefualt)
                    continue;
                // Only the last element of the window (the newest tick, row 0) triggers the flash,
                // so it runs at most once per refresh and not at all when that tick is a default one.
                if (i == size - 1) {
                    startBgAnim(tradeTick.m_dir, rl_first_bg);
                }
                // Time shown as hours and minutes, with the trade type appended right after it.
                left_tv_time[size - 1 - i].setText(JDate.getFormatTime(tradeTick.m_time, "HH:mm") + tradeTick.m_tradeType);
                // A NaN price clears the row's price text. The colour is taken from the sign of
                // price minus preclose.
                if (!Float.isNaN(tradeTick.m_price)) {
                    float data_diff = (tradeTick.m_price - preclose);
                    String temp = ReportBase.formatPrice(stockCode, tradeTick.m_price);
                    // Prices longer than six characters drop to 12dip: "12.345" stays at 14dip,
                    // while "1234.567" shrinks to 12dip.
                    if (temp.length() > 6) {
                        left_tv_cjj[size - 1 - i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    } else {
                        left_tv_cjj[size - 1 - i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    left_tv_cjj[size - 1 - i].setTextColor(mStyle.getColor(data_diff));
                    left_tv_cjj[size - 1 - i].setText(temp);
                } else {
                    left_tv_cjj[size - 1 - i].setText("");
                }

                // Volume text follows the same six-character font rule; an empty string falls back
                // to 14dip.
                String value = JNumber.volumeFormatChina(tradeTick.m_vol, true, context);
                left_tv_cjl[size - 1 - i].setText(value);
                if (!TextUtils.isEmpty(value)) {
                    if (value.length() > 6) {
                        left_tv_cjl[size - 1 - i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    } else {
                        left_tv_cjl[size - 1 - i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                } else {
                    left_tv_cjl[size - 1 - i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }


                left_tv_cjl[size - 1 - i].setText(value);
                // Direction 1 shows the buy icon and 2 the sell icon. Any other value gets a
                // neutral icon matching the skin when hasArrow is true; otherwise resource 0
                // clears the image.
                if (tradeTick.m_dir == 1) {
                    left_tv_image[size - 1 - i].setImageResource(R.drawable.trade_detail_buy);
                } else if (tradeTick.m_dir == 2) {
                    left_tv_image[size - 1 - i].setImageResource(R.drawable.trade_detail_sell);
                } else {
                    if (hasArrow) {
                        if (MarketConfig.IS_NIGHT_SKIN) {
                            left_tv_image[size - 1 - i].setImageResource(R.drawable.trade_detail_bsdark);
                        } else {
                            left_tv_image[size - 1 - i].setImageResource(R.drawable.trade_detail_bswithe);
                        }

                    } else {
                        left_tv_image[size - 1 - i].setImageResource(0);
                    }

                }
            }
        }
    }

    /**
     * Flashes the top row: alpha runs from 0.2 to 0.8 over 400 ms, then reverses once back to 0.2,
     * 800 ms in all. The coloured background is applied only at the repeat, so it shows during the
     * fading half. At the end the background is cleared and alpha is reset to 1. Flag 1 gives
     * green, 2 red, and anything else gray.
     */
    private void startBgAnim(final int flag, RelativeLayout relativeLayout) {
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(relativeLayout, "alpha", 0.2f, 0.8f);
        alpha1.setDuration(400);
        alpha1.setRepeatCount(1);
        alpha1.setRepeatMode(ValueAnimator.REVERSE);
        alpha1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (flag == 1) {
                    relativeLayout.setBackgroundDrawable(baoJiaoFlashGreenDrawable);
                } else if (flag == 2) {
                    relativeLayout.setBackgroundDrawable(baoJiaoFlashRedDrawable);
                } else {
                    relativeLayout.setBackgroundDrawable(baoJiaoFlashGrayDrawable);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setBgNull(relativeLayout);
                ViewHelper.setAlpha(relativeLayout, 1f);
            }
        });
        alpha1.start();
    }


    private void setBgNull(RelativeLayout relativeLayout) {
        // setBackground exists only from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            relativeLayout.setBackground(null);
        } else {
            relativeLayout.setBackgroundDrawable(null);
        }
    }


    /**
     * Rows are found inside the left_listview layout of detail_layout1, and the ids ending 1 go to
     * index 0, the top row. rl_first_bg is the view that flashes.
     */
    private void initDetailItem() {
        LinearLayout itema = (LinearLayout) detail_layout1.findViewById(R.id.left_listview);
        rl_first_bg = (RelativeLayout) detail_layout1.findViewById(R.id.rl_first_bg);
        left_tv_time[0] = (TextView) itema.findViewById(R.id.tv_time1);
        left_tv_time[1] = (TextView) itema.findViewById(R.id.tv_time2);
        left_tv_time[2] = (TextView) itema.findViewById(R.id.tv_time3);
        left_tv_time[3] = (TextView) itema.findViewById(R.id.tv_time4);
        left_tv_time[4] = (TextView) itema.findViewById(R.id.tv_time5);
        left_tv_time[5] = (TextView) itema.findViewById(R.id.tv_time6);
        left_tv_time[6] = (TextView) itema.findViewById(R.id.tv_time7);
        left_tv_time[7] = (TextView) itema.findViewById(R.id.tv_time8);
        left_tv_time[8] = (TextView) itema.findViewById(R.id.tv_time9);
        left_tv_time[9] = (TextView) itema.findViewById(R.id.tv_time10);
        left_tv_time[10] = (TextView) itema.findViewById(R.id.tv_time11);
        left_tv_time[11] = (TextView) itema.findViewById(R.id.tv_time12);
        left_tv_time[12] = (TextView) itema.findViewById(R.id.tv_time13);
        left_tv_time[13] = (TextView) itema.findViewById(R.id.tv_time14);
        left_tv_time[14] = (TextView) itema.findViewById(R.id.tv_time15);
        left_tv_time[15] = (TextView) itema.findViewById(R.id.tv_time16);
        left_tv_time[16] = (TextView) itema.findViewById(R.id.tv_time17);
        left_tv_time[17] = (TextView) itema.findViewById(R.id.tv_time18);
        left_tv_time[18] = (TextView) itema.findViewById(R.id.tv_time19);
        left_tv_time[19] = (TextView) itema.findViewById(R.id.tv_time20);

        left_tv_cjj[0] = (TextView) itema.findViewById(R.id.tv_cjj1);
        left_tv_cjj[1] = (TextView) itema.findViewById(R.id.tv_cjj2);
        left_tv_cjj[2] = (TextView) itema.findViewById(R.id.tv_cjj3);
        left_tv_cjj[3] = (TextView) itema.findViewById(R.id.tv_cjj4);
        left_tv_cjj[4] = (TextView) itema.findViewById(R.id.tv_cjj5);
        left_tv_cjj[5] = (TextView) itema.findViewById(R.id.tv_cjj6);
        left_tv_cjj[6] = (TextView) itema.findViewById(R.id.tv_cjj7);
        left_tv_cjj[7] = (TextView) itema.findViewById(R.id.tv_cjj8);
        left_tv_cjj[8] = (TextView) itema.findViewById(R.id.tv_cjj9);
        left_tv_cjj[9] = (TextView) itema.findViewById(R.id.tv_cjj10);
        left_tv_cjj[10] = (TextView) itema.findViewById(R.id.tv_cjj11);
        left_tv_cjj[11] = (TextView) itema.findViewById(R.id.tv_cjj12);
        left_tv_cjj[12] = (TextView) itema.findViewById(R.id.tv_cjj13);
        left_tv_cjj[13] = (TextView) itema.findViewById(R.id.tv_cjj14);
        left_tv_cjj[14] = (TextView) itema.findViewById(R.id.tv_cjj15);
        left_tv_cjj[15] = (TextView) itema.findViewById(R.id.tv_cjj16);
        left_tv_cjj[16] = (TextView) itema.findViewById(R.id.tv_cjj17);
        left_tv_cjj[17] = (TextView) itema.findViewById(R.id.tv_cjj18);
        left_tv_cjj[18] = (TextView) itema.findViewById(R.id.tv_cjj19);
        left_tv_cjj[19] = (TextView) itema.findViewById(R.id.tv_cjj20);

        left_tv_cjl[0] = (TextView) itema.findViewById(R.id.tv_cjl1);
        left_tv_cjl[1] = (TextView) itema.findViewById(R.id.tv_cjl2);
        left_tv_cjl[2] = (TextView) itema.findViewById(R.id.tv_cjl3);
        left_tv_cjl[3] = (TextView) itema.findViewById(R.id.tv_cjl4);
        left_tv_cjl[4] = (TextView) itema.findViewById(R.id.tv_cjl5);
        left_tv_cjl[5] = (TextView) itema.findViewById(R.id.tv_cjl6);
        left_tv_cjl[6] = (TextView) itema.findViewById(R.id.tv_cjl7);
        left_tv_cjl[7] = (TextView) itema.findViewById(R.id.tv_cjl8);
        left_tv_cjl[8] = (TextView) itema.findViewById(R.id.tv_cjl9);
        left_tv_cjl[9] = (TextView) itema.findViewById(R.id.tv_cjl10);
        left_tv_cjl[10] = (TextView) itema.findViewById(R.id.tv_cjl11);
        left_tv_cjl[11] = (TextView) itema.findViewById(R.id.tv_cjl12);
        left_tv_cjl[12] = (TextView) itema.findViewById(R.id.tv_cjl13);
        left_tv_cjl[13] = (TextView) itema.findViewById(R.id.tv_cjl14);
        left_tv_cjl[14] = (TextView) itema.findViewById(R.id.tv_cjl15);
        left_tv_cjl[15] = (TextView) itema.findViewById(R.id.tv_cjl16);
        left_tv_cjl[16] = (TextView) itema.findViewById(R.id.tv_cjl17);
        left_tv_cjl[17] = (TextView) itema.findViewById(R.id.tv_cjl18);
        left_tv_cjl[18] = (TextView) itema.findViewById(R.id.tv_cjl19);
        left_tv_cjl[19] = (TextView) itema.findViewById(R.id.tv_cjl20);

        left_tv_image[0] = (ImageView) itema.findViewById(R.id.tv_dir1);
        left_tv_image[1] = (ImageView) itema.findViewById(R.id.tv_dir2);
        left_tv_image[2] = (ImageView) itema.findViewById(R.id.tv_dir3);
        left_tv_image[3] = (ImageView) itema.findViewById(R.id.tv_dir4);
        left_tv_image[4] = (ImageView) itema.findViewById(R.id.tv_dir5);
        left_tv_image[5] = (ImageView) itema.findViewById(R.id.tv_dir6);
        left_tv_image[6] = (ImageView) itema.findViewById(R.id.tv_dir7);
        left_tv_image[7] = (ImageView) itema.findViewById(R.id.tv_dir8);
        left_tv_image[8] = (ImageView) itema.findViewById(R.id.tv_dir9);
        left_tv_image[9] = (ImageView) itema.findViewById(R.id.tv_dir10);
        left_tv_image[10] = (ImageView) itema.findViewById(R.id.tv_dir11);
        left_tv_image[11] = (ImageView) itema.findViewById(R.id.tv_dir12);
        left_tv_image[12] = (ImageView) itema.findViewById(R.id.tv_dir13);
        left_tv_image[13] = (ImageView) itema.findViewById(R.id.tv_dir14);
        left_tv_image[14] = (ImageView) itema.findViewById(R.id.tv_dir15);
        left_tv_image[15] = (ImageView) itema.findViewById(R.id.tv_dir16);
        left_tv_image[16] = (ImageView) itema.findViewById(R.id.tv_dir17);
        left_tv_image[17] = (ImageView) itema.findViewById(R.id.tv_dir18);
        left_tv_image[18] = (ImageView) itema.findViewById(R.id.tv_dir19);
        left_tv_image[19] = (ImageView) itema.findViewById(R.id.tv_dir20);

        // Time and volume colours follow the skin here; the price colour is set per tick from its
        // change against preClose.
        for (int i = 0; i < 20; i++) {
            ChangeSkinUtils.getInstance().setBase666Color(left_tv_time[i], MarketConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase333Color(left_tv_cjl[i], MarketConfig.IS_NIGHT_SKIN);
        }

    }

    /**
     * The only place canRefresh becomes true. Stores the grey value and redraws at once from the
     * held ticks, which also shows any HTTP result that arrived before this call.
     */
    public void setGrey(int grey) {
        Log.e("updataanpan2", "get grey");
        this.canRefresh = true;
        this.m_grey = grey;
        if (m_TradeTicks != null) {
            refreshTradeData(m_TradeTicks, this.preClose);
        }
    }
}
