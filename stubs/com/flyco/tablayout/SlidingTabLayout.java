/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which no registry here serves:
 * only the members that the app calls, written from those calls. A sideways strip of a ViewPager's page
 * titles: a tap turns to that page, the page shown is marked by its text colour and a line under it,
 * and a thin underline runs under the whole strip.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rebuilds TextView tabs from the given titles or the adapter's page titles, recolours them and
 * centres the current one on each page selection, and draws a strip-wide underline with a bar
 * under the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private String[] titles;
    private int currentTab;
    private boolean snapOnTabClick;
    private int textSelectColor = 0xFF308FFF;
    private int textUnselectColor = 0xFF666666;
    private int indicatorColor = 0xFF308FFF;
    private int underlineColor = 0xFFE5E5E5;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes are ignored and the colours are fixed, unlike the library, which reads its
     * tl_ attributes.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Titles from the pager's adapter. */
    public void setViewPager(ViewPager viewPager) {
        bind(viewPager, null);
    }

    /** Titles given here, one a page. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        bind(viewPager, titles);
    }

    /**
     * Nothing is checked here, and a pager without an adapter gives no tabs; the library throws
     * IllegalStateException for a missing pager or adapter, and for titles that are empty or not
     * one per page.
     */
    private void bind(ViewPager pager, String[] titles) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Makes the tabs again from the titles. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = titles != null ? titles.length : adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) viewPager.setCurrentItem(position, !snapOnTabClick);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (viewPager != null) currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) viewPager.setCurrentItem(currentTab, !snapOnTabClick);
        updateTabs();
    }

    /** True turns to a tapped page at once, without the sliding animation. */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(getScrollX(), height - density, getScrollX() + getWidth(), height, paint);
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), height - 2 * density, tab.getRight(), height, paint);
        }
    }

    /**
     * The indicator jumps on selection here, whereas the library moves it with the scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
