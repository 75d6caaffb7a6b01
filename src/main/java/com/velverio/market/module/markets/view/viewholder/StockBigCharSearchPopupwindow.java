/*
 * Drives a fixed-width popup panel for picking a stock: an empty or blank search box shows the
 * search history kept in ACache, and any other text sends a server search and lists its results.
 * Both paths feed the shared mStockDatas vector through updateStockSearch into one list adapter,
 * and tv_no marks an empty list. Picking an item notifies the registered callback and closes the
 * popup, moves the item to the top of the cached history, and clears the box, which re-shows
 * history through the text watcher. The constructor's init calls must run in their given order,
 * since each uses views or objects that an earlier one creates.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.voice.adapter.MyStockSearchAllAdapter;

import java.util.Vector;

public class StockBigCharSearchPopupwindow {

    private PopupWindow popWindow;
    private BaseActivity context;
    private LayoutInflater inflater;
    private View popupView;

    private View parentView;


    private LinearLayout mLlStock;
    private EditText mEtSearch;
    private ListView mLvStockSearch;

    private TextView text_title;
    private TextView text_search_title;
    private ImageView iv_search;
    private RelativeLayout tv_no;
    private RelativeLayout edtext_bg_layout;
    private MyStockSearchAllAdapter mStockAdapter;
    /**
     * Items currently shown in the list; replaced by the cached history or by server results, and
     * cleared when a search fails.
     */
    private Vector<ItemSearchInfo> mStockDatas;

    private DisplayMetrics mMetrics;
    /*用来缓存搜索内容*/
    private String KeyFont;
    private JYB_User mUserContext;

    /**
     * Optional view outside the popup that is hidden when the popup is dismissed; it may be null.
     */
    private View backGroundView;

    private LinearLayout big_char_base;
    private View viewLine1, viewLine2;
    private TextView tvCancel, tvNoMatch;

    public StockBigCharSearchPopupwindow(BaseActivity context, View parentView, View view) {
        this.context = context;
        this.parentView = parentView;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backGroundView = view;

        // Order matters: initBase sets mMetrics for dp2Px in initView, initView finds the views
        // that changeSkin and the listeners use, and initListView creates the adapter that
        // showHistory reaches through updateStockSearch.
        initBase();
        initView();
        changeSkin();
        initData();
        initListView();
        initListener();
        showHistory();

    }

    /**
     * Only the night skin is applied here; in day mode the colors stay as the layout was inflated.
     */
    private void changeSkin() {
        if(MarketConfig.IS_NIGHT_SKIN) {
            viewLine1.setBackgroundResource(R.color.night_base_item_divide_color);
            viewLine2.setBackgroundResource(R.color.night_base_item_divide_color);
            edtext_bg_layout.setBackgroundResource(R.drawable.base_search_round_dark_bg);
            mEtSearch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
            text_title.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            text_title.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
            text_search_title.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            text_search_title.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
            big_char_base.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
            tvCancel.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
            tvNoMatch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    private void initListener() {
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(backGroundView != null){
                    backGroundView.setVisibility(View.GONE);
                }

            }
        });

        //设置输入框监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String st = s.toString();
                LogUtil.e("key", st);
                // Whitespace-only text counts as empty and shows history, but any other text is
                // searched as typed, untrimmed, so the success check in search compares against
                // that same untrimmed string.
                if ("".equals(st.trim())) {
                    showHistory();
                } else {
                    search(st);
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Shows the popup anchored below parentView; does nothing if the popup was never built.
     */
    public void show(){
        if(popWindow != null) {
            popWindow.showAsDropDown(parentView);
        }
    }


    public void dismiss(){
       if(popWindow != null) {
           popWindow.dismiss();
       }
    }

    private void initBase() {
        mMetrics = context.getResources().getDisplayMetrics();
        mUserContext = JYB_User.getInstance(context);

        mStockDatas = new Vector<ItemSearchInfo>();
    }

    private void initView() {

        popupView = inflater.inflate(
                R.layout.stock_big_char_search_stock_tittle, null);

        // Width is 280 dp converted to pixels through dp2Px, and height fills the parent.
        popWindow = new PopupWindow(popupView,dp2Px(280), ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable so the search EditText can take keyboard input; with outside touch enabled and
        // a background drawable set, a tap outside closes the popup and fires the dismiss
        // listener.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new PaintDrawable(0));

        edtext_bg_layout = ((RelativeLayout) popupView.findViewById(R.id.edtext_bg_layout));

        big_char_base = ((LinearLayout) popupView.findViewById(R.id.big_char_base));
        iv_search = (ImageView) popupView.findViewById(R.id.iv_search);
        mEtSearch = (EditText) popupView.findViewById(R.id.et_search);
        tv_no = (RelativeLayout) popupView.findViewById(R.id.tv_no);
        text_title = (TextView) popupView.findViewById(R.id.text_title);
        // Raised above sibling views so the titles stay drawn on top.
        text_title.bringToFront();
        mLlStock = (LinearLayout) popupView.findViewById(R.id.ll_stock);
        text_search_title = (TextView) popupView.findViewById(R.id.text_search_title);
        text_search_title.bringToFront();
        mLvStockSearch = (ListView) popupView.findViewById(R.id.lv_stock_search);
        tvCancel = (TextView) popupView.findViewById(R.id.tvCancel);
        viewLine1 = popupView.findViewById(R.id.viewLine1);
        viewLine2 = popupView.findViewById(R.id.viewLine2);
        tvNoMatch = (TextView) popupView.findViewById(R.id.tvNoMatch);
    }


    private void initData() {

    }


    /**
     * Reads history from the same cache key that saveHistory writes; if nothing is cached, only
     * the title changes and the list and tv_no keep their previous state.
     */
    private void showHistory() {
        text_search_title.setText(context.getResources().getString(R.string.li_shi_ji_lu));
        Object obj = ACache.get(context).getAsObject("beanSearchStockHistoryArrayList");

        if (obj != null) {
            mStockDatas = (Vector<ItemSearchInfo>) obj;
            if (mStockDatas != null) {
                KeyFont = mEtSearch.getText().toString().trim();
                updateStockSearch(mStockDatas);
                // tv_no shows when the cache holds an empty vector.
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
        }
    }

    /**
     * A null list hides the list container and skips the adapter; an empty list also hides the
     * container but is still passed to the adapter.
     */
    private void updateStockSearch(Vector<ItemSearchInfo> mStockDatass) {

        if (mStockDatass == null) {
            mLlStock.setVisibility(View.GONE);
            return;
        }
        if (mStockDatass.size() > 0 ) {
            mLlStock.setVisibility(View.VISIBLE);
        } else {
            mLlStock.setVisibility(View.GONE);
        }
        mStockAdapter.update(mStockDatass);
    }

    private void initListView() {
        // The callback gets true and the popup is dismissed only when a callback is set, but the
        // item is saved to history either way. Clearing the box afterwards fires afterTextChanged,
        // which reloads history with this item now first.
        mStockAdapter = new MyStockSearchAllAdapter(context, mStockDatas, 2, new MyStockSearchAllAdapter.OnAllStockItemClickListener() {

            @Override
            public void handleItemClick(int position, ItemSearchInfo item) {

                if (clickBigCharSearchItemCallBack != null) {
                    clickBigCharSearchItemCallBack.clickSearchItemCallback(item ,true);
                    dismiss();

                }
                saveHistory(item);
                mEtSearch.setText("");

            }

        });

        mLvStockSearch.setAdapter(mStockAdapter);
    }

    /**
     * Opens the detail screen for one stock, copying only code, name and type into a one-item list
     * and starting at index 0; a null item does nothing.
     */
    public void handleItemStockFromOther(ItemSearchInfo item) {

        if (item != null) {
            Vector<ItemBaseInfo> stockList = new Vector<ItemBaseInfo>();

            ItemBaseInfo info = new ItemBaseInfo();
            info.m_itemcode = item.m_itemcode;
            info.m_name = item.m_name;
            info.m_type = item.m_type;

            stockList.add(info);
            MarketActivityStartUtils.startStockDetailActivity(context,0,stockList);
        }
    }
    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates: 280 dp at 480 dpi gives 280 *
     * 3 = 840 px, and at 240 dpi gives 420 px.
     */
    public int dp2Px(float dp) {
        return (int) (dp * (mMetrics.densityDpi / 160f));
    }

    /**
     * Keeps at most 30 entries, newest first, one per item code.
     */
    private void saveHistory(ItemSearchInfo item) {
        // 股票搜索
        Vector<ItemSearchInfo> stockList = new Vector<ItemSearchInfo>();

        Object obj = ACache.get(context).getAsObject("beanSearchStockHistoryArrayList");
        if (obj != null) {
            stockList = (Vector<ItemSearchInfo>) obj;
        }

        // Collects every entry with the item's code so that removeAll drops all duplicates before
        // the item is reinserted at the front.
        Vector<ItemSearchInfo> newList = new Vector<ItemSearchInfo>();
        for (int i = 0; i < stockList.size(); i++) {
            if (stockList.get(i).m_itemcode.equals(item.m_itemcode)) {
                newList.add(stockList.get(i));
            }
        }

        stockList.removeAll(newList);

        try {
            // Trims to 29 before the insert so the list never exceeds 30. Example: 30 distinct
            // entries plus a new code drops index 29 and then adds at 0, giving 30; if the code
            // was already present, its removal leaves 29, nothing is trimmed, and the result is
            // again 30.
            if (stockList.size() >= 30)
                stockList.remove(29);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stockList.add(0, item);
        ACache.get(context).put("beanSearchStockHistoryArrayList", stockList, 30000000);
    }

    /**
     * Callback for a picked item; the only call in this class passes true for isShowViewPager.
     */
    public interface ClickBigCharSearchItemCallBack {
        void clickSearchItemCallback(ItemSearchInfo item,boolean isShowViewPager);
    }

    private ClickBigCharSearchItemCallBack clickBigCharSearchItemCallBack;

    public void setClickBigCharSearchItemListener(ClickBigCharSearchItemCallBack clickBigCharSearchItemCallBack) {
        this.clickBigCharSearchItemCallBack = clickBigCharSearchItemCallBack;
    }

    /**
     * Searches the server for the typed text and asks for up to 30 matches; uid and session come
     * from the stored user preferences and default to empty strings.
     */
    private void search(final String data) {
        text_search_title.setText(context.getResources().getString(R.string.xiang_guan_gu_piao));
        RequestSearchStocks req = new RequestSearchStocks();

        req.m_userId = mUserContext.getString("uid", "");
        req.m_session = mUserContext.getString("session", "");
        // The org id is the broker key, lowercased, placed between org_ and _mob.
        req.m_org = "org_" + context.getString(R.string.org_broker_key).toLowerCase() + "_mob";
        req.m_version = context.getString(R.string.version_name);
        req.m_network = JNetUtil.getNetType(context);
        req.m_ver = AppHelper.getApiVersionName(context);
        req.m_lang = context.getString(R.string.base_language_type);
        req.m_key = data;
        req.m_size = 30;

        PortfolioLogic.getInstance(context).searchStocksGet(req, new ReqCallBack<ResponseSearchStocks>() {
            @Override
            public void success(ResponseSearchStocks response) {
                // If the box was emptied while the request ran, history is shown instead of
                // results for the old key; results for a key the box no longer holds are dropped.
                if (mEtSearch.getText().toString().trim().equals("")) {
                    showHistory();
                } else if (data.equals(mEtSearch.getText().toString())) {
                    mStockDatas = response.m_items;
                    KeyFont = mEtSearch.getText().toString().trim();
                    updateStockSearch(mStockDatas);
                    if (mStockDatas != null) {
                        if (mStockDatas.size() == 0) {
                            tv_no.setVisibility(View.VISIBLE);
                        } else {
                            tv_no.setVisibility(View.GONE);
                        }
                    }

                }

            }

            @Override
            public void fail(Response response) {
                // On failure the server message is toasted and the list is emptied; whichever
                // branch runs below, tv_no ends up visible because the list was just cleared.
                JToast.toast(context, response.m_msg);
                mStockDatas .clear();
                KeyFont = mEtSearch.getText().toString().trim();
                updateStockSearch(mStockDatas);
                if (mStockDatas != null&&response.m_result!=-666) {

                    if (mStockDatas.size() == 0) {
                        tv_no.setVisibility(View.VISIBLE);
                    }else {
                        tv_no.setVisibility(View.GONE);
                    }

                }else {
                    tv_no.setVisibility(View.VISIBLE);
                }

            }

        });
    }
}
