/*
 * Lets the user reorder market tabs by dragging them in a DragSortListView. The list arrives as a
 * parcelable extra, is shown through SmartAdapter, and each drop moves the item within the same
 * markets list. The right title button saves the order and posts FinishMarketSortEvent only when
 * some drop changed it; the left button and the back key close without saving. Every open and
 * close passes 0, 0 to overridePendingTransition, so no transition animation plays.
 */
package com.velverio.market.module.markets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.MarketSortAdapter;
import com.velverio.market.module.markets.bean.FinishMarketSortEvent;
import com.velverio.market.module.markets.bean.MarketTab;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.view.dslv.DragSortListView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc： 市场排序界面 用于拖动调整市场顺序
 */
public class MarketsSortActivity extends MarketBaseActivity implements DragSortListView.DropListener{

    private MultiAdapter adapter;
    private ArrayList<MarketTab> markets;

    /**
     * MarketTab items are passed as a parcelable list, and the opening transition is set to no
     * animation.
     */
    public static void startActivity(Activity activity, ArrayList<MarketTab> markets) {
        Intent intent = new Intent(activity, MarketsSortActivity.class);
        intent.putParcelableArrayListExtra("markets", markets);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.markets_sort_activity);
        initView();
    }

    TopTitleView topTitleView;
    DragSortListView dslv_mystock;
    private LinearLayout market_sort_parent_ll;
    private TextView tv_title_1;
    private TextView tv_title_2;
    private TextView divide;

    private void initView() {
        Intent intent = getIntent();
        if(null != intent) {
            // When the intent is null, markets stays null and the adapter below is built over
            // null.
            markets = intent.getParcelableArrayListExtra("markets");
        }
        topTitleView = (TopTitleView) this.findViewById(R.id.top_titleview);
        topTitleView.setRightImage_ChangeSkin_Finish();
        dslv_mystock = (DragSortListView) this.findViewById(R.id.dslv_mystock);
        market_sort_parent_ll = (LinearLayout) findViewById(R.id.market_sort_parent_ll);
        tv_title_1 = (TextView) findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) findViewById(R.id.tv_title_2);
        divide = (TextView) findViewById(R.id.divide);
        // Title texts and divider follow BaseConfig's night flag, while the background in
        // changeSkin uses MarketConfig's.
        ChangeSkinUtils.getInstance().setBase666Color(tv_title_1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_title_2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divide, BaseConfig.IS_NIGHT_SKIN);

        dslv_mystock.setDropListener(this);

        //头部左边返回按钮点击
        topTitleView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketsSortActivity.this.finish();
                MarketsSortActivity.this.overridePendingTransition(0,0);
            }
        });
        //设置右边按钮图片
        topTitleView.setRightImage(R.drawable.skin_base_finish_selector);
        topTitleView.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息通知列表市场顺序发生变更
                if(isHasChangedSort) {
                    // The button is made unclickable before saving, so it cannot start another
                    // save while the activity finishes.
                    topTitleView.ib_title_right.setClickable(false);
                    saveSortedList();
                }
                MarketsSortActivity.this.finish();
                MarketsSortActivity.this.overridePendingTransition(0,0);
            }
        });

        // The adapter shows the same markets list that drop edits, and setItems refreshes it after
        // each move.
        adapter = SmartAdapter.items(markets)
        .map(MarketTab.class, MarketSortAdapter.class)
        .into(dslv_mystock);

        dslv_mystock.setDragListener(new DragSortListView.DragListener() {

            @Override
            public void drag(int from, int to) {
            }
        });
        changeSkin();
    }

    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBaseDeepBackgroundColor(market_sort_parent_ll, MarketConfig.IS_NIGHT_SKIN);
    }

    private void saveSortedList() {

        // The saved list and the event carry the reordered markets in their current order.
        MarketsUtils.saveSortedMarkets(this, markets);
        EventBus.getDefault().post(new FinishMarketSortEvent(markets));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            MarketsSortActivity.this.overridePendingTransition(0,0);
            // Back key closes without saving, like the left button, and returning true skips the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Set by the first drop that moves an item and never reset while the screen is open.
     */
    private boolean isHasChangedSort;

    @Override
    public void drop(int from, int to) {
        // For example, with [A, B, C, D], drop(0, 2) takes A, leaves [B, C, D], then inserts at 2
        // to give [B, C, A, D]; moveCheckState moves the list's check state the same way.
        if (from != to) {
            isHasChangedSort = true;
            MarketTab item = (MarketTab) adapter.getItem(from);
            markets.remove(from);
            markets.add(to, item);
            adapter.setItems(markets);
            dslv_mystock.moveCheckState(from, to);
        }

    }
}
