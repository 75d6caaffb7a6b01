/*
 * Shows the stock price alerts kept in the on-device ACache under the key
 * "beanJPushStockPriceArrayList" as a newest-first list, and lets the user delete one alert or
 * clear them all. onResume rebuilds the shared beans list from the cache and passes it to the
 * adapter. A long press on a row records delId and opens a small delete popup; tapping its delete
 * item removes the entry from both beans and the cached list, writes the list back, then posts a
 * handler message to refresh the list. The more button opens a PriceAlertPopWindow whose clean
 * callback drops the whole cached list.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.adapter.PersonalStockPriceNoticeAdapter;
import com.velverio.market.threelibs.jpush.bean.BeanJPushStockPrice;
import com.velverio.market.view.PriceAlertPopWindow;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

public class PersonalStockPriceNoticeActivity extends BasePersonalActivity implements View.OnClickListener {

    private PullToRefreshSwipeListView mCvPTR;
    private SwipeMenuListView mPTRListView;
    private PersonalStockPriceNoticeAdapter mAdapterGJ1;
    private ImageButton mIbBack;
    private ImageButton mIbMore;
    private PriceAlertPopWindow mPopWindow;
    private PopupWindow mPopwindow;
    private TextView mTvDel;
    //记录删除下标
    private int delId = -1;

    /**
     * Holds the alerts in reverse cache order (newest first); the adapter is built on this same
     * list, so it must exist before initPullRefresh runs.
     */
    private ArrayList<BeanJPushStockPrice> beans;

    private LayoutInflater inflater;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private View blankView;
    private TextView mTvStatusBar;
    private RelativeLayout rl_title_bar;
    private LinearLayout ll_content;

    /**
     * The order matters: initBlankView creates the inflater that setViews uses, initBase creates
     * beans before the adapter wraps it, and the skin and listener steps need the views that
     * setViews finds.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.personal_activity_stockpricenotice );
        initBlankView();
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    private void changeViewSkin(){
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBGColorNightAndGrayDay(ll_content, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 初始化空白view
     */
    private void initBlankView(){
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);

        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * 初始化一些基本资料
     */
    private void initBase(){
        beans = new ArrayList<BeanJPushStockPrice>();
    }

    private void setViews() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mTvStatusBar = (TextView) findViewById( R.id.tv_status_bar );
        // When the window is translucent, the placeholder view is sized to the status bar height
        // so the title bar sits below it; otherwise the placeholder is hidden.
        if( mTranslucent ) mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        else mTvStatusBar.setVisibility( View.GONE );

        mIbBack = (ImageButton) findViewById( R.id.ib_back );
        mCvPTR = (PullToRefreshSwipeListView) findViewById( R.id.rtfl_lv );
        mPTRListView = mCvPTR.getRefreshableView();
        mIbMore  = (ImageButton) findViewById( R.id.ib_more );

        View view = inflater.inflate( R.layout.personal_collection_pop, null );
        mTvDel = (TextView) view.findViewById( R.id.personal_collection_del );
        mPopwindow = new PopupWindow( view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        mPopwindow.setOutsideTouchable( true );
        mPopwindow.setTouchable( true );
        // A transparent background lets the popup close on outside touches.
        mPopwindow.setBackgroundDrawable( new PaintDrawable( 0 ) );
        mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style );
    }

    private void setListeners() {
        mIbBack.setOnClickListener( this );
        mIbMore.setOnClickListener( this );
        mTvDel.setOnClickListener( this );
    }

    private void init() {
        initPullRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps cached alerts from being added twice each time the screen comes
        // back; any error while reading the cache is dropped, leaving the list empty.
        beans.clear();
        try {
            getACacheData();
        }catch (Exception e){

        }
    }

    @Override
    public void onClick( View v ) {
        int id = v.getId();
        if( id == R.id.ib_back ) {
            finish();
            overridePendingTransition( R.anim.left_in, R.anim.right_out );
        } else if( id == R.id.ib_more ) {
            // A new PriceAlertPopWindow is built only when none exists or the current one is
            // hidden, so a showing popup is reused.
            if( mPopWindow == null || !mPopWindow.isShowing() ) {
                mPopWindow = new PriceAlertPopWindow( this, new PriceAlertPopWindow.OnCleanListener() {
                    @Override
                    public void clean() {
                        // Removes only the cached alert list, then empties the visible list.
                        ACache.get(PersonalStockPriceNoticeActivity.this).remove("beanJPushStockPriceArrayList");
                        beans.clear();
                        mAdapterGJ1.update(beans);
                    }
                });
            }
            mPopWindow.show(mIbMore);
        } else if( id == R.id.personal_collection_del ) {
            mPopwindow.dismiss();
            if(delId >= 0){
                setDeletStockAlert(delId);
            }
        }
    }

    /** 初始化上啦刷新控件 */
    private void initPullRefresh() {
        mAdapterGJ1 = new PersonalStockPriceNoticeAdapter( this, beans );
        mPTRListView.setAdapter( mAdapterGJ1 );
        // Pull-to-refresh is turned off; the list changes only through onResume, delete and clean.
        mCvPTR.setMode( PullToRefreshBase.Mode.DISABLED );
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(context.getString(R.string.you_have_not_recive_any_stockprice_remind));
        ((ViewGroup) mCvPTR.getParent()).addView(blankView, 0);
        mPTRListView.setEmptyView(blankView);
        mPTRListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int h = view.getHeight();
                // A negative y offset moves the popup up over the pressed row: with a row 100 px
                // tall, the offset is -160, so the popup starts 160 px above the row's bottom
                // edge.
                mPopwindow.showAsDropDown(view, 0, (int) (-1.6 * h));
                // The adapter's item id is kept here and later used as an index into beans and,
                // mirrored, into the cached list.
                delId = (int)id;
                return true;
            }
        });
    }

    private static final int UPDATE_LISTVIEW_NODATA = 0;
    private static final int UPDATE_LISTVIEW_ERROR = 1;

    /**
     * The NODATA case resets the blank view to the empty-alert text, and the ERROR case shows the
     * fail image with a network error text; both refresh the adapter and end any refresh in
     * progress.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LISTVIEW_NODATA:
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(context.getString(R.string.you_have_not_recive_any_stockprice_remind));
                    mAdapterGJ1.update(beans);
                    mCvPTR.onRefreshComplete();
                    break;
                case UPDATE_LISTVIEW_ERROR:
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    mAdapterGJ1.update(beans);
                    mCvPTR.onRefreshComplete();
                    break;
            }
        }

    };

    /**
     * 获取缓存 数据
     */
    private void getACacheData() {

        ACache mCache = ACache.get(this) ;
        ArrayList<BeanJPushStockPrice> beanJPushStockPriceArrayList = new ArrayList<>();
        Object o = mCache.getAsObject("beanJPushStockPriceArrayList");
        if (o != null) {
            beanJPushStockPriceArrayList = (ArrayList<BeanJPushStockPrice>)o ;
        }
        // The cache keeps alerts oldest first, so they are copied in reverse: a cached [A, B, C]
        // becomes beans [C, B, A].
        for (int i = 0; i < beanJPushStockPriceArrayList.size(); i++) {
            beans.add(beanJPushStockPriceArrayList.get(beanJPushStockPriceArrayList.size() - 1 - i));
        }
        mAdapterGJ1.update(beans);
    }

    /**
     * 根据下标，删除股价提醒缓存
     */
    private void setDeletStockAlert(int i){
        // This throws if i is outside beans; the caller only checks that i is not negative.
        beans.remove(i);
        ArrayList<BeanJPushStockPrice> beanJPushStockPriceArrayList = new ArrayList<>();
        Object o = ACache.get(this).getAsObject("beanJPushStockPriceArrayList");
        if (o != null) {
            beanJPushStockPriceArrayList = (ArrayList<BeanJPushStockPrice>)o ;
        }
        // Index i in the newest-first beans list matches index size-(i+1) in the oldest-first
        // cache: with [A, B, C] cached and i = 0, entry 2 (C) is removed, the same alert as
        // beans[0].
        if(beanJPushStockPriceArrayList.size() >= i+1){
            beanJPushStockPriceArrayList.remove((beanJPushStockPriceArrayList.size() - (i+1)));
        }
        // The trimmed list is written back with the 30000000 save-time argument, replacing the old
        // cached value.
        ACache.get(this).put("beanJPushStockPriceArrayList", beanJPushStockPriceArrayList, 30000000);
        // The refresh goes through the handler, which also resets the blank view text for when the
        // list is now empty.
        mHandler.sendEmptyMessage(UPDATE_LISTVIEW_NODATA);
    }

}
