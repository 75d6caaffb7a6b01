/*
 * Shows the user's price alerts in a pull-to-refresh list whose rows can be swiped open to delete
 * an alert. Each resume or pull starts a three-step chain of requests through PriceAlert2Logic:
 * the watched stock list, then info for those stocks, then the alert list. The last step, or any
 * failed step, posts to mHandler, which refreshes the adapter, the empty view, the loading image
 * and the edit button. The rows come from the beans list reached through
 * PriceAlert2Logic.getInstance, which the adapter, the delete handler, the row click and the
 * return from the edit screen all read or change.
 */
package com.velverio.market.module.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestAlarmStocksList;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestDeletePriceTip;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockPriceAlertActivity;
import com.velverio.market.module.personal.adapter.PersonSetPriceAlertAdapter;
import com.velverio.market.module.personal.bean.BeanAlert;
import com.velverio.market.module.personal.logic.PriceAlert2Logic;
import com.velverio.market.service.market.MarketService;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenu;
import com.swipemenulistview.SwipeMenuCreator;
import com.swipemenulistview.SwipeMenuItem;
import com.swipemenulistview.SwipeMenuListView;

public class PersonSetPriceAlertActivity extends BasePersonalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton mIbBack;
    private PullToRefreshSwipeListView mCvPTR;
    private SwipeMenuListView mPTRListView;
    /**
     * Kept so the blank layout can be inflated outside the activity's content view.
     */
    private LayoutInflater inflater;//加载器
    /**
     * Inflated with no parent; initPullRefresh adds it beside the list and makes it the list's
     * empty view, so it only appears while the adapter has no rows.
     */
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;

    /**
     * Built once in creatSwipeMenu; the null check in initPullRefresh keeps it from being rebuilt.
     */
    private SwipeMenuCreator mSwipeMenucreator;
    /**
     * Holds the rows shown in the list; its beans must stay in the same order as the shared beans
     * list, because the delete handler removes by the same position from both.
     */
    private PersonSetPriceAlertAdapter mAdapterGJ2;
    /**
     * Request code for the edit screen; onActivityResult does not check it.
     */
    private int JUMPTOEDITACTIVITY = 1;

    private TextView mTvEidt;
    private RelativeLayout rl_title_bar;

    private TextView mTvStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: initBlankView must run before changeViewSkin,
        // which colours TvMessage and rl_title_bar, and setViews must run before init, which uses
        // loading and mPTRListView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_pricealert2);
        initBlankView();
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    /**
     * 更改所有view皮肤
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(this.mTvStatusBar, this.rl_title_bar, this.mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mCvPTR, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mPTRListView, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(TvMessage, MarketConfig.IS_NIGHT_SKIN);
    }

    private void initBlankView() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null parent means the view has no layout parent until initPullRefresh attaches it.
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // All three parts start hidden; mHandler picks which to show once the first load ends.
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void initBase() {
        // Empties the shared alert list so rows left from an earlier visit are not shown before
        // the new load ends.
        PriceAlert2Logic.getInstance(this).beans.clear();
    }

    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent and getStatusBarHeight are inherited; with a translucent bar the spacer is
        // sized to the status bar, otherwise it is removed.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mCvPTR = (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);
        mPTRListView= mCvPTR.getRefreshableView();
        mPTRListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button added in creatSwipeMenu.
                switch (index) {
                    case 0:
                        RequestDeletePriceTip mDelete = new RequestDeletePriceTip();
                        // The code is taken from the adapter's beans at the swiped position, so
                        // the request names the alert on that row.
                        mDelete.listCode.add(mAdapterGJ2.getBeans().get(position).m_code);
                        MarketService.getInstance().deletePriceTip(AccountUtils.getRequestSmart(BaseApplication.baseContext), mDelete, new BaseCallBack<BaseResponseBean>() {
                            @Override
                            public void onSuccess(BaseResponseBean bean) {
                                // Only a result of 1 counts as deleted; then the same position is
                                // removed from the shared list and the adapter is reloaded from
                                // it.
                                if (bean.getResult() == 1) {
                                    PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans.remove(position);
                                    mAdapterGJ2.update(PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans);
                                    mAdapterGJ2.notifyDataSetChanged();
                                    JToast.toast(PersonSetPriceAlertActivity.this, getResources().getString(R.string.delete_success));
                                    // The edit button is enabled only while alerts remain; for
                                    // example, deleting the last of one alert leaves size 0 and
                                    // greys it out.
                                    if (null != PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans && PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans.size() != 0) {
                                        mTvEidt.setEnabled(true);
                                        mTvEidt.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_308));
                                    } else {
                                        mTvEidt.setEnabled(false);
                                        mTvEidt.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_text_color_666));
                                    }
                                } else {
                                    JToast.toast(PersonSetPriceAlertActivity.this,getResources().getString(R.string.delete_fail));
                                }
                            }

                            @Override
                            protected void onFailure(int arg0, String arg1, String arg2) {
                                // A failed delete request is only logged; the row stays in the
                                // list and no toast is shown.
                                LogUtil.i("delete", arg2);
                            }


                        });
                        break;
                }
                return false;
            }
        });
        // Assigned here, before init starts its animation.
        loading = (ImageView) findViewById(R.id.iv_loading);
        mTvEidt = (TextView) findViewById(R.id.tv_edit);
        mTvEidt.setOnClickListener(this);
    }


    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mPTRListView.setOnItemClickListener(this);
    }

    private void init() {
        // The drawable must be an AnimationDrawable or this cast fails; hideLoad stops it when a
        // load ends.
        initPullRefresh();
        ((AnimationDrawable) loading.getDrawable()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so the list is fresh
        // after returning from other screens.
        getMyStockList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Uses the row id, not the position, as the index into the shared beans list.
        BeanAlert alert = PriceAlert2Logic.getInstance(this).beans.get((int) id);
        // The price and change ratio are passed as strings built with String.valueOf.
        StockPriceAlertActivity.intentMe(this, alert.m_name, alert.m_code,
                String.valueOf(alert.m_price), String.valueOf(alert.m_chgRatio), "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            // Runs the slide-out animation after finishing, in place of the default exit
            // transition.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.tv_edit) {
            // Opened for a result so onActivityResult can redraw the list when the editor closes.
            startActivityForResult(new Intent(PersonSetPriceAlertActivity.this, PersonEditPriceListActivity.class), JUMPTOEDITACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return redraws the list from the shared beans, whatever the request or result code,
        // so changes the editor made to that list show at once.
        mAdapterGJ2.update(PriceAlert2Logic.getInstance(this).beans);
        mAdapterGJ2.notifyDataSetChanged();
    }


    private void initPullRefresh() {
        // The adapter starts with the shared beans, which initBase has just emptied.
        mAdapterGJ2 = new PersonSetPriceAlertAdapter(this,
                PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans);
        mPTRListView.setAdapter(mAdapterGJ2);
        if (null == mSwipeMenucreator) {
            creatSwipeMenu();
            mPTRListView.setMenuCreator(mSwipeMenucreator);
        }
        // A pull runs the same load chain as onResume, which ends in onRefreshComplete in
        // mHandler.
        mCvPTR.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                getMyStockList();
            }
        });
        mCvPTR.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<SwipeMenuListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<SwipeMenuListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // When the pull header goes back to RESET the adapter is told to redraw its rows.
                if (state==PullToRefreshBase.State.RESET){
                    mAdapterGJ2.notifyDataSetChanged();
                }

            }
        });
        ((ViewGroup) mCvPTR.getParent()).addView(blankView);
        // Must follow addView, since the empty view is only shown if it sits in the layout.
        mPTRListView.setEmptyView(blankView);
    }

    private void creatSwipeMenu() {
        // Each swipe menu gets one red delete button 90 dp wide with white 18-size text, so its
        // index is always 0.
        mSwipeMenucreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        237, 78, 70)));
                // set item width
                deleteItem.setWidth((int) DensityUtil.dp2px(
                        PersonSetPriceAlertActivity.this, 90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

    }

    /**
     * 获取自选股
     */
    private void getMyStockList() {
        // putSession is inherited; the request is sent through the shared logic object, which the
        // next step reads back from.
        RequestMyStocks mStocks = putSession(new RequestMyStocks());
        PriceAlert2Logic.getInstance(this).queryMyStocksGet(mStocks, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                // On success the next step reads the shared myStock list.
                getMyStockMore();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                JToast.toast(PersonSetPriceAlertActivity.this, response.m_msg);
                // Message 1 shows the network-error view and ends the refresh and loading.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 获取自选股具体信息
     */
    private void getMyStockMore() {
        RequestStocksInfo infoStocksInfo = putSession(new RequestStocksInfo());
        // Copies each entry of myStock into the request's m_items; an empty myStock sends a
        // request with no items.
        for (int i = 0; i < PriceAlert2Logic.getInstance(this).myStock.size(); i++) {
            infoStocksInfo.m_items.add(PriceAlert2Logic.getInstance(this).myStock
                    .get(i));
        }

        PriceAlert2Logic.getInstance(this).queryStocksInfoPost(infoStocksInfo,
                new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        // Only after stock info is loaded are the alerts asked for, so the chain
                        // runs list, then info, then alerts.
                        getMyStockAlert();
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        JToast.toast(PersonSetPriceAlertActivity.this, response.m_msg);
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * 获取自选股价格提醒
     */
    private void getMyStockAlert() {
        RequestAlarmStocksList requestAlarm = putSession(new RequestAlarmStocksList());
        PriceAlert2Logic.getInstance(this).queryAlarmStocksListGet(requestAlarm,
                new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        // Message 0 is the only success signal the handler gets.
                        mHandler.sendEmptyMessage(0);
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        JToast.toast(PersonSetPriceAlertActivity.this, response.m_msg);
                        mHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * loading 加载图片
     */
    private ImageView loading;

    /**
     * Runs on the main thread, so the request callbacks post here instead of touching views; what
     * 0 is success after the whole chain, 1 is any failure.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // The no-alerts image and text are set even when there are rows; being the
                    // empty view, they only show if beans is empty.
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(context.getResources().getString(R.string.you_have_not_set_any_tip));
                    mAdapterGJ2.update(PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans);
                    // Same rule as after a delete: the edit button is enabled only when at least
                    // one alert is held.
                    if (null == PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans || PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans.size() == 0) {
                        mTvEidt.setEnabled(false);
                        mTvEidt.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_text_color_666));
                    } else {
                        mTvEidt.setEnabled(true);
                        mTvEidt.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_308));
                    }
                    // Ends the pull-to-refresh state, whether the load came from a pull or from
                    // onResume.
                    mCvPTR.onRefreshComplete();
                    hideLoad();
                    break;
                case 1:
                    // Shows the fail image in place of the blank image, with the network error
                    // text from LanguageTransferUtils.
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    // The adapter is still reloaded, so whatever alerts the shared list holds stay
                    // visible under a failure.
                    mAdapterGJ2.update(PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans);
                    mCvPTR.onRefreshComplete();
                    hideLoad();
                    if (null == PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans || PriceAlert2Logic.getInstance(PersonSetPriceAlertActivity.this).beans.size() == 0) {
                        mTvEidt.setEnabled(false);
                        mTvEidt.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_text_color_666));
                    } else {
                        mTvEidt.setEnabled(true);
                        mTvEidt.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_308));
                    }
                    break;
            }
        }

    };

    private void hideLoad() {
        ((AnimationDrawable) loading.getDrawable()).stop();
        // INVISIBLE keeps the image's space in the layout, unlike GONE.
        loading.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the loading animation when the screen leaves view, even if a load is still
        // running.
        hideLoad();
    }
}
