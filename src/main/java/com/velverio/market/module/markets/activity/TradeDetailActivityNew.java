/*
 * Shows a stock header with name, code, latest price and change above a two-tab pager, where each
 * tab is a fragment given the same stock arguments. Callers go through startActivity, which stores
 * the stock and options in static fields before launching. onCreate reads those statics, applies
 * the skin, builds the pager and links it to the radio group, fills the header, and then
 * subscribes to the stock's socket channel. Trade events for this stock arrive on the main thread,
 * replace the latest price and redraw the header. The channel is unsubscribed on each pause and
 * subscribed again on resume, reconnect, login and connection-break events.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.event.ReConnectSocketEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.fragment.TradeDetailFragment;
import com.velverio.market.module.markets.fragment.TradeSplitPriceFragment;
import com.velverio.market.service.marketSocketService.callback.RDSConnectBreakEvent;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.event.StockSocketTradeDetailEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:逐笔 ｜ 分价
 */
public class TradeDetailActivityNew extends MarketBaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Launch data travels through these statics, not through Intent extras. startActivity writes
     * all five before the launch, and they are shared by every instance, so a later startActivity
     * changes the stockCode that an existing instance filters and unsubscribes with.
     */
    private static ItemBaseInfo mItemBaseInfo;
    private static int mGrey;
    private static String stockCode;
    private static int mType;  //0 逐笔 1分价
    private static float m_preclose;
    @BindView(R.id.common_back)
    ImageButton common_back;
    @BindView(R.id.trade_detail_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.trade_detail_radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_fenjia)
    RadioButton mRbFenJia;
    @BindView(R.id.rb_mingxi)
    RadioButton mRbmingxi;
    @BindView(R.id.line_bg)
    View line_bg;
    @BindView(R.id.rl_stock)
    RelativeLayout rl_stock;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_zde)
    TextView tv_zde;
    @BindView(R.id.tv_zdp)
    TextView tv_zdp;
    @BindView(R.id.tv_xj)
    TextView tv_xj;
    @BindView(R.id.line_title)
    View line_title;
    @BindView(R.id.trade_detail_content)
    LinearLayout tradeDetailContent;
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    /**
     * Pager pages in order: position 0 is the fragment behind rb_mingxi and position 1 the one
     * behind rb_fenjia. addFragment fills this list once per onCreate.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private TradeDetailViewPagerAdapter mViewPagerAdapter;
    /**
     * Latest price shown in the header. It starts from the info's m_zxj and is replaced by each
     * matching trade tick.
     */
    private float mXJ;
    /**
     * Stays null unless subscribeSocket found ReportBase.isConnectRDS true, and requestItemChannel
     * does nothing while it is null.
     */
    private StockSocketManager stockSocketManager;
    private boolean isConnectRDS;
    /**
     * Set on pause so that onResume subscribes again only after a real pause. The first onResume
     * after onCreate skips subscribing because onCreate already did it.
     */
    private boolean isPaused;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_activity_trade_detail_new);
        // Views must be bound before changeSkinView and the other setup steps touch them.
        ButterKnife.bind(this);

        // The static info is empty when the activity is recreated without startActivity, so the
        // screen closes in that case.
        if (mItemBaseInfo == null) {
            finish();
            return;
        }
        mXJ = mItemBaseInfo.m_zxj;
        HomeUtils.setHomeStatusHeight(this.tv_status_bar);
        // Skin runs before initData. The radio checks in initData fire onCheckedChanged, and its
        // plain colors then replace the color state lists set here on the two radio buttons.
        changeSkinView();
        initData();
        initStockTitle();
        subscribeSocket();

    }


    /**
     * Opens on the first tab (type 0).
     */
    public static void startActivity(Context mContext, ItemBaseInfo mItemBaseInfo, float preclose, int grey) {
        startActivity(mContext, mItemBaseInfo, preclose, grey, 0);
    }

    /**
     * Any type other than 0 checks the second tab. The statics must be set before startActivity
     * because the new instance reads them in onCreate. With CLEAR_TOP, any activities above an
     * existing instance in the task are closed.
     */
    public static void startActivity(Context mContext, ItemBaseInfo mItemBase, float preclose, int grey, int type) {

        Intent intent = new Intent(mContext, TradeDetailActivityNew.class);
        stockCode = mItemBase.m_itemcode;
        mItemBaseInfo = mItemBase;
        m_preclose = preclose;
        mGrey = grey;
        mType = type;
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    private void initData() {

        // Fragments must exist before the adapter is built, since the adapter keeps this same
        // list.
        addFragment();
        mViewPagerAdapter = new TradeDetailViewPagerAdapter(getSupportFragmentManager(), mListFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The listener is set before check, so the check below also moves the pager through
        // onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);
        // Starts at position 0. The check and setCurrentItem(mType) below then move to the
        // requested tab, so type 1 lands on position 1.
        mViewPager.setCurrentItem(0, true);

        if (mType == 0) {
            mRadioGroup.check(R.id.rb_mingxi);
        } else {
            mRadioGroup.check(R.id.rb_fenjia);
        }

        mViewPager.setCurrentItem(mType);


        // Keeps the radio group in step when the user swipes. The loop with onCheckedChanged stops
        // because RadioGroup.check does not call the listener again for the id that is already
        // checked.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mRadioGroup.check(R.id.rb_mingxi);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.rb_fenjia);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the header from mItemBaseInfo and mXJ. It is called once from onCreate and again for
     * every matching trade tick.
     */
    private void initStockTitle() {
        if (mItemBaseInfo != null) {


            tv_name.setText(mItemBaseInfo.m_name);
            tv_code.setText(StockUtil.getStockCode(mItemBaseInfo.m_itemcode));
            //显示最新价为收到的最新成交价
            tv_xj.setText(ReportBase.formatPrice(mItemBaseInfo.m_itemcode, mXJ));
            // Percent change against the preclose passed in, for example (10.5 - 10) / 10 * 100 =
            // 5. A zero preclose gives NaN or Infinity. In that case this returns after name, code
            // and price are set, and the change fields keep their old text.
            float zdf = (mXJ - m_preclose) / m_preclose * 100;
            if (Float.isNaN(zdf) || Float.isInfinite(zdf)) {
                return;
            }
            // The amount is measured from the info's own m_prevclose, while the percentage uses
            // m_preclose. With mXJ 10.5 and m_prevclose 10 the amount is 0.5 and gets a plus sign,
            // and zero also gets a plus.
            float zdie = mXJ - mItemBaseInfo.m_prevclose;
            String zdp = ReportBase.getTwo_decimal((mXJ - m_preclose) / m_preclose * 100) + "%";
            if (zdie >= 0) {
                zdp = "+" + zdp;
            }

            String zd = ReportBase.getThree_decimal(zdie);
            if (zdie >= 0) {
                zd = "+" + zd;//上涨值+号，下跌值-号
            }

            tv_zdp.setText(zdp);
            tv_zde.setText(zd);
            // One color for all three price fields, chosen from the amount passed as a string.
            int color = JNumber.getColorByPrice(zdie + "", context);
            tv_xj.setTextColor(color);
            tv_zdp.setTextColor(color);
            tv_zde.setTextColor(color);

        } else {
            // Placeholder text when there is no stock info.
            tv_name.setText("--");
            tv_code.setText("--");
            tv_zde.setText("--");
            tv_zdp.setText("--");
            tv_xj.setText("--");
        }
    }

    /**
     * Colors the title bar through ChangeSkinUtils and sets the header and tab colors for the skin
     * given by BaseConfig.IS_NIGHT_SKIN. The day branch leaves the content background and the tab
     * backgrounds as the layout defines them.
     */
    private void changeSkinView() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, common_back);

        ColorStateList night_newstock_comon_title_radio_color = context.getResources().getColorStateList(R.color.night_newstock_comon_title_radio_color);
        ColorStateList newstock_comon_title_radio_color = context.getResources().getColorStateList(R.color.newstock_comon_title_radio_color);


        if (BaseConfig.IS_NIGHT_SKIN) {

            line_bg.setBackgroundColor(Color.parseColor("#141925"));
            rl_stock.setBackgroundColor(Color.parseColor("#1D2331"));
            tv_code.setTextColor(Color.parseColor("#FFFFFF"));
            tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            line_title.setBackgroundColor(Color.parseColor("#0F141F"));
            tradeDetailContent.setBackgroundColor(Color.parseColor("#1D2331"));

            mRbFenJia.setTextColor(night_newstock_comon_title_radio_color);
            mRbmingxi.setTextColor(night_newstock_comon_title_radio_color);
            mRbmingxi.setBackgroundResource(R.drawable.wc_rb_leftnight_bg);
            mRbFenJia.setBackgroundResource(R.drawable.wc_rb_rightnight_bg);


        } else {
            line_bg.setBackgroundColor(Color.parseColor("#E8EBF3"));
            rl_stock.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_code.setTextColor(Color.parseColor("#1D2331"));
            tv_name.setTextColor(Color.parseColor("#1D2331"));
            line_title.setBackgroundColor(Color.parseColor("#EEEEF4"));
            mRbFenJia.setTextColor(newstock_comon_title_radio_color);
            mRbmingxi.setTextColor(newstock_comon_title_radio_color);

        }

    }


    /**
     * Wired by the view binding. Only the back button is routed here, and it closes the screen.
     */
    @OnClick(R.id.common_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both fragments get the stock info, preclose and grey value, each in its own bundle. The
     * order of the two add calls fixes the pager positions that onCheckedChanged and
     * onPageSelected rely on.
     */
    private void addFragment() {

        TradeDetailFragment tradeDetailFragment = new TradeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("baseInfo", mItemBaseInfo);
        bundle.putFloat("preclose", m_preclose);
        bundle.putInt("grey", mGrey);
        tradeDetailFragment.setArguments(bundle);

        TradeSplitPriceFragment tradeSplitPriceFragment = new TradeSplitPriceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("baseInfo", mItemBaseInfo);
        bundle2.putFloat("preclose", m_preclose);
        bundle2.putInt("grey", mGrey);
        tradeSplitPriceFragment.setArguments(bundle2);


        mListFragment.add(tradeDetailFragment);
        mListFragment.add(tradeSplitPriceFragment);
    }

    /**
     * Moves the pager without animation and sets both tab text colors by hand for the current
     * skin. In the day skin, for example, the checked tab gets #288cff and the other tab gets
     * white.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_mingxi) {
            mViewPager.setCurrentItem(0, false);
            if (BaseConfig.IS_NIGHT_SKIN) {
                mRbmingxi.setTextColor(Color.parseColor("#ffffff"));
                mRbFenJia.setTextColor(Color.parseColor("#999CA3"));
            } else {
                mRbmingxi.setTextColor(Color.parseColor("#288cff"));
                mRbFenJia.setTextColor(Color.parseColor("#ffffff"));
            }

        } else if (checkedId == R.id.rb_fenjia) {
            mViewPager.setCurrentItem(1, false);
            if (BaseConfig.IS_NIGHT_SKIN) {
                mRbFenJia.setTextColor(Color.parseColor("#ffffff"));
                mRbmingxi.setTextColor(Color.parseColor("#999CA3"));
            } else {
                mRbFenJia.setTextColor(Color.parseColor("#288cff"));
                mRbmingxi.setTextColor(Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * Serves pages from the activity's fragment list, which it keeps by reference. getCount
     * reports 0 for a null or empty list, and getItem expects a position inside the list.
     */
    class TradeDetailViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> listFragment = new ArrayList<>();

        public TradeDetailViewPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            if (this.listFragment != null && this.listFragment.size() > 0) {
                return this.listFragment.size();
            } else {
                return 0;
            }
        }


    }

    /**
     * Subscribes only when ReportBase.isConnectRDS accepts the stock. The connect callback starts
     * a background thread whatever the result, and that thread requests the subscription if
     * isSubscribeRDS is true. Each call connects again and may start another thread, for example
     * when a reconnect event and a login event both arrive.
     */
    private void subscribeSocket() {
        isConnectRDS = ReportBase.isConnectRDS(stockCode);
        if (isConnectRDS) {
            stockSocketManager = StockSocketManager.getInstance(this);
            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean result) {
                    LogUtil.i("TradeDetailActivityNew", "订阅result" + result);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (ReportBase.isSubscribeRDS(stockCode)) {
                                LogUtil.i("TradeDetailActivityNew", "订阅");
                                requestItemChannel(stockCode, 1);
                            }
                        }
                    }).start();
                }
            });

        }


    }

    /**
     * subOrUnsub is 1 to subscribe and 0 to unsubscribe, as the callers here use it.
     */
    private void requestItemChannel(String itemCode, int subOrUnsub) {
        if (stockSocketManager != null) {
            stockSocketManager.requestItemChannel(itemCode, subOrUnsub, 1);
        }
    }

    /**
     * 接收socket数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeDetailReceive(StockSocketTradeDetailEvent event) {
        // Only receive type 3 for this screen's stockCode is used. Other stocks and types are
        // ignored, and a null tradeTick leaves the header unchanged.
        if (event.receiveType == 3) {
            //按股票代码筛选
            if (TextUtils.equals(event.stockCode, stockCode)) {
                //收到socket数据
                LogUtil.i("TradeDetailActivityNew", "收到event");
                if (event.tradeTick != null) {
                    mXJ = event.tradeTick.m_price;
                    initStockTitle();
                }
            }
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribes on every pause. A subscription is requested again only through
        // subscribeSocket, from onCreate, onResume after a pause or the three socket events below.
        requestItemChannel(stockCode, 0);
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            subscribeSocket();
        }
    }

    /**
     * 网络连接重新订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(ReConnectSocketEvent event) {
        //重新订阅
        LogUtil.i("TradeDetailActivityNew", "网络连接重新订阅");
        subscribeSocket();
    }

    /**
     * Login success and connection break both resubscribe, the same as a network reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSLoginSuccessEvent(RDSLoginSuccessEvent event) {
        LogUtil.i("TradeDetailActivityNew", "onRDSLoginSuccessEvent");
        //重新订阅
        subscribeSocket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSConnectBreakEvent(RDSConnectBreakEvent event) {
        LogUtil.i("TradeDetailActivityNew", "onRDSConnectBreakEvent");
        //重新订阅
        subscribeSocket();
    }


}
