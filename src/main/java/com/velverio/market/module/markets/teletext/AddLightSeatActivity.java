/*
 * Lets the user search MoneyBrokerList entries by code or by name and switch their light tag on or
 * off, one row at a time or for every row of the current results. onCreate builds the views,
 * applies the skin, loads allData from MoneyBrokerListService and wires the listeners. Each text
 * change runs afterTextChanged, which calls sortData and passes its result to the adapter. A row
 * image click goes to onImageviewClickListener, and the bottom bar buttons go to allSetLightTag.
 * Every tag change is written through updata_lightTag and copied into allData so later searches
 * show it. The system input method is suppressed and KeyBoardUtil supplies the on-screen keyboard
 * instead.
 */
package com.velverio.market.module.markets.teletext;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.ChinesePaser;
import com.evdevan.comm.utils.keyboard.KeyBoardUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.R;
import com.velverio.market.module.voice.adapter.AddLightSeatAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddLightSeatActivity extends BaseActivity implements View.OnClickListener, AddLightSeatAdapter.OnImageViewClick, TextWatcher {
    private ImageButton ib_back;
    private LinearLayout add_light_layou;
    private ListView add_light_seat_list;
    /**
     * The field has the same simple name as its class; in expressions such as
     * AddLightSeatAdapter.setData the name resolves to this field, while in new
     * AddLightSeatAdapter(...) it is the type.
     */
    private AddLightSeatAdapter AddLightSeatAdapter;
    private RelativeLayout edtext_bg_layout;
    private ImageView iv_search;
    private EditText mEtSearch;
    private KeyBoardUtil keyboard;
    private AddLightSeatActivity mActivity;
    private TextView tv_title;
    /**
     * Trimmed search text from the last afterTextChanged; it is passed to the adapter with every
     * list shown, including after a tag toggle, so the current query stays applied.
     */
    private String currenttrim = "";
    private RelativeLayout rl_title_bar;
    private TextView tv_status_bar;
    private RelativeLayout search_stock_title;

    /**
     * Result of the last non-empty search; it stays null until the first such search and is not
     * cleared when the box is emptied, and the bulk light and cancel actions operate on it.
     */
    private List<MoneyBrokerList> brokerListsSortData;
    /**
     * Shared empty list shown whenever the search box is empty, so nothing is listed until the
     * user types.
     */
    private List<MoneyBrokerList> emptyData;
    /**
     * Full list from getAllData_bySort_code that sortData filters; it is reloaded wherever it is
     * found null or empty.
     */
    private List<MoneyBrokerList> allData;
    private LinearLayout bottom_setting_layout;
    private LinearLayout all_cancle_ll;
    private LinearLayout all_light_ll;
    private TextView text_all_cancle;
    private TextView text_all_light;
    private TextView divider1;
    private TextView divider2;
    private float scale;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_light_seat_activity);
        mActivity = this;
        initBase();

        // Order matters: changSkin needs the views from initView, and initListener registers on
        // the adapter that initData creates.
        initView();
        changSkin();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initBase() {
        getIntent();
    }

    /**
     * Night mode swaps the search box background, hint and text colours, the search icon and the
     * title background; day mode only sets the text colour and leaves the layout defaults.
     */
    private void changSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(add_light_layou, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().changeTitleBar(tv_status_bar, rl_title_bar, ib_back);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(all_cancle_ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(all_light_ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_all_cancle, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(text_all_light, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN) {
            edtext_bg_layout.setBackgroundResource(R.drawable.base_round_search_shape_night);
            //必须通过Resource获得颜色对应的值，不能直接传入颜色值
            mEtSearch.setHintTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
            mEtSearch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
            iv_search.setBackgroundResource(R.drawable.night_voice_search);
            search_stock_title.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
        } else {
            mEtSearch.setTextColor(context.getResources().getColor(R.color.jyb_base_color_333));
        }
    }

    private void initListener() {
        ib_back.setOnClickListener(this);
        AddLightSeatAdapter.setOnImageViewClickListener(this);
        mEtSearch.setOnClickListener(this);
        mEtSearch.addTextChangedListener(this);
        all_cancle_ll.setOnClickListener(this);
        all_light_ll.setOnClickListener(this);
        add_light_seat_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // As soon as a touch scroll starts, both the custom keyboard and the system input
                // method are hidden so they do not cover the list being dragged.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    hideJYBkeyboard(mActivity, mActivity, mEtSearch,
                            R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view,
                            R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
                    hideInputMethod(AddLightSeatActivity.this, mEtSearch.getWindowToken());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * The list starts empty and allData is loaded once here; later reloads happen only if it comes
     * back null or empty.
     */
    private void initData() {
        emptyData = new ArrayList<>();

        allData = MoneyBrokerListService.getAllData_bySort_code();
        AddLightSeatAdapter = new AddLightSeatAdapter(context, new ArrayList<>());
        add_light_seat_list.setAdapter(AddLightSeatAdapter);
        AddLightSeatAdapter.setData(emptyData, "");
    }

    private void initView() {
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        add_light_layou = (LinearLayout) findViewById(R.id.add_light_layou);
        add_light_seat_list = (ListView) findViewById(R.id.add_light_seat_list);
        edtext_bg_layout = (RelativeLayout) findViewById(R.id.edtext_bg_layout);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        search_stock_title = (RelativeLayout) findViewById(R.id.search_stock_title);
        bottom_setting_layout = (LinearLayout) findViewById(R.id.bottom_setting_layout);
        all_cancle_ll = (LinearLayout) bottom_setting_layout.findViewById(R.id.all_cancle_ll);
        all_light_ll = (LinearLayout) bottom_setting_layout.findViewById(R.id.all_light_ll);
        text_all_cancle = (TextView) bottom_setting_layout.findViewById(R.id.text_all_cancle);
        text_all_light = (TextView) bottom_setting_layout.findViewById(R.id.text_all_light);
        divider1 = (TextView) bottom_setting_layout.findViewById(R.id.divider1);
        divider2 = (TextView) bottom_setting_layout.findViewById(R.id.divider2);
        // Hidden until sortData finds results that qualify for bulk actions.
        bottom_setting_layout.setVisibility(View.GONE);
        // Opens the custom keyboard at start-up and blocks the system one, so the search box only
        // takes input from KeyBoardUtil.
        showJYBkeyboard(this, this, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view,
                R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
        disableSysKeyboard(mEtSearch);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) { // 返回
            finish();
        } else if (id == R.id.all_cancle_ll) { // 全部取消亮灯
            cancleAllLightSeat();
        } else if (id == R.id.all_light_ll) { // 全部亮灯
            selectAllLightSeat();
        } else if (id == R.id.et_search) {
            // A tap on the search box suppresses the system keyboard again and reopens the custom
            // one, for example after a scroll has hidden it.
            disableSysKeyboard(mEtSearch);
            showJYBkeyboard(this, this, mEtSearch, R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view,
                    R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
        }
    }

    private void selectAllLightSeat() {
        allSetLightTag(1);
    }

    private void cancleAllLightSeat() {
        allSetLightTag(0);
    }

    /**
     * i is 1 to light and 0 to cancel. Each row of the last search is persisted with
     * updata_lightTag, updated in memory and, if allData holds an equal element, that element is
     * updated too. Nothing happens when there are no results.
     */
    private void allSetLightTag(int i) {
        if (brokerListsSortData != null && brokerListsSortData.size() > 0) {
            if (allData == null || allData.size() <= 0) {
                allData = MoneyBrokerListService.getAllData_bySort_code();
            }
            for (int j = 0; j < brokerListsSortData.size(); j++) {
                MoneyBrokerListService.updata_lightTag(brokerListsSortData.get(j).getCode(), i);
                brokerListsSortData.get(j).setLightTag(i);

                // contains and indexOf use MoneyBrokerList.equals. Rows that sortData took from
                // allData are allData's own objects, while rows from getBrokerList_byName2 match
                // only through equals and are skipped if none is equal.
                if (allData.contains(brokerListsSortData.get(j))) {
                    int position;
                    position = allData.indexOf(brokerListsSortData.get(j));
                    allData.get(position).setLightTag(i);
                }
            }
            AddLightSeatAdapter.setData(brokerListsSortData, currenttrim);
        }
    }

    @Override
    public void onImageviewClickListener(int position, List<MoneyBrokerList> brokerLists, View view) {
        MoneyBrokerList moneyBrokerList = brokerLists.get(position);
        if (moneyBrokerList.getLightTag() == 0) {
            Log.e("lightTag", "點擊了 =======" + moneyBrokerList.getCode());
            moneyBrokerList.setLightTag(1);
            MoneyBrokerListService.updata_lightTag(moneyBrokerList.getCode(), 1);
        } else {
            moneyBrokerList.setLightTag(0);
            MoneyBrokerListService.updata_lightTag(moneyBrokerList.getCode(), 0);
            Log.e("lightTag", "點擊了 =======" + moneyBrokerList.getCode());
        }
        updataAllData(moneyBrokerList);
        brokerLists.set(position, moneyBrokerList);
        AddLightSeatAdapter.setData(brokerLists, currenttrim);
    }

    /**
     * Precondition: moneyBrokerList must equal some element of allData, because the index from
     * indexOf is passed straight to set.
     */
    private void updataAllData(MoneyBrokerList moneyBrokerList) {
        if (allData == null || allData.size() <= 0) {
            allData = MoneyBrokerListService.getAllData_bySort_code();
        }
        int position = allData.indexOf(moneyBrokerList);

        Log.e("alldata.getpositon = ", "alldata.getpositon = " + position + "/////////broketlist.code = " + moneyBrokerList.getCode() + "    broketlist.tag = " + moneyBrokerList.getLightTag());
        allData.set(position, moneyBrokerList);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or whitespace-only query shows emptyData and leaves the bottom bar's visibility
        // unchanged; any other query is filtered by sortData.
        currenttrim = s.toString().trim();
        if (TextUtils.isEmpty(currenttrim)) {
            if (allData == null || allData.size() <= 0) {
                allData = MoneyBrokerListService.getAllData_bySort_code();
            }

            AddLightSeatAdapter.setData(emptyData, "");
        } else {
            brokerListsSortData = sortData(currenttrim);
            AddLightSeatAdapter.setData(brokerListsSortData, currenttrim);
        }
    }

    /**
     * The whole string must consist of digits, so "1234" is true and "12a" is false; an empty
     * string also matches, but afterTextChanged never passes one.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A digits-only query is matched against codes. Any other query is matched against names, then
     * against start words as an in-order subsequence, then against start words as a prefix or
     * substring, adding each entry once. The bottom bar's visibility is set as a side effect.
     */
    private List<MoneyBrokerList> sortData(String str) {
        List<MoneyBrokerList> stockLists = new ArrayList<>();
        String string = "";
        if (isNumeric(str)) {
            for (int i = 0; i < allData.size(); i++) {
                string = allData.get(i).getCode();
                // Codes shorter than the query are skipped; a prefix match implies containment, so
                // in effect any code containing the digits matches, for example "12" matches
                // "0123", kept in allData order.
                if (str.length() <= string.length()) {
                    if (str.equals(string.substring(0, str.length()))) {
                        stockLists.add(allData.get(i));
                    } else if (string.contains(str)) {
                        stockLists.add(allData.get(i));
                    }
                }
            }

            // For queries of four or more digits with at least one match, the bulk bar is shown.
            // Other entries sharing the first match's simple name are appended, but only when the
            // name lookup returns more than one entry and includes that first match.
            if (str.trim().length() >= 4) {
                if (stockLists.size() > 0) {
                    List<MoneyBrokerList> brokerList_byName = MoneyBrokerListService.getBrokerList_byName2(stockLists.get(0).getSimpleName().trim());
                    Log.e("mmmmmmmmmm","brokerList_byName.size = "+(brokerList_byName == null ? 0 : brokerList_byName.size()));
                    if (brokerList_byName != null) {
                        if (brokerList_byName.size() > 1 && brokerList_byName.contains(stockLists.get(0))) {
                            brokerList_byName.remove(stockLists.get(0));
                            stockLists.addAll(brokerList_byName);
                        }
                    }
                    bottom_setting_layout.setVisibility(View.VISIBLE);
                } else {
                    bottom_setting_layout.setVisibility(View.GONE);
                }
            } else {
                bottom_setting_layout.setVisibility(View.GONE);
            }

            // The numeric branch returns here, so the same-name check at the end applies only to
            // name searches.
            return stockLists;
        } else {
            String traditionName_s = str;
            for (int i = 0; i < allData.size(); i++) {
                String name = "";
                // Language type 2 compares against the simple name; every other type uses the
                // traditional name.
                if (LanguageUtil.getInstance().getLanguageType() == 2) {
                    name = allData.get(i).getSimpleName();
                } else {
                    name = allData.get(i).getTraditonName();
                }

                // The comparison is case-insensitive only for names that ChinesePaser.isEnglish
                // accepts; the query, once uppercased, stays uppercased for the rows that follow.
                if (ChinesePaser.isEnglish(name)) {
                    name = name.toUpperCase();
                    traditionName_s = traditionName_s.toUpperCase();
                }

                if (traditionName_s.length() <= name.length()) {
                    if (traditionName_s.equals(name.substring(0, traditionName_s.length()))) {
                        stockLists.add(allData.get(i));
                    } else {
                        if (name.contains(traditionName_s)) {
                            stockLists.add(allData.get(i));
                        }
                    }


                }

            }

            // Start words are compared as stored, so only the query is uppercased for the
            // start-word passes.
            String jdStockName = traditionName_s.toUpperCase();
            for (int i = 0; i < allData.size(); i++) {
                String startWord = allData.get(i).getStartWord();
                // Unlike the next pass, this one calls length() on the start word without an empty
                // check, so it relies on every start word being non-null.
                if (jdStockName.length() <= startWord.length()) {

                    // 按顺序匹配首字母，记录每个输入字符是否被匹配到
                    boolean[] bool_byname = new boolean[jdStockName.length()];
                    // The index advances only while it is below the last query position, so after
                    // that every further occurrence of the last character re-marks it. For
                    // example, query "AB" and start word "XAYB": 'A' at j=1 marks 0 and advances
                    // to 1, and 'B' at j=3 marks 1, so both are matched.
                    int index_jdstock = 0;
                    for (int j = 0; j < startWord.length(); j++) {
                        if (("" + startWord.charAt(j)).equals("" + jdStockName.charAt(index_jdstock))) {
                            bool_byname[index_jdstock] = true;
                            if (index_jdstock + 1 < jdStockName.length()) {
                                index_jdstock++;
                            }
                        }
                    }
                    // The entry qualifies only if every query character was marked.
                    boolean ret = true;
                    for (int k = 0; k < bool_byname.length; k++) {
                        ret = ret && bool_byname[k];
                    }


                    if (ret && !stockLists.contains(allData.get(i))) {
                        stockLists.add(allData.get(i));
                    }
                }
            }

            // Third pass: the start word must begin with or contain the query; empty start words
            // are skipped, and entries already present are not added again, so order is name
            // matches, subsequence matches, then these.
            for (int i = 0; i < allData.size(); i++) {
                jdStockName = jdStockName.toUpperCase();
                String startWord = allData.get(i).getStartWord();

                if (!TextUtils.isEmpty(startWord)) {
                    if (jdStockName.length() <= startWord.length()) {

                        if (jdStockName.toUpperCase().equals(startWord.substring(0, jdStockName.length()))) {

                            if (!stockLists.contains(allData.get(i))) {
                                stockLists.add(allData.get(i));
                            }
                        } else if (startWord.contains(jdStockName.toUpperCase())) {

                            if (!stockLists.contains(allData.get(i))) {
                                stockLists.add(allData.get(i));
                            }


                        }
                    }
                }

            }


        }

        // For name searches, the bulk bar is shown only when every result has the same simple name
        // as the first (TextUtils.equals also treats two nulls as equal); with no results the
        // visibility is left as it was.
        if (stockLists.size() > 0) {
            String string_all = stockLists.get(0).getSimpleName();
            boolean isAllTheSame = true;
            for (int q = 0; q < stockLists.size(); q++) {
                isAllTheSame = TextUtils.equals(string_all, stockLists.get(q).getSimpleName()) && isAllTheSame;
            }
            if (isAllTheSame) {
                bottom_setting_layout.setVisibility(View.VISIBLE);
            } else {
                bottom_setting_layout.setVisibility(View.GONE);
            }
        }

        return stockLists;
    }

    /**
     * The arguments are copied into finals for the anonymous Runnable. The keyboard is built from
     * them only on the first show or hide call, and later calls reuse it and ignore the arguments.
     * runOnUiThread runs the Runnable at once when already on the UI thread.
     */
    public void showJYBkeyboard(Activity context, Context ctx, EditText mEtSearch,
                                int idsymbol, int idstock, int idqwerty, int line1, int line2, int speechId) {
        final Activity final_activity = context;
        final Context final_context = ctx;
        final EditText final_EtSearch = mEtSearch;
        final int final_idsymbol = idsymbol;
        final int final_idstock = idstock;
        final int final_idqwerty = idqwerty;
        final int final_line1 = line1;
        final int final_line2 = line2;
        final int final_speechId = speechId;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(final_activity, final_context, final_EtSearch, final_idsymbol, final_idstock, final_idqwerty, final_line1, final_line2, final_speechId);
                }
                keyboard.showKeyboard();
            }
        });

    }


    /**
     * It uses the same lazy creation as showJYBkeyboard, so hiding before any show still builds
     * the keyboard first.
     */
    public void hideJYBkeyboard(Activity context, Context ctx, EditText mEtSearch,
                                int idsymbol, int idstock, int idqwerty, int line1, int line2, int speechId) {
        final Activity final_activity = context;
        final Context final_context = ctx;
        final EditText final_EtSearch = mEtSearch;
        final int final_idsymbol = idsymbol;
        final int final_idstock = idstock;
        final int final_idqwerty = idqwerty;
        final int final_line1 = line1;
        final int final_line2 = line2;
        final int final_speechId = speechId;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboard == null) {
                    keyboard = new KeyBoardUtil();
                    keyboard.KeyboardUtil(final_activity, final_context, final_EtSearch, final_idsymbol, final_idstock, final_idqwerty, final_line1, final_line2, final_speechId);
                }
                keyboard.hideKeyboard();
            }
        });

    }

    public KeyBoardUtil getJYBkeyboard() {
        return this.keyboard;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (getJYBkeyboard() != null) {
            if (getJYBkeyboard().getKeyboardqwertyView().getVisibility() == View.VISIBLE) {
                // keyboard View is Show,we'll close it
                hideJYBkeyboard(this, this, mEtSearch,
                        R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view,
                        R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
                return true;

            } else if (getJYBkeyboard().getKeyboardstockView().getVisibility() == View.VISIBLE) {
                // keyboard View is Show,we'll close it
                hideJYBkeyboard(this, this, mEtSearch,
                        R.id.keyboard_symbol_view, R.id.keyboard_stock_view, R.id.keyboard_qwerty_view,
                        R.id.keyboard_line1, R.id.keyboard_line2, R.id.speechlayou1t);
                return true;
            }

        }
        return super.onKeyDown(i, keyEvent);
    }


    /**
     * It hides the input method now. On API 10 and below it sets TYPE_NULL. Newer releases get the
     * always-hidden window state plus setShowSoftInputOnFocus(false), looked up by reflection;
     * getMethod finds only public methods. Any exception, such as NoSuchMethodException, is
     * printed and ignored, leaving only the window flag in effect.
     */
    private void disableSysKeyboard(EditText e) {
        /** 隐藏软键盘  */
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
        try {
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                e.setInputType(InputType.TYPE_NULL);
            } else {
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks are required by the
     * interface and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
