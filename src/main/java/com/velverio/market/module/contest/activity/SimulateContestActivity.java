/*
 * Shows the simulated-contest screen: a header with today's turnover and trade count, a notice
 * button with a red-dot badge, and a tab strip over a ViewPager holding an all-contests list and,
 * once the user is logged in, a my-contests list. onCreate binds the views first and then calls
 * configData, which fires two ContestService requests whose callbacks fill the header and toggle
 * the badge, and builds the fragment list that the inner adapter reads. The fragments list and the
 * titles array are shared with SimulateAdapter by index, so the tab count follows fragments.size()
 * while titles supplies each label. A LoginSuccessEvent handled on the main thread can append the
 * my-contests page later.
 */
package com.velverio.market.module.contest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.fragment.AllContestListFragment;
import com.velverio.market.module.contest.fragment.MyContestListFragment;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseGameNotice;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/match/simulate")
public class SimulateContestActivity extends MarketBaseActivity {
    private TopTitleView topTitleView; //顶部标题

    private TextView todayTradeTv;
    private View today_data_line;
    private TextView todayTradeValueTv;
    private TextView todayTradesNumTv;

    private PagerSlidingTabStrip pagertab; //滑动
    private ViewPager viewpager;

    /**
     * Tab labels by page index: index 0 labels AllContestListFragment and index 1
     * MyContestListFragment, matching the order in which configData and the login handler add
     * fragments; fragments never holds more than two entries, so getPageTitle stays inside this
     * array.
     */
    private CharSequence[] titles= {LanguageTransferUtils.getInstance(MarketApplication.baseContext).SUO_YOU_BI_SAI,LanguageTransferUtils.getInstance(MarketApplication.baseContext).WO_DE_BI_SAI};
    private ArrayList<Fragment> fragments; //比赛列表的fragment
    private SimulateAdapter simulateAdapter; //适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_simulate);
        initView();
        configData();
    }

    private void initView(){
        topTitleView = (TopTitleView) findViewById(R.id.top_titleview);
        todayTradeTv = (TextView) findViewById(R.id.today_trade_tv);
        today_data_line = findViewById(R.id.today_data_line);
        todayTradeValueTv = (TextView) findViewById(R.id.today_trade_value_tv);
        todayTradesNumTv = (TextView) findViewById(R.id.today_trades_num_tv);
        pagertab = (PagerSlidingTabStrip) findViewById(R.id.pagertab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        topTitleView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The icon follows the night-skin flag as read at this moment; a later change to the flag
        // does not swap it while the screen is open.
        if(MarketConfig.IS_NIGHT_SKIN){
            topTitleView.setRightImage(R.drawable.night_gonggao);
        }else {
            topTitleView.setRightImage(R.drawable.gonggao);
        }

        // 12dp is converted to pixels for the current screen density because setPadding takes
        // pixel values.
        int padding = DensityUtil.dip2px(context,12);
        today_data_line.setPadding(padding,0,padding,0);
        topTitleView.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //公告
                GameNoticeActivity.intentMe(SimulateContestActivity.this, null, GameNoticeActivity.NOTICE_TYPE_GAME, "");
                // Opening the notice list hides the badge at once; only getNewsIsUpDate can show
                // it again, and that runs solely from configData during onCreate.
                topTitleView.setRedDot(View.GONE);
            }
        });

    }

    /**
     * 登录成功后，添加“WO_DE_BI_SAI”页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        LogUtils.d("登录成功通知");
        // Scans for an existing my-contests page so that a repeated login event, or one arriving
        // after the page was already added at creation, does not add a second copy.
        boolean hasMyContest = false;
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyContestListFragment) {
                hasMyContest = true;
                break;
            }
        }
        if (!hasMyContest) {
            fragments.add(new MyContestListFragment());
            simulateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void configData() {
        // Both requests are asynchronous and their callbacks touch only the header and title views
        // bound in initView, so they do not depend on the pager set up below.
        getMatchDynamicInfo();
        getNewsIsUpDate();

        fragments = new ArrayList<>();
        fragments.add(new AllContestListFragment()); //所有比赛列表的Fragment
        // When isLogin() is false the pager starts with a single tab until a LoginSuccessEvent
        // adds the second.
        if (isLogin()) { //登录显示我的比赛pagetab
            fragments.add(new MyContestListFragment()); //我的比赛列表Fragment
        }
        viewpager.setCurrentItem(0);
        viewpager.setOffscreenPageLimit(0);
        // The adapter is created after fragments is filled because its getItem and getCount read
        // that list directly.
        simulateAdapter = new SimulateAdapter(getSupportFragmentManager());
        viewpager.setAdapter(simulateAdapter);
        pagertab.setViewPager(viewpager);
    }

    /**
     * 公告红点
     */
    private void getNewsIsUpDate(){
        final int type =  GameNoticeActivity.NOTICE_TYPE_GAME;
        // Requests the latest game notices; only the first entry of the returned list is examined.
        ContestService.getInstance().getCollegeNews(AccountUtils.getRequestSmart(context),
                "",
                type,
                1,
                1,
                30,
                0L,
                new BaseCallBack<ResponseGameNotice>() {

                    @Override
                    protected void onFailure(int errorCode, String errorMsg, String exception) {
                    }

                    @Override
                    public void onSuccess(ResponseGameNotice getCollegeNews) {
                        if (getCollegeNews != null) {
                            List<ResponseGameNotice.DataBean.ListBean> articleList = getCollegeNews.getData().getList();
                            if (articleList != null && !articleList.isEmpty()) {
                                int nid = articleList.get(0).getNid();

                                // The badge shows whenever the newest notice id differs from the
                                // value stored under news_id: stored 0 (the default when nothing
                                // is saved) and newest 57 shows it, stored 57 and newest 57 hides
                                // it. This class only reads news_id, never writes it.
                                if (JPreferences.getInstance(context).getInt("news_id", 0) == nid) {
                                     topTitleView.setRedDot(View.GONE);
                                } else {
                                    topTitleView.setRedDot(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    private void getMatchDynamicInfo() {
        ContestService.getInstance().getMatchDynamic(AccountUtils.getRequestSmart(context),
                this,
                "",
                "",
                5,
                new BaseCallBack<ResponseMatchDynamic>() {

                    @Override
                    protected void onFailure(int errorCode, String errorMsg, String exception) {
                    }

                    @Override
                    public void onSuccess(ResponseMatchDynamic o) {
                        // Only success fills the header; the empty onFailure leaves the header
                        // views as the layout set them.
                        setTradeValue(o);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
     * for positions it has not instantiated yet, so the list is grown only by appending.
     */
    public class SimulateAdapter extends FragmentPagerAdapter { //模拟交易列表的适配器

        public SimulateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    private void setTradeValue(ResponseMatchDynamic responseMatchDynamic){
        ResponseMatchDynamic.DataBean dataBean = responseMatchDynamic.getData();

        try {
            // Turnover and unit are joined as text, e.g. "3.5" and "M" show "3.5M". This runs
            // before the parse below, so it stays set even when that parse fails.
            todayTradeValueTv.setText(dataBean.getTurnover()+dataBean.getUnit());
            // The trade count arrives as text, is parsed as a double and then truncated by the int
            // cast: "128.9" becomes 128 before the STOCK_B label is appended.
            double bs = Double.valueOf(dataBean.getBs());
            todayTradesNumTv.setText((int)bs+ LanguageTransferUtils.getInstance(MarketApplication.baseContext).STOCK_B);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only logged; nothing on this screen reacts to it.
        LogUtils.d("onActivityResult:"+requestCode);
    }

}
