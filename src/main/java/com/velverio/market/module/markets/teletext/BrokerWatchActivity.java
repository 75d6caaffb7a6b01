/*
 * Shows the buy-side and sell-side broker queues for one broker code, refreshed by polling.
 * onResume registers a listener on the TeletextDataService singleton and starts a Timer. Every
 * five seconds the Timer starts a worker thread that connects and logs in when needed, then calls
 * searchBroker for reQuestCode. Results handed to setArrayList are grouped by grade and swapped
 * into buyList and sellList. A GETSOCKETDATA message then makes mHandler push them to the two
 * WatchBrokersView on the main thread. socketActive and the timer follow the resume/pause cycle,
 * and both the back button and the back key open the stock details page.
 */
package com.velverio.market.module.markets.teletext;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.ServiceBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.bean.BrokerWatchBeans;
import com.velverio.market.module.markets.view.viewholder.BrokerWatchSearchPopupwindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 经纪通Activity
 * @deprecated
 */
@Deprecated
public class BrokerWatchActivity extends BaseActivity implements View.OnClickListener, WatchBrokersView.onTextViewClickListener {
    private static final int FP = -1;
    private static final int FW = -2;
    private WatchBrokersView buyBrokersView;
    private WatchBrokersView sellBrokersView;
    /**
     * Message code posted by setArrayList so that the views are refreshed on the main thread, not
     * on the thread that delivered the data.
     */
    private static final int GETSOCKETDATA = 1;
    private TextView tittleName;
    private ImageView ib_back;
    private TextView tv_status_bar;
    private LinearLayout name_search_layout1;
    private String stockNumber;
    private String stockName;
    private String stockcode;
    private LinearLayout code_search_layout;
    private TextView code_search;
    private TextView name_search;
    private String ip;
    private int port;
    /**
     * Broker code passed to searchBroker. It is set from the code_search text in onResume and from
     * setCodeRequest, both through Integer.parseInt, so empty or non-numeric text throws
     * NumberFormatException.
     */
    private int reQuestCode;
    private ScrollView broker_watch_scrollView;
    private ImageView light_image;
    private RelativeLayout rl_title_bar;
    private BrokerWatchSearchPopupwindow popupwindow;
    private LinearLayout popbackground_view;
    private RelativeLayout teletext_main_container;
    private TextView mai_pan1, mai_pan2;
    private LinearLayout maimai_title;
    private View maimai_divider;
    private View market_bottom_layout_divider;
    private LinearLayout market_bottom_layout;
    private LinearLayout broker_watch_linearLayout;
    private View divide_view;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so setArrayList may be called from any thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETSOCKETDATA:
                    // 将经纪列表数据传递给Broker View
                    int buyCount = Math.max(buyList.size(), sellList.size());
                    int gradeCount = Math.max(buyGraders.size(), sellGraders.size());
                    buyBrokersView.setbrokerWatchBeansArrayList(buyList, buyCount, gradeCount);
                    sellBrokersView.setbrokerWatchBeansArrayList(sellList, buyCount, gradeCount);
                    // The headers show how many brokers each side holds, for example the buy label
                    // followed by "(7)".
                    mai_pan1.setText(context.getResources().getString(R.string.teletext_buy_label_pan) + "(" + buyList.size() + ")");
                    mai_pan2.setText(context.getResources().getString(R.string.teletext_sale_label_pan) + "(" + sellList.size() + ")");
                    buyBrokersView.requestLayout();
                    sellBrokersView.requestLayout();
                    // Closes the loading dialog that onResume or setCodeRequest opened, so it
                    // stays up until the first result arrives.
                    closeLoadingDialog();
                    break;
            }
        }
    };
    private TeletextDataService teletextService;
    /**
     * These lists are replaced whole in setArrayList rather than edited in place, so the handler
     * reads a complete list.
     */
    private ArrayList<BrokerWatchBeans> buyList = new ArrayList<BrokerWatchBeans>();
    private ArrayList<BrokerWatchBeans> sellList = new ArrayList<BrokerWatchBeans>();
    /**
     * Distinct grades of the last result. They stay null until setArrayList first runs, which is
     * fine because only setArrayList posts the message that reads them.
     */
    private ArrayList<Integer> buyGraders;
    private ArrayList<Integer> sellGraders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before changeSkin and initListener touch them, and getIntentData must
        // run before initData copies stockNumber into code_search.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_brokerwatch);
        getIntentData();
        initview();
        changeSkin();
        initData();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntentData reads the new intent. The new code reaches
        // reQuestCode through code_search when onResume runs next.
        setIntent(intent);
        getIntentData();
        initData();
        initListener();
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        teletextService = TeletextDataService.getInstance(this, context);
        teletextService.registerSocketListener();
        // The request code comes from the displayed code text, so a code chosen through the popup
        // or a new intent is used from here on.
        reQuestCode = Integer.parseInt(code_search.getText().toString());
        showLoadingDialog();
        // The flag is set before the timer starts so that the first worker thread may re-register
        // the listener.
        socketActive = true;
        openSocketTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag keeps worker threads still in flight from re-registering the listener
        // that is removed here.
        socketActive = false;
        teletextService.unRegisterSocketListener();
        closeSocketTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels again in case onPause did not run first; cancelling a Timer twice has no effect.
        closeSocketTimer();
    }

    /**
     * A new Timer is created each time polling starts, and openSocketTimer cancels the previous
     * one first.
     */
    private Timer socketTimer;
    /**
     * volatile because the main thread writes it while worker threads read it.
     */
    private volatile boolean socketActive;

    // 5秒拉一次数据
    private void openSocketTimer() {
        // Cancelling first keeps setCodeRequest or repeated resumes from leaving two timers
        // polling at once.
        closeSocketTimer();
        socketTimer = new Timer();
        // The first run comes after 100 ms and then every 5000 ms, on the Timer's own thread.
        socketTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                teletextService.registerSocketListener();
                // Each tick starts a fresh thread, so a slow connect can overlap the next tick's
                // request.
                requstData();
                Log.e("TeletextActivity", "正在请求 ");
            }
        }, 100, 5000);
    }

    private void closeSocketTimer() {
        if (socketTimer != null) {
            socketTimer.cancel();
        }
    }

    private void requstData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                //连接
                connect();
                // The listener is restored only while the screen is active and the service reports
                // no listener.
                if (socketActive && teletextService.getTeletextSocketCallBackListener() == null) {
                    teletextService.registerSocketListener();
                }
                // The search is skipped while not logged in, so a failed connect simply yields no
                // data for that tick.
                if (teletextService.isLogined()) {
                    teletextService.searchBroker(reQuestCode, 200);
                }
            }
        }.start();
    }

    private void connect() {
        try {
            // The server address has the form host:port and is split on ':'. Any failure, such as
            // a missing port, is caught below and logged, and the tick goes on without logging in.
            if (!teletextService.isLogined()) { // 未登陆则连接并登陆
                String rdsAddress = ServerManager.getRdsRealOrDelayAdress(context);
                String temprds[] = rdsAddress.split(":");
                Log.e("Teletext", " ip ==== " + rdsAddress);
                ip = temprds[0];
                port = Integer.parseInt(temprds[1]);
                teletextService.connect(1, ip, port);
                String account = mUserContext.getString("key_UserName", "");
                String pwdSource = "";
                pwdSource = mUserContext.getString("key_pad", "");
                // The stored password is Base64-decoded with the flag
                // ServiceBase.SAVA_OR_EXTRACT_PWD before login.
                String padString = new String(Base64.decode(pwdSource, ServiceBase.SAVA_OR_EXTRACT_PWD));
                teletextService.login(account, padString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(market_bottom_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(broker_watch_scrollView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(broker_watch_linearLayout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, ib_back);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(name_search_layout1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(code_search_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(market_bottom_layout_divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mai_pan1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mai_pan2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(maimai_divider, BaseConfig.IS_NIGHT_SKIN);

        // The night skin recolours the title strip and the divider. The day skin instead puts a
        // search icon on both search fields.
        if (BaseConfig.IS_NIGHT_SKIN) {
            maimai_title.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
            divide_view.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.broker_watch_search_night);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so its
            // minimum size is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name_search.setCompoundDrawables(drawable, null, null, null);
            code_search.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        stockNumber = intent.getStringExtra("code");
        stockcode = intent.getStringExtra("stockcode");
        stockName = intent.getStringExtra("name");
    }

    private void initListener() {
        ib_back.setOnClickListener(this);
        name_search_layout1.setOnClickListener(this);
        code_search_layout.setOnClickListener(this);
        light_image.setOnClickListener(this);
        // Returning false lets the ScrollView still scroll. While the finger moves, both lists are
        // told they are scrolling, and on release they are reset and their item highlight is
        // cleared.
        broker_watch_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        buyBrokersView.setViewScrollState(true);
                        sellBrokersView.setViewScrollState(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        buyBrokersView.setViewScrollState(false);
                        buyBrokersView.setCanDrawItemBGC(false);
                        sellBrokersView.setViewScrollState(false);
                        sellBrokersView.setCanDrawItemBGC(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void initData() {
        // A missing extra shows as empty text rather than "null".
        code_search.setText(TextUtils.isEmpty(stockNumber) ? "" : stockNumber);
        name_search.setText(TextUtils.isEmpty(stockName) ? "" : stockName);

    }

    private void initview() {
        maimai_divider = findViewById(R.id.maimai_divider);
        broker_watch_scrollView = (ScrollView) findViewById(R.id.broker_watch_scrollView);
        broker_watch_linearLayout = (LinearLayout) findViewById(R.id.broker_watch_LinearLayout);
        maimai_title = (LinearLayout) findViewById(R.id.maimai_title);
        mai_pan1 = (TextView) findViewById(R.id.mai_pan1);
        mai_pan2 = (TextView) findViewById(R.id.mai_pan2);
        market_bottom_layout_divider = findViewById(R.id.market_bottom_layout_divider);
        light_image = (ImageView) findViewById(R.id.light_image);
        tittleName = (TextView) findViewById(R.id.tv_title);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        market_bottom_layout = (LinearLayout) findViewById(R.id.market_bottom_layout);
        name_search_layout1 = (LinearLayout) findViewById(R.id.name_search_layout);
        code_search_layout = (LinearLayout) findViewById(R.id.code_search_layout);
        divide_view = findViewById(R.id.divide_view);
        code_search = (TextView) findViewById(R.id.code_search);
        name_search = (TextView) findViewById(R.id.name_search);
        initBuySellViews();
        popbackground_view = (LinearLayout) findViewById(R.id.popbackground_view);
        teletext_main_container = (RelativeLayout) findViewById(R.id.teletext_main_container);
        // Casts context to BaseActivity, and the popup writes the chosen code and name back into
        // code_search and name_search.
        popupwindow = new BrokerWatchSearchPopupwindow((BaseActivity) context, tv_status_bar, popbackground_view);
        popupwindow.setBottomTextview(code_search, name_search);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initBuySellViews() {
        buyBrokersView = (WatchBrokersView) findViewById(R.id.buyWatchBrokersView);
        sellBrokersView = (WatchBrokersView) findViewById(R.id.sellWatchBrokersView);
        buyBrokersView.initView(WatchBrokersView.BrokerType.BUY);
        sellBrokersView.initView(WatchBrokersView.BrokerType.SELL);
        buyBrokersView.setOnTextViewClickListener(this);
        sellBrokersView.setOnTextViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.name_search_layout) {
            popupwindow.show_name_search(name_search.getText(), BrokerWatchSearchPopupwindow.FROM_NAME_SEARCH);
        } else if (id == R.id.ib_back) {
            turnToTeleTextPage();
        } else if (id == R.id.code_search_layout) {
            popupwindow.show_code_search(code_search.getText(), name_search.getText(), BrokerWatchSearchPopupwindow.FROM_CODE_SEARCH);
        } else if (id == R.id.light_image) {
            Intent intent = new Intent();
            intent.setClass(this, SetLightSeatActivity.class);
            startActivity(intent);
        }

    }

    private void turnToTeleTextPage() {
        ArrayList<ItemBaseInfo> listdata = new ArrayList<ItemBaseInfo>();
        // Builds a one-item list from the stock passed in the intent, with type "A", and opens it
        // at index 0 in the stock details pager.
        ItemBaseInfo aStock = new ItemBaseInfo(stockcode, stockName, "A");
        Log.e("sdfsfdsfdf", "code = " + stockcode + "    name = " + stockName);
        listdata.add(aStock);
        StockDetailsViewPagerActivity.intentMeForBWActivity(context, 0, listdata);
    }

    /**
     * 将获取到的两个经纪列表进行分类
     *
     * @param buyBrokers  买经纪的经纪列表
     * @param sellBrokers 卖经纪的经纪列表
     */
    public void setArrayList(ArrayList<BrokerWatchBeans> buyBrokers, ArrayList<BrokerWatchBeans> sellBrokers) {
        // Collects each side's distinct grades, sorts them in ascending order, then appends the
        // brokers of each grade in turn. Grades [3,1,3,2] give the order: grade 1, grade 2, then
        // both grade-3 brokers in their input order. The cost is grades × brokers comparisons per
        // side.
        buyGraders = new ArrayList<Integer>();
        sellGraders = new ArrayList<Integer>();
        ArrayList<BrokerWatchBeans> buyList2 = new ArrayList<BrokerWatchBeans>();
        ArrayList<BrokerWatchBeans> sellList2 = new ArrayList<BrokerWatchBeans>();
        // 找出买经纪中的所有档位
        for (int i = 0; i < buyBrokers.size(); i++) {
            if (!buyGraders.contains(buyBrokers.get(i).getGrade())) {
                buyGraders.add(buyBrokers.get(i).getGrade());
            }
        }
        // 将买经纪档位从小到大排，并对应买经纪进行分类
        if (buyGraders.size() > 0) {
            Collections.sort(buyGraders);
            for (int j = 0; j < buyGraders.size(); j++) {
                for (int k = 0; k < buyBrokers.size(); k++) {
                    if (buyGraders.get(j) == buyBrokers.get(k).getGrade()) {
                        buyList2.add(buyBrokers.get(k));
                    }
                }
            }
        }
        // 同理进行卖经纪分类
        for (int i = 0; i < sellBrokers.size(); i++) {
            if (!sellGraders.contains(sellBrokers.get(i).getGrade())) {
                sellGraders.add(sellBrokers.get(i).getGrade());
            }
        }
        // 将卖经纪档位从小到大排，并对应卖经纪进行分类
        if (sellGraders.size() > 0) {
            Collections.sort(sellGraders);
            for (int j = 0; j < sellGraders.size(); j++) {
                for (int k = 0; k < sellBrokers.size(); k++) {
                    if (sellGraders.get(j) == sellBrokers.get(k).getGrade()) {
                        sellList2.add(sellBrokers.get(k));
                    }
                }
            }
        }
        // The fields are replaced on the calling thread and read by the handler afterwards.
        buyList = buyList2;
        sellList = sellList2;

        // Hands the view refresh to the main thread.
        mHandler.sendEmptyMessage(GETSOCKETDATA);

        Log.e("TeletextActivity", " 根据经纪号 搜索/..  买" + buyBrokers.size());
        Log.e("TeletextActivity", " 根据经纪号 搜索/..  卖 " + sellBrokers.size());
    }

    // 根据经纪号改变请求的code码
    public void setCodeRequest(String num) {
        // Restarting the timer makes the new code go out after 100 ms instead of waiting up to
        // five seconds.
        reQuestCode = Integer.parseInt(num);
        showLoadingDialog();
        openSocketTimer();
    }

    /**
     * 买卖盘 点击经纪码和经组名称的回调
     */
    @Override
    public void onTextClick(String code, String name) {
        // Opens the stock details page for the code and name clicked in either list, with type "A"
        // at index 0.
        ArrayList<ItemBaseInfo> listdata = new ArrayList<ItemBaseInfo>();
        ItemBaseInfo aStock = new ItemBaseInfo(code, name, "A");
        Log.e("sdfsfdsfdf", "code = " + code + "    name = " + name);
        listdata.add(aStock);
        MarketActivityStartUtils.startStockDetailActivity(context, 0, listdata);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed and leads to the stock details page, so default
                // handling never finishes this activity.
                turnToTeleTextPage();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
