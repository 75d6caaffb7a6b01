/*
 * Feeds an expandable list of ResponseNewStockIntroduceList beans. Group rows show an institution
 * name, shareholding, percentage and an arrow from the bean's isTouch flag, and each group has
 * exactly one child that shows the first manager's profile. Tapping the percentage text opens
 * NewStockHistorySponsorProjectActivity for that institution name. The layouts and holders match
 * NewStockInvestorAdapter, but there is no rl_num area and no click listener interface.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;
import com.velverio.market.service.newstockService.response.ResponseNewStockIntroduceList;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 入股方列表
 */

public class NewStockInvestorListAdapter extends BaseExpandableListAdapter{

    /**
     * Starts empty, but the constructor and updateDataAdapter replace it with the caller's list
     * object. updateDataAdapter does not call notifyDataSetChanged.
     */
    private List<ResponseNewStockIntroduceList.DataBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public NewStockInvestorListAdapter(Context context, List<ResponseNewStockIntroduceList.DataBean> list) {
        this.context = context;
        // The inflater keeps the constructor's context even after updateDataAdapter passes a new
        // one.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        updateDataAdapter(context, list);
    }

    public void updateDataAdapter(Context context, List<ResponseNewStockIntroduceList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // Returns the list size, which is 0 for an empty list.
        if (!list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //绑定父视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and kept in the tag, so every field below is
        // set again on each bind of a recycled row.
        ViewGroupHolder holder;
        if (convertView == null) {
            holder = new ViewGroupHolder();
            convertView = inflater.inflate(R.layout.newstock_details_brief_admin_introduce_item, null);
            holder.mItemName = (TextView) convertView.findViewById(R.id.admin_item_name);
            holder.mItemNumber = (TextView) convertView.findViewById(R.id.admin_item_number);
            holder.mItemText = (TextView) convertView.findViewById(R.id.admin_item_text);
            holder.image = (ImageView) convertView.findViewById(R.id.admin_item_sanjiao);
            holder.imageSJ = (ImageView) convertView.findViewById(R.id.image_vieww);
            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }

        holder.mItemNumber.setText(list.get(groupPosition).getShareholding());
        holder.mItemText.setText(list.get(groupPosition).getPercentage() + "%");

        // The arrow follows the bean's isTouch flag, not isExpanded. true shows image with the
        // down arrow, and false hides it and shows the right arrow.
        if (list.get(groupPosition).isTouch()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.imageSJ.setBackgroundResource(R.drawable.new_stock_down_arrow);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.imageSJ.setBackgroundResource(R.drawable.new_stock_right_arrow);
        }
        final String name = list.get(groupPosition).getInstitutionname();
        // The tap target is the percentage text, not a separate area. The listener is replaced on
        // each bind and captures this row's name.
        holder.mItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", name, true, 5);
            }
        });
        // Names over 10 characters use 12dip, otherwise 14dip. A null or empty name clears the
        // text and leaves the previous size.
        if (name != null && name.length() != 0) {
            if (name.length() > 10) {
                holder.mItemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                holder.mItemName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            holder.mItemName.setText(name);
        } else {
            holder.mItemName.setText("");
        }
        return convertView;
    }

    //返回子视图
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes getResponseNewStockDetailsManagers. With one child per group, it
        // is always 0.
        return list.get(groupPosition).getResponseNewStockDetailsManagers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so ids are not relied on across data
        // changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //为子视图绑定控件
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChilderHolder holder;
        if (convertView == null) {
            holder = new ViewChilderHolder();
            convertView = inflater.inflate(R.layout.newstock_details_brief_admin_introduce_childer_item, null);
            holder.mChilderItemName = (TextView) convertView.findViewById(R.id.admin_childer_item_synopsis);
            convertView.setTag(holder);
        } else {
            holder = (ViewChilderHolder) convertView.getTag();
        }
        // The profile is set only when the manager list and its data exist. Otherwise the view
        // stays empty.
        holder.mChilderItemName.setText("");
        // childPosition is 0, so the first manager entry must exist whenever the manager list is
        // non-null.
        if (list != null) {
            List<ResponseNewStockDetailsManager> managers = list.get(groupPosition).getResponseNewStockDetailsManagers();
            if (managers != null) {
                ResponseNewStockDetailsManager.DataBean stockDetailsManager = managers.get(childPosition).getData();
                if (!"".equals(managers.get(childPosition)) && stockDetailsManager != null) {
                    holder.mChilderItemName.setText(stockDetailsManager.getProfile());
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, so a group with no manager data expands to an empty row.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as selectable.
        return true;
    }

    class ViewGroupHolder {
        TextView mItemName;
        TextView mItemNumber;
        TextView mItemText;
        ImageView image;
        ImageView imageSJ;
    }


    class ViewChilderHolder {
        TextView mChilderItemName;
    }
}
