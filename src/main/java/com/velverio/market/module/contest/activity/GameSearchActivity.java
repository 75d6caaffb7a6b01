/*
 * Drives the contest stock-search screen, opened with a contest name, contest number and order
 * type that decide the title, the history store and the search request. Typing in the search box
 * sends a remote stock search, and clearing it shows cached history instead. Every result path
 * stores a new vector in mStockDatas and then calls updateStockSearch, whose handler switches
 * between the result list and the three-page fragment area and refreshes the adapter. Tapping a
 * result saves it to history and opens the order screen, which closes this screen on arrival. A
 * custom keyboard and a press-and-hold voice button replace the system keyboard.
 */
package com.velverio.market.module.contest.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.keyboard.KeyBoardUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.databinding.GameActivitySearchBinding;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.adapter.GameSearchPageAdapter;
import com.velverio.market.module.contest.adapter.TradeSearchAdapter;
import com.velverio.market.module.contest.fragment.GameDynamicSearchFragment;
import com.velverio.market.module.contest.fragment.HistorySearchFragment;
import com.velverio.market.module.contest.fragment.MyChoiceSearchFragment;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic.DataBean.ListBean;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * @Description 大赛股票搜索界面
 */
@Route(path = "/match/search")
public class GameSearchActivity extends MarketBaseActivity implements  View.OnClickListener, View
        .OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * ACache key for the mixed list of StockInList and ListBean entries kept by addHistoryListData
     * and read by getHistoryListData.
     */
    private static final String LOCAL_HISTORY_LIST_DATA = "acache_key_local_history_list_data";
    /**
     * Request code for the record-audio permission request in isOpenVoiceAuthority, matched again
     * in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 112;


    /**
     * Tab titles, given to GameSearchPageAdapter in the same order as fragmentList is filled in
     * initView, so both lists must be reordered together.
     */
    private int[] titleName = {

            R.string.game_dynamic,
            R.string.mystocktitle,
            R.string.searchhistory
    };
    private Context mActivity;
    private GameActivitySearchBinding dataBindingUtil;
    private EditText mEtSearch;
    private static String INTENT_GAMENAME = "gameName";
    private static String INTENT_MATCHNO = "matchNo";
    private static String OrderType = "orderType";
    private List<Fragment> fragmentList;
    /**
     * Read from the launch intent in initView; matchNo chooses between the contest-specific
     * history and the general history, and orderType is passed to every fragment and to the order
     * screen.
     */
    private String gameName, matchNo, orderType;
    private ListView listView;
    private TradeSearchAdapter adapter;
    /**
     * Backing data of the result list; several methods replace this reference rather than editing
     * it, so the handler must hand the new vector to the adapter each time.
     */
    private Vector<ItemSearchInfo> mStockDatas;
    private RelativeLayout mEdtextBGLayout;
    private TextView mTvStatus, tvCancel, tvNoStockMatch;
    //语音按钮
    private Button voiceBut;
    //语音按钮抬起和按下时的背景
    private int mUpImage, mDownImage;
    //按下切换语音背景组
    private ImageView mIvPressSearch, mIvCancel2Search, mEdTextSearchImage;
    private FrameLayout mTopLayer;
    private LinearLayout llCon;
    private RelativeLayout rlListC, speechLayou1t;
    private KeyBoardUtil keyboard;
    //是否广东话
    private boolean isCantonese = false;
    //是否松开了手指
    private boolean isUP = false;
    private String valueKey;
    /**
     * isFirstEnter makes the handler skip its first visibility change; isCancel, set by the cancel
     * button, makes the next update go back to the fragment area.
     */
    private boolean isFirstEnter, isCancel;
    public static final String PREFER_NAME = "com.iflytek.setting";
    private SharedPreferences mSharedPreferences;
    private static String ACCCENT = "accent";
    private Vibrator mVibrator;
    private long mTouchTime = 0;
    private boolean isMove = false;
    private boolean isLYSB = false; // 是否录音失败
    private boolean isVoice = false;
    private ACache aCache;

    /**
     * 跳转到大赛搜索界面
     */
    public static void intentMe(Context context, String gameName, String matchNo, String orderType) {
        // initView calls equals on the order type extra, so callers must always pass a non-null
        // orderType.
        Intent intent = new Intent(context, GameSearchActivity.class);
        intent.putExtra(INTENT_GAMENAME, gameName);
        intent.putExtra(INTENT_MATCHNO, matchNo);
        intent.putExtra(OrderType, orderType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets images and an adapter on views
        // that initView looks up; isFirstEnter is set first because initData already triggers a
        // list update.
        super.onCreate(savedInstanceState);
        isFirstEnter = true;
        dataBindingUtil = DataBindingUtil.setContentView(this, R.layout.game_activity_search);
        dataBindingUtil.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        mActivity = this;
        aCache = ACache.get(this);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Serializable> getHistoryListData() {
        // Missing cache entries give a new empty list, so callers never get null; the cast is
        // unchecked, so this key must only ever hold an ArrayList.
        ArrayList<Serializable> arrayList = (ArrayList<Serializable>) aCache.getAsObject(LOCAL_HISTORY_LIST_DATA);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public void addHistoryListData(Serializable serializable) {
        // 获取本地的数据
        ArrayList<Serializable> arrayList = getHistoryListData();
        // A duplicate is only detected against an entry of the same class: StockInList entries
        // match on code and name, ListBean entries on code and name; a match returns without
        // writing.
        if (arrayList.size() != 0) {
            // 如果已经存在，就不做任何操作
            for (Serializable s : arrayList) {
                if (s instanceof StockInList) {
                    StockInList stockInList = (StockInList) s;
                    if (serializable instanceof StockInList) {
                        StockInList ss = (StockInList) serializable;
                        if (stockInList.getM_code().equals(ss.getM_code())
                                && stockInList.getM_name().equals(ss.getM_name())) {
                            return;
                        }
                    }
                }else if (s instanceof ListBean) {
                    ListBean comBean = (ListBean) s;
                    if (serializable instanceof ListBean) {
                        ListBean ss = (ListBean) serializable;
                        if (comBean.getCode().equals(ss.getCode())
                                && comBean.getName().equals(ss.getName())) {
                            return;
                        }
                    }
                }
            }
            // New entries go at the end, and there is no size limit on this list.
            arrayList.add(serializable);
        } else {
            arrayList.add(serializable);
        }
        // The whole list is written back under the same key, replacing the earlier copy.
        aCache.put(LOCAL_HISTORY_LIST_DATA, arrayList);

    }
    public void refreshLocalHistoryRecorder() {
        // Only fragments that implement OnMainSearchHistoryUpdate are told; the others are
        // skipped.
        if (fragmentList != null && fragmentList.size() != 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof OnMainSearchHistoryUpdate) {
                    ((OnMainSearchHistoryUpdate) fragment).doUpdate();
                }
            }
        }
    }

    public void cleanHistoryListData() {
        // Drops the mixed history list; a later getHistoryListData then returns an empty list.
        aCache.remove(LOCAL_HISTORY_LIST_DATA);
    }

    private void initData() {
        // setListeners runs before initkeyboard, so the TextWatcher is already attached when
        // initkeyboard clears the text, and that clear leads to the first handler message.
        setListeners();
        initkeyboard();
        getLanguageChangeImage();
        isOpenVoiceAuthority();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The adapter starts with an empty vector; later data arrives through adapter.updateData
        // in the handler.
        mStockDatas = new Vector<ItemSearchInfo>();
        adapter = new TradeSearchAdapter(this, mStockDatas);
        listView.setAdapter(adapter);
    }

    public void isOpenVoiceAuthority() {
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        // Asks for record-audio permission only when it is not already granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for REQUEST_CODE stop here; any other request code is passed to the superclass.
        switch (requestCode) {
            case REQUEST_CODE:
                // 请求被中断时结果为空
                if (grantResults.length > 0) {
                    int tt = grantResults[0];
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
        }
    }

    private void getLanguageChangeImage() {
        int press_touchh, up, bg_id;
        int isHK = LanguageUtil.getInstance().getLanguageType();
        // Language type 3 selects the hk-suffixed drawables; every other value selects the default
        // set, and the button's pressed and released images are kept for onTouch.
        if (isHK == 3) {
            bg_id = R.drawable.main_voice_cancel_touchh_hk;
            press_touchh = R.drawable.main_voice_press_touchh_hk;
            up = R.drawable.search_voice_button_selector_hk;
            mUpImage = R.drawable.search_voice_hk_normal;
            mDownImage = R.drawable.search_voice_hk_press;
        } else {
            bg_id = R.drawable.main_voice_cancel_touchh;
            press_touchh = R.drawable.main_voice_press_touchh;
            up = R.drawable.search_voice_button_selector;
            mUpImage = R.drawable.search_voice_normal;
            mDownImage = R.drawable.search_voice_press;
        }
        mIvCancel2Search.setImageResource(bg_id);
        mIvPressSearch.setImageResource(press_touchh);
        voiceBut.setBackgroundResource(up);
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        mEdTextSearchImage = (ImageView) findViewById(R.id.iv_search);
        mEdtextBGLayout = (RelativeLayout) findViewById(R.id.edtext_bg_layout);
        mTvStatus = (TextView) findViewById(R.id.voice_btn_accent);
        mIvCancel2Search = (ImageView) findViewById(R.id.voice_iv_cancel_to_search_notice);
        // Brings the two voice hint images in front of their siblings so they stay visible over
        // the layout while shown.
        mIvCancel2Search.bringToFront();
        mIvPressSearch = (ImageView) findViewById(R.id.voice_iv_press__to_search_notice);
        mIvPressSearch.bringToFront();
        voiceBut = (Button) findViewById(R.id.voice);
        llCon = (LinearLayout) findViewById(R.id.llCon);
        speechLayou1t = (RelativeLayout) findViewById(R.id.speechlayou1t);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTopLayer = (FrameLayout) findViewById(R.id.search_stock_layer);
        listView = (ListView) findViewById(R.id.listView);
        rlListC = (RelativeLayout) findViewById(R.id.rlListC);
        tvNoStockMatch = (TextView) findViewById(R.id.tvNoStockMatch);
        listView.setOnItemClickListener(this);
        Intent intent = getIntent();

        gameName = intent.getStringExtra(INTENT_GAMENAME);
        matchNo = intent.getStringExtra(INTENT_MATCHNO);
        setTitleBackPress();
        orderType = intent.getStringExtra(OrderType);

        // An order type of "1" appends one title suffix string; any other value appends the other.
        if (orderType.equals("1")) {
            setTopTitle(gameName + context.getResources().getString(R.string.trade_mairu));
        } else {
            setTopTitle(gameName + context.getResources().getString(R.string.trade_maichu));
        }
        AnalyticSDKUtils.getInstance().saveEditTextContent(mEtSearch);
        // One fragment per tab, each built with the contest number and order type; search and
        // cancelSearch pick one by the ViewPager's current index.
        fragmentList = new ArrayList<>();
        fragmentList.add(GameDynamicSearchFragment.newInstance(matchNo,orderType));
        fragmentList.add(MyChoiceSearchFragment.newInstance(matchNo,orderType));
        fragmentList.add(HistorySearchFragment.newInstance(matchNo,orderType));

        GameSearchPageAdapter adapter = new GameSearchPageAdapter(getSupportFragmentManager(), titleName, context, fragmentList);
        dataBindingUtil.viewpage.setAdapter(adapter);
        dataBindingUtil.pagertab.setViewPager(dataBindingUtil.viewpage);
        // With three pages, a limit of two on each side keeps every fragment alive while tabs
        // change.
        dataBindingUtil.viewpage.setOffscreenPageLimit(2);


    }


    private void setListeners() {
        mSharedPreferences = this.getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
        // isCantonese is set to the opposite of the stored accent flag, and the label follows the
        // same mapping as the accent branch in onClick, so both places must stay in step.
        isCantonese = JPreferences.getInstance(context).getBoolean(ACCCENT, false);
        if (isCantonese) {
            isCantonese = false;
            mTvStatus.setText(context.getResources().getString(R.string.base_cantonese));
        } else {
            isCantonese = true;
            mTvStatus.setText(context.getResources().getString(R.string.base_mandarin));
        }

        mTvStatus.setOnClickListener(this);
        voiceBut.setOnTouchListener(this);
        mEtSearch.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The text is trimmed first, so a query of only spaces counts as empty and shows
                // history instead of searching.
                String key = arg0.toString().trim();
                if (!TextUtils.isEmpty(key)) {// 根据代码名称搜索股票
                    searchSelf(key);

                } else {
                    if ((matchNo != null) && !"".equals(matchNo)) {
                        showMatchHistory();
                    } else {
                        showHistory();
                    }
                }
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is used as an index into mStockDatas, so this relies on the adapter's item id
        // equal to the item's position in that vector.
        ItemSearchInfo item = mStockDatas.get((int) id);
        if (matchNo != null && !matchNo.equals("")) {
            saveMatchHistory(item, matchNo);
        } else {
            saveHistory(item);
        }
        // 下单
        final String stockCode = item.m_itemcode;
        String stockName = item.m_name;


        // The activity finishes only when navigation reaches its target, through the onArrival
        // callback.
        BaseRouteConfig.startJYB_OrderActivity(context, orderType, stockCode,
                stockName, "", matchNo, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        GameSearchActivity.this.finish();
                    }
                });

        // Also records the pick as a ListBean in the separate mixed history list, which
        // de-duplicates by code and name.
        ListBean listBean=new ListBean();
        listBean.setCode(stockCode);
        listBean.setName(stockName);
        addHistoryListData(listBean);

    }


    /**
     * 记录用户的搜索历史
     *
     * @param item
     */
    private void saveHistory(ItemSearchInfo item) {
        // Starts from an empty vector when nothing is cached, so the first pick makes a one-item
        // history.
        Vector<ItemSearchInfo> beanSearchHis = new Vector<ItemSearchInfo>();

        ACache cache = ACache.get(BaseApplication.baseContext);
        Object obj = cache.getAsObject("beanSearchStockHistoryArrayList");
        if (obj != null) {
            beanSearchHis = (Vector<ItemSearchInfo>) obj;
        }
        Vector<ItemSearchInfo> vector = new Vector<ItemSearchInfo>();
        // Duplicates are gathered first and removed afterwards, so the vector is not changed while
        // it is being indexed.
        for (int i = 0; i < beanSearchHis.size(); i++) {
            if (beanSearchHis.get(i).m_itemcode.equals(item.m_itemcode)) {
                vector.add(beanSearchHis.get(i));
            }
        }
        beanSearchHis.removeAll(vector);
        try {
            // Keeps at most 30 entries: with 30 stored and a new code, index 29 is dropped to
            // leave 29, and the insert brings it back to 30; if a duplicate was removed, no trim
            // is needed.
            if (beanSearchHis.size() >= 30) {
                beanSearchHis.remove(29);//除一条
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The newest pick goes to index 0, so history is shown newest first.
        beanSearchHis.add(0, item);

        ACache.get(BaseApplication.baseContext).put("beanSearchStockHistoryArrayList", beanSearchHis, 30000000);
    }

    /**
     * 记录用户的大赛搜索历史 跟大赛编号 跟用户的Uid 对应
     *
     * @param item
     * @param matchNo
     */
    private void saveMatchHistory(ItemSearchInfo item, String matchNo) {
        Vector<ItemSearchInfo> beanMatchHis = new Vector<ItemSearchInfo>();

        ACache cache = ACache.get(BaseApplication.baseContext);
        // The key joins the base name, mUid and the contest number, so each pair keeps its own
        // list with the same 30-entry rule as saveHistory.
        Object obj = cache.getAsObject("beanMatchSearchHisArrayList" + mUid + matchNo);
        if (obj != null) {
            beanMatchHis = (Vector<ItemSearchInfo>) obj;
        }
        Vector<ItemSearchInfo> vector = new Vector<ItemSearchInfo>();
        for (int i = 0; i < beanMatchHis.size(); i++) {
            if (beanMatchHis.get(i).m_itemcode.equals(item.m_itemcode)) {
                vector.add(beanMatchHis.get(i));
            }
        }
        beanMatchHis.removeAll(vector);
        try {
            if (beanMatchHis.size() >= 30) {
                beanMatchHis.remove(29);//除一条
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        beanMatchHis.add(0, item);
        ACache.get(BaseApplication.baseContext).put("beanMatchSearchHisArrayList" + mUid + matchNo, beanMatchHis, 30000000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Created as a field on the main thread, so messages sent by updateStockSearch are
            // handled later on the main looper, after the code that sent them has finished.
            switch (msg.what) {
                case 0:
                    // The first message, from the initial text clear, only clears isFirstEnter and
                    // leaves the layout as it was.
                    if (!isFirstEnter) {
                        // The cancel button clears the text before setting isCancel; because the
                        // message is queued, isCancel is already true when it is handled here.
                        if (isCancel) {
                            rlListC.setVisibility(View.GONE);
                            llCon.setVisibility(View.VISIBLE);
                            isCancel = false;
                        } else if (mStockDatas.size() == 0) {
                            rlListC.setVisibility(View.VISIBLE);
                            llCon.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                            tvNoStockMatch.setVisibility(View.VISIBLE);
                        } else {
                            rlListC.setVisibility(View.VISIBLE);
                            llCon.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            tvNoStockMatch.setVisibility(View.GONE);
                        }
                    } else {
                        isFirstEnter = false;
                    }
                    // Runs for every message, including the first, so the adapter always gets the
                    // vector that mStockDatas points to at that moment.
                    adapter.updateData(mStockDatas);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void updateStockSearch() {
        // Every result path ends here; views are changed only in the handler.
        handler.sendEmptyMessage(0);
    }

    public static String KeyFont;

    /**
     * 读取历史搜索记录显示在搜索界面，用户可点击跳转到下单界面
     */
    private void showHistory() {
        // With no cached history, mStockDatas keeps its previous contents and only the update is
        // queued.
        Object obj = ACache.get(this).getAsObject("beanSearchStockHistoryArrayList");
        if (obj != null) {
            mStockDatas = (Vector<ItemSearchInfo>) obj;
            KeyFont = mEtSearch.getText().toString().trim();
            updateStockSearch();
        } else {
            KeyFont = mEtSearch.getText().toString().trim();
            updateStockSearch();
        }
    }

    /***
     * 读取大赛的历史搜索
     */
    private void showMatchHistory() {
        // Reads the list saved by saveMatchHistory under the same mUid and contest number key.
        Object obj = ACache.get(this).getAsObject("beanMatchSearchHisArrayList" + mUid + matchNo);
        if (obj != null) {
            mStockDatas = (Vector<ItemSearchInfo>) obj;
            if (mStockDatas != null) {
                KeyFont = mEtSearch.getText().toString().trim();
                updateStockSearch();
            }
        } else {
            KeyFont = mEtSearch.getText().toString().trim();
            updateStockSearch();
        }
    }

    /**
     * 把搜索关键字交给当前页的Fragment
     *
     * @param key
     */
    private void search(String key) {
        // Hands a non-empty, trimmed query to the current tab's fragment if it implements
        // OnMainSearchListener.
        if (!TextUtils.isEmpty(key)) {
            key = key.trim();
            int m_size = dataBindingUtil.viewpage.getCurrentItem();
            if (fragmentList.get(m_size) instanceof OnMainSearchListener) {
                ((OnMainSearchListener) fragmentList.get(m_size)).doSearch(key);
            }
        }
    }


    private void searchSelf(final String key) {
        RequestSearchStocks searchRequest = new RequestSearchStocks();
        // The request is built through AccountUtils.putSession and asks for up to 30 items for the
        // typed key.
        final RequestSearchStocks request = AccountUtils.putSession(context, searchRequest);
        request.m_key = key;
        request.m_markets = "AEN";
        request.m_size = 30;
        // A null contest number leaves m_matchNo unset, an empty one uses a fixed value, and any
        // other value is sent as it is.
        if (matchNo != null) {
            if (!matchNo.equals("")) {
                request.m_matchNo = matchNo;
            } else if (matchNo.equals("")) {
                request.m_matchNo = "AHU_TTT001";
            }
        }
        PortfolioLogic.getInstance(this).searchStocksGet(request, new ReqCallBack<ResponseSearchStocks>() {
            @Override
            public void success(ResponseSearchStocks searchStocks) {
                // If the box was cleared while the request ran, the answer is dropped and the
                // matching history is shown instead.
                if (mEtSearch.getText().toString().trim().equals("")) {
                    if ((matchNo != null) && !"".equals(matchNo)) {
                        showMatchHistory();
                    } else {
                        showHistory();
                    }
                    return;
                }
                // Drops answers for old keys: type 60, then 600, and a late answer for 60 no
                // longer matches the box and is ignored.
                if (!key.equals(mEtSearch.getText().toString().trim())) {
                    return;
                }
                mStockDatas = searchStocks.m_items;
                KeyFont = mEtSearch.getText().toString().trim();
                updateStockSearch();
            }

            @Override
            public void fail(Response searchStocks) {
                JToast.toast(GameSearchActivity.this, searchStocks.m_msg);
                // The old list is emptied, so the handler shows the no-match text unless a cancel
                // is pending.
                mStockDatas.clear();
                KeyFont = mEtSearch.getText().toString().trim();
                updateStockSearch();
            }
        });


    }

    /**
     * 取消当前页的搜索
     */
    private void cancelSearch() {
        // Passes the cancel to the current tab's fragment when it implements OnMainSearchListener.
        int m_size = dataBindingUtil.viewpage.getCurrentItem();
        if (fragmentList.get(m_size) instanceof OnMainSearchListener) {
            ((OnMainSearchListener) fragmentList.get(m_size)).doCancel();
        }
    }

    // 由Fragment实现的接口
    public interface OnMainSearchListener {
        /**
         * Implemented by tab fragments that take a search key from this activity and can cancel
         * it.
         */
        public void doSearch(String key);

        public void doCancel();
    }

    public interface OnMainSearchHistoryUpdate {
        /**
         * Implemented by fragments that reload their history when refreshLocalHistoryRecorder is
         * called.
         */
        public void doUpdate();
    }


    /**
     * 语音输入时的事件监听
     *
     * @param v     VoiceBut
     * @param event 触摸事件
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the voice button are handled; all others return false and go to the
        // normal handling.
        if (v == voiceBut) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 手指按下时显示语音提示
                    isUP = false;
                    // A press resets isUP and isMove, shows the press hint, swaps in the pressed
                    // image and vibrates for 50 ms.
                    mTouchTime = System.currentTimeMillis();
                    mIvPressSearch.setVisibility(View.VISIBLE);
                    voiceBut.setBackgroundResource(mDownImage);
                    mVibrator.vibrate(50);
                    isMove = false;
                    Log.e("VoiceSearchView", "按下方法");
                    break;
                case MotionEvent.ACTION_CANCEL: //取消方法
                    Log.e("VoiceSearchView", "取消方法");
                    mIvCancel2Search.setVisibility(View.GONE);
                    mIvPressSearch.setVisibility(View.GONE);
                    break;

                case MotionEvent.ACTION_MOVE: //手指移动时，移出按钮范围则显示取消提示
                    // The press hint is hidden on every move; when the network check returns 0,
                    // the method stops there and shows no cancel hint.
                    final float tmpFloatY = event.getX();
                    final float tmpFloatX = event.getY();
                    mIvPressSearch.setVisibility(View.GONE);
                    if (JNetUtil.checkNetWork(context) == 0)
                        break;
                    // wantToCancel takes the touch X first and Y second, and isMove records
                    // whether the finger is in the cancel zone.
                    if (wantToCancel(tmpFloatY, tmpFloatX)) {
                        //取消按钮可见
                        mIvCancel2Search.setVisibility(View.VISIBLE);
                        isMove = true;
                    } else {
                        mIvCancel2Search.setVisibility(View.GONE);
                        mIvPressSearch.setVisibility(View.VISIBLE);
                        isMove = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isUP = true;
                    mIvCancel2Search.setVisibility(View.GONE);
                    mIvPressSearch.setVisibility(View.GONE);
                    // Releasing hides both hints and puts back the released image chosen in
                    // getLanguageChangeImage.
                    voiceBut.setBackgroundResource(mUpImage);
                    if (isLYSB) {
                        isLYSB = false;
                    }
                    Log.e("VoiceSearchView", "上台方法");
                    break;
            }
            // Returning true consumes the whole gesture, so the button keeps getting move and up
            // events.
            return true;
        }
        return false;
    }

    /**
     * 移动时取消方法处理
     *
     * @param x
     * @param y
     * @return
     */
    private boolean wantToCancel(float x, float y) {
        // X must stay within the button's width, but Y gets 50 px of slack above and below: for a
        // 200×100 button, y = 140 keeps the search and y = 160 shows the cancel hint.
        if (x < 0 || x > voiceBut.getWidth()) {
            return true;
        }
        if (y < -50 || y > voiceBut.getHeight() + 50) {
            return true;
        }
        return false;
    }

    private void setAccent(boolean isCantonese) {
    }

    @Override
    public void onClick(View view) {
        // Handles three views: the search box opens the custom keyboard, the accent label toggles,
        // and the cancel text clears or closes.
        int id = view.getId();
        if (id == R.id.et_search) {
            // The system keyboard is suppressed again before the custom one opens, so the two
            // never show at once.
            disableSysKeyboard(mEtSearch);
            showJYBkeyboard(GameSearchActivity.this, GameSearchActivity.this, mEtSearch, R.id.keyboard_symbol_view,
                    R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2,R.id.speechlayou1t);
            speechLayou1t.setVisibility(View.VISIBLE);
        } else if (id == R.id.voice_btn_accent) {
            setAccent(isCantonese);
            if (isCantonese) {
                isCantonese = false;
                mTvStatus.setText(context.getResources().getString(R.string.base_cantonese));
            } else {
                isCantonese = true;
                mTvStatus.setText(context.getResources().getString(R.string.base_mandarin));
            }
        } else if (id == R.id.tvCancel) {
            // While results are showing, cancel clears the query and returns to the tabs;
            // otherwise it closes the screen.
            if (rlListC.getVisibility() == View.VISIBLE) {
                mEtSearch.setText("");
                isCancel = true;
            } else {
                finish();
            }

        }
    }

    /***
     * 初始化自定义键盘
     */
    private void initkeyboard() {
        // Clearing the text here fires the TextWatcher, which loads history and sends the first
        // handler message.
        disableSysKeyboard(mEtSearch);//先禁用系统键盘
        mEtSearch.setText("");
    }

    /***
     * 显示键盘
     *
     * @param editText      输入框
     * @param idsymbol      符号按钮
     * @param idstock       常用按钮
     * @param idqwerty      英文按钮
     * @param keyboardline1 一区域
     * @param keyboardline2 二区域
     */
    public void showJYBkeyboard(final Activity act, final Context ctx, final EditText editText, final int idsymbol, final int idstock, final int idqwerty, final int keyboardline1,
                                final int keyboardline2, final int layoutNum) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The keyboard is built only once; later calls reuse it with the views and ids
                // passed the first time.
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(act, ctx, editText, idsymbol, idstock, idqwerty, keyboardline1, keyboardline2,layoutNum);

                }
                keyboard.showKeyboard();

            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboard != null) {
                    keyboard.hideKeyboard();

                }

            }
        });
    }


    /**
     * 禁用系统键盘
     *
     * @param editText
     */
    private void disableSysKeyboard(EditText editText) {
        // Hides any open system keyboard first, then stops it from opening when the field gains
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            // Up to SDK 10 the input type is set to none; later versions keep the input type and
            // turn off the on-focus keyboard instead.
            if (sdkInt <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> editTextClass = EditText.class;
                // The method is found by reflection under the name for the running SDK level; any
                // reflection failure is caught and printed, and the screen carries on.
                Method setShowSoftInputOnFocus = editTextClass.getMethod(sdkInt >= 21 ? "setShowSoftInputOnFocus" : "setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
