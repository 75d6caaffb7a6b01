/*
 * Fragment version of the synced horizontal scroll views. Its layout id and header scroll view id
 * come from the arguments Bundle in initView. The header is always looked up and registered before
 * the subclass's setViews runs. Rows added later through the adapter callback start at the
 * header's current offset. onScrollChanged replays each scroll on every registered view except
 * mTouchView.
 */
package com.evdevan.comm.base;

import android.os.Bundle;
import android.view.View;

import com.evdevan.comm.adapter.HScrollViewFragmentAdapter;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.view.BaseHFragmentScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class HSBaseScrollviewBindingFragment extends BaseLazyLoadFragment implements HScrollViewFragmentAdapter.ReturnCallback {
    public final static String LAYOUTID = "layoutid";
    public final static String HEADSCROLLVIEWID = "headscrollviewid";
    private List<BaseHFragmentScrollView> scrollViews = new ArrayList<>();
    protected BaseHFragmentScrollView headScrollView;
    public BaseHFragmentScrollView mTouchView;

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void retunAddViews(View view) {
        addHViews((BaseHFragmentScrollView) view);
    }

    @Override
    public void itemOnClick(int pos) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // getArguments must be non-null and hold a header id that exists in the layout. Otherwise
        // the lookups below fail, because the header is required here.
        Bundle bundle = getArguments();
        int layoutId = bundle.getInt(LAYOUTID);
        int headScrollViewId = bundle.getInt(HEADSCROLLVIEWID);
        View view = setContentView(layoutId);
        headScrollView = view.findViewById(headScrollViewId);
        // After this line the list always holds the header, so addHViews can read headScrollView
        // directly.
        scrollViews.add(headScrollView);
        headScrollView.setFragmentOrActivity(this);
        setViews(view);
    }

    public abstract void setViews(View view);


    /**
     * 滚动监听的方法，供滚动事件的Tab实现
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (BaseHFragmentScrollView hView :
                scrollViews) {
            if (mTouchView != hView) {
                hView.smoothScrollTo(l, t);
            }
        }
    }

    /**
     * 添加条目数据
     */
    private void addHViews(BaseHFragmentScrollView hScrollView) {
        if (!scrollViews.isEmpty()) {
            int size = scrollViews.size();
            // The offset is captured now and applied when the posted Runnable runs, e.g. x=120
            // gives scrollTo(120,0).
            int scrollX = headScrollView.getScrollX();
            headScrollView.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("sttttt","fragment  scroll");

                    hScrollView.scrollTo(scrollX, 0);
                }
            });
            scrollViews.add(hScrollView);

        }
    }
}
