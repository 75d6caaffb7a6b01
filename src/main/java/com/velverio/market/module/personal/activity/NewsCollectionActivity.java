/*
 * Shows the user's saved news in a pull-to-refresh list and reloads it on every resume and on
 * every pull. Logged-in users get the list from the server, and everyone else gets it from a
 * locally stored collection map. Each load fills the shared beans list and then posts a Handler
 * message, 0 for loaded or 1 for network error. That message pushes beans into the adapter, sets
 * the empty-view text and ends the refresh. A long press stores the row id in delId and shows a
 * delete popup, whose label removes that row locally or through the server.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.FavoriteNews;
import com.evdevan.comm.service.account.ResponseFavoriteNews;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.personal.adapter.NewsAlertAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类描述：我的收藏
 */
public class NewsCollectionActivity extends BasePersonalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private RelativeLayout rl_title_bar, rl_content;
    private TextView mTvStatusBar;
    private ImageButton mIbBack;
    private ArrayList<FavoriteNews> beans;
    private PullToRefreshListView mPTRListView;
    private NewsAlertAdapter mAdapterZX;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private LayoutInflater inflater;
    private View blankView;
    private PopupWindow mPopwindow;
    private TextView mTvDel;
    /**
     * Index into beans of the row chosen by the last long press; -1 until a long press happens,
     * which keeps the delete label inert before then.
     */
    private int delId = -1;
    /**
     * Offline collection, filled only by getFavoriteNewsForLocal; the delete path looks entries up
     * by a row's m_nid and passes the reduced map back to saveNewsCollected.
     */
    private LinkedHashMap<String, NewsInList> mCollectionMap;

    // 0：加载完成（无数据时显示空白提示），1：网络错误
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(context.getResources().getString(R.string.you_do_not_collect_news));
                    mAdapterZX.update(beans);
                    mPTRListView.onRefreshComplete();
                    break;
                case 1:
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    mAdapterZX.update(beans);
                    mPTRListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_newsalert);
        // Must run before setViews: setViews inflates the popup with this inflater, and
        // initPullRefresh installs blankView as the empty view.
        initBlankView();
        // beans has to exist before setViews, because the adapter is built around this list.
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again each time the screen returns
        // to the foreground.
        init();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(rl_content, BaseConfig.IS_NIGHT_SKIN);
    }


    private void initBlankView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);

    }

    private void initBase() {
        beans = new ArrayList<FavoriteNews>();
    }

    private void setViews() {
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mPTRListView = (PullToRefreshListView) findViewById(R.id.rtfl_lv);

        View corner = inflater.inflate(R.layout.personal_collection_pop, null);
        mTvDel = (TextView) corner.findViewById(R.id.personal_collection_del);

        mPopwindow = new PopupWindow(corner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setTouchable(true);
        // PaintDrawable(0) is a transparent background; PopupWindow needs a background before a
        // touch outside can dismiss it.
        mPopwindow.setBackgroundDrawable(new PaintDrawable(0));// 设置空白非取消区域
        mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

        mTvDel.setOnClickListener(this);
        initPullRefresh();
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mPTRListView.setOnItemClickListener(this);
        // The long-click listener goes on the wrapped ListView from getRefreshableView, while item
        // clicks go through the pull-to-refresh wrapper.
        mPTRListView.getRefreshableView().setOnItemLongClickListener(this);
    }

    private void init() {
        if (!isLogin()) {
            getFavoriteNewsForLocal();
        } else {
            getFavoriteNews();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.personal_collection_del) {
            mPopwindow.dismiss();
            // Without a prior long press delId is still -1, so nothing is removed.
            if (delId >= 0) {
                if (!isLogin()) {
                    if (mCollectionMap != null && mCollectionMap.size() > 0) {//判断离线收藏集合是否有条数
                        mCollectionMap.remove(beans.get(delId).m_nid);
                        NewsLogic.getInstance(NewsCollectionActivity.this).saveNewsCollected(mUserContext.getString("uid", ""), mCollectionMap);
                    }

                    // The row leaves the screen even when the offline map was null or empty and
                    // nothing was saved.
                    beans.remove(delId);
                    mAdapterZX.update(beans);
                } else {
                    cancelNews();
                }
            }
        }
    }

    private void cancelNews() {
        RequestSmart req = putSession(new RequestSmart());
        // The bean is captured before the request so that onSuccess removes this object, not an
        // index that later list changes could shift; on failure the row stays and the server
        // message is shown.
        final FavoriteNews delBean = beans.get(delId);
        NewsLogic.getInstance(NewsCollectionActivity.this).saveCollectsId2Server(req, delBean.m_nid, 1, new BaseCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                beans.remove(delBean);
                mAdapterZX.update(beans);
                JToast.toastCenter(NewsCollectionActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NOT_COLLECT);
            }

            @Override
            protected void onFailure(int errCode, String errMSG, String exception) {
                JToast.toastCenter(NewsCollectionActivity.this, errMSG);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is the index into beans, the same convention onItemLongClick
        // uses for delId.
        FavoriteNews bean = beans.get((int) id);
        NewsInList newsInList = new NewsInList();
        newsInList.m_nid = bean.m_nid;
        newsInList.m_time = bean.m_time;
        newsInList.m_title = bean.m_title;
        NewsDetailActivity.intentMe(NewsCollectionActivity.this, newsInList);
    }

    private void initPullRefresh() {

        mAdapterZX = new NewsAlertAdapter(NewsCollectionActivity.this, beans);
        mPTRListView.setAdapter(mAdapterZX);
        // A pull runs the same login check as init, so refreshing and resuming load from the same
        // source.
        mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLogin()) {
                    getFavoriteNewsForLocal();
                } else {
                    getFavoriteNews();
                }
            }
        });

        mPTRListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });

        // blankView appears only while the adapter reports no items.
        mPTRListView.setEmptyView(blankView);
    }

    private void getFavoriteNews() {

        RequestSmart cmd = putSession(new RequestSmart());
        mPersonalLogic.queryFavoriteNewsPost(cmd, new SuccessCallBack() {
            @Override
            public void success(Response res) {
                ResponseFavoriteNews res2 = (ResponseFavoriteNews) res;
                // The server list replaces beans outright, so the adapter holds the old list until
                // message 0 calls update.
                beans = res2.m_news;
                mHandler.sendEmptyMessage(0);
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                // Session errors are left to handleInValidSessionError; for other failures the
                // local data is loaded first and message 1 is queued after the 0 messages
                // fillAcache sends. The handler runs messages in order, so the fail image and
                // network-error text are what finally stay visible.
                if (!handleInValidSessionError(response.m_result)) {
                    JToast.toast(NewsCollectionActivity.this, response.m_msg);
                    fillAcache();
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * 获取离线新闻收藏
     */
    private void getFavoriteNewsForLocal() {
        // Any exception still sends message 0, so the refresh spinner stops and the list shows
        // whatever beans holds.
        try {

            //清空列表，保证下拉刷新 不堆积循环
            beans.clear();
            //获取离线新闻收藏集合
            mCollectionMap = NewsLogic.getInstance(NewsCollectionActivity.this).getNewsCollected();
            //不为空循环遍历集合
            if (mCollectionMap != null) {
                // LinkedHashMap iterates in insertion order; entries stored as A, B, C become
                // beans A, B, C, and the reverse below turns them into C, B, A.
                for (Map.Entry<String, NewsInList> entry : mCollectionMap.entrySet()) {
                    //每一条新闻
                    NewsInList newsInList;
                    //新闻实体对象
                    FavoriteNews f = new FavoriteNews();

                    //取到的新闻赋值给 newsInList
                    newsInList = entry.getValue();
                    //赋值给新闻实体类
                    f.m_title = newsInList.m_title;
                    f.m_time = newsInList.m_time;
                    f.m_source = newsInList.m_source;
                    f.m_nid = newsInList.m_nid;

                    //逐条添加
                    beans.add(f);
                }
                //倒序，最后收藏的排在前面
                Collections.reverse(beans);
                //加载数据
                mHandler.sendEmptyMessage(0);
            } else {
                // A null map leaves beans empty after the clear, so the empty view shows.
                mHandler.sendEmptyMessage(0);
            }

        } catch (Exception e) {
            mHandler.sendEmptyMessage(0);
        }


    }

    private void fillAcache() {

        getFavoriteNewsForLocal();//获取本地缓存的 离线收藏数据
        // If an ArrayList<FavoriteNews> is cached under this key, it replaces the offline entries
        // that getFavoriteNewsForLocal just put in beans.
        Object as = ACache.get(NewsCollectionActivity.this).getAsObject("beanNewsAlertArrayList");
        if (as != null) {
            beans = (ArrayList<FavoriteNews>) as;
            mHandler.sendEmptyMessage(0);
        }
    }

    private void beansSort() {
        //做好时间方面的处理
        FavoriteNews bean = new FavoriteNews();
        // Bubble sort that swaps whenever entry j's number is smaller than entry j+1's, so larger
        // numbers move forward; values 5, 9 become 9, 5.
        for (int i = 0; i < beans.size() - 1; i++) {
            for (int j = 0; j < beans.size() - 1 - i; j++) {
                // 进行比较和交换
                if (timeToNumber(beans.get(j), beans.get(j).m_time) < timeToNumber(beans.get(j), beans.get(j + 1).m_time)) {
                    bean = beans.get(j);
                    beans.set(j, beans.get(j + 1));
                    beans.set(j + 1, bean);
                }
            }
        }
        //判断是否显示同月同年
        int beforeTime = 0;
        // Sets showtitle on the first bean of each run of equal numbers. beforeTime starts at 0,
        // so the first bean is marked unless its number is 0, as when its date fails to parse.
        for (int i = 0; i < beans.size(); i++) {
            if (timeToNumber(beans.get(i), beans.get(i).m_time) != beforeTime) {
                beans.get(i).showtitle = true;
                beforeTime = timeToNumber(beans.get(i), beans.get(i).m_time);
            }
        }
    }

    /**
     * 把日期换算成可比较的数字，并设置 bean 的日期标题
     */
    private int timeToNumber(FavoriteNews bean, String time) {
        int year = 0, month = 0, day = 0;
        try {
            // Reads the year from characters 0–3, the month from 5–6 and the day from 8–9; any
            // part that is missing or not numeric stays 0.
            year = Integer.parseInt(time.substring(0, 4));
        } catch (Exception e) {

        }
        try {
            month = Integer.parseInt(time.substring(5, 7));
        } catch (Exception e) {

        }
        try {
            day = Integer.parseInt(time.substring(8, 10));
        } catch (Exception e) {

        }
        int ret = 0;
        // A weighted sum, not a count of days: year 1, month 2, day 3 gives 365 + 62 + 3 = 430.
        ret = year * 365 + month * 31 + day;

        String y = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YEAR;
        String m = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MONTH;
        String d = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DAY;
        // As a side effect, m_mouth receives the unpadded year, month and day, each followed by
        // its localized label.
        bean.m_mouth = String.valueOf(year) + y + String.valueOf(month) + m + String.valueOf(day) + d;
        return ret;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int height = view.getHeight();
        // The y offset is measured from the row's bottom edge, so a row of height 100 gives -160
        // and puts the popup's top 60 pixels above the row's top.
        mPopwindow.showAsDropDown(view, 0, (int) (height * -1.6));
        delId = (int) id;
        // Returning true consumes the long press, so the same touch doesn't also open the detail
        // screen.
        return true;

    }
}
