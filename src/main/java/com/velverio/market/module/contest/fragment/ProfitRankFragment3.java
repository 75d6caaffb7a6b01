/*
 * Shows a contest's profit ranking in two tabs, a weekly board and a total board, each paged
 * PAGE_COUNT rows at a time and kept in its own list. On a tab's first selection the radio group
 * listener loads that tab's first page; after that it just points the adapter at the tab's cached
 * list. getRankData appends each returned page and sets that tab's has-loaded flag.
 * Pull-to-refresh clears the checked tab and asks for page 1, load-more advances that tab's page
 * counter, and the week picker reloads the weekly board for a chosen week. Each response ends the
 * refresh or load-more state of the host ContestDetailActivity, so this fragment needs that
 * activity as its host.
 */
package com.velverio.market.module.contest.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.adapter.ItemProfitRankAdapter;
import com.velverio.market.module.contest.view.SelectWeekPopWindow;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseProfitRank;

import java.util.ArrayList;
import java.util.List;

public class ProfitRankFragment3 extends BaseLazyLoadFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String MATCHNO = "matchno";
    private static final String INVITATIONURL = "invitationUrl";
    /**
     * Left at the int default of 0, which matches the weekly type in the getRankData comment,
     * while TOTAL_RANK_TYPE is 1; every branch compares rankType against this value.
     */
    private static int WEEK_RANK_TYPE;// 本周收益榜

    private static int TOTAL_RANK_TYPE = 1;// 总收益榜
    private ListView scrollListview;
    private RadioGroup radioGroup;
    private RadioButton radioLeft;
    private RadioButton radioRight;
    private RelativeLayout radioGroupRl;
    private View radiogroup_layout;
    private String matchNo;
    private String invitationUrl;
    private TextView awardSelectWeekTv;
    private TextView blank_tv;
    /**
     * Separate page counters for the two boards, starting at 1. Load-more advances the checked one
     * before requesting, and refresh and week selection reset it to 1.
     */
    private int INDEX_PAGE_WEEK = 1;
    private int INDEX_PAGE_TOTAL = 1;
    private int PAGE_COUNT = 20;
    private ItemProfitRankAdapter itemAwardRankAdapter;
    /**
     * Data the adapter is created with in onFirstUserVisible; the boards' pages go into weeKList
     * and totalList, and the adapter is switched between those two.
     */
    private List<ResponseProfitRank.DataBean.ListBean> list = new ArrayList<ResponseProfitRank.DataBean.ListBean>();// 收益榜列表数据
    List<ResponseProfitRank.DataBean.ListBean> weeKList = new ArrayList<>();//周数据列表
    List<ResponseProfitRank.DataBean.ListBean> totalList = new ArrayList<>();//总数据列表
    private int maxweek;//返回的最大周
    private int currentWeek;//当前显示周
    /**
     * Labels for the week picker; entry i stands for week i + 1, which onLevelSelect relies on
     * when mapping a chosen label back to a week.
     */
    private ArrayList<String> weeks = new ArrayList<>();//周选择列表

    public static ProfitRankFragment3 newInstance(String matchNo) {
        Bundle args = new Bundle();
        args.putString(MATCHNO, matchNo);
        ProfitRankFragment3 fragment = new ProfitRankFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProfitRankFragment3 newInstance(String matchNo, String invitationUrl) {
        Bundle args = new Bundle();
        args.putString(MATCHNO, matchNo);
        args.putString(INVITATIONURL, invitationUrl);

        ProfitRankFragment3 fragment = new ProfitRankFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_listview_sticky_nav);
        setView();
    }

    private void setView() {
        scrollListview = (ListView) getViewById(R.id.listview);
        radiogroup_layout = View.inflate(context, R.layout.item_radiogroup_layout, null);
        scrollListview.addHeaderView(radiogroup_layout);

        radioGroupRl = radiogroup_layout.findViewById(R.id.radio_group_rl);
        radioGroup = radiogroup_layout.findViewById(R.id.radio_group);
        radioLeft = radiogroup_layout.findViewById(R.id.radio_left);
        radioRight = radiogroup_layout.findViewById(R.id.radio_right);
        awardSelectWeekTv = radiogroup_layout.findViewById(R.id.award_select_week_tv);
        blank_tv = radiogroup_layout.findViewById(R.id.blank_tv);

        awardSelectWeekTv.setOnClickListener(this);
        radioLeft.setText(getString(R.string.week_profit));
        radioRight.setText(getString(R.string.total_profit));
        setRadioGroup();
    }

    @Override
    protected void onFirstUserVisible() {
        LogUtils.d("onFirstUserVisible");
        Bundle bundle = getArguments();
        if (null != bundle) {
            matchNo = bundle.getString(MATCHNO);
            invitationUrl = bundle.getString(INVITATIONURL);
            // If this changes the checked button, the listener starts the first total request.
            // That branch does not touch the adapter, so it can run before the adapter is created
            // on the next line. With no arguments nothing is checked here.
            radioRight.setChecked(true);
        }
        itemAwardRankAdapter = new ItemProfitRankAdapter(context, list, matchNo, invitationUrl);
        scrollListview.setAdapter(itemAwardRankAdapter);

        showProfitTips();
    }

    private void setRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_left) {//周收益
                    if (!isWeekHasLoad) {
                        showLoadingDialog(context);
                        // The week board is requested with week 0, and the reply then sets
                        // currentWeek. The adapter is pointed at the still empty weeKList at once,
                        // so total rows are not shown under the week tab while loading.
                        getRankData(WEEK_RANK_TYPE, 0, INDEX_PAGE_WEEK);
                        itemAwardRankAdapter.setData(weeKList);
                    } else {
                        itemAwardRankAdapter.setData(weeKList);
                        if (weeKList.isEmpty()) {
                            setBlankView(WEEK_RANK_TYPE);
                        } else {
                            closeBlankView();
                        }
                    }
                    awardSelectWeekTv.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radio_right) {//总收益
                    awardSelectWeekTv.setVisibility(View.GONE);
                    // Unlike the week branch, a first total load leaves the adapter on its current
                    // data until the response calls setData.
                    if (!isTotalHasLoad) {
                        getRankData(TOTAL_RANK_TYPE, 0, INDEX_PAGE_TOTAL);
                        showLoadingDialog(context);
                    } else {
                        itemAwardRankAdapter.setData(totalList);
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
     * Set only when a board's response has at least one row, so an empty first response leaves the
     * flag false and the next selection of that tab requests again.
     */
    private boolean isTotalHasLoad;
    private boolean isWeekHasLoad;

    //    收益更新提示
    private void showProfitTips() {
        JPreferences jPreferences = JPreferences.getInstance(context);
        // The stored preference makes this toast appear once; later calls only read the saved true
        // value.
        if (!jPreferences.getBoolean("isHasShowTips", false)) {
            JToast.toast(context, context.getResources().getString(R.string.shou_yi_geng_xin_ti_xing));
            jPreferences.setBoolean("isHasShowTips", true);
        }

    }


    //    rankType:1累计收益，0周收益;week：周数;currentPage:页码
    private void getRankData(final int rankType, int week, final int currentPage) {
        // Prefix and unit text wrapped around the number from JNumber.getChineseNum to build each
        // week label, for the current week and for every picker entry.
        final String WEEK_NORMAL = context.getResources().getString(R.string.base_di);
        final String WEEK_UNIT = context.getResources().getString(R.string.base_zhou);
        ContestService.getInstance().getProfitRankList(AccountUtils.getRequestSmart(context), this, matchNo, currentPage, PAGE_COUNT, rankType, week,
                new BaseCallBack<ResponseProfitRank>() {
                    @Override
                    public void onSuccess(ResponseProfitRank responseRank) {
                        // Page 1 comes from a first load or a refresh and later pages from
                        // load-more, so the matching indicator is ended; the cast requires the
                        // host to be ContestDetailActivity.
                        if (currentPage == 1) {
                            ((ContestDetailActivity) getActivity()).endRefreshing();
                        } else {
                            ((ContestDetailActivity) getActivity()).endLoadingMore();
                        }
                        ResponseProfitRank.DataBean data = responseRank.getData();
                        List<ResponseProfitRank.DataBean.ListBean> rankList = data.getList();
                        // An empty page only shows a toast; the lists, flags and picker labels
                        // stay as they were.
                        if (null == rankList || rankList.isEmpty()) {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                        } else {
                            maxweek = data.getMaxweek();
                            if (rankType == WEEK_RANK_TYPE) {
                                currentWeek = data.getWeek();
                                awardSelectWeekTv.setText(WEEK_NORMAL + JNumber.getChineseNum(context, currentWeek) + WEEK_UNIT);
                            }
                            // Picker labels are rebuilt from maxweek until the first week page has
                            // loaded and are kept after that; for example maxweek 3 gives labels
                            // for weeks 1, 2 and 3.
                            if (!isWeekHasLoad) {
                                weeks.clear();
                                for (int i = 0; i < maxweek; i++) {
                                    weeks.add(WEEK_NORMAL + JNumber.getChineseNum(context, i + 1) + WEEK_UNIT);
                                }
                            }


                            if (rankType == WEEK_RANK_TYPE) {
                                // Pages are appended, so a board's list holds every page fetched
                                // since it was last cleared by a refresh or a week selection.
                                weeKList.addAll(rankList);
                                itemAwardRankAdapter.setData(weeKList);
                                isWeekHasLoad = true;
                            } else {
                                totalList.addAll(rankList);
                                itemAwardRankAdapter.setData(totalList);
                                isTotalHasLoad = true;
                            }
                            isShowBlankView(rankType);
                        }
                        closeLoadingDialog();
                    }

                    @Override
                    protected void onFailure(int i, String s, String response) {
                        // A failed page is asked for again by the next load-more.
                        if (currentPage > 1) {
                            // The counter is stepped back only if it still names the failed page.
                            // A load-more that moved INDEX_PAGE_WEEK to 3 and failed sets it to 2,
                            // so the next load-more asks for 3 again. If a refresh has already
                            // reset it to 1, it is left alone.
                            if (rankType == WEEK_RANK_TYPE && INDEX_PAGE_WEEK == currentPage) {
                                INDEX_PAGE_WEEK = currentPage - 1;
                            } else if (rankType != WEEK_RANK_TYPE && INDEX_PAGE_TOTAL == currentPage) {
                                INDEX_PAGE_TOTAL = currentPage - 1;
                            }
                        }
                        // Ending the indicators and closing the dialog sit inside a catch. The
                        // blank view and week label are redrawn only while the fragment is
                        // resumed, with the label rebuilt from currentWeek.
                        try {
                            if (currentPage == 1) {
                                ((ContestDetailActivity) getActivity()).endRefreshing();
                            } else {
                                ((ContestDetailActivity) getActivity()).endLoadingMore();
                            }
                            if (isResumed()) {
                                isShowBlankView(rankType);
                                awardSelectWeekTv.setText(WEEK_NORMAL + JNumber.getChineseNum(context, currentWeek) + WEEK_UNIT);
                            }
                            closeLoadingDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the board's empty message when its cached list is empty and hides it otherwise;
     * closeBlankView hides it without checking.
     */
    private void isShowBlankView(int rankType) {
        if (rankType == WEEK_RANK_TYPE) {
            if (weeKList.isEmpty()) {
                setBlankView(rankType);
            } else {
                blank_tv.setVisibility(View.GONE);
            }
        } else {
            if (totalList.isEmpty()) {
                setBlankView(rankType);
            } else {
                blank_tv.setVisibility(View.GONE);
            }
        }
    }

    private void setBlankView(int rankType) {
        blank_tv.setVisibility(View.VISIBLE);
        if (rankType == WEEK_RANK_TYPE) {
            blank_tv.setText(getString(R.string.no_data_week_profit_rank));
        } else {
            blank_tv.setText(getString(R.string.no_data_total_profit_rank));

        }
    }


    private void closeBlankView() {
        blank_tv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.award_select_week_tv) {
            showSelectPop();
        }

    }

    //选择周的弹窗
    private void showSelectPop() {
        SelectWeekPopWindow weekPopWindow = new SelectWeekPopWindow(context, weeks);
        weekPopWindow.setListener(new SelectWeekPopWindow.ActionListener() {
            @Override
            public void onLevelSelect(String s) {
                // The chosen label is matched by its text, and its index i gives week i + 1. For
                // example, the third label clears weeKList and reloads week 3 from page 1.
                for (int i = 0; i < weeks.size(); i++) {
                    if (TextUtils.equals(s, weeks.get(i))) {
                        INDEX_PAGE_WEEK = 1;
                        weeKList.clear();
                        itemAwardRankAdapter.notifyDataSetChanged();
                        getRankData(WEEK_RANK_TYPE, i + 1, INDEX_PAGE_WEEK);
                        // Set right after the asynchronous request is sent; a successful non-empty
                        // response then overwrites it with the week the server returns.
                        currentWeek = i + 1;
                        awardSelectWeekTv.setText(s);
                    }
                }

            }
        });
        // The picker opens only once labels exist, which needs a non-empty response with a
        // positive maxweek; before that a toast appears instead.
        if (weeks.size() > 0) {
            weekPopWindow.show(awardSelectWeekTv);
        } else {
            JToast.toast(context, context.getResources().getString(R.string.mygdzsy_rank));

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts only the checked board at page 1. Clearing its list and notifying the
        // adapter first drops the old rows, and the week board keeps the week currently shown.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_left) {
            INDEX_PAGE_WEEK = 1;
            weeKList.clear();
            itemAwardRankAdapter.notifyDataSetChanged();
            getRankData(WEEK_RANK_TYPE, currentWeek, INDEX_PAGE_WEEK);
        } else {
            INDEX_PAGE_TOTAL = 1;
            totalList.clear();
            itemAwardRankAdapter.notifyDataSetChanged();
            getRankData(TOTAL_RANK_TYPE, 0, INDEX_PAGE_TOTAL);
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_left) {
            // The counter is advanced before the request, so it names the page being asked for;
            // onFailure compares against it to decide whether to roll it back.
            INDEX_PAGE_WEEK++;
            getRankData(WEEK_RANK_TYPE, currentWeek, INDEX_PAGE_WEEK);
        } else {
            INDEX_PAGE_TOTAL++;
            getRankData(TOTAL_RANK_TYPE, 0, INDEX_PAGE_TOTAL);
        }
        return true;
    }
}
