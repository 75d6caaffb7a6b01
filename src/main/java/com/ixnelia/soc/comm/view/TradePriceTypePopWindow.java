/*
 * Shows a list of price type names in a bubble popup below an anchor view and reports the entry
 * that was tapped. The constructor runs setViews, which inflates the layout and fills the list
 * through initData, and then setListeners and initData. Tapping a row dismisses the popup and
 * passes the position and the matching PriceTypeItem to the current listener.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.PriceTypeItem;
import com.fennoto.basebrokers.view.brokerbubblewindow.BubblePopupWindow;

import java.util.ArrayList;

/**
 * 公共的使用PopWindow
 */
public class TradePriceTypePopWindow implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private BubblePopupWindow bubblePopupWindow;
    private ListView mLvPriceTypeList;
    /**
     * Source of both the displayed names and the item returned on click; row positions map
     * one-to-one onto positions in this list.
     */
    private ArrayList<PriceTypeItem> mPriceTypes;
    /**
     * May be null or replaced later by setOnClickOkListener; the click handler checks it before
     * calling.
     */
    private OnClickOkListener listener;
    /**
     * Anchor passed to getWrapHeight when the list height is computed.
     */
    private View parent;

    public TradePriceTypePopWindow(Context context, View view, ArrayList<PriceTypeItem> mPriceTypes, OnClickOkListener listener) {
        this.context = context;
        parent = view;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mPriceTypes = mPriceTypes;
        this.listener = listener;
        setViews();
        setListeners();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the view with id ib_cancel closes the popup; clicks on any other view are ignored.
        if (v.getId() == R.id.ib_cancel) {
            bubblePopupWindow.dismiss();
        }
    }

    /**
     * 设置监听确定事件
     */
    public void setOnClickOkListener(OnClickOkListener listener) {
        this.listener = listener;
    }

    public void show(View view) {
        // The width is set again from the dimension resource on every show, before the popup is
        // anchored below the given view.
        bubblePopupWindow.setWidth((int) context.getResources().getDimension(R.dimen.trade_comm_popview_width));
        bubblePopupWindow.showAtBottom(view);
    }

    public void hide() {
        bubblePopupWindow.dismiss();
    }

    public interface OnClickOkListener {
        void onClickOk(int position, PriceTypeItem priceTypeItem);
    }

    public boolean isShowing() {
        return bubblePopupWindow.isShowing();
    }

    private void setViews() {
        bubblePopupWindow = new BubblePopupWindow(context);
        View iv = inflater.inflate(R.layout.trade_broker_popview, null);
        mLvPriceTypeList = (ListView) iv.findViewById(R.id.lv_comm_list);
        // initData fills the list and returns its entry count, which setSize receives; an empty
        // mPriceTypes gives 0.
        int size = initData();
        bubblePopupWindow.setSize(size);

        bubblePopupWindow.setmWidth((int) context.getResources().getDimension(R.dimen.trade_comm_popview_width));
        bubblePopupWindow.setBubbleView(iv);
        bubblePopupWindow.setAnimationStyle(R.style.trade_popwin_anim_style);

    }

    private void setListeners() {
        mLvPriceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs. position indexes mPriceTypes
                // directly, which matches the rows only while that list matches the names given to
                // the adapter.
                bubblePopupWindow.dismiss();
                if (listener != null) {
                    listener.onClickOk(position, mPriceTypes.get(position));
                }
            }
        });
    }

    /*
     * 初始化数据
     */
    private int initData() {
        // Names are copied into a new list for the adapter, so later changes to mPriceTypes do not
        // change the rows shown.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mPriceTypes.size(); i++) {
            list.add(mPriceTypes.get(i).priceTypeName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.trade_comm_popview_item, R.id.text1, list);
        mLvPriceTypeList.setAdapter(adapter);
        // The list height is fixed to the value from getWrapHeight instead of being left to the
        // layout.
        ViewGroup.LayoutParams params = mLvPriceTypeList.getLayoutParams();
        params.height = BubblePopupWindow.getWrapHeight(context, parent, mLvPriceTypeList);
        mLvPriceTypeList.setLayoutParams(params);
        return list.size();
    }
}
