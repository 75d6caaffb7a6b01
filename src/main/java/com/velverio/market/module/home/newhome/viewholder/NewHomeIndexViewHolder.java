/*
 * Drives the home page index carousel: index entries are grouped three to a page in a
 * LoopViewPager, with one dot per page below it. getHomeIndexData stores the list, builds or
 * refreshes the pages and dots, then collects the codes to subscribe and subscribes them over the
 * stock socket once it connects. Live ItemReports come in through updateHomeIndexData, which
 * patches the matching entries in the shared list and posts to handler. Handler redraws the
 * recorded page views unless the pager was touched within the last half second. Pages also read
 * the list through the static IndexView.lists, so every page sees the same list.
 */
package com.velverio.market.module.home.newhome.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.view.viewpager.cycle.IndexView;
import com.velverio.market.view.viewpager.cycle.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 首页指数view辅助
 */
public class NewHomeIndexViewHolder {
 /**
  * The page most recently created by the adapter; while it is null no pages have been built, and
  * updateIndexView uses that to decide between building and refreshing.
  */
 private IndexView indexView;
    private final Context mContext;
    private LoopViewPager cycleViewpager;
    /**
     * indexview的容器
     **/
    private LinearLayout home_index_layout;
    private LinearLayout home_index_dot_content;
    private PagerAdapter mIndexPagerAdapter;
    /**
     * Set while a finger is on the pager and cleared 500 ms after it lifts; while it is set, live
     * updates skip the redraw so the pages are not rebuilt under a swipe.
     */
    private boolean isScrolling;
    /**
     * 当前滑动到第几个page
     **/
    private int nowPosition;
    private String index = "";
    //当前的点数量
    private int nowDotsSize;

    //订阅的股票code
    private ArrayList<String> registerCodes = new ArrayList<>();
    private StockSocketManager stockSocketManager;

    /**
     * 分割线
     **/
    private View loop_viewpager_line;

    /**
     * 指数数据
     **/
    private List<ResponseGetMarketIndex.DataBean.ListBean> mIndexList;
    /**
     * indexview的集合
     **/
    private IndexView[] indexViews;

    /**
     * The handler field is initialised before this body runs, so the touch listener set up in
     * initView can already post to it.
     */
    public NewHomeIndexViewHolder(Context mContext, View convertView) {
        this.mContext = mContext;
        initView(convertView);
    }

    private void initView(View convertView) {
        //实例化
        home_index_layout = (LinearLayout) convertView.findViewById(R.id.home_index_old_layout);
        loop_viewpager_line = convertView.findViewById(R.id.loop_viewpager_line);

        home_index_dot_content = (LinearLayout) convertView.findViewById(R.id.home_index_dot_ll);

        cycleViewpager = (LoopViewPager) convertView.findViewById(R.id.cycle_viewpager);

        // Only page selection matters here: it records the position and moves the highlighted dot
        // to it.
        cycleViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                nowPosition = position;

                changeDotColor(nowPosition);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        cycleViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action except ACTION_UP and ACTION_CANCEL keeps the flag set. Returning
                // false leaves the event to the pager, so swiping still works.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The delay lets a fling settle before live redraws resume.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScrolling = false;
                        }
                    }, 500);
                } else {
                    isScrolling = true;
                }

                return false;
            }
        });
        initSkin();
    }


    /**
     * 设置更新红点
     *
     * @param nowPosition
     */
    private void changeDotColor(int nowPosition) {
        // Highlights the dot whose child index equals the position and resets all the others; if
        // the position is not below the dot count, no dot is highlighted.
        if (home_index_dot_content != null) if (home_index_dot_content.getChildCount() > 0) {
            for (int i = 0; i < home_index_dot_content.getChildCount(); i++) {
                if (nowPosition == i) {
                    home_index_dot_content.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_index_dot_focused);
                } else {
                    home_index_dot_content.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_index_dot_normal);
                }
            }
        }
    }

    /**
     * 注册指数
     */
    public void registerIndexStock() {
        //判断指数开关
        if(!HomeUtils.isIndexCardOpen()){
            return;
        }

        // No codes means there is nothing to subscribe, so the socket is not touched.
        if (registerCodes == null) {
            return;
        } else {
            if (registerCodes.isEmpty()) {
                return;
            } else {
                stockSocketManager = StockSocketManager.getInstance(mContext);
                stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                    @Override
                    public void onSocketConnectListener(boolean isSuccess) {

                        if (isSuccess) {
                            LogUtils.d("订阅指数" + registerCodes);
                            // Subscribes only after a successful connect; on failure nothing is
                            // requested and nothing retries from here.
                            stockSocketManager.requestItemChannelDelay(registerCodes, 1, 6, 1000);
                        }
                    }
                });
            }
        }
    }

    /**
     * Wraps the given list in a new adapter; the caller still has to attach it to the pager.
     */
    private void initIndexViewPager(final List<ResponseGetMarketIndex.DataBean.ListBean> IndexList) {

        mIndexPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // Page count is the ceiling of size / 3: for example 7 entries give 7 / 3 + 1 = 3
                // pages, 6 entries give 2, and an empty list gives 0.
                int coount = 0;
                if ((IndexList.size() % 3) > 0) {
                    coount = IndexList.size() / 3 + 1;
                } else {
                    coount = IndexList.size() / 3;
                }
                return coount;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate every page on
                // notifyDataSetChanged, which setDataChange depends on.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Log.d("instantiateItem", "position:" + position);
                indexView = new IndexView(mContext);
                // Each page reads the shared static list, and setData picks out its own group of
                // three by page position.
                IndexView.lists = IndexList;
                indexView.setData(position);
                indexView.changeSin();
                container.addView(indexView);
                // Records the page so later live updates can refresh it in place.
                addIndexView(indexView);
                return indexView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    /**
     * 设置指数的点
     */
    private void setDotsSize(int size) {
        // Same ceiling as the adapter's count, so there is one dot per page: 7 entries give 3
        // dots.
        int dotsCount;
        if ((size % 3) > 0) {
            dotsCount = size / 3 + 1;
        } else {
            dotsCount = size / 3;
        }
        // Dots are rebuilt only when the count changes; because nowDotsSize starts at 0, the first
        // non-empty list always builds them.
        if(nowDotsSize != dotsCount){
            if (home_index_dot_content.getChildCount() > 0) {
                home_index_dot_content.removeAllViews();
            }
            for (int i = 0; i < dotsCount; i++) {
                home_index_dot_content.addView(View.inflate(mContext, R.layout.home_index_dot_view, null));
            }
        }

        nowDotsSize  = dotsCount;
    }

    /**
     * 更新指数数据
     */
    public void updateHomeIndexData(ItemReport report) {
        // Reports for codes that were not subscribed are ignored.
        if (registerCodes != null && mIndexList != null && registerCodes.contains(report.stockCode)) {

            // registerCodes can outlive a later null mIndexList, so the list is checked before it
            // is read.
            for (ResponseGetMarketIndex.DataBean.ListBean list : mIndexList) {
                if (TextUtils.equals(list.getCode(), report.stockCode)) {
                    float m_nominal = report.m_nominal;
                    float m_chg = report.m_chg;
                    float m_chgPer = report.m_chgPer;
                    // The float fields are stored as strings in the shared entry, for example
                    // 3050.5f becomes "3050.5".
                    list.setXj(m_nominal + "");
                    list.setZd(m_chg + "");
                    list.setZdf(m_chgPer + "");
                }
            }

            // The redraw goes through the handler, so it runs on the thread whose Looper the
            // handler was created on, not on the thread that delivered the report.
            handler.sendEmptyMessage(0);

        }
    }

    /**
     * 处理指数更新
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Live updates pass isUpdate true, so the dots are left alone and only the recorded
            // pages refresh.
            if (!isScrolling) updateIndexView(mIndexList, true, false);
        }
    };

    /**
     * 更新首页的网络指数数据
     *
     * @param data 接口数据
     */
    public void getHomeIndexData(ResponseGetMarketIndex.DataBean data, boolean pageAutoRefresh) {

        // The list is kept by reference, so later live updates change these same entries.
        mIndexList = data.getList();

        updateIndexView(mIndexList, false, pageAutoRefresh);

        // This runs after the views are built, so subscriptions start only once the pages can show
        // updates.
        setRegisterCodes();

    }

    public void setRegisterCodes() {
        if (mIndexList != null && !mIndexList.isEmpty()) {
            // The old codes are cleared only when a new non-empty list arrives; a null or empty
            // list leaves the previous codes and subscriptions in place.
            registerCodes.clear();
            //获取美股审核标识
            int user_us_powerType = JYB_User.getInstance(mContext).getInt("user_us_powerType", 0);
            for (ResponseGetMarketIndex.DataBean.ListBean marketIndexinfo : mIndexList) {
                final String indexCode = marketIndexinfo.getCode();
                if (ReportBase.isUS(indexCode)) { //美股订阅需要审核标识

                    // US codes are subscribed only when the stored flag equals 1, but every entry,
                    // US or not, is still saved to StockViewUtil below.
                    if (user_us_powerType == 1) {
                        registerCodes.add(indexCode);
                    }

                }else {
                    registerCodes.add(indexCode);
                }
                //存指数的数据到静态类
                StockViewUtil.getInstance().saveHomeIndexItemReport(marketIndexinfo);
            }

            // Subscribes with the fresh codes.
            registerIndexStock();
        }


    }

    /**
     * 更新指数View
     *
     * @param lists
     */
    private void updateIndexView(List<ResponseGetMarketIndex.DataBean.ListBean> lists, boolean isUpdate, boolean pageAutoRefresh) {
        // 数据不为空时创建或刷新View
        try {
            if (lists != null) {
                // Dots are resized only for full data loads, never for live updates.
                if (lists.size() > 0 && !isUpdate)
                    setDotsSize(lists.size());// 设置点的数量
                // A full rebuild happens on the first load or when pageAutoRefresh is set; it
                // resets the position to 0 and replaces the adapter and the page array.
                if (indexView == null || pageAutoRefresh) { // 还未实例化adpter
                    {
                        nowPosition = 0;
                        home_index_layout.setVisibility(View.VISIBLE);
                        IndexView.lists = lists;
                        //实例化adapter
                        initIndexViewPager(lists);
                        int coutnum = lists.size();
                        // There is one slot per created page, sized size / 3 + 1: for example 7
                        // entries give 3 slots.
                        indexViews = new IndexView[lists.size() / 3 + 1];

                        cycleViewpager.setAdapter(mIndexPagerAdapter);

                        // The limit is set to the entry count, which is never below the page
                        // count.
                        cycleViewpager.setOffscreenPageLimit(coutnum);
                    }

                } else {
                    home_index_layout.setVisibility(View.VISIBLE);
                    // A failing page refresh is only logged, so the other pages and the visible
                    // state stay as they were.
                    try {

                        indexView.setListData(lists);


                        for (IndexView view : indexViews) {
                            if (view != null) {
                                view.setListData(lists);
                                view.refreshData();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 添加一条指数view
     *
     * @param view
     */
    private void addIndexView(IndexView view) {
        // Fills the first empty slot; once all slots are taken, further pages are not recorded and
        // will not get live refreshes.
        for (int i = 0; i < indexViews.length; i++) {
            if (indexViews[i] == null) {
                indexViews[i] = view;
                break;
            }
        }
    }


    /**
     * Does nothing until an adapter exists; then it rebuilds the adapter and page array from the
     * current list, so the recreated pages run changeSin again.
     */
    public void setDataChange() {
        if (mIndexPagerAdapter != null) {
            initIndexViewPager(mIndexList);
            indexViews = new IndexView[mIndexList.size() / 3 + 1];
            cycleViewpager.setAdapter(mIndexPagerAdapter);
            IndexView.lists = mIndexList;
            mIndexPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Visibility follows the same index-card switch that registerIndexStock checks.
     */
    public void showIndexView() {
        boolean indexCardOpen = HomeUtils.isIndexCardOpen();
        if(indexCardOpen){
            home_index_layout.setVisibility(View.VISIBLE);
        }else{
            home_index_layout.setVisibility(View.GONE);
        }


    }


    /**
     * Pages are recreated before the container skin is applied, so both page and container content
     * follow the current night-skin flag.
     */
    public void changeLayoutSkin() {
        setDataChange();
        initSkin();
    }

    public void initSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(home_index_layout, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(home_index_dot_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setHomeDivider(loop_viewpager_line, BaseConfig.IS_NIGHT_SKIN);

        // Reapplies the dot drawables for the current position after the containers are restyled.
        changeDotColor(nowPosition);
    }



}
