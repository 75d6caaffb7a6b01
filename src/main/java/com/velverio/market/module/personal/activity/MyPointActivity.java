/*
 * Shows the signed-in user's MyPoint entries in a swipe-menu pull-to-refresh list, paged 20 at a
 * time with the last entry's m_mid as the cursor. onCreate builds the footer and blank views, then
 * initBase wires the list and the delete popup, shows any cached list and requests the first page.
 * Each request callback replaces or extends beans, writes beans to ACache and posts a message to
 * mHandler, which pushes beans into the adapter, ends the refresh and hides the spinner. The
 * fields beans, source_id, more and delId are shared by the refresh, load-more, long-press and
 * delete paths.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.MyPoint;
import com.evdevan.comm.service.account.RequestDeleteMyPoint;
import com.evdevan.comm.service.account.RequestMyPoint;
import com.evdevan.comm.service.account.ResponseMyPoint;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockDiscussActivity;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.personal.adapter.MyPointAdapter;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Vector;

public class MyPointActivity extends BasePersonalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mFooterLayout;
    private ProgressBar pulldown_footer_loading;
    private TextView pulldown_footer_text;
    private LinearLayout ll_content;
    private SwipeMenuListView mPTRListView;
    private ImageButton mIbBack;
    private ImageView loading;
    /**
     * Replaced outright on refresh and on cache fill, so the adapter only sees a new list when
     * mHandler calls update.
     */
    private ArrayList<MyPoint> beans;
    private MyPointAdapter mAdapterGD;
    private PullToRefreshSwipeListView mCvPTR;
    /**
     * Copied from the response's m_more; starts at 1 so the first time the last row shows, a next
     * page is requested.
     */
    private int more = 1;
    /**
     * Cursor sent as m_mid: the m_mid of the last loaded entry, or empty to ask for the first
     * page.
     */
    private String source_id = "";
    /**
     * Item id of the long-pressed row, used as an index into beans; -1 until the first long press.
     */
    private int delId = -1;
    private PopupWindow mPopwindow;
    private LayoutInflater inflater;
    private TextView mTvDel;
    private TextView TvMessage;
    private ImageView failImage;
    private ImageView blankImage;
    private View blankView;
    private TextView mTvStatusBar;
    private RelativeLayout rl_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_mypoint);
        // Must run before initBase, which adds mFooterLayout to the list and inflates the popup
        // with inflater; it also finds ll_content for changeViewSkin.
        initBlankView();
        initBase();
        changeViewSkin();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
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
        // The load-more footer stays hidden until a footer state method makes it visible.
        mFooterLayout = View.inflate(context, R.layout.pull_to_load_footer, null);
        initFooterLayoutView(mFooterLayout);
        mFooterLayout.setVisibility(View.GONE);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
    }


    /**
     * 初始化一些基础控件
     */
    private void initBase() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        beans = new ArrayList<MyPoint>();
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity; the spacer is sized to the status bar, or
        // hidden when the window is not translucent.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mCvPTR = (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);
        mPTRListView = mCvPTR.getRefreshableView();
        // The footer is added here, before initPullRefresh sets the adapter.
        mPTRListView.addFooterView(mFooterLayout);
        loading = (ImageView) findViewById(R.id.iv_loading);
        View popView = inflater.inflate(R.layout.personal_collection_pop, null);
        mTvDel = (TextView) popView.findViewById(R.id.personal_collection_del);

        mPopwindow = new PopupWindow(popView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setTouchable(true);
        // A background drawable lets touches outside the popup dismiss it.
        mPopwindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

        mIbBack.setOnClickListener(this);
        mCvPTR.setOnItemClickListener(this);
        mTvDel.setOnClickListener(this);

        initPullRefresh();
        // The spinner animates until hideLoad stops it.
        AnimationDrawable d = (AnimationDrawable) loading.getDrawable();
        d.start();
        // Any cached list is shown at once while the first page loads; a failed read or cast is
        // ignored.
        try {
            fillAcache();
        } catch (Exception e) {
        }
        getMyPoint(true, 20, source_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MarketApplication.isTradeBook()) {
            MobclickAgent.onPageStart("clickMyPoint");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MarketApplication.isTradeBook()) {
            MobclickAgent.onPageEnd("clickMyPoint");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // overridePendingTransition comes right after finish so the exit uses these animations.
        if (id == R.id.ib_back) {
            MyPointActivity.this.finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.personal_collection_del) {
            mPopwindow.dismiss();
            // delId stays -1 until a row has been long-pressed, so no delete is sent before that.
            if (delId >= 0) {
                setDeletPoint(delId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Footer rows report id -1; otherwise id is used directly as the index into beans.
        if (id == -1) {
            return;
        } else {

            MyPoint myPointBean = beans.get((int) id);
            // m_sub_type picks the screen: "3" opens a subject by serial number, "2" opens a news
            // detail, "stock" opens the stock discussion; any other value does nothing.
            if (myPointBean.m_sub_type.equals("3")) {
                SubjectInList bean = new SubjectInList();
                bean.m_serialno = myPointBean.m_code;
                SubjectActivity.intentMe(this, bean);
            } else if (myPointBean.m_sub_type.equals("2")) {
                NewsInList newsBean = new NewsInList();
                newsBean.m_nid = myPointBean.m_code;
                newsBean.m_time = myPointBean.m_time;
                newsBean.m_title = myPointBean.m_sub_name;
                NewsDetailActivity.intentMe(this, newsBean);
            } else if (myPointBean.m_sub_type.equals("stock")) {
                Vector<ItemBaseInfo> Vec = new Vector<ItemBaseInfo>();
                ItemBaseInfo barBaseInfo = new ItemBaseInfo();
                barBaseInfo.m_name = myPointBean.m_sub_name;
                barBaseInfo.m_itemcode = myPointBean.m_code;
                barBaseInfo.m_type = "A";
                barBaseInfo.zdf = 0;
                Vec.add(barBaseInfo);
                StockDiscussActivity.intentMe(this, barBaseInfo);
            }

        }

    }


    /**
     * 初始化下拉刷新控件，下拉刷新，上拉加载更多
     */
    private void initPullRefresh() {
        mAdapterGD = new MyPointAdapter(MyPointActivity.this, beans);
        mPTRListView.setAdapter(mAdapterGD);

        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A refresh clears the cursor so the first page comes back and replaces beans.
                source_id = "";
                getMyPoint(true, 20, source_id);
            }
        });
        mCvPTR.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // While the server reports more pages, the footer shows loading and the next 20
                // are fetched after source_id; otherwise the footer shows the last-data text and
                // the list is redrawn.
                if (more == 1) {
                    fLoadingMoreDataState();
                    getMyPoint(false, 20, source_id);
                } else {
                    fLoadDataCompleteState("");
                    mHandler.sendEmptyMessage(0);
                }

            }
        });
        ((ViewGroup) mCvPTR.getParent()).addView(blankView);
        // The blank view is added to the list's parent so it can act as the empty view; it only
        // shows when the adapter has no rows.
        mPTRListView.setEmptyView(blankView);
        mPTRListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // showAsDropDown anchors below the row; an offset of twice half the height moves
                // the popup up over the row. Example: height 121 gives half 60 and offset -120.
                int halfHeight = view.getHeight() / 2;
                mPopwindow.showAsDropDown(view, 0, -2 * halfHeight);
                delId = (int) id;
                return true;
            }
        });
    }

    /**
     * Created during activity construction, so messages are handled on the main thread. what 0
     * follows success, a cache fill or end of data; what 1 follows a failed request.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // These texts describe an empty list and are only seen when beans is empty.
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(context.getResources().getString(R.string.you_do_not_have_point));
                    mAdapterGD.update(beans);
                    mCvPTR.onRefreshComplete();
                    hideLoad();
                    break;
                case 1:
                    blankImage.setVisibility(View.GONE);
                    // The failure texts also only show when no rows remain; on failure the cached
                    // list has already been restored.
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    mAdapterGD.update(beans);
                    mCvPTR.onRefreshComplete();
                    hideLoad();
                    break;
            }
        }
    };


    protected void fLoadingMoreDataState() {
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 获取我的点评
     *
     * @param m_num :评论个数
     * @param m_mid ：最后评论ID
     */
    private void getMyPoint(boolean isRefresh, int m_num, final String m_mid) {
        RequestMyPoint mGuNiRequest = new RequestMyPoint();
        // The session is attached before the page size and cursor are set.
        mGuNiRequest = AccountUtils.putSession(context,
                mGuNiRequest);
        mGuNiRequest.m_num = m_num;
        mGuNiRequest.m_mid = m_mid;
        final boolean isRef = isRefresh;
        mPersonalLogic.queryMyPointPost(mGuNiRequest, new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        ResponseMyPoint responseMyPoint = (ResponseMyPoint) response;
                        more = responseMyPoint.m_more;

                        // An empty page leaves source_id unchanged, so the next load-more asks
                        // from the same entry.
                        if (responseMyPoint.m_mypoints.size() > 0) {
                            source_id = responseMyPoint.m_mypoints.get(responseMyPoint.m_mypoints.size() - 1).m_mid;
                        }
                        // Example: a refresh returning 20 entries sets beans to those 20 and
                        // source_id to the 20th m_mid; a later page of 5 makes 25 rows.
                        if (isRef) {
                            beans = responseMyPoint.m_mypoints;
                        } else {
                            beans.addAll(responseMyPoint.m_mypoints);
                        }
                        // Same key and lifetime as in setDeletPoint; fillAcache reads this key
                        // back.
                        ACache.get(MyPointActivity.this).put("beanMyPointArrayList", beans, 30000000);

                        mHandler.sendEmptyMessage(0);
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        // On failure the footer shows the network error, the cached list replaces
                        // beans, and the session result code is handed to the base activity.
                        fLoadingDataErroState("");
                        JToast.toast(MyPointActivity.this, response.m_msg);
                        try {
                            fillAcache();
                        } catch (Exception e) {
                        }
                        mHandler.sendEmptyMessage(1);
                        handleInValidSessionError(response.m_result);
                    }
                }
        );
    }


    /**
     * An empty message falls back to the default network error text; the progress bar is hidden in
     * both cases.
     */
    protected void fLoadingDataErroState(String message) {
        mFooterLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(message))
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        else
            pulldown_footer_text.setText(message);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * An empty message falls back to the default last-data text.
     */
    protected void fLoadDataCompleteState(String message) {
        mFooterLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(message))
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        else
            pulldown_footer_text.setText(message);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    // 初始化上拉加载更多布局View
    protected void initFooterLayoutView(View layout) {
        // Also sets mFooterLayout so both footer widgets belong to that layout.
        mFooterLayout = layout;
        pulldown_footer_loading = (ProgressBar) layout.findViewById(com.evdevan.comm.R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text = (TextView) layout.findViewById(com.evdevan.comm.R.id.pull_to_load_footer_hint_textview);
    }

    private void setDeletPoint(final int delId) {
        final LoadingDialog dialog = new LoadingDialog(this);
        // The entry is read by index now and its m_mid captured, so the success path can find it
        // even if beans changes meanwhile.
        final MyPoint myPoint = beans.get(delId);
        RequestDeleteMyPoint mGuNiRequest = new RequestDeleteMyPoint();
        mGuNiRequest = AccountUtils.putSession(context, mGuNiRequest);
        mGuNiRequest.mid = myPoint.m_mid;
        // The dialog is shown before the request; both callbacks dismiss it unless the activity is
        // destroyed.
        dialog.show();
        PersonalLogic.getInstance(this).deleteMyPointPost(
                mGuNiRequest,
                new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        // The result is applied even when the page is no longer resumed.
                        if (!isDestroyed()) {
                            dialog.dismiss();
                        }
                        // The row is looked up by its m_mid, since the list may have been
                        // replaced since the long press. The cache is rewritten right after so
                        // it matches what is shown.
                        for (int i = 0; i < beans.size(); i++) {
                            if (TextUtils.equals(beans.get(i).m_mid, myPoint.m_mid)) {
                                beans.remove(i);
                                break;
                            }
                        }
                        ACache.get(MyPointActivity.this).put("beanMyPointArrayList", beans, 30000000);

                        // Redraws the list from beans after the removal.
                        mHandler.sendEmptyMessage(0);
                    }
                },
                new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        if (!isDestroyed()) {
                            dialog.dismiss();
                        }
                        // The failure toast and error state are shown only while the page is
                        // resumed.
                        if (isPageResumed()) {
                            JToast.toast(MyPointActivity.this, context.getString(R.string.delete_fail));
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    private void fillAcache() {
        // The stored object is cast to ArrayList<MyPoint> without a check; callers wrap this in
        // try/catch.
        Object object = ACache.get(this).getAsObject("beanMyPointArrayList");
        if (object != null) {
            ArrayList<MyPoint> arrayList = (ArrayList<MyPoint>) object;
            beans = arrayList;
            // beans is replaced first; the adapter gets the new list when what 0 is handled.
            mHandler.sendEmptyMessage(0);
        }
    }


    private void hideLoad() {
        // Called by mHandler after every load and by onStop.
        AnimationDrawable d = (AnimationDrawable) loading.getDrawable();
        d.stop();
        loading.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideLoad();
        // Paired with the queryMyPointPost call in getMyPoint, using the same logic object.
        mPersonalLogic.queryMyPointPostClear();
    }


}
