/*
 * Fragment counterpart of the pull-to-refresh list screen, built on a lazy-loading fragment base.
 * initView sets the shared list layout, hides the title bar and wires the list and its listeners.
 * It then calls the initViews hook, which does nothing by default. Data is not loaded at that
 * point; initData runs only from the base class's onFirstUserVisible callback. Pulling down calls
 * pullToRefresh and pulling up calls pullToLoadMore, and there is no footer row or last-item
 * listener.
 */
package com.velverio.market.module.base.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

public abstract class BasePullListFragment extends BaseLazyLoadFragment {

    protected TopTitleView topTitleview;
    protected PullToRefreshListView basePtr;
    protected ListView refreshableListView;
    /**
     * Public and not final, so these page values are shared by every subclass and any of them can
     * change them.
     */
    public static int NUM = 1;
    public static int PAGE_NUM = 20;
    /**
     * actionType values for showBlankView; any other value leaves the inflated layout's defaults
     * in place.
     */
    protected static final int NODATA = 1;
    protected static final int FAILURE = 0;
    private LayoutInflater inflater;
    private ImageView ivLoading;
    // 数据异常View
    private View blankView;
    private ImageView blankImage, failImage;
    private TextView TvMessage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.base_activity_pulllist);
        // Relies on mContentView having been filled by the base class's setContentView before
        // setViews reads it.
        setViews(mContentView);
        initViews();
    }

    protected void initViews() {

    }

    @Override
    protected void onFirstUserVisible() {
        initData();
    }

    private void setViews(View mContentView) {
        topTitleview = (TopTitleView) mContentView.findViewById(R.id.top_titleview);
        // The title bar is hidden, but setTitle still writes to it, so the text stays unseen
        // unless a subclass shows the bar.
        topTitleview.setVisibility(View.GONE);
        basePtr = (PullToRefreshListView) mContentView.findViewById(R.id.base_ptr);
        ivLoading = (ImageView) mContentView.findViewById(R.id.iv_loading);
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshableListView = basePtr.getRefreshableView();
        // OnRefreshListener2 gives separate callbacks for pull-down and pull-up.
        basePtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pullToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pullToLoadMore(refreshView);
            }
        });
    }

    protected abstract void pullToLoadMore(PullToRefreshBase refreshView);

    protected abstract void pullToRefresh(PullToRefreshBase refreshView);

    protected abstract void initData();

    /**
     * 结束动画
     */
    @Override
    public void endLoading() {
        // Hides the image only; nothing here stops the animation started by showLoading.
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * 显示动画
     */
    public void showLoading() {
        // Throws ClassCastException if the loading image's drawable is not an AnimationDrawable.
        ivLoading.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
    }

    /**
     * 数据加载失败展示
     */
    protected void showBlankView(int actionType, String message) {
        // Inflates a new layout on each call using the base class's context field. Unlike the
        // activity version, it applies no night-skin colour to the text.
        blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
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
            // FAILURE ignores the message argument and shows the network-error text.
            blankImage.setVisibility(View.GONE);
            failImage.setVisibility(View.VISIBLE);
            //显示消息
            TvMessage.setVisibility(View.VISIBLE);
            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
        }
    }


    /**
     * 数据加载失败展示
     */
    protected void showBlankView(int actionType, String message, int blankResId) {
        // blankResId sets the image of the state being shown: the blank image for NODATA and the
        // fail image for FAILURE.
        blankView = View.inflate(context, R.layout.base_request_blank_layout, null);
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
    }

    protected void setTitle(String title) {
        // Writes to the title bar that setViews hid.
        topTitleview.setTitle(title);
    }
}
