/*
 * Stock search screen. Text typed into the search box through a custom in-app keyboard (the system
 * soft keyboard is suppressed) starts a remote stock search, and a blank box shows the search
 * history cached under one ACache key. Results flow through updateStockSearch into the list
 * adapter. A tapped item is routed by the "from" extra: it is returned to the caller as an
 * activity result, opens stock detail, or opens the warrant screen with the passed page number. A
 * press-and-hold voice button swaps hint images and tracks whether the finger slid off to cancel,
 * and an accent label flips between Cantonese and Mandarin.
 */
package com.velverio.market.module.voice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockCodeUtil;
import com.evdevan.comm.utils.keyboard.KeyBoardUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.activity.WarrantCBBCActivity;
import com.velverio.market.module.voice.adapter.MyStockSearchAllAdapter;
import com.velverio.market.module.voice.view.VoicePopWindow;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * 类描述:语音搜索Activity
 */
public class SearchStockActivity extends MarketBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Values carried in the "from" extra. They decide how item clicks are handled, whether history
     * is filtered, and whether the search is limited to one market.
     */
    public static final int FROM_TRADE = 1; // 交易页面展示
    public static final int FROM_OTHER = 2; // 聊天室等其他页面展示
    public static final int FROM_TELETEXT = 3; // 电子板页面展示
    public static final int FROM_WARRANT_CBBC_ACTIVITY = 4; //香港窝轮、界内证、大摩窝轮、正股页面
    /**
     * Public static, so it is shared across instances; it is set to the trimmed search text just
     * before each list refresh, so it holds the key behind the list being shown.
     */
    public static String KeyFont = "";
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * Preference key for the stored accent flag; setListeners reads it and hideAccentButton resets
     * it to false.
     */
    private static String ACCCENT = "accent";
    public static final int REQUEST_CODE = 112;
    private String valueKey;
    private static final String TAG = "VoiceSearchView";
    private VoicePopWindow mVoicePopWindow; // 显示语音
    private Vector<ItemSearchInfo> mStockDatas; // 显示股票搜索结果
    private MyStockSearchAllAdapter mStockAdapter; // 股票结果展示adapter
    /**
     * Defaults to FROM_OTHER only when the intent has no extras; if extras exist without "from",
     * getInt yields 0, which matches no constant, so item clicks fall to the final else branch
     * like FROM_OTHER.
     */
    private int from = FROM_OTHER; // 从哪個界面调用 1:交易；2:聊天等其它;3:电子板;4:香港窝轮、界内证、大摩窝轮、正股页面
    /**
     * Becomes null if the intent has extras but no "code" entry, because getString returns null
     * for a missing key.
     */
    private String code = "";
    private EditText mEtSearch; // 搜索内容
    private ListView mLvStockSearch;
    private LinearLayout mLlStock;
    private RelativeLayout tv_no;
    private RelativeLayout speechLayou1t;
    private FrameLayout mTopLayer;

    private TextView mTvStatusBar;

    private TextView mTextTitle;

    private TextView mTextSearchTitle;
    private LinearLayout llFootView;
    private RelativeLayout mTopTitle;
    private KeyBoardUtil keyboard;

    private RelativeLayout mEdtextBGLayout;
    private ImageView mEdTextSearchImage;
    private TextView tvCleanHis, tvCancel, tvNoMatch;

    private View footView;//listView的footView
    public SearchStockActivity mActivity;

    /**
     * Set during ACTION_MOVE from wantToCancel and read on ACTION_UP to decide whether the
     * "searching" hint appears.
     */
    private boolean isMove = false;  //手指是否移出语音按钮范围
    private boolean isUP = false;  //语音按钮抬起
    private boolean isVoice = false; //语音搜索时，只显示一只股票时，自动跳详情页面
    /**
     * After setListeners this holds the inverse of the stored preference; each accent click flips
     * it along with the label text.
     */
    private boolean isCantonese = false; //语音方言切换
    /**
     * When true on ACTION_UP it takes priority over isMove: the searching hint is hidden and the
     * flag is cleared.
     */
    private boolean isLYSB = false;//听写失败时按下
    private TextView mInsearchImage; // 正在搜索提示

    private ImageView mIvCancel2Search; //取消搜索提示图标
    private ImageView mIvPressSearch; //语音按钮按下
    private Button voiceBut; //语音开始按钮
    private int mDownImage; //点击语音时提示图
    private int mUpImage; //松开语音时提示图
    private TextView mTvStatus;  //方言切换语言

    private boolean isHide = false; //方言隐藏

    /**
     * Timestamp in milliseconds taken at each press of the voice button.
     */
    private long mTouchTime = 0;

    private SharedPreferences mSharedPreferences;
    private View viewLine1, viewLine2;
    /**
     * A message with what == 1 hides the "searching" hint; any other message only goes to the
     * default handling.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                mInsearchImage.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    private SpeechRecognizer mUnderstander;
    private Vibrator mVibrator;

    @Override
    protected void onCreate(Bundle arg0) {
        // Order matters: initBase reads the extras and isHide before views exist, setViews must
        // run before anything touches a view, and init builds the list that uses "from".
        super.onCreate(arg0);
        setContentView(R.layout.portfolio_activity_search_stock);
        mActivity = this;
        initBase();
        setViews();
        setListeners();
        init();

        // Runs after setListeners so that, when the accent button is hidden, its Mandarin label
        // overrides the one setListeners chose.
        hideAccentButton();


        // Must run before the first touch, since onTouch swaps the button background to mDownImage
        // and mUpImage, which are assigned here.
        getLanguageChangeImage();
        changeSkin();

    }


    private void getLanguageChangeImage() {

        int voiceSearchBg, cancelPressSelected, pressSearchSelected, voiceBtnNormal;
        // Language type 3 selects the HK drawable set and any other type the default set; the
        // up/down pair is kept in fields for onTouch, and the rest are applied at once.
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            voiceSearchBg = R.drawable.voice_textview_hk_bg;
            cancelPressSelected = R.drawable.main_voice_cancel_touchh_hk;
            pressSearchSelected = R.drawable.main_voice_press_touchh_hk;
            voiceBtnNormal = R.drawable.search_voice_button_selector_hk;
            mUpImage = R.drawable.search_voice_hk_normal;
            mDownImage = R.drawable.search_voice_hk_press;
        } else {
            voiceSearchBg = R.drawable.voice_textview_bg;
            cancelPressSelected = R.drawable.main_voice_cancel_touchh;
            pressSearchSelected = R.drawable.main_voice_press_touchh;
            voiceBtnNormal = R.drawable.search_voice_button_selector;
            mUpImage = R.drawable.search_voice_normal;
            mDownImage = R.drawable.search_voice_press;
        }

        mInsearchImage.setBackgroundResource(voiceSearchBg);
        mIvCancel2Search.setImageResource(cancelPressSelected);
        mIvPressSearch.setImageResource(pressSearchSelected);
        voiceBut.setBackgroundResource(voiceBtnNormal);

    }


    private void setViews() {
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        mTopTitle = (RelativeLayout) findViewById(R.id.search_stock_title);
        mTopLayer = (FrameLayout) findViewById(R.id.search_stock_layer);

        mEdTextSearchImage = (ImageView) findViewById(R.id.iv_search);
        tvNoMatch = (TextView) findViewById(R.id.tvNoMatch);
        mEdtextBGLayout = (RelativeLayout) findViewById(R.id.edtext_bg_layout);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTitle.bringToFront();

        mTextSearchTitle = (TextView) findViewById(R.id.text_search_title);
        mTextSearchTitle.bringToFront();

        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);

        // mTranslucent comes from the base activity; in immersive mode the placeholder view takes
        // the status bar height so content starts below it.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else
            mTvStatusBar.setVisibility(View.GONE);//非沉浸式时不显示状态栏

        mInsearchImage = (TextView) findViewById(R.id.voice_jiansuozhong);
        mInsearchImage.bringToFront();

        mTvStatus = (TextView) findViewById(R.id.voice_btn_accent);

        mIvCancel2Search = (ImageView) findViewById(R.id.voice_iv_cancel_to_search_notice);
        mIvCancel2Search.bringToFront();
        mIvPressSearch = (ImageView) findViewById(R.id.voice_iv_press__to_search_notice);
        mIvPressSearch.bringToFront();
        voiceBut = (Button) findViewById(R.id.voice);

        speechLayou1t = (RelativeLayout) findViewById(R.id.speechlayou1t);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlStock = (LinearLayout) findViewById(R.id.ll_stock);
        mLvStockSearch = (ListView) findViewById(R.id.lv_stock_search);
        tv_no = (RelativeLayout) findViewById(R.id.tv_no);

        // context is the base activity's field; the vibrator gives the 50 ms press feedback in
        // onTouch.
        mVibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);

        AnalyticSDKUtils.getInstance().saveEditTextContent(mEtSearch);


        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);
    }


    private void changeSkin() {
        // Night skin recolours each view by hand; the normal skin hides the placeholder and lets
        // ImmersionBar draw a white status bar with dark icons, which onDestroy releases.
        if (MarketConfig.IS_NIGHT_SKIN) {  //暗黑皮肤

            mLvStockSearch.setBackgroundResource(R.color.jyb_base_color_transparent);

            viewLine1.setBackgroundResource(R.color.night_base_item_divide_color);
            viewLine2.setBackgroundResource(R.color.night_base_item_divide_color);

            ChangeSkinUtils.getInstance(context).changeTitleBackground(mTvStatusBar, mTopTitle);

            mEdtextBGLayout.setBackgroundResource(R.drawable.base_search_round_dark_bg);
            mEtSearch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));

            mTextTitle.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            mTextTitle.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));

            mTextSearchTitle.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            mTextSearchTitle.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));


            mTopLayer.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
            tvCancel.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
            tvNoMatch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));

        } else {   //正常皮肤

            mTvStatusBar.setVisibility(View.GONE);
            ImmersionBar.with(this)//
                    .fitsSystemWindows(true)//
                    .statusBarColor(R.color.jyb_base_white)//
                    .statusBarDarkFont(true)//
                    .init();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar instance bound to this activity before the activity is torn
        // down.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }


    public void isOpenVoiceAuthority() {
        //权限判断
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        // Asks for RECORD_AUDIO only when it is not already granted; the answer comes back to
        // onRequestPermissionsResult under REQUEST_CODE 112.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for 112 are kept here and every other request code goes to the parent
        // implementation.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Returning true for the voice button consumes the whole gesture, so MOVE and UP keep
        // arriving after DOWN; touches on other views return false and follow default handling.
        if (arg0 == voiceBut) {
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUP = false;
                    mTouchTime = System.currentTimeMillis();
                    mIvPressSearch.setVisibility(View.VISIBLE);
                    // Pressed image swapped in on DOWN and the released image restored on UP, both
                    // chosen in getLanguageChangeImage.
                    voiceBut.setBackgroundResource(mDownImage);
                    mVibrator.vibrate(50);
                    isMove = false;
                    Log.e(TAG, "按下方法");

                    break;

                case MotionEvent.ACTION_UP:
                    isUP = true;
                    mIvCancel2Search.setVisibility(View.GONE);
                    mIvPressSearch.setVisibility(View.GONE);
                    voiceBut.setBackgroundResource(mUpImage);

                    if (isLYSB) {
                        mInsearchImage.setVisibility(View.GONE);
                        isLYSB = false;
                    } else {
                        // Releasing after sliding away hides the searching hint; releasing in
                        // place shows it.
                        if (isMove)
                            mInsearchImage.setVisibility(View.GONE);
                        else
                            mInsearchImage.setVisibility(View.VISIBLE);
                    }

                    // The recognizer is stopped on UP and CANCEL only when one has been set.
                    if (mUnderstander != null) {
                        mUnderstander.stopListening();
                    }
                    Log.e(TAG, "上台方法");

                    break;

                case MotionEvent.ACTION_MOVE:
                    float x = arg1.getX();
                    float y = arg1.getY();
                    mIvPressSearch.setVisibility(View.GONE);

                    // Cancel tracking runs only when the network check returns non-zero; otherwise
                    // the press hint stays hidden and isMove keeps its last value.
                    if (JNetUtil.checkNetWork(context) != 0) {
                        if (wantToCancel(x, y)) {
                            mIvCancel2Search.setVisibility(View.VISIBLE);
                            isMove = true;
                        } else {
                            mIvCancel2Search.setVisibility(View.GONE);
                            mIvPressSearch.setVisibility(View.VISIBLE);
                            isMove = false;
                        }
                        Log.e(TAG, "" + isMove);
                    }
                    break;
                // A cancelled gesture hides both hints but leaves the button image and the
                // searching hint as they were.
                case MotionEvent.ACTION_CANCEL:
                    Log.e(TAG, "取消方法");
                    mIvCancel2Search.setVisibility(View.GONE);
                    mIvPressSearch.setVisibility(View.GONE);
                    if (mUnderstander != null) {
                        mUnderstander.stopListening();
                    }

                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }


    /**
     * Coordinates are relative to the button. Any horizontal exit counts, but vertically there are
     * 50 px of slack: with a 100 px tall button, y = -40 or 140 still counts as inside, while y =
     * -60 or 151 means cancel.
     */
    private boolean wantToCancel(float x, float y) {
        // 判断手指是否划出当前view
        if (x < 0 || x > voiceBut.getWidth()) {
            return true;
        }
        // 判断手指是否划出当前view头部
        if (y < -50 || y > voiceBut.getHeight() + 50) {
            return true;

        }
        return false;
    }


    /**
     * 启动股票搜索页面
     *
     * @param context  上下文
     * @param from     来源页面
     * @param specCode 股票代码
     */
    public static void startActivity(Context context, int from, String specCode) {
        // The "from" and "code" extras are read back in initBase; "currentPage" is not set here,
        // so it falls back to 0.
        Intent stockSearch = new Intent(context, SearchStockActivity.class);
        stockSearch.putExtra("from", from);
        stockSearch.putExtra("code", specCode);
        context.startActivity(stockSearch);
    }

    /**
     * Page number passed back to WarrantCBBCActivity when an item is chosen in
     * FROM_WARRANT_CBBC_ACTIVITY mode.
     */
    private int currentPage; //进入香港窝轮、界内证、大摩窝轮页面时回传的页码

    private void initBase() {
        Intent intent = getIntent();
        // Without extras, from, code and currentPage keep their field defaults.
        if (intent.getExtras() != null) {
            from = intent.getExtras().getInt("from");
            code = intent.getExtras().getString("code");
            currentPage = intent.getIntExtra("currentPage", 0);
        }
        mStockDatas = new Vector<>();

        // Resource flag that, when true, blocks accent switching in onClick and forces Mandarin in
        // hideAccentButton.
        isHide = getResources().getBoolean(R.bool.is_hide_accent_button);
    }


    /**
     * @param editTexts
     * @category 设置可编辑的EditTexts，用于屏蔽系统软键盘
     */
    private void setShowSoftInputOnFocus(final EditText... editTexts) {
        // On API 10 and lower the input type is cleared. Newer versions keep the window's soft
        // input hidden and call EditText.setShowSoftInputOnFocus(false) through reflection. Any
        // reflection failure is printed and swallowed, so the system keyboard may still appear.
        if (Build.VERSION.SDK_INT <= 10) {

            for (EditText editText : editTexts) {
                editText.setInputType(InputType.TYPE_NULL);
            }

        } else {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                for (EditText editText : editTexts) {
                    setSoftInputShownOnFocus.invoke(editText, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setListeners() {

        // Private preferences stored under PREFER_NAME; the accent flag itself is read through
        // JPreferences.
        mSharedPreferences = getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
        setAccent(isCantonese);
        // Stored accent, false when never saved. A stored true gives isCantonese false with the
        // Cantonese label, and false gives the reverse.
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

        tvCancel.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);

        //不显示系统键盘
        setShowSoftInputOnFocus(mEtSearch);

        // Attached before init clears the box, so that init's setText("") already lands here and
        // shows the history.
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                LogUtil.e("key", key);
                // Blank or whitespace-only text shows history; any other text is searched
                // untrimmed, and every edit sends a request, with stale answers dropped in
                // search's callback.
                if ("".equals(key.trim())) {
                    showHistory();
                } else {
                    search(key);
                }
            }
        });

        mLvStockSearch.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once the user starts dragging the list, the custom keyboard, the system IME and
                // the voice bar are all hidden to free the screen.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    hideJYBkeyboard(mActivity, mActivity, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
                    hideInputMethod(SearchStockActivity.this, mEtSearch.getWindowToken());
                    speechLayou1t.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
    }


    private void init() {
        // The custom keyboard is created and shown before the system keyboard is blocked.
        // initListView must precede setText(""), because that call ends in showHistory, which
        // needs the adapter and footer.
        showJYBkeyboard(SearchStockActivity.this, SearchStockActivity.this, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
        speechLayou1t.setVisibility(View.VISIBLE);
        disableSysKeyboard(mEtSearch);
        initListView();
        mEtSearch.setText("");
        mEtSearch.requestFocus();
    }


    private void initListView() {
        // FROM_TRADE returns the pick to the caller without saving history. Every other mode first
        // saves the item to history, then opens stock detail (with a slide animation for teletext)
        // or the warrant screen with the code and currentPage.
        mStockAdapter = new MyStockSearchAllAdapter(this, mStockDatas, from, new MyStockSearchAllAdapter.OnAllStockItemClickListener() {

            @Override
            public void handleItemClick(int position, ItemSearchInfo itemSearchInfo) {
                if (from == FROM_TRADE) {
                    handleStockItemClickFromTrade(itemSearchInfo);
                } else if (from == FROM_TELETEXT) {
                    saveHistory(itemSearchInfo);
                    handleItemStockFromOther(itemSearchInfo);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (from == FROM_WARRANT_CBBC_ACTIVITY) {
                    saveHistory(itemSearchInfo);
                    WarrantCBBCActivity.intentMe(context, itemSearchInfo.m_itemcode, currentPage);
                } else {
                    saveHistory(itemSearchInfo);
                    handleItemStockFromOther(itemSearchInfo);
                }
            }
        });


        // Footer holding the clear-history button, wrapped in a LinearLayout; clearing deletes the
        // whole cache key and redraws the (now empty) history.
        llFootView = new LinearLayout(this);
        footView = View.inflate(this, R.layout.portfolio_search_foot_item, null);
        tvCleanHis = (TextView) footView.findViewById(R.id.tvCleanHis);
        llFootView.addView(footView);
        tvCleanHis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ACache.get(SearchStockActivity.this).remove("beanSearchStockHistoryArrayList");
                showHistory();
            }
        });
        // Added before setAdapter, since older ListView versions accept footers only before an
        // adapter is set.
        mLvStockSearch.addFooterView(llFootView);
        mLvStockSearch.setAdapter(mStockAdapter);
    }


    public void handleStockItemClickFromTrade(ItemSearchInfo itemSearchInfo) {
        // Reuses the launching intent as the result, adding "stockCode" and "stockName", then
        // returns RESULT_OK and closes.
        Intent data = getIntent();
        data.putExtra("stockCode", itemSearchInfo.m_itemcode);
        data.putExtra("stockName", itemSearchInfo.m_name);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 股票点击事件，跳转个股详情
     *
     * @param itemSearchInfo
     */
    public void handleItemStockFromOther(ItemSearchInfo itemSearchInfo) {
        // A null item is ignored; otherwise a one-element list is built and detail opens at index
        // 0 with code, name and type copied over.
        if (itemSearchInfo != null) {
            Vector<ItemBaseInfo> arr = new Vector<>();
            ItemBaseInfo baseInfo = new ItemBaseInfo();
            baseInfo.m_itemcode = itemSearchInfo.m_itemcode;
            baseInfo.m_name = itemSearchInfo.m_name;
            baseInfo.m_type = itemSearchInfo.m_type;
            arr.add(baseInfo);
            MarketActivityStartUtils.startStockDetailActivity(context, 0, arr);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the system IME when the screen loses focus so it does not linger over the next
        // screen.
        hideInputMethod(this, mEtSearch.getWindowToken());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes with the reverse slide; tapping the box blocks the system keyboard again
        // and reshows the custom one plus the voice bar.
        if (id == R.id.tvCancel) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.et_search) {
            disableSysKeyboard(mEtSearch);
            showJYBkeyboard(SearchStockActivity.this, SearchStockActivity.this, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
            speechLayou1t.setVisibility(View.VISIBLE);
        } else if (id == R.id.voice_btn_accent) {
            // With the accent button hidden, clicks on the label do nothing.
            if (isHide) {
                return;
            }
            setAccent(isCantonese);
            if (isCantonese) {
                isCantonese = false;
                mTvStatus.setText(context.getResources().getString(R.string.base_cantonese));
            } else {
                isCantonese = true;
                mTvStatus.setText(context.getResources().getString(R.string.base_mandarin));
            }
        }
    }


    public void showJYBkeyboard(final Activity act, final Context ctx, final EditText edittext, final int idsymbol, final int idstock, final int idqwerty, final int line1, final int line2, final int speech) {
        // Posted to the UI thread. The KeyBoardUtil is built lazily on the first show or hide call
        // with these ids, and later calls reuse it and ignore their arguments.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(act, ctx, edittext, idsymbol, idstock, idqwerty, line1, line2, speech);
                }
                keyboard.showKeyboard();
            }
        });
    }

    /**
     * 缓存保存历史搜索
     *
     * @param beanSearchStock
     */
    private void saveHistory(ItemSearchInfo beanSearchStock) {
        // Starts from the cached Vector, or an empty one when nothing is cached.
        Vector<ItemSearchInfo> beanSearchStockHistoryArrayList = new Vector<>();
        Object objArrayList = ACache.get(this).getAsObject("beanSearchStockHistoryArrayList");
        if (objArrayList != null) {
            beanSearchStockHistoryArrayList = (Vector<ItemSearchInfo>) objArrayList;
        }

        Vector<ItemSearchInfo> removeList = new Vector<>();
        // Entries with the same code are gathered first and removed together, so the list is not
        // changed while it is being iterated and the item appears only once.
        for (int i = 0; i < beanSearchStockHistoryArrayList.size(); i++) {
            if (beanSearchStockHistoryArrayList.get(i).m_itemcode.equals(beanSearchStock.m_itemcode)) {
                removeList.add(beanSearchStockHistoryArrayList.get(i));
            }
        }
        beanSearchStockHistoryArrayList.removeAll(removeList);
        try {
            // Caps history at 30 after the insert. Example: 30 distinct entries and a new code
            // leave 29 after index 29 is dropped, then 30 after the insert; a repeated code drops
            // to 29 by dedup, skips the trim and returns to 30.
            if (beanSearchStockHistoryArrayList.size() >= 30)
                beanSearchStockHistoryArrayList.remove(29);
        } catch (Exception e) {
            e.printStackTrace();
        }
        beanSearchStockHistoryArrayList.add(0, beanSearchStock);
        // Newest first at index 0, stored under the same key that showHistory reads and the clear
        // button removes, with 30000000 as the ACache save time.
        ACache.get(this).put("beanSearchStockHistoryArrayList", beanSearchStockHistoryArrayList, 30000000);
    }


    /**
     * 显示历史收索
     */
    private void showHistory() {
        // The cached Vector becomes mStockDatas and is handed to the adapter.
        mTextSearchTitle.setText(context.getResources().getString(R.string.li_shi_ji_lu));
        Object objArrayList = ACache.get(this).getAsObject("beanSearchStockHistoryArrayList");
        if (objArrayList != null) {
            mStockDatas = (Vector<ItemSearchInfo>) objArrayList;
            if (mStockDatas != null) {
                KeyFont = mEtSearch.getText().toString().trim();
                //过滤
                if ((from == FROM_TELETEXT || from == FROM_WARRANT_CBBC_ACTIVITY) && mStockDatas.size() > 0) {
                    Vector<ItemSearchInfo> tempStockList = new Vector<>();
                    for (ItemSearchInfo stock : mStockDatas) {
                        if (stock.m_itemcode.startsWith("E")) {
                            tempStockList.add(stock);
                        }
                    }
                    mStockDatas = tempStockList;
                }

                updateStockSearch(mStockDatas);

                // An empty result after filtering shows the no-match view; a non-empty one hides
                // it.
                if (mStockDatas.size() == 0) {
                    tv_no.setVisibility(View.VISIBLE);
                } else {
                    tv_no.setVisibility(View.GONE);
                }
            } else {
                KeyFont = mEtSearch.getText().toString().trim();
                updateStockSearch(new Vector<ItemSearchInfo>());
                tv_no.setVisibility(View.GONE);
            }
        } else {
            // With no cache at all the list is emptied through updateStockSearch.
            footView.setVisibility(View.VISIBLE);
            updateStockSearch(new Vector<ItemSearchInfo>());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes history on return, e.g. after a detail screen opened from a saved item, but
        // only while the box is blank so live results are not replaced.
        if (mEtSearch.getText().toString().trim().equals("")) {
            showHistory();
        }

    }

    /**
     * @param m_key 搜索的值
     * @description 搜索股票
     */
    private void search(final String m_key) {
        // Each request carries the session, asks for at most 30 items and, for teletext and
        // warrant modes, only the "E" market.
        mTextSearchTitle.setText(context.getResources().getString(R.string.xiang_guan_gu_piao));
        RequestSearchStocks req = new RequestSearchStocks();
        req = AccountUtils.putSession(context, req);
        req.m_key = m_key;
        req.m_size = 30;
        if (from == FROM_TELETEXT || from == FROM_WARRANT_CBBC_ACTIVITY) { //电子板及窝轮页面只搜索E市场
            req.m_markets = "E";
        }
        PortfolioLogic.getInstance(this)
            .searchStocksGet(req, new ReqCallBack<ResponseSearchStocks>() {
                @Override
                public void success(ResponseSearchStocks result) {
                    // Callbacks that arrive while the page is not resumed are ignored.
                    if (isPageResumed()) {
                        // If the box was cleared while waiting, history is shown instead of the
                        // results.
                        if (mEtSearch.getText().toString().trim().equals("")) {
                            footView.setVisibility(View.VISIBLE);
                            showHistory();
                        } else if (m_key.equals(mEtSearch.getText().toString())) {
                            mStockDatas = result.m_items;
                            KeyFont = mEtSearch.getText().toString().trim();
                            footView.setVisibility(View.GONE);
                            updateStockSearch(mStockDatas);

                            // The no-match view is updated only when the response list is not
                            // null.
                            if (mStockDatas != null) {
                                if (mStockDatas.size() == 0) {
                                    tv_no.setVisibility(View.VISIBLE);
                                } else {
                                    tv_no.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void fail(Response error) {
                    // On failure the message is toasted and the list is emptied; an error result
                    // of -666 leaves the no-match view as it was, and any other code shows it.
                    if (isPageResumed()) {
                        JToast.toast(SearchStockActivity.this, error.m_msg);
                        if (mStockDatas == null) {
                            mStockDatas = new Vector<>();
                        }
                        mStockDatas.clear();
                        KeyFont = mEtSearch.getText().toString().trim();
                        updateStockSearch(mStockDatas);
                        if (mStockDatas != null && error.m_result != -666) {
                            if (mStockDatas.size() == 0) {
                                tv_no.setVisibility(View.VISIBLE);
                            } else {
                                tv_no.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
    }

    /**
     * 更新搜索结果列表
     *
     * @param result
     */
    private void updateStockSearch(Vector<ItemSearchInfo> result) {
        // A null list only hides the result container and leaves the adapter untouched.
        if (result == null) {
            mLlStock.setVisibility(View.GONE);
            return;
        }

        if (result.size() > 0) {
            mLlStock.setVisibility(View.VISIBLE);
        } else {
            // An empty list hides the container and the footer.
            mLlStock.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
        }

        mStockAdapter.update(result);
        if (result.size() > 0) {
            // Jumps back to the top so a fresh result list is not shown mid-scroll.
            mLvStockSearch.setSelection(0);
        }

        // 语音搜索时 搜索结果一条跳转详情
        if (isVoice && result.size() == 1) {
            Vector<ItemBaseInfo> arr = new Vector<>();
            ItemBaseInfo baseInfo = new ItemBaseInfo();
            baseInfo.m_name = result.get(0).m_name;
            baseInfo.m_itemcode = StockCodeUtil.marketCodeToPrefix(result.get(0).m_type) + result.get(0).m_itemcode;
            baseInfo.m_type = "A";
            arr.add(baseInfo);
            MarketActivityStartUtils.startStockDetailActivity(context, 0, arr);
        }
        // Reset on every refresh, so the auto-jump can fire at most once per voice search.
        isVoice = false;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Calls PortfolioLogic's clear methods for the my-stocks modify request and the stock
        // search request when the screen is no longer visible.
        PortfolioLogic.getInstance(this).modifyMyStocksPostClear();
        PortfolioLogic.getInstance(this).searchStocksGetClear();
    }

    /**
     * 禁用系统键盘即屏蔽掉系统键盘输入法
     *
     * @param edit
     */
    private void disableSysKeyboard(EditText edit) {

        // Hides any open IME at once, then applies the same suppression as setShowSoftInputOnFocus
        // for this one field; failures are printed and ignored.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);//隐藏系统键盘

        try {
            if (Build.VERSION.SDK_INT <= 10) {
                edit.setInputType(InputType.TYPE_NULL);
            } else {

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(edit, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is not checked, so any key press closes the custom keyboard first. With the
        // qwerty layout up the voice bar is hidden too, with the stock layout up only the keyboard
        // is; the event is consumed in both cases, and otherwise default handling applies.
        if (getJYBkeyboard() != null) {
            if (getJYBkeyboard().getKeyboardqwertyView().getVisibility() == View.VISIBLE) {
                hideJYBkeyboard(SearchStockActivity.this, SearchStockActivity.this, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
                speechLayou1t.setVisibility(View.GONE);
                return true;
            } else if (getJYBkeyboard().getKeyboardstockView().getVisibility() == View.VISIBLE) {
                hideJYBkeyboard(SearchStockActivity.this, SearchStockActivity.this, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view, R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideJYBkeyboard(final Activity act, final Context ctx, final EditText edittext, final int idsymbol, final int idstock, final int idqwerty, final int line1, final int line2, final int speech) {
        // Builds the keyboard lazily like showJYBkeyboard, so a hide before the first show still
        // works.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(act, ctx, edittext, idsymbol, idstock, idqwerty, line1, line2, speech);
                }
                keyboard.hideKeyboard();
            }
        });
    }

    public void hideAccentButton() {
        // When accents are hidden, the stored accent is reset to false and the label forced to
        // Mandarin.
        if (isHide) {
            JPreferences.getInstance(context).setBoolean(ACCCENT, false);
            mTvStatus.setText(context.getResources().getString(R.string.base_mandarin));
        }
    }

    public KeyBoardUtil getJYBkeyboard() {
        return keyboard;
    }

    private void setAccent(boolean isAccent) {
    }

}
