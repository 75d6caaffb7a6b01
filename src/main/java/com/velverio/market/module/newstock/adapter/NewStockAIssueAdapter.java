/*
 * Shows issue details as an expandable list: each NewStockAIssueInfo in the list is a group, and
 * each entry of its getDataList() is a child row with a name on one side and a value on the other.
 * The list widget calls the count and getter methods to size the list, then getGroupView and
 * getChildView to fill recycled views through the small holder classes cached in each view's tag.
 * The adapter reads the list it was given by reference.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.newstock.model.NewStockAIssueInfo;

import java.util.List;

/**
 * Group position and child position index straight into the list, so the list must not change
 * between the counts being read and the views being built.
 */
public class NewStockAIssueAdapter extends BaseExpandableListAdapter {

    private Context context;
    List<NewStockAIssueInfo> list;

    public NewStockAIssueAdapter(Context context, List<NewStockAIssueInfo> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's data list, so a group whose list is empty
        // shows only its header.
        return list.get(groupPosition).getDataList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDataList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because only the child position is returned, which is why
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            // Inflated with no parent; the list widget attaches the returned view itself.
            v = LayoutInflater.from(context).inflate(R.layout.newstock_hk_group_item, null);
            holder.groupText = (TextView) v.findViewById(R.id.newstock_group_item_text);
            holder.groupMore = (ImageButton) v.findViewById(R.id.newstock_group_item_more);
            holder.groupImageView = (ImageView) v.findViewById(R.id.newstock_group_item_imageview);
            holder.groupMore.setVisibility(View.GONE);
            holder.groupImageView.setVisibility(View.GONE);
            v.setTag(holder);
        }
        holder = (ViewHolder) v.getTag();
        // Hidden again on every bind, not only when first inflated, so a recycled header never
        // shows the image.
        holder.groupImageView.setVisibility(View.GONE);

        // Flag 0 and flag 1 choose between two header titles; any other flag sets no text, so a
        // recycled header keeps whatever title it showed before.
        if (list.get(groupPosition).getFlag() == 0) {
            holder.groupText.setText(context.getString(R.string.fa_xing_zi_liao));
        } else if (list.get(groupPosition).getFlag() == 1) {
            holder.groupText.setText(context.getResources().getString(R.string.news_company_survey));
        }
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChilderHolder holder = null;
        View v = convertView;
        if (v == null) {
            holder = new ViewChilderHolder();
            v = LayoutInflater.from(context).inflate(R.layout.newstock_main_childer, null);
            holder.mName = (TextView) v.findViewById(R.id.newstock_main_childer_text);
            holder.mValue = (TextView) v.findViewById(R.id.newstock_main_childer_text2);
            v.setTag(holder);
        }
        holder = (ViewChilderHolder) v.getTag();
        holder.mName.setText(list.get(groupPosition).getDataList().get(childPosition).getName());
        holder.mValue.setText(list.get(groupPosition).getDataList().get(childPosition).getValue());
        // Long values wrap better left-aligned: a 50-character value is set LEFT, while a
        // 12-character value stays RIGHT, next to its label.
        if (list.get(groupPosition).getDataList().get(childPosition).getValue().length() > 40) {
            holder.mValue.setGravity(Gravity.LEFT);
        } else {
            holder.mValue.setGravity(Gravity.RIGHT);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and do not take selection.
        return false;
    }

    class ViewHolder {
        TextView groupText;
        ImageButton groupMore;
        ImageView groupImageView;
    }

    class ViewChilderHolder {
        TextView mName, mValue;
    }
}
