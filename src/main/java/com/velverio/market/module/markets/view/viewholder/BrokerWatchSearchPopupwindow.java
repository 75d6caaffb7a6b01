/*
 * Shows a half-screen-wide, full-height popup of brokers that can be searched either by broker
 * code or by broker name and its initials. It is anchored at the top right of a parent view. On
 * construction it inflates the views and starts a background thread that loads every broker from
 * MoneyBrokerListService. It then builds a deduplicated name list ordered with letter initials
 * first. Text typed into the search box is filtered by sortData and pushed into
 * BWNameSearchAdapter. The LetterView index and the list scroll position are kept in step. Tapping
 * a row dismisses the popup and passes the broker code to the hosting
 * BrokerWatchStrengthenActivity.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.utils.ChinesePaser;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.view.LetterView;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.BrokerWatchStrengthenActivity;
import com.velverio.market.module.voice.adapter.BWNameSearchAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Receives row taps from BWNameSearchAdapter; the show_* methods decide which mode the shared list
 * and search box run in.
 */
public class BrokerWatchSearchPopupwindow implements BWNameSearchAdapter.Onitemclick {


    private EditText mEtSearch;
    private ImageView iv_search;
    private DisplayMetrics mMetrics;

    private BaseActivity context;
    private LoadingDialog loading;

    /**
     * Display names already taken by getAllbrokerName, so that only the first broker with a given
     * name enters allBrokerNameBeans.
     */
    private List<String> allBrokerName;
    /**
     * Static, so these lists are shared by every instance; each new instance replaces them in
     * initListView and again when its background load finishes.
     */
    private static List<MoneyBrokerList> allBrokerData;
    private static List<MoneyBrokerList> allBrokerNameBeans;

    private BWNameSearchAdapter adapter;
    private PopupWindow popWindow;
    private View parentView, popupView;

    private RelativeLayout big_char_base, edtext_bg_layout, search_stock_title;
    private TextView top_part, selected_text, bubble;
    private LetterView letter_view;
    private ListView broker_watch_list;
    private LayoutInflater inflater;
    private TextView code_search, name_search;
    private View backGroundView;
    private LinearLayout select_position;
    private InputMethodManager imm;

    /**
     * Modes stored in fromtype: code search matches on broker code and hides the letter index,
     * while name search matches names and initials and shows the index.
     */
    public static int FROM_CODE_SEARCH = 1;//经纪号查询 按代码查，可精确匹配
    public static int FROM_NAME_SEARCH = 2;//经纪名查询，按同音字查，模糊查询，需要显示同音字索引

    private int fromtype;

    /**
     * The init order matters: views must exist before skinning and listeners, and the adapter
     * created in initListView must exist before initListener registers on it.
     */
    public BrokerWatchSearchPopupwindow(BaseActivity context, View parentView, View backGroundView) {
        this.context = context;
        this.parentView = parentView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backGroundView = backGroundView;
        initView();
        changeSkin();
        initData();
        initListView();
        initListener();
    }


    /**
     * Only the night skin restyles the search box, title bars and base; the day skin keeps the
     * layout's own resources apart from the selected-label color.
     */
    private void changeSkin() {
        if (MarketConfig.IS_NIGHT_SKIN) {
            edtext_bg_layout.setBackgroundResource(R.drawable.night_voice_search_bg);
            mEtSearch.setHintTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
            mEtSearch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
            iv_search.setBackgroundResource(R.drawable.night_voice_search);
            big_char_base.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
            selected_text.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
            search_stock_title.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            top_part.setBackgroundResource(R.drawable.night_base_status_bar_bg);
        } else {
            selected_text.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    private void initListener() {
        broker_watch_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // In name mode this highlights the index letter of the top visible row, read by
                // position from allBrokerNameBeans rather than from the adapter's current list.
                int firstVisiblePosition = broker_watch_list.getFirstVisiblePosition();//获取第一个显示的行数position位置
                //判断当前是否拼音搜索
                if (fromtype == FROM_NAME_SEARCH) {
                    if (allBrokerNameBeans != null && allBrokerNameBeans.size() > 0) {
                        String startWord = allBrokerNameBeans.get(firstVisiblePosition).getStartWord();
                        if (startWord != null && startWord.length() > 0) {
                            String s = startWord.charAt(0) + "";
                            if (letter_view != null) {
                                letter_view.setShowLightingWords(s);
                            }
                        }
                        Log.e("firstVisiblePosition", "firstVisiblePosition = " + firstVisiblePosition + "===== getStartWord = " + startWord);
                    }
                }
            }
        });

        // Hides the dimming background view that the show_* methods made visible.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backGroundView != null) {
                    backGroundView.setVisibility(View.GONE);
                }
            }
        });


        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list for the current mode, and a non-empty one
                // filters it. In both cases the list is swapped through adapter.setData.
                String keywords = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    select_position.setVisibility(View.VISIBLE);
                    // Still empty if the background load in initListView has not finished, so the
                    // data is then loaded synchronously on this thread.
                    if (allBrokerData.size() <= 0) {
                        allBrokerData = getallCNData();
                        getAllbrokerName(allBrokerData);
                    }

                    if (fromtype == FROM_CODE_SEARCH) {
                        letter_view.setVisibility(View.GONE);
                        adapter.setData(allBrokerData, fromtype, "");
                    } else {
                        letter_view.setVisibility(View.VISIBLE);
                        adapter.setData(allBrokerNameBeans, fromtype, "");
                    }
                    return;
                }
                // While filtering, the letter index is hidden because the filtered rows no longer
                // follow the full list's letter grouping.
                select_position.setVisibility(View.GONE);
                letter_view.setVisibility(View.GONE);
                List<MoneyBrokerList> list = sortData(keywords);
                adapter.setData(list, fromtype, keywords);
                // Jumps back to the first match, since the previous scroll offset refers to the
                // old list.
                broker_watch_list.setSelection(0);
            }
        });

        letter_view.setDelegate(new LetterView.Delegate() {
            @Override
            public void onIndexViewSelectedChanged(LetterView indexView, String text) {
                // The adapter maps an index letter to the first row in that category; -1 means no
                // row has it, and the list then stays where it is.
                int position = adapter.getPositionForCategory(text);
                if (position != -1) {
                    broker_watch_list.setSelection(position);
                }
            }
        });

        adapter.setOnitemclickListener(this);
    }

    /**
     * 过滤搜索：经纪号按代码前缀/包含匹配，
     * 经纪名按名称及拼音首字母的前缀/包含匹配
     *
     * @param keywords
     * @return
     */
    private List<MoneyBrokerList> sortData(String keywords) {
        // Code mode scans allBrokerData, while name mode scans allBrokerNameBeans in two passes:
        // first the display name, then the start word. Results keep list order, not match quality.
        List<MoneyBrokerList> sort_data = new ArrayList<>();

        //经纪号查询按代码查，可精确匹配
        if (fromtype == FROM_CODE_SEARCH) {
            for (int i = 0; i < allBrokerData.size(); i++) {
                String code = allBrokerData.get(i).getCode();
                // Codes shorter than the query are skipped. The prefix test is a special case of
                // the contains test, so in effect any code containing the query matches: query
                // "12" keeps code "3121".
                if (keywords.length() <= code.length()) {
                    //记号码
                    if (keywords.equals(code.substring(0, keywords.length()))) {
                        sort_data.add(allBrokerData.get(i));
                    } else if (code.contains(keywords)) {
                        sort_data.add(allBrokerData.get(i));
                    }
                }

            }
            return sort_data;
        }

        //为了防止模糊查找重复选项，做排重处理
        // 关键字仅在与英文名称比较时转为大写
        String compare_target = keywords;
        String compare_source;

        // Language type 2 compares against the simple name and any other language compares against
        // the traditional name, matching what onitemClickListener writes back.
        if (LanguageUtil.getInstance().getLanguageType() == 2) {
            for (int i = 0; i < allBrokerNameBeans.size(); i++) {
                compare_source = allBrokerNameBeans.get(i).getSimpleName();
                compare_target = keywords;

                // Case is folded only when the name itself counts as English, so the comparison is
                // case-insensitive for English names and exact otherwise.
                if (ChinesePaser.isEnglish(compare_source)) {
                    compare_source = compare_source.toUpperCase();
                    compare_target = compare_target.toUpperCase();
                }

                if (compare_target.length() <= compare_source.length()) {
                    //拼音查询
                    if (compare_target.equals(compare_source.substring(0, compare_target.length()))) {

                        // The contains check keeps a broker from being added twice when it is
                        // reached by more than one branch or pass.
                        if (!sort_data.contains(allBrokerNameBeans.get(i))) {
                            sort_data.add(allBrokerNameBeans.get(i));
                        }

                    } else if (compare_source.contains(compare_target)) {//模糊查询

                        if (!sort_data.contains(allBrokerNameBeans.get(i))) {
                            sort_data.add(allBrokerNameBeans.get(i));
                        }
                    }
                }
            }
        } else {

            for (int i = 0; i < allBrokerNameBeans.size(); i++) {
                compare_source = allBrokerNameBeans.get(i).getTraditonName();
                compare_target = keywords;

                if (ChinesePaser.isEnglish(compare_source)) {
                    compare_source = compare_source.toUpperCase();
                    compare_target = compare_target.toUpperCase();
                }

                if (compare_target.length() <= compare_source.length()) {
                    //拼音查询
                    if (compare_target.equals(compare_source.substring(0, compare_target.length()))) {

                        if (!sort_data.contains(allBrokerNameBeans.get(i))) {
                            sort_data.add(allBrokerNameBeans.get(i));
                        }

                    } else if (compare_source.contains(compare_target)) {//模糊查询

                        if (!sort_data.contains(allBrokerNameBeans.get(i))) {
                            sort_data.add(allBrokerNameBeans.get(i));
                        }
                    }
                }
            }
        }

        // The second pass matches the query against each broker's start word, case-insensitively,
        // for example query "bc" against start word "ABC" by containment. Hits not already found
        // by name are appended after the name matches.
        for (int i = 0; i < allBrokerNameBeans.size(); i++) {
            compare_target = keywords.toUpperCase();
            compare_source = allBrokerNameBeans.get(i).getStartWord().toUpperCase();
            if (!TextUtils.isEmpty(compare_source)) {
                if (compare_target.length() <= compare_source.length()) {
                    //拼音查询
                    if (compare_target.equals(compare_source.substring(0, compare_target.length()))) {
                        if (!sort_data.contains(allBrokerNameBeans.get(i))) {
                            sort_data.add(allBrokerNameBeans.get(i));
                        }
                    } else if (compare_source.contains(compare_target)) {//模糊查询
                        if (!sort_data.contains(allBrokerNameBeans.get(i))) {
                            sort_data.add(allBrokerNameBeans.get(i));
                        }
                    }
                }
            }
        }
        return sort_data;
    }

    private void initData() {
        // The index view shows the selected letter in this bubble text view.
        letter_view.setTipTv(bubble);
    }

    /**
     * setText("") fires the text watcher while fromtype still holds the previous mode, so the
     * adapter is reset to the name list explicitly at the end.
     */
    public void show_name_search(CharSequence symbol_text, int type) {
        mEtSearch.setText("");
        mEtSearch.setHint(context.getResources().getString(R.string.broker_name_spell));
        selected_text.setText(symbol_text);
        fromtype = type;

        if (popWindow != null) {
            letter_view.setVisibility(View.VISIBLE);
            backGroundView.setVisibility(View.VISIBLE);
            popWindow.showAtLocation(parentView, Gravity.TOP | Gravity.RIGHT, 0, 0);
        }
        adapter.setData(allBrokerNameBeans, FROM_NAME_SEARCH, "");
    }

    /**
     * Unlike name mode, the initial rows are only the brokers that the service returns for
     * serverName. Clearing the query later shows all of allBrokerData, and typing filters
     * allBrokerData.
     */
    public void show_code_search(CharSequence symbol_text, CharSequence serverName, int type) {
        mEtSearch.setText("");
        mEtSearch.setHint(context.getResources().getString(R.string.broker_seat_number));
        selected_text.setText(symbol_text);

        fromtype = type;
        if (popWindow != null) {
            letter_view.setVisibility(View.GONE);
            backGroundView.setVisibility(View.VISIBLE);
            popWindow.showAtLocation(parentView, Gravity.TOP | Gravity.RIGHT, 0, 0);
        }
        // The trimmed serverName is passed to MoneyBrokerListService.getBrokerList_byName, so
        // surrounding spaces are dropped.
        List<MoneyBrokerList> beans = MoneyBrokerListService.getBrokerList_byName(serverName.toString().trim());

        adapter.setData(beans, FROM_CODE_SEARCH, "");
    }

    public void dismiss() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }


    private void initView() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mMetrics = context.getResources().getDisplayMetrics();

        popupView = inflater.inflate(R.layout.broker_watch_search_window, null);
        // The width is half of the display width from getScreenWideth, for example 540 pixels on a
        // 1080-pixel-wide display, and the height fills the screen.
        popWindow = new PopupWindow(popupView, getScreenWideth() / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.setClippingEnabled(false);
        // A focusable popup lets the search box receive input. The color-0 PaintDrawable
        // background is transparent, and setOutsideTouchable lets touches outside the window reach
        // the popup.
        popWindow.setBackgroundDrawable(new PaintDrawable(0));

        big_char_base = (RelativeLayout) popupView.findViewById(R.id.borker_watch_base);
        edtext_bg_layout = (RelativeLayout) popupView.findViewById(R.id.edtext_bg_layout);
        iv_search = (ImageView) popupView.findViewById(R.id.iv_search);
        mEtSearch = (EditText) popupView.findViewById(R.id.et_search);
        selected_text = (TextView) popupView.findViewById(R.id.selected_text);
        broker_watch_list = (ListView) popupView.findViewById(R.id.broker_watch_list);
        letter_view = (LetterView) popupView.findViewById(R.id.letter_view);
        bubble = (TextView) popupView.findViewById(R.id.bubble);
        select_position = (LinearLayout) popupView.findViewById(R.id.select_position);
        search_stock_title = (RelativeLayout) popupView.findViewById(R.id.search_stock_title);
        top_part = (TextView) popupView.findViewById(R.id.top_part);
    }

    private void initListView() {
        // Empty lists are installed first so that the adapter and the text watcher have valid
        // lists before the background load replaces them.
        allBrokerData = new ArrayList<>();
        allBrokerName = new ArrayList<>();
        allBrokerNameBeans = new ArrayList<>();
        adapter = new BWNameSearchAdapter(context, allBrokerNameBeans);
        broker_watch_list.setAdapter(adapter);
        // 在后台线程加载经纪数据并整理名称列表
        showLoadingDialog();
        // The database read and name grouping run off the UI thread, and only closing the loading
        // dialog is posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                allBrokerData = getallCNData();
                getAllbrokerName(allBrokerData);

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * Clears and rebuilds allBrokerNameBeans from the given list, keeping each broker whose
     * display name is new and whose start word is non-empty. Brokers whose start word begins with
     * an ASCII letter keep their input order first. All others are collected in weizi and appended
     * at the end, so the start words "B", "9", "A" come out as B, A, 9.
     */
    private void getAllbrokerName(List<MoneyBrokerList> list) {
        allBrokerName.clear();
        allBrokerNameBeans.clear();
        // The display name used for deduplication follows the same language rule as sortData.
        if (LanguageUtil.getInstance().getLanguageType() == 2) {
            List<MoneyBrokerList> weizi = new ArrayList<>();
            for (MoneyBrokerList obj : list) {
                if (!allBrokerName.contains((obj.getSimpleName()))) {
                    if (!TextUtils.isEmpty(obj.getStartWord()) && obj.getStartWord().length() > 0) {
                        String s = obj.getStartWord().charAt(0) + "";
                        allBrokerName.add(obj.getSimpleName());
                        if (!isLetter(s)) {
                            weizi.add(obj);
                        } else {
                            allBrokerNameBeans.add(obj);
                        }
                    }
                }
            }
            allBrokerNameBeans.addAll(weizi);

        } else {
            List<MoneyBrokerList> weizi = new ArrayList<>();
            for (MoneyBrokerList obj : list) {
                if (!allBrokerName.contains((obj.getTraditonName()))) {
                    if (!TextUtils.isEmpty(obj.getStartWord()) && obj.getStartWord().length() > 0) {
                        String s = obj.getStartWord().charAt(0) + "";
                        allBrokerName.add(obj.getTraditonName());

                        if (!isLetter(s)) {
                            weizi.add(obj);
                        } else {
                            allBrokerNameBeans.add(obj);

                        }
                    }
                }
            }
            allBrokerNameBeans.addAll(weizi);
        }
    }

    /**
     * Returns every broker from the service, in the order getAllData_bySort_startword supplies
     * them.
     */
    public List<MoneyBrokerList> getallCNData() {
        return MoneyBrokerListService.getAllData_bySort_startword();
    }

    /**
     * Converts dp to pixels as dp times densityDpi over 160 and truncates the result, so 10 dp at
     * densityDpi 480 gives 30.
     */
    public int dp2Px(float dp) {
        return (int) (dp * (mMetrics.densityDpi / 160f));
    }


    @Override
    public void onitemClickListener(MoneyBrokerList obj) {
        if (popWindow != null) {
            popWindow.dismiss();
        }
        if (code_search != null) {
            code_search.setText(obj.getCode());
        }
        //在这里走接口
        ((BrokerWatchStrengthenActivity) context).setCodeRequest(obj.getCode());
        if (name_search != null) {
            if (LanguageUtil.getInstance().getLanguageType() == 2) {
                name_search.setText(obj.getSimpleName());
            } else {
                name_search.setText(obj.getTraditonName());
            }
        }

    }

    /**
     * 获取屏幕的宽度
     *
     * @return
     */
    private int getScreenWideth() {
        // Returns the default display's width in pixels, read through WindowManager.
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 显示加载等待框
     */
    private void showLoadingDialog() {
        // A new dialog is created on each call, so the isShowing check is always made against that
        // fresh instance.
        loading = new LoadingDialog(context);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * 关闭加载等待框
     */
    private void closeLoadingDialog() {
        // Cancels whichever dialog showLoadingDialog created last; nothing happens if none was
        // created.
        if (loading != null) {
            loading.cancel();
        }
    }

    /**
     * Supplies the views that onitemClickListener fills with the chosen broker's code and display
     * name; either may be null.
     */
    public void setBottomTextview(TextView code_search, TextView name_search) {
        this.code_search = code_search;
        this.name_search = name_search;
    }

    /**
     * 判断是否为英文字母
     *
     * @param str
     * @return
     */
    public boolean isLetter(String str) {
        // Returns true only when the whole string is one or more ASCII letters, so an empty
        // string, digits or Chinese characters give false.
        String regex = "[a-zA-Z]+";
        Pattern p = Pattern.compile(regex);
        return p.matcher(str).matches();
    }
}
