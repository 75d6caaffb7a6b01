/*
 * Shows the discussion (comment) list for one news item in a pull-to-refresh expandable list, and
 * opens the page for posting or replying. onCreate reads the news object from the Intent, builds
 * the list view and then asks NewsDiscussListPresenter for data. The presenter reports back
 * through the NewsDiscussListView callbacks: loading-dialog show and close, showListData for the
 * first load and updateListData after a refresh. mList holds the groups in display order, so a
 * child click can find its item. Each later onResume reloads the list, so new comments appear on
 * return.
 */
package com.velverio.market.module.news.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.news.adapter.NewsDiscussListAdapter;
import com.velverio.market.module.news.presenter.NewsDiscussListPresenter;
import com.velverio.market.module.news.presenter.NewsDiscussListPresenter.NewsDiscussList;
import com.velverio.market.module.news.view.NewsDiscussListView;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class NewsDiscussListActivity extends MarketBaseActivity implements NewsDiscussListView{

    @BindView(R.id.pull_refresh_list)
    PullToRefreshExpandableListView mPullListView;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.tv_common)
    TextView mTvCommon;
    @BindView(R.id.news_discuss_list_title)
    TopTitleView mTopTitle;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;

    @BindView(R.id.emptyview)
    View blankView;
    @BindView(R.id.iv_blank)
    ImageView blankImage;
    @BindView(R.id.iv_fail)
    ImageView failImage;
    @BindView(R.id.tv_content)
    TextView TvMessage;
    @BindView(R.id.line_bottom)
    View line_bottom;
    //加载动画
    private LoadingDialog mLoading;
    //presenter
    private NewsDiscussListPresenter mPresenter;
    //栏目对象
    private NewsInList mNews;
    //标题
    private String mTitle;
    //适配器
    private NewsDiscussListAdapter mAdapter;
    //List
    private List<NewsDiscussList> mList = new ArrayList<NewsDiscussList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initData writes the empty-view text, and
        // initData must run before initView, because initView reads mNews for the title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_discuss_list_activity_layout);
        ButterKnife.bind(this);
        mPresenter = new NewsDiscussListPresenter(this,this);
        mLoading = new LoadingDialog(this);
        initData();
        initView();
        changeViewSkin();
        // The first load starts here; onResume skips its refresh on the first pass so this request
        // is not repeated.
        mPresenter.getHttpData(mNews);
    }

    /**
     * The inner ExpandableListView taken from the pull-to-refresh wrapper in initView; it is null
     * until initView has run.
     */
    private ExpandableListView mExpandListView;

    private void initView(){
        mExpandListView = mPullListView.getRefreshableView();
        mPullListView.setEmptyView(blankView);
        mExpandListView.setGroupIndicator(null);
        //屏蔽父控件点击不能收缩(默认动行为)
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView groupClick, View view, int groupPosition, long id) {
                // Returning true consumes the group click, so the groups expanded after each data
                // load can never be collapsed by tapping their headers.
                return true;
            }
        });
        //子控件点击事件
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                //跳转
                mPresenter.gotoDiscuss(mNews,mList.get(groupPosition).list.get(childPosition));
                // mList must match what the adapter shows, so the group and child positions point
                // at the item that was tapped.
                return true;
            }
        });
        //下拉刷新
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // The pull gesture stays in its refreshing state until updateListData calls
                // onRefreshComplete.
                mPresenter.refreshHttpData(mNews);
            }
        });
        //设置监听
        mTopTitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        //设置标题
        mTopTitle.tv_title.setText(mNews.m_title);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back closes the page here and returns true, so the default back handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    private void initData(){
        // Precondition: the starting Intent must carry extras with a serializable "news" entry, or
        // the later reads of mNews fail.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mNews = (NewsInList) bundle.getSerializable("news");
        mTitle = bundle.getString("title");
        // The empty view shows this message whenever the adapter has no groups.
        TvMessage.setText(getString(R.string.zan_wu_ping_lun));
    }
    @OnClick({R.id.tv_common})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common:
                //跳转到发表评论
                mPresenter.gotoDiscuss(mNews);
                break;
        }
    }
    /**
     * 显示加载框
     */
    @Override
    public void showDailog(){
        // The null check keeps callbacks that arrive before onCreate has made the dialog from
        // failing.
        if(mLoading != null){
            mLoading.show();
        }
    }
    /**
     * 关闭加载框
     */
    @Override
    public void closeDailog(){
        if(mLoading != null){
            mLoading.dismiss();
        }
    }
    /**
     * 显示列表
     */
    @Override
    public void showListData(List<NewsDiscussList> mList) {
        // A null or empty result returns early and leaves the current list on screen; when nothing
        // has loaded yet, the empty view stays.
        if(mList == null || mList.size() == 0){
            return;
        }
        this.mList.clear();
        this.mList = mList;
        // The adapter is made once on the first non-empty result; later results are passed to it
        // with updateList and a refresh notice.
        if(mAdapter == null){
            mAdapter = new NewsDiscussListAdapter(this,this.mList,mNews);
            mExpandListView.setAdapter(mAdapter);
        }else{
            mAdapter.updateList(this.mList);
            mAdapter.notifyDataSetChanged();
        }
        int groupCount =  mAdapter.getGroupCount();
        // Every group is expanded after each load; since group clicks are consumed, this is the
        // only place groups open.
        for(int i =0; i<groupCount;i++){
            mExpandListView.expandGroup(i);
        }
    }
    /**
     * 更新列表
     */
    @Override
    public void updateListData(List<NewsDiscussList> mList) {
        // Ends the pull-to-refresh spinner first, so it stops even when the refresh returns
        // nothing.
        mPullListView.onRefreshComplete();
        if(mList == null || mList.size() == 0){
            return;
        }
        this.mList.clear();
        this.mList = mList;
        if(mAdapter == null){
            mAdapter = new NewsDiscussListAdapter(this,this.mList,mNews);
            mExpandListView.setAdapter(mAdapter);
        }else{
            mAdapter.updateList(this.mList);
            mAdapter.notifyDataSetChanged();
        }
        int groupCount =  mAdapter.getGroupCount();
        for(int i =0; i<groupCount;i++){
            mExpandListView.expandGroup(i);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void changeViewSkin() {
        // Only the night branch sets the bar, button and root colours; the day branch just shows
        // the bottom line and keeps the layout's own colours.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(blankView,BaseConfig.IS_NIGHT_SKIN);
        if(BaseConfig.IS_NIGHT_SKIN){
            mRlBottom.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            mTvCommon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_discuss_common_bg));
            mRlMain.setBackgroundColor(Color.parseColor("#0F121D"));
            line_bottom.setVisibility(View.GONE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * True until the first onResume, which comes right after onCreate has already requested data.
     */
    private boolean mIsFirstEnter = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume, such as returning from the posting page, reloads the list without a
        // pull gesture.
        if(!mIsFirstEnter){
            mPresenter.refreshHttpData(mNews);
        }
        mIsFirstEnter = false;
    }
}
