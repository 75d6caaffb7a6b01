/*
 * Builds a horizontally paged grid of trade function buttons for the current broker. The
 * constructor inflates the layout, then reads the column count, row count and function list from
 * resources. For each of these it prefers a name prefixed with the broker key and falls back to
 * the shared default. initView slices the list into one GridView per page and hands the pages to a
 * ViewPager through BrokerTradeFuncViewPagerAdapter. It also adds one radio-button dot per page,
 * and the page-change listener keeps the checked dot in step with the visible page.
 */
package com.fennoto.basebrokers.view.brokertradefunctionview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerResHelper;
import com.fennoto.basebrokers.view.brokertradefunctionview.model.BrokerTradeFunctionInfo;
import com.fennoto.basebrokes.R;

import java.util.ArrayList;
import java.util.List;

public class BrokerTradeFunctionView extends LinearLayout {

    /**
     * Read once when the view is built, so a later change to the current broker key does not
     * affect an existing view.
     */
    String brokerCode = BrokerConfig.currentBrokerKey;

    // 页面水平方向显示总个数
    private int PAGE_COLUMNS = 4;
    // 页面垂直方向显示总个数
    private int PAGE_ROWS = 1;
    // 每页显示交易功能个数
    private int BUTTON_NUM_PER_PAGE = PAGE_COLUMNS;
    // 总页数
    private int PAGE_NUM = 1;

    private Context context;

    private ViewPager funcPage;
    private GridView gridView;
    private ArrayList<BrokerTradeFunctionInfo> funcList = new ArrayList<>();
    private LinearLayout viewContain;

    private RelativeLayout mRlDot;
    private RadioGroup mRgDot;

    public BrokerTradeFunctionView(Context context) {
        super(context);
    }

    public BrokerTradeFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.broker_trade_function_view_layout, this, true);
        // initData must run before initView, which sizes the container and builds pages from the
        // counts it sets; setListener comes last because funcPage is only found in initView.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        // 每页显示交易功能个数
        PAGE_COLUMNS = getPageColumns();
        PAGE_ROWS = getPageRows();
        // Per-page capacity is columns times rows. With 4 columns, 2 rows and 10 functions, the
        // page count below is ceil(10 / 8) = 2.
        BUTTON_NUM_PER_PAGE = PAGE_COLUMNS * PAGE_ROWS;
        funcList = getDateList();
        // 总页数
        PAGE_NUM = (int) Math.ceil(funcList.size() * 1.0 / BUTTON_NUM_PER_PAGE);
    }

    private void initView() {
        viewContain = findViewById(R.id.ll_func_view_container);
        funcPage = findViewById(R.id.vp_trade_function);
        mRlDot = findViewById(R.id.rl_page_indicator);
        mRgDot = findViewById(R.id.rg_page_indicator);
        // The container height is set before first layout to item height times row count plus the
        // dot strip height; each getDimension pixel value is truncated before the arithmetic.
        viewContain.getLayoutParams().height = (int)context.getResources().getDimension(R.dimen.broker_trade_func_item_height) * PAGE_ROWS +
                                               (int)context.getResources().getDimension( R.dimen.broker_trade_func_dot_height);
        // With zero or one page the dot strip is hidden and no dots are added, so the page
        // listener finds no child to check.
        if (PAGE_NUM < 2) {
            mRlDot.setVisibility(GONE);
        } else {
            // 添加小圆点
            for (int i = 0; i < PAGE_NUM; i++) {
                RadioButton radioButton = new RadioButton(context);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                radioButton.setWidth((int)context.getResources().getDimension(R.dimen.broker_trade_func_dot_item_height));
                radioButton.setHeight((int)context.getResources().getDimension(R.dimen.broker_trade_func_dot_item_height));
                radioButton.setBackgroundResource(R.drawable.broker_pageindicator_bt);
                // Removing the default radio mark leaves only the background drawable to show the
                // checked state.
                radioButton.setButtonDrawable(null);
                // Ids run from 0 to PAGE_NUM - 1, matching page positions and child indexes.
                radioButton.setId(i);
                // The first dot starts checked to match the pager's initial page and has no left
                // margin; each later dot is spaced from the previous one by one dot size.
                if (i == 0) {
                    radioButton.setChecked(true);
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins((int)context.getResources().getDimension(R.dimen.broker_trade_func_dot_item_height), 0, 0, 0);
                }
                mRgDot.addView(radioButton, params);
            }
        }
        ArrayList<View> list = new ArrayList<>();
        for (int i = 0; i < PAGE_NUM; i++) {
            gridView = (GridView) View.inflate(context, R.layout.broker_trade_function_gridview, null);
            // The column count is capped by the total function count, not by the page's slice.
            // With 3 functions and 4 columns, each row gets 3 equal cells, so a short list still
            // fills the width.
            if (funcList.size() < PAGE_COLUMNS) {
                gridView.setNumColumns(funcList.size());
            } else {
                gridView.setNumColumns(PAGE_COLUMNS);
            }

            // Page i starts at index i times the per-page count. With 10 items and 8 per page,
            // page 1 calls getSubList(list, 8, 8), which clips to items 8 and 9.
            ArrayList<BrokerTradeFunctionInfo> subList = getSubList(funcList, i * BUTTON_NUM_PER_PAGE, BUTTON_NUM_PER_PAGE);
            gridView.setAdapter(new BrokerTradeFuncGridViewAdapter(context, subList));
            list.add(gridView);
        }
        BrokerTradeFuncViewPagerAdapter adapter = new BrokerTradeFuncViewPagerAdapter(list);
        funcPage.setAdapter(adapter);
    }

    private void setListener() {
        funcPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The child index equals the page position because dots were added in page order.
                // Checking one button in the RadioGroup unchecks the rest, and with no dots
                // getChildAt returns null.
                RadioButton radioButton = (RadioButton) mRgDot.getChildAt(position);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private ArrayList<BrokerTradeFunctionInfo> getDateList() {
        ArrayList<BrokerTradeFunctionInfo> list = new ArrayList<>();

        try {
            String[] arrays;
            // An array named with the broker key prefix overrides the shared default list.
            if (BrokerResHelper.isResExist(context,brokerCode+"_trade_function", "array")) {
                arrays = context.getResources().getStringArray(
                        getResources().getIdentifier(brokerCode+"_trade_function", "array", context.getPackageName()));
            } else {
                arrays = context.getResources().getStringArray(R.array.broker_trade_function);
            }
            for (String array : arrays) {
                BrokerTradeFunctionInfo info = new BrokerTradeFunctionInfo();
                // Each entry splits on a literal pipe into title, image name and function, in that
                // order; the backslash escapes the pipe, which is a regex operator.
                String[] funInfos = array.split("\\" + "|");
                info.title = funInfos[0];
                info.image = funInfos[1];
                info.func = funInfos[2];
                list.add(info);
            }
        } catch (Exception e) {
            // Any failure, such as a missing resource or an entry with fewer than three parts,
            // discards the partial results and rebuilds the list from the shared default array
            // alone.
            list.clear();
            String[] arrays = context.getResources().getStringArray(R.array.broker_trade_function);
            for (String array : arrays) {
                BrokerTradeFunctionInfo info = new BrokerTradeFunctionInfo();
                String[] funInfos = array.split("\\" + "|");
                info.title = funInfos[0];
                info.image = funInfos[1];
                info.func = funInfos[2];
                list.add(info);
            }
        }

        return list;
    }

    private ArrayList<BrokerTradeFunctionInfo> getSubList(ArrayList<BrokerTradeFunctionInfo> allList, int start,
                                                          int max) {
        List<BrokerTradeFunctionInfo> subList;
        ArrayList<BrokerTradeFunctionInfo> list = new ArrayList<>();
        // Every path returns a fresh copy, so pages do not share the source list. A start past the
        // end gives an empty page, and a start at or before the end clips the slice at the list
        // size.
        if (start > allList.size()) {
            subList = new ArrayList<>();
            return new ArrayList<>(subList);
        } else if (start + max > allList.size()) {
            subList = allList.subList(start, allList.size());
        } else {
            subList = allList.subList(start, start + max);
        }
        list.addAll(subList);
        return new ArrayList<>(list);
    }

    private int getPageColumns() {
        // A broker-prefixed integer resource takes precedence; otherwise the shared default is
        // used.
        if (BrokerResHelper.isResExist(context,brokerCode+"_trade_func_view_columns", "integer")) {
            return this.context.getResources().getInteger(
                    BrokerResHelper.getRes(context,brokerCode+"_trade_func_view_columns", "integer"));
        } else {
            return this.context.getResources().getInteger(
                    BrokerResHelper.getRes(context,"broker_trade_func_view_columns", "integer"));
        }
    }

    private int getPageRows() {
        // Same lookup order as the column count.
        if (BrokerResHelper.isResExist(context,brokerCode+"_trade_func_view_rows", "integer")) {
            return this.context.getResources().getInteger(
                    BrokerResHelper.getRes(context,brokerCode+"_trade_func_view_rows", "integer"));
        } else {
            return this.context.getResources().getInteger(
                    BrokerResHelper.getRes(context,"broker_trade_func_view_rows", "integer"));
        }
    }


}
