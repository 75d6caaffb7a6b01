/*
 * Base for RecyclerView screens that use a SmartRefreshLayout for pull-down refresh and pull-up
 * load more. onCreate sets the layout, finds the views, attaches one listener for both gestures
 * and installs the header and footer, then calls the subclass's initData. Unlike the list bases,
 * the blank view is part of the layout and is shown or hidden in place rather than inflated.
 * Showing it also turns load-more off, and nothing in this class turns it back on.
 */
package com.velverio.market.module.base.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BaseRefreshRecycleViewActivity extends MarketBaseActivity {
    protected static final int PAGE_NUM = 20;
    protected static final int LoadMoreRefreshTime = 300;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected Button btn_deleteall;
    protected TopTitleView topTitleview;
    protected RelativeLayout rl_main;
    /**
     * Page counter that starts at 1; only subclasses advance or reset it.
     */
    protected int PAGE_INDEX = 1;

    // 数据异常View
    private View blankView;
    private ImageView blankImage, failImage;
    private TextView TvMessage;
    private ImageView ivLoading;

    protected abstract void pullToRefresh(RefreshLayout refreshView);

    protected abstract void pullToLoadMore(RefreshLayout refreshView);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views in this layout, so the layout has to be set first. initData runs
        // once the listeners are attached.
        setContentView(R.layout.base_refresh_recyclerview_layout);
        initView();
        initData();
    }

    protected void changeBaseSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(refreshLayout, BaseConfig.IS_NIGHT_SKIN);
    }

    private void initView() {
        topTitleview = (TopTitleView) findViewById(R.id.top_titleview);
        btn_deleteall = (Button) findViewById(R.id.btn_deleteall);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);


        setTitleBackPress();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pullToLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pullToRefresh(refreshLayout);
            }
        });
        // Replaces the layout's default header and footer with the project's header view and the
        // library's classic footer, built with the context field from the parent activity.
        refreshLayout.setRefreshHeader(new SmartRefreshHeaderView(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
    }




    /**
     * 数据加载失败展示
     */
    protected void showBlankView(int actionType, String message, int blankResId) {
        // Looks up the blank layout already included in the page on each call instead of inflating
        // a new one.
        blankView = findViewById(R.id.blank_layout);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankView.setVisibility(View.VISIBLE);
        // Disables load-more so a pull-up does nothing over the blank state. removeBlankView
        // leaves it disabled, so a subclass has to call setEnableLoadMore(true) itself before
        // paging again.
        refreshLayout.setEnableLoadMore(false);
        if (actionType == NODATA) {
            blankImage.setVisibility(View.VISIBLE);
            blankImage.setImageResource(blankResId);
            failImage.setVisibility(View.GONE);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            // A null or empty message falls back to the localized no-data text, since
            // TextUtils.isEmpty treats both the same way.
            if (TextUtils.isEmpty(message)) {
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA);
            } else {
                TvMessage.setText(message);
            }
        } else if (actionType == FAILURE) {
            // FAILURE ignores the message argument and shows the network-error text over the fail
            // image.
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failImage.setImageResource(blankResId);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
        // The night-skin colour is applied on every call, whichever branch ran.
        ChangeSkinUtils.getInstance().setBase666Color(TvMessage, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * 移除数据异常页面
     */
    protected void removeBlankView() {
        if (blankView != null) {
            // Only hides the blank view and shows the list, and does nothing until showBlankView
            // has set blankView. Load-more stays disabled.
            blankView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 结束动画
     */
    public void closeLoading() {
        // Hides the loading image only. In this class the method is closeLoading, not endLoading
        // as in the list bases.
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * 显示动画
     */
    public void showLoading() {
        // The cast requires the loading image's drawable to be an AnimationDrawable.
        ivLoading.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }

    protected void setTitle(String title) {
        setTopTitle(title);
    }
}
