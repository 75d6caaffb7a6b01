/*
 * Shows a drop-down list of strings under an anchor view and reports which row was tapped. The
 * constructor builds the list on an empty adapter and creates a wrap-content, focusable popup.
 * setData then fills the adapter and, for three known tags, fixes the popup width before show is
 * called. A click hands the row text, the adapter's tag and the row index to the registered
 * listener, and the popup stays open.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.adapter.ListPopWindowAdapter;

import java.util.ArrayList;

public class ListViewPopWindow {
    private PopupWindow popupWindow;
    private View contentView;
    private Context context;
    private ListView listView;
    private ListPopWindowAdapter adapter;
    private ArrayList<String> data;
    private String tag;
    private OnPopWindowListClickListener listener;

    public ListViewPopWindow(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        contentView = LayoutInflater.from(context).inflate(R.layout.listview_popwind_layout, null);
        listView = contentView.findViewById(R.id.list_pop);

        adapter = new ListPopWindowAdapter(new ArrayList<String>(), tag, context);
        listView.setAdapter(adapter);

        // The fourth argument already makes the popup focusable, and the setFocusable call below
        // repeats that.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is read back from the adapter, not from this object's tag field.
                String item = adapter.getItem(position);
                String tag = adapter.getTag();
                if (null != listener) {
                    listener.OnPopWindowListClick(item, tag, position);
                }
            }
        });
    }

    public void setData(ArrayList<String> data, String tag) {
        this.data = data;
        this.tag = tag;
        // tag must not be null, since a switch on a null String throws NullPointerException. An
        // unknown tag keeps the current width, which stays wrap-content until one of the three
        // known tags has been set.
        switch (tag) {
            case "issue_tag":
                popupWindow.setWidth(DensityUtil.dip2px(context, 75));
                break;
            case "type_tag":
                popupWindow.setWidth(DensityUtil.dip2px(context, 75));
                break;
            case "date_tag":
                popupWindow.setWidth(DensityUtil.dip2px(context, 120));
                break;
        }


        adapter.updata(data, tag);
    }

    public void show(View v) {
        if (null != popupWindow) {
            // The x offset is minus half the popup width. After setData with "date_tag" (120dp
            // wide), the popup starts 60dp left of the anchor's left edge.
            popupWindow.showAsDropDown(v, -popupWindow.getWidth() / 2, 0);
        }
    }

    /**
     * The isShowing guard means dismiss is only called while the popup is visible.
     */
    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public interface OnPopWindowListClickListener {
        void OnPopWindowListClick(String item, String tag, int position);
    }

    public void setOnPopWindowListClickListener(OnPopWindowListClickListener onPopWindowListClickListener) {
        listener = onPopWindowListClickListener;
    }

}
