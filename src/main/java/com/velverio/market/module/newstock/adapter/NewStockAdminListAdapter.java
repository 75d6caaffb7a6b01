/*
 * Feeds an expandable list of ResponseNewStockAdminList beans: each group row shows a name, a post
 * and an up or down arrow, and each group holds one child row showing the resume from its manager
 * list. Views are inflated once and rebound through holders kept in their tags. The arrow follows
 * each bean's isTouch flag rather than the isExpanded argument, and updateDataAdapter swaps the
 * backing list.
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
import com.velverio.market.service.newstockService.response.ResponseNewStockAdminList;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情_董事的adapter
 */
public class NewStockAdminListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument; a null list makes getGroupCount
     * throw a NullPointerException.
     */
    private List<ResponseNewStockAdminList.DataBean> list = new ArrayList<>();

    public NewStockAdminListAdapter(Context context, List<ResponseNewStockAdminList.DataBean> list) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        updateDataAdapter(context, list);
    }

    /**
     * Only replaces the reference; the list view redraws only after notifyDataSetChanged is
     * called.
     */
    public void updateDataAdapter(Context context, List<ResponseNewStockAdminList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are positions, matching hasStableIds returning false.
        return groupPosition;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder groupHolder;
        View groupView = convertView;
        if (convertView == null) {
            groupHolder = new ViewGroupHolder();
            groupView = inflater.inflate(R.layout.newstock_details_brief_admin_admin_item, null);

            groupHolder.mItemName = (TextView) groupView.findViewById(R.id.admin_item_name);
            groupHolder.mItemText = (TextView) groupView.findViewById(R.id.admin_item_text);
            groupHolder.image = (ImageView) groupView.findViewById(R.id.admin_item_sanjiao);
            groupHolder.imageSJ = (ImageView) groupView.findViewById(R.id.image_vieww);
            groupView.setTag(groupHolder);

        } else {
            groupHolder = (ViewGroupHolder) groupView.getTag();
        }
        // isTouch true shows the extra image with the up arrow, and false hides it with the down
        // arrow; isExpanded is unused, so the flag alone decides which arrow appears.
        if (list.get(groupPosition).isTouch()) {
            groupHolder.image.setVisibility(View.VISIBLE);
            groupHolder.imageSJ.setBackgroundResource(R.drawable.newstock_admin_up);
        } else {
            groupHolder.image.setVisibility(View.GONE);
            groupHolder.imageSJ.setBackgroundResource(R.drawable.newstock_admin_down);
        }
        groupHolder.mItemName.setText(list.get(groupPosition).getManagername());
        String manageritem = list.get(groupPosition).getPost();
        // Cleared first so a recycled row cannot keep the previous manager's post.
        groupHolder.mItemText.setText("");
        if (manageritem != null) {
            // Posts over ten characters use 12dip and shorter ones use 14dip. A null or empty post
            // leaves the text view empty.
            if (manageritem.length() != 0) {
                if (manageritem.length() > 10) {
                    groupHolder.mItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                } else {
                    groupHolder.mItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                groupHolder.mItemText.setText(list.get(groupPosition).getPost());
            }
        }

        return groupView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since each group has one child, childPosition is always 0 and this returns the first
        // entry.
        return list.get(groupPosition).getResponseNewStockDetailsManagerList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChilderHolder childerHolder;
        View childerView = convertView;
        if (convertView == null) {

            childerHolder = new ViewChilderHolder();
            childerView = inflater.inflate(R.layout.newstock_details_brief_admin_introduce_childer_item, null);
            childerHolder.mChilderItemName = (TextView) childerView.findViewById(R.id.admin_childer_item_synopsis);

            childerView.setTag(childerHolder);
        } else {
            childerHolder = (ViewChilderHolder) childerView.getTag();

        }
        // The entry is shown only when the list is present and the entry is not the empty string.
        if (list.get(groupPosition).getResponseNewStockDetailsManagerList() != null && !"".equals(list.get(groupPosition).getResponseNewStockDetailsManagerList().get(childPosition))) {
            childerHolder.mChilderItemName.setText(list.get(groupPosition).getResponseNewStockDetailsManagerList().get(childPosition).getData().getResume());
        } else {
            childerHolder.mChilderItemName.setText("");
        }

        return childerView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group regardless of the list's size, so entries past the first are never
        // displayed.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class ViewGroupHolder {
        TextView mItemName, mItemText;
        ImageView image, imageSJ;
    }

    class ViewChilderHolder {
        TextView mChilderItemName;

    }

}
