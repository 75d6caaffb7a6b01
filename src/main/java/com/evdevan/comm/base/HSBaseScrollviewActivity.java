/*
 * Keeps several horizontal scroll views moving together. The launching Intent supplies the layout
 * id and an optional header scroll view id. onCreate inflates that layout with data binding,
 * registers the header, and only then calls doOnCreateView, so subclasses already see the header
 * in the list. Rows that arrive through the adapter's retunAddViews callback start at the current
 * offset and are then registered. Each onScrollChanged call is replayed on every registered view
 * except mTouchView.
 */
package com.evdevan.comm.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.evdevan.comm.adapter.HScrollViewActivityAdatapter;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.view.BaseHFragmentScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class HSBaseScrollviewActivity extends BaseActivity implements HScrollViewActivityAdatapter.ReturnCallback {
    public final static String LAYOUTID = "layoutid";
    public final static String HEADSCROLLVIEWID = "headscrollviewid";
    private ViewDataBinding binding;
    private List<BaseHFragmentScrollView> scrollViews = new ArrayList<>();
    private BaseHFragmentScrollView headScrollView;
    public BaseHFragmentScrollView mTouchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as 0 for both ids.
        int layoutid = intent.getIntExtra(LAYOUTID, 0);
        int headScrollViewId = intent.getIntExtra(HEADSCROLLVIEWID, 0);
        binding = DataBindingUtil.setContentView(this, layoutid);
        // The header is optional: with id 0 it stays null, and addHViews then takes its start
        // offset from the first registered view.
        if (headScrollViewId!=0){
            headScrollView = findViewById(headScrollViewId);
            scrollViews.add(headScrollView);
            headScrollView.setFragmentOrActivity(this);
        }
        doOnCreateView(savedInstanceState, binding);
    }

    @Override
    public void itemOnClick(int positon) {

    }

    @Override
    public void retunAddViews(View view) {
        addHViews((BaseHFragmentScrollView)view);
    }

    /**
     * Registers an extra synced view and links it back to this activity. Unlike addHViews, it does
     * no offset catch-up and no empty-list check. Null is ignored.
     */
    protected void addHeadScrollview(BaseHFragmentScrollView hView){
        if (hView !=null){
            scrollViews.add(hView);
            hView.setFragmentOrActivity(this);
        }
    }

    /**
     * 滚动监听的方法，供滚动事件的Tab实现
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (BaseHFragmentScrollView hView :
                scrollViews) {
            // Reference comparison skips the view that produced the scroll, so the one under the
            // finger is not pushed back while it moves.
            if (mTouchView != hView) {
                hView.smoothScrollTo(l, t);
            }
        }
    }

    protected abstract void doOnCreateView(Bundle savedInstanceState, ViewDataBinding binding);

    /**
     * 添加条目数据
     */
    private void addHViews(BaseHFragmentScrollView hScrollView) {
        // A new row is only registered once some view is already in the list, and its starting X
        // offset is read from headScrollView, or from the first registered view when there is none.
        if (!scrollViews.isEmpty()) {
            BaseHFragmentScrollView source = headScrollView != null ? headScrollView : scrollViews.get(0);
            int scrollX = source.getScrollX();
            // scrollX is read now but applied later from the source's message queue. A header at
            // x=240 puts the new row at (240,0) on the next UI pass, even if the header moves
            // before then.
            source.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("sttttt", "fragment  scroll");

                    hScrollView.scrollTo(scrollX, 0);
                }
            });
            scrollViews.add(hScrollView);

        }
    }
}
