/*
 * Feeds an expandable list of investor entries. Each group row shows an institution name,
 * shareholding, percentage and an arrow taken from the bean's isTouch flag, and each group has
 * exactly one child that shows a manager profile. Tapping a group's rl_num area opens
 * NewStockHistorySponsorProjectActivity for that institution name and then calls the
 * ClickNumListener if one is set. updateDataAdapter only swaps the context and the list reference
 * and does not call notifyDataSetChanged itself.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;

import java.util.ArrayList;
import java.util.List;

public class NewStockInvestorAdapter extends BaseExpandableListAdapter {
    private PopupWindow pop;
    /**
     * Starts empty, but the constructor and updateDataAdapter replace it with the caller's list.
     * The adapter keeps that same list object, so later changes to it show on the next rebind.
     */
    private List<ResponseNewStockDetailsBrief.DataBean.InvestorinfoBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case a tap only opens the activity.
     */
    private ClickNumListener clickNumListener;

    public NewStockInvestorAdapter(Context context, List<ResponseNewStockDetailsBrief.DataBean.InvestorinfoBean> list, ClickNumListener clickNumListener) {
        this.context = context;
        // The inflater comes from the constructor's context and is not replaced when
        // updateDataAdapter passes a new context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickNumListener = clickNumListener;
        updateDataAdapter(context, list);
    }

    public void updateDataAdapter(Context context, List<ResponseNewStockDetailsBrief.DataBean.InvestorinfoBean> list) {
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

    //绑定父视图
    @Override
                                                                                                                                                                   public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group row has its six views looked up once and kept in a ViewGroupHolder tag,
        // which recycled rows reuse. That is why every field below is set again on each bind.
        ViewGroupHolder holder;
        if (convertView == null) {
            holder = new ViewGroupHolder();
            convertView = inflater.inflate(R.layout.newstock_details_brief_admin_introduce_item, null);
            holder.mItemName = (TextView) convertView.findViewById(R.id.admin_item_name);
            holder.mItemNumber = (TextView) convertView.findViewById(R.id.admin_item_number);
            holder.mItemText = (TextView) convertView.findViewById(R.id.admin_item_text);
            holder.image = (ImageView) convertView.findViewById(R.id.admin_item_sanjiao);
            holder.imageSJ = (ImageView) convertView.findViewById(R.id.image_vieww);
            holder.rl_num = (RelativeLayout) convertView.findViewById(R.id.rl_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }

        holder.mItemNumber.setText(list.get(groupPosition).getShareholding());
        holder.mItemText.setText(list.get(groupPosition).getPercentage() + "%");

        // The arrow follows the bean's isTouch flag, not the isExpanded argument. true shows image
        // with the down arrow, and false hides image and shows the right arrow.
        if (list.get(groupPosition).isTouch()) {
            holder.image.setVisibility(View.VISIBLE);
            holder.imageSJ.setBackgroundResource(R.drawable.new_stock_down_arrow);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.imageSJ.setBackgroundResource(R.drawable.new_stock_right_arrow);
        }
        // Kept in a final local so the click listener opens the activity for the name bound to
        // this row.
        final String name = list.get(groupPosition).getInstitutionname();
        // Names over 10 characters use 12dip, otherwise 14dip. A null or empty name clears the
        // text and leaves the size from the previous bind.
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
        // The listener is replaced on every bind. The activity is started before clickNumListener
        // is told.
        holder.rl_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockHistorySponsorProjectActivity.startActivity(context, "mkt_hk", name, true, 5);
                if (clickNumListener != null) {
                    clickNumListener.click();
                }
            }
        });

        return convertView;
    }

    //返回子视图
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes the group's manager list. With one child per group, it is always
        // 0.
        return list.get(groupPosition).getResponseNewStockDetailsManager().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not rely on ids
        // staying the same across data changes.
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
        // Cleared first so a recycled child row does not show another group's profile when this
        // group has none.
        holder.mChilderItemName.setText("");
        if (list != null) {
            // The profile is set only when the manager list and its data exist. Otherwise the view
            // stays empty.
            List<ResponseNewStockDetailsManager> managers = list.get(groupPosition).getResponseNewStockDetailsManager();
            if (managers != null) {
                // childPosition is 0 here, so the profile comes from the first manager entry. That
                // entry must exist whenever the manager list is non-null.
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
        // Every group has one child, whatever its manager data holds. A group with no profile
        // still expands to an empty child row.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewGroupHolder {
        TextView mItemName;
        TextView mItemNumber;
        TextView mItemText;
        ImageView image;
        ImageView imageSJ;
        RelativeLayout rl_num;
    }


    class ViewChilderHolder {
        TextView mChilderItemName;
    }

    /**
     * Called after the activity has been started from a tap on rl_num.
     */
    public interface ClickNumListener {
        public void click();
    }
}
