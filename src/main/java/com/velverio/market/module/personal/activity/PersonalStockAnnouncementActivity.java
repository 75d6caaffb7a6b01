/*
 * Lists stock notices kept in the local ACache under "beanStockNoticeArrayList", newest first, and
 * lets the user delete one through a long-press popup. intentMe opens the screen. onCreate builds
 * the blank view, the view references, the skin and the listeners, then copies the cache in
 * reverse order into beans, which the adapter shows; pull-to-refresh is disabled. A delete removes
 * the item from beans and the matching entry from the cached list, writes the list back, and posts
 * message 0 to redraw. Opening the screen also records the current time as the last read time for
 * notices.
 */
package com.velverio.market.module.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.adapter.StockAnnouncementAdapter;
import com.velverio.market.threelibs.jpush.bean.BeanStockNotice;
import com.pulltorefresh.library.PullToRefreshBase;
import com.swipemenulistview.PullToRefreshSwipeListView;
import com.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

@Deprecated
public class PersonalStockAnnouncementActivity extends BasePersonalActivity implements View.OnClickListener {

    private ImageButton mIbBack;
    private TextView mTvStatusBar;
    private TextView TvMessage;
    private LinearLayout ll_content;
    private PullToRefreshSwipeListView mCvPTR;

    private PopupWindow mPopwindow;
    private TextView mTvDel;
    /**
     * Stays -1 until a row is long-pressed, so a delete tap before that does nothing.
     */
    private int delId = -1;

    private StockAnnouncementAdapter mAdapterGGGG;
    /**
     * Newest-first copy of the cached notices; both the adapter and the delete index refer to this
     * list.
     */
    private ArrayList<BeanStockNotice> beans;
    private SwipeMenuListView mPTRListView;

    private LayoutInflater inflater;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private RelativeLayout rl_title_bar;

    /**
     * Message 0 sets the "no notices" blank state and message 1 sets the network-error text; both
     * then redraw the list from beans.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(context.getString(R.string.you_have_not_recive_stock_gonggao));
                    mAdapterGGGG.update(beans);
                    mCvPTR.onRefreshComplete();
                    break;
                case 1:
                    blankImage.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    mAdapterGGGG.update(beans);
                    mCvPTR.onRefreshComplete();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_stockannouncementactivity);
        // Must run before setViews and initPullRefresh, which use the inflater and the blank-view
        // widgets created here.
        initBlankView();
        initBase();
        setViews();

        changeViewSkin();

        setListeners();
        // Runs last because it needs the adapter's list view, the blank view and the popup to
        // exist already.
        init();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBGColorNightAndGrayDay(ll_content, BaseConfig.IS_NIGHT_SKIN);

    }


    private void initBlankView() {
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

    private void initBase() {
        beans = new ArrayList<BeanStockNotice>();
    }

    private void setViews() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // When translucent, the spacer takes the system status bar's height; otherwise it is
        // hidden.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mCvPTR = (PullToRefreshSwipeListView) findViewById(R.id.rtfl_lv);
        mPTRListView = mCvPTR.getRefreshableView();
        View view = inflater.inflate(R.layout.personal_collection_pop, null);

        mTvDel = (TextView) view.findViewById(R.id.personal_collection_del);
        mPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setOutsideTouchable(true);
        mPopwindow.setTouchable(true);
        mPopwindow.setBackgroundDrawable(new PaintDrawable(0));
        mPopwindow.setAnimationStyle(R.style.ghs_popwin_anim_style);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mTvDel.setOnClickListener(this);
    }

    private void init() {
        initPullRefresh();
        try {
            // An exception while reading the cache is swallowed so the screen still opens, and any
            // steps after the failure are skipped.
            initNoticeData();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            this.finish();
            // Plays the reverse of the slide animation that intentMe uses.
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.personal_collection_del) {
            mPopwindow.dismiss();
            if (delId >= 0) {
                setDeletAnnounAlert(delId);
            }
        }
    }

    private void initPullRefresh() {
        mAdapterGGGG = new StockAnnouncementAdapter(this, beans);
        mPTRListView.setAdapter(mAdapterGGGG);
        // With pull gestures disabled, the list comes only from the cache.
        mCvPTR.setMode(PullToRefreshBase.Mode.DISABLED);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(context.getResources().getString(R.string.you_have_not_recive_stock_gonggao));
        ((ViewGroup) mCvPTR.getParent()).addView(blankView, 0);
        mPTRListView.setEmptyView(blankView);
    }


    private void initNoticeData() {
        ACache aCache = ACache.get(this);
        ArrayList<BeanStockNotice> datas = new ArrayList<BeanStockNotice>();
        Object beanStockInfosRegister = aCache.getAsObject("beanStockNoticeArrayList");
        if (beanStockInfosRegister != null) {
            datas = (ArrayList<BeanStockNotice>) beanStockInfosRegister;
        }
        // Reverses the order: a cache of [A, B, C] becomes beans [C, B, A].
        for (int i = 0; i < datas.size(); i++) {
            beans.add(datas.get(datas.size() - 1 - i));
        }
        mAdapterGGGG.update(beans);
        // Records the time the screen was opened under save_gonggao_lasttime.
        JYB_User.getInstance(context).setLong("save_gonggao_lasttime", System.currentTimeMillis());
        mPTRListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parentat, View view, int position, long id) {
                int heightView = view.getHeight();
                mPopwindow.showAsDropDown(view, 0, (int) (heightView * -1.6));
                // The row id reported by the adapter is kept as the index into beans for a later
                // delete.
                delId = (int) id;
                return true;
            }
        });
    }

    public static void intentMe(Context context) {
        Intent intent = new Intent(context, PersonalStockAnnouncementActivity.class);
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only BaseActivity callers get the slide-in transition.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    private void setDeletAnnounAlert(int id) {
        beans.remove(id);
        ArrayList<BeanStockNotice> datas = new ArrayList<BeanStockNotice>();
        Object beanStockInfosRegister = ACache.get(this).getAsObject("beanStockNoticeArrayList");
        if (beanStockInfosRegister != null) {
            datas = (ArrayList<BeanStockNotice>) beanStockInfosRegister;
        }
        // the cache is stored oldest first while beans are shown newest first
        if (datas.size() >= (id + 1)) {
            // Maps the newest-first index back to the oldest-first cache: with 3 cached entries,
            // id 0 removes index 2 and id 2 removes index 0; a cache shorter than id + 1 is left
            // unchanged.
            datas.remove(datas.size() - (id + 1));
        }
        // Writes the whole trimmed list back so the next load matches what is shown.
        ACache.get(PersonalStockAnnouncementActivity.this).put("beanStockNoticeArrayList", datas, 30000000);
        // Message 0 tells the adapter to redraw from the updated beans and resets the blank view
        // to the "no notices" text.
        mHandler.sendEmptyMessage(0);
    }
}
