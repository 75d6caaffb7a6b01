/*
 * Base for list screens that refresh on a pull-down and load more once the last row shows.
 * onCreate inflates the shared layout, finds the views, attaches a footer row and installs the
 * listeners, then calls the subclass's initData. A pull-down resets lastId, hides the footer and
 * calls pullToRefresh. Reaching the last item shows the footer's loading text and spinner and
 * calls pullToLoadMore. Subclasses mark the end of the data with setDataLoadFinish and report an
 * empty or failed load with showBlankView, which gives the list an empty view.
 */
package com.velverio.market.module.base.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

public abstract class BasePullListActivity extends MarketBaseActivity {
    /**
     * 每页数据的条数
     */
    protected static final int PAGE_NUM = 20;
    /**
     * 查询的总条数
     */
    protected static final int SUMLEN = 30;
    protected TopTitleView topTitleview;
    protected PullToRefreshListView basePtr;
    protected ListView refreshableListView;
    //加载更多的底部布局
    protected View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    protected RelativeLayout base_pulllist_parent;
    /**
     * Page counter that starts at 1; nothing in this class changes it, so subclasses own the
     * paging.
     */
    protected int PAGE_INDEX = 1;
    /**
     * Reset to 0 on every pull-down refresh; only subclasses read or advance it.
     */
    protected int lastId = 0;

    /**
     * Values for showBlankView's actionType; any other value leaves the blank layout's images and
     * text as they were inflated.
     */
    protected static final int NODATA = 1;
    protected static final int FAILURE = 0;

    // 数据异常View
    private View blankView;
    private LayoutInflater inflater;
    private ImageView blankImage, failImage;
    private TextView TvMessage;
    private ImageView ivLoading;

    protected abstract void pullToRefresh(PullToRefreshBase refreshView);

    protected abstract void pullToLoadMore(PullToRefreshBase refreshView);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose lookups would find nothing otherwise.
        // initData runs last so the views and listeners already exist when it loads.
        setContentView(R.layout.base_activity_pulllist);
        initView();
        initRefreshListView();
        initData();
    }

    protected void changeBaseSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(base_pulllist_parent, BaseConfig.IS_NIGHT_SKIN);
    }

    private void initView() {
        topTitleview = (TopTitleView) findViewById(R.id.top_titleview);
        base_pulllist_parent = (RelativeLayout) findViewById(R.id.base_pulllist_parent);
        setTitleBackPress();
        basePtr = (PullToRefreshListView) findViewById(R.id.base_ptr);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshableListView = basePtr.getRefreshableView();
        // The footer starts with empty text and a hidden spinner and is attached once here; the
        // last-item listener fills it in later.
        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        refreshableListView.addFooterView(mFooterLayout);
    }

    private void initRefreshListView() {
        basePtr.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Shows the loading hint and spinner before asking the subclass for the next page.
                pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
                mFooterLayout.setVisibility(View.VISIBLE);
                pulldown_footer_loading.setVisibility(View.VISIBLE);
                pullToLoadMore(basePtr);
            }
        });
        basePtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // A refresh starts paging over, so lastId goes back to 0 and the footer stays
                // hidden until the last row is reached again.
                lastId = 0;
                mFooterLayout.setVisibility(View.GONE);
                pullToRefresh(refreshView);
            }
        });
    }

    /**
     * 设置没有数据了
     */
    protected void setDataLoadFinish() {
        // Keeps the footer but swaps its text for the end-of-data hint and hides the spinner. The
        // last-item listener still stays installed.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);

    }

    /**
     * 删除加载更多底部布局
     */
    protected void setRemovePullDowFootView() {
        if (mFooterLayout != null) {
            // Detaches the footer from the list; addPullDowFootView attaches it again.
            refreshableListView.removeFooterView(mFooterLayout);
        }

    }

    protected void setNightSkin() {
        // Reads MarketConfig.IS_NIGHT_SKIN, whereas changeBaseSkin reads BaseConfig.IS_NIGHT_SKIN.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(base_pulllist_parent, MarketConfig.IS_NIGHT_SKIN);
        if (pulldown_footer_text != null) {
            ChangeSkinUtils.getInstance().setBase666Color(pulldown_footer_text, MarketConfig.IS_NIGHT_SKIN);
        }
    }

    /**
     * 添加加载更多底部布局
     */
    protected void addPullDowFootView() {
        if (mFooterLayout != null) {
            refreshableListView.addFooterView(mFooterLayout);
        }
    }

    /**
     * 结束动画
     */
    public void endLoading() {
        // Only hides the image; the animation started by showLoading is not stopped here.
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * 显示动画
     */
    public void showLoading() {
        // The cast requires the loading image's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        ivLoading.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }

    /**
     * 数据加载失败展示
     */
    protected void showBlankView(int actionType, String message) {
        // Inflates a new blank layout on every call and hands it to the list as its empty view.
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        basePtr.setEmptyView(blankView);

        if (actionType == NODATA) {
            blankImage.setVisibility(View.VISIBLE);
            failImage.setVisibility(View.GONE);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(message);
        } else if (actionType == FAILURE) {
            // On FAILURE the message argument is ignored and the network-error text is shown
            // instead.
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
        // The text colour follows the night-skin flag whichever branch ran.
        ChangeSkinUtils.getInstance().setBase666Color(TvMessage, MarketConfig.IS_NIGHT_SKIN);
    }


    /**
     * 数据加载失败展示
     */
    protected void showBlankView(int actionType, String message, int blankResId) {
        // Works like the two-argument form, but blankResId replaces the image of the state being
        // shown: the blank image for NODATA and the fail image for FAILURE.
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        basePtr.setEmptyView(blankView);
        if (actionType == NODATA) {
            blankImage.setVisibility(View.VISIBLE);
            blankImage.setImageResource(blankResId);
            failImage.setVisibility(View.GONE);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(message);
        } else if (actionType == FAILURE) {
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            failImage.setImageResource(blankResId);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
        ChangeSkinUtils.getInstance().setBase666Color(TvMessage, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * 移除数据异常页面
     */
    protected void removeBlankView() {
        if (blankView != null) {
            // Removes only the most recent blank view, since blankView holds the last one
            // inflated. removeViewInLayout does not request a new layout pass.
            basePtr.removeViewInLayout(blankView);
        }
    }

    protected void setTitle(String title) {
        setTopTitle(title);
    }
}
