/*
 * Shows a match's ranking with a weekly tab and an overall tab, and ends the refresh indicators of
 * its host ContestDetailActivity after each request. The tabs, a week selector and a blank-text
 * view sit in a list header. Checking a tab either fetches that tab's first page or shows its
 * cached rows. Each tab keeps its own cache, page counter and loaded flag, and every successful
 * page is appended to that cache. Load-more raises the checked tab's counter and a failed page
 * lowers it again. Picking a week clears the weekly cache and restarts at page 1.
 */
package com.velverio.market.module.contest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.adapter.ItemAwardRankAdapter;
import com.velverio.market.module.contest.view.SelectWeekPopWindow;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseAwardRankList;

import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class AwardRankFragment3 extends BaseLazyLoadFragment implements ViewEventListener<ResponseAwardRankList.DataBean.ListBean>,
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * These are argument keys, written by newInstance and read back in onFirstUserVisible.
     */
    private static final String MATCHNO = "matchno";
    private static final String INVITATIONURL = "invitationUrl";
    private RadioGroup radioGroup;
    /**
     * Rank type codes sent as the request's type argument; they also choose which cache, page
     * counter and blank text are used.
     */
    private static int WEEK_RANK_TYPE = 0;
    private static int TOTAL_RANK_TYPE = 1;
    /**
     * The next page to request for each tab, starting at 1; load-more raises it and rollBackPage
     * lowers it when that page fails.
     */
    private int INDEX_PAGE_WEEK = 1;
    private int INDEX_PAGE_TOTAL = 1;
    private int PAGE_COUNT = 20;
    /**
     * currentWeek is the week that load-more requests pages for, and maxweek is how many week
     * labels the picker gets. Both come from weekly responses, and picking a week also sets
     * currentWeek.
     */
    private int currentWeek;
    private int maxweek;
    private RadioButton radioRight;
    private RadioButton radioLeft;
    private TextView awardSelectWeekTv;
    private TextView blank_tv;
    /**
     * Each flag is set by the first non-null response for its tab. While a flag is false, checking
     * that tab sends a request instead of showing the cache.
     */
    private boolean isWeekHasLoad;
    private boolean isTotalHasLoad;
    private ItemAwardRankAdapter itemAwardRankAdapter;
    /**
     * Per-tab caches that collect every page received; the adapter is switched between them with
     * setData. list only supplies the initial empty data to the adapter constructor.
     */
    List<ResponseAwardRankList.DataBean.ListBean> weeKList = new ArrayList<>();
    List<ResponseAwardRankList.DataBean.ListBean> totalList = new ArrayList<>();
    List<ResponseAwardRankList.DataBean.ListBean> list = new ArrayList<>();
    private String mathchNo;
    private ListView scrollListview;
    private String invitationUrl;
    private View radiogroup_layout;
    private RelativeLayout radioGroupRl;

    /**
     * Android recreates fragments through a public no-argument constructor, so the arguments
     * travel in the Bundle set by newInstance.
     */
    public AwardRankFragment3() {
    }

    public static AwardRankFragment3 newInstance(String mathchNo) {
        AwardRankFragment3 fragment = new AwardRankFragment3();
        Bundle args = new Bundle();
        args.putString(MATCHNO, mathchNo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works like the one-argument factory but also stores the invitation URL; without it,
     * Bundle.getString returns null for that key.
     */
    public static AwardRankFragment3 newInstance(String mathchNo, String invitationUrl) {
        AwardRankFragment3 fragment = new AwardRankFragment3();
        Bundle args = new Bundle();
        args.putString(MATCHNO, mathchNo);
        args.putString(AwardRankFragment3.INVITATIONURL, invitationUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_listview_sticky_nav);
        setView();
    }

    @Override
    protected void onFirstUserVisible() {
        // Arguments are read only now, so mathchNo is null before the first visibility. The
        // adapter has to exist before the tab is checked, because the check listener feeds data
        // into it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mathchNo = bundle.getString(MATCHNO);
            invitationUrl = bundle.getString(INVITATIONURL);
        }

        itemAwardRankAdapter = new ItemAwardRankAdapter(context, list, mathchNo, invitationUrl);

        scrollListview.setAdapter(itemAwardRankAdapter);

        // Checking the weekly tab runs the listener set in setRadioGroup, and that listener issues
        // the first weekly request.
        radioLeft.setChecked(true);

    }

    /**
     * Week labels for the picker: index i stands for week i + 1, and showSelectPop turns a picked
     * label back into a week number by its position.
     */
    private ArrayList<String> arrayList = new ArrayList<>();


    private void setView() {
        scrollListview = (ListView) getViewById(R.id.listview);

        // Because the controls live in a list header, they scroll with the ranking rows and the
        // blank text appears under the tabs.
        radiogroup_layout = View.inflate(context, R.layout.item_radiogroup_layout, null);
        scrollListview.addHeaderView(radiogroup_layout);

        radioGroupRl = (RelativeLayout) radiogroup_layout.findViewById(R.id.radio_group_rl);
        radioGroup = (RadioGroup) radiogroup_layout.findViewById(R.id.radio_group);
        radioLeft = (RadioButton) radiogroup_layout.findViewById(R.id.radio_left);
        radioRight = (RadioButton) radiogroup_layout.findViewById(R.id.radio_right);
        awardSelectWeekTv = (TextView) radiogroup_layout.findViewById(R.id.award_select_week_tv);
        blank_tv = (TextView) radiogroup_layout.findViewById(R.id.blank_tv);
        awardSelectWeekTv.setOnClickListener(this);
        radioLeft.setText(getString(R.string.award_rank_week));
        radioRight.setText(getString(R.string.award_rank_total));

        setRadioGroup();
    }

    private void setRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_left) {//周排行
                    if (!isWeekHasLoad) {
                        showLoadingDialog(context);
                        // The first visit sends week 0; the response then supplies the week that
                        // becomes currentWeek and the label text.
                        getAwarkRank(WEEK_RANK_TYPE, 0, INDEX_PAGE_WEEK, null);

                    } else {
                        // Once the tab is loaded, its cached pages are reused without a request,
                        // and only the blank text is toggled.
                        itemAwardRankAdapter.setData(weeKList);

                        if (weeKList.isEmpty()) {
                            setBlankView(WEEK_RANK_TYPE);
                        } else {
                            closeBlankView();
                        }
                    }
                    awardSelectWeekTv.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_right) {//总排行
                    //总排行榜不显示周排行选择
                    awardSelectWeekTv.setVisibility(View.GONE);
                    // The overall tab makes the same fetch-or-reuse choice and always sends week
                    // 0.
                    if (!isTotalHasLoad) {
                        getAwarkRank(TOTAL_RANK_TYPE, 0, INDEX_PAGE_TOTAL, null);
                        showLoadingDialog(context);
                    } else {
                        itemAwardRankAdapter.setData(totalList);

                        //总排行 显示空页面
                        if (totalList.isEmpty()) {
                            setBlankView(TOTAL_RANK_TYPE);
                        } else {
                            closeBlankView();
                        }

                    }
                }
            }
        });
    }

    /**
     * 获取排行榜列表
     *
     * @param type   1 为总排行 0 周排行
     * @param weekno
     */
    private void getAwarkRank(int type, int weekno, int page, final BGARefreshLayout refreshLayout) {
        // refreshLayout is non-null only for load-more calls, and it decides nothing except
        // whether toasts appear. Page 1 ends the host's refreshing state and later pages end its
        // loading-more state. getActivity() is cast to ContestDetailActivity, so the fragment must
        // be hosted there.
        ContestService.getInstance().getAwardRankList(AccountUtils.getRequestSmart(context), this, mathchNo, page, PAGE_COUNT, type, weekno, new BaseCallBack<ResponseAwardRankList>() {
            @Override
            public void onSuccess(ResponseAwardRankList data) {
                //结束刷新
                if (page == 1) {
                    ((ContestDetailActivity) getActivity()).endRefreshing();
                } else {
                    ((ContestDetailActivity) getActivity()).endLoadingMore();
                }

                // A null list is treated like a failed page: the counter is rolled back and
                // nothing is appended. This local variable hides the field of the same name.
                List<ResponseAwardRankList.DataBean.ListBean> list = data.getData().getList();
                ResponseAwardRankList.DataBean dataBean = data.getData();

                String di_str = context.getResources().getString(R.string.base_di);
                String zhou_str = context.getResources().getString(R.string.base_zhou);

                if (list == null) {
                    rollBackPage(type, page);
                    if (isVisible) {
                        if (refreshLayout != null) {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                        }
                    }
                } else {
                    if (type == WEEK_RANK_TYPE) {
                        maxweek = dataBean.getMaxweek();
                        currentWeek = dataBean.getWeek();

                        awardSelectWeekTv.setText(di_str + JNumber.getChineseNum(context, currentWeek) + zhou_str);
                    }

                    // Labels are added only once, during the first successful weekly response.
                    // maxweek is set only by a weekly response, and that same response sets
                    // isWeekHasLoad. For example, with maxweek 3 this adds labels for weeks 1, 2
                    // and 3.
                    if (!isWeekHasLoad) {
                        for (int i = 0; i < maxweek; i++) {
                            arrayList.add(di_str + JNumber.getChineseNum(context, i + 1) + zhou_str);
                        }

                    }

                    // Pages are appended, so reloading page 1 needs the cache cleared first, as
                    // showSelectPop does.
                    if (type == WEEK_RANK_TYPE) {
                        weeKList.addAll(list);
                        itemAwardRankAdapter.setData(weeKList);
                        isWeekHasLoad = true;
                    } else {
                        totalList.addAll(list);
                        itemAwardRankAdapter.setData(totalList);
                        isTotalHasLoad = true;
                    }
                    isShowBlankView(type, refreshLayout);


                }

                // The dialog closes on both success branches, including the null-list one.
                closeLoadingDialog();
            }

            @Override
            protected void onFailure(int code, String info, String responeStr) {
                // A failure undoes the page increment made by load-more.
                rollBackPage(type, page);
                //结束刷新
                if (page == 1) {
                    ((ContestDetailActivity) getActivity()).endRefreshing();
                } else {
                    ((ContestDetailActivity) getActivity()).endLoadingMore();
                }
                if (isResumed()) {
                    isShowBlankView(type, refreshLayout);
                }

                // When rows are already shown, a failed load-more still produces a toast.
                if (type == WEEK_RANK_TYPE) {
                    if (!weeKList.isEmpty()) {
                        if (refreshLayout != null) {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                        }
                    }

                }

                if (type == TOTAL_RANK_TYPE) {
                    if (!totalList.isEmpty()) {
                        if (refreshLayout != null) {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                        }
                    }

                }

                // The adapter is pointed back at the failed tab's cache, so the rows shown always
                // match that tab.
                if (itemAwardRankAdapter != null) {
                    if (type == WEEK_RANK_TYPE) {
                        itemAwardRankAdapter.setData(weeKList);
                    } else if (type == TOTAL_RANK_TYPE) {
                        itemAwardRankAdapter.setData(totalList);
                    }
                }
                closeLoadingDialog();
            }
        });
    }

    /**
     * 是否是显示空页面
     *
     * @param type
     * @param refreshLayout
     */
    private void isShowBlankView(int type, BGARefreshLayout refreshLayout) {
        // Shows the tab's empty text when its cache has no rows, with a toast only for load-more
        // calls; otherwise it hides the text.
        if (type == WEEK_RANK_TYPE) {
            if (weeKList.isEmpty()) {
                setBlankView(type);
                if (refreshLayout != null) {
                    JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                }
            } else {
                blank_tv.setVisibility(View.GONE);
            }
        } else {//总排行
            if (totalList.isEmpty()) {
                setBlankView(type);
                if (refreshLayout != null) {
                    JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                }

            } else {
                blank_tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewEvent(int viewType, ResponseAwardRankList.DataBean.ListBean o, int position, View view) {

        // Only view type 2 is handled: it opens that user's home page for this match, using the
        // row's uid and unm.
        if (viewType == 2) {//点击头像跳转其他人主页
            MarketActivityStartUtils.startOtherHomePageActivity(context, mathchNo, o.getUid(), o.getUnm());
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.award_select_week_tv) {
            showSelectPop();
        }
    }

    /**
     * 设置空页面
     *
     * @param type
     */
    private void setBlankView(int type) {
        // Hiding this text is done by closeBlankView or isShowBlankView.
        blank_tv.setVisibility(View.VISIBLE);
        if (type == WEEK_RANK_TYPE) {
            blank_tv.setText(getString(R.string.no_data_award_rank));
        } else {
            blank_tv.setText(getString(R.string.no_data_total_award_rank));
        }
    }

    /**
     * 显示周选择弹出框
     */
    private void showSelectPop() {

        // With no labels yet, a toast is shown and, further down, the popup is not shown.
        if (arrayList.isEmpty()) {
            JToast.toast(context, context.getResources().getString(R.string.mei_you_geng_duo_zhou_));
        }

        SelectWeekPopWindow pop = new SelectWeekPopWindow(context, arrayList);
        pop.setListener(new SelectWeekPopWindow.ActionListener() {
            @Override
            public void onLevelSelect(String level) {
                // The picked label is matched back to its position. Picking the second label (i =
                // 1) requests page 1 of week 2 and sets currentWeek to 2, so later load-more pages
                // stay on week 2.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (TextUtils.equals(level, arrayList.get(i))) {
                        INDEX_PAGE_WEEK = 1;
                        // The cache is cleared because a successful response appends to weeKList.
                        weeKList.clear();
                        itemAwardRankAdapter.notifyDataSetChanged();
                        getAwarkRank(WEEK_RANK_TYPE, i + 1, INDEX_PAGE_WEEK, null);
                        awardSelectWeekTv.setText(level);
                        currentWeek = i + 1;

                    }

                }
            }
        });
        if (!arrayList.isEmpty()) {
            pop.show(awardSelectWeekTv);
        }

    }

    /**
     * Pull-down refresh starts nothing in this fragment.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // On the weekly tab with the counter at 1, this requests page 2 of currentWeek; if that
        // page fails or returns a null list, rollBackPage puts the counter back to 1.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_left) {
            INDEX_PAGE_WEEK++;
            getAwarkRank(WEEK_RANK_TYPE, currentWeek, INDEX_PAGE_WEEK, refreshLayout);
        } else {
            INDEX_PAGE_TOTAL++;
            getAwarkRank(TOTAL_RANK_TYPE, 0, INDEX_PAGE_TOTAL, refreshLayout);
        }
        // Always returns true, so the refresh layout treats loading more as started.
        return true;
    }

    /**
     * Page 1 is never rolled back, and a counter is lowered only if it still equals the failed
     * page. A counter reset by a week pick in the meantime is therefore left alone, while failed
     * page 3 with the counter at 3 lowers it to 2.
     */
    private void rollBackPage(int type, int page) {
        if (page <= 1) {
            return;
        }
        if (type == WEEK_RANK_TYPE) {
            if (INDEX_PAGE_WEEK == page) {
                INDEX_PAGE_WEEK = page - 1;
            }
        } else if (INDEX_PAGE_TOTAL == page) {
            INDEX_PAGE_TOTAL = page - 1;
        }
    }

    private void closeBlankView() {
        blank_tv.setVisibility(View.GONE);

    }
}
