/*
 * Feeds an expandable list of company managers: each group row shows a manager's name, post and an
 * arrow, and each group has one child row with that manager's resume. Group and child views are
 * inflated once and reused through holder objects kept in their tags. The arrow and the extra
 * image follow each bean's isTouch flag rather than the isExpanded argument, and updateDataAdapter
 * swaps the backing list.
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
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;

import java.util.ArrayList;
import java.util.List;

public class NewStockAdminAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument; a null list makes getGroupCount
     * throw a NullPointerException.
     */
    private List<ResponseNewStockDetailsBrief.DataBean.ManagerinfoBean> list=new ArrayList<>();

    public NewStockAdminAdapter(Context context, List<ResponseNewStockDetailsBrief.DataBean.ManagerinfoBean> list) {
         this.context=context;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        updateDataAdapter(context,list);
    }
    /**
     * Only swaps the reference; nothing here notifies the list view, so notifyDataSetChanged has
     * to follow for the rows to redraw.
     */
    public void updateDataAdapter(Context context, List<ResponseNewStockDetailsBrief.DataBean.ManagerinfoBean> list){
        this.context=context;
        this.list=list;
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

        // Group ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder groupHolder;
        View groupView=convertView;
        if (convertView==null){
            groupHolder=new ViewGroupHolder();
            groupView=inflater.inflate(R.layout.newstock_details_brief_admin_admin_item,null);

            groupHolder.mItemName=(TextView)groupView.findViewById(R.id.admin_item_name);
            groupHolder.mItemText=(TextView)groupView.findViewById(R.id.admin_item_text);
            groupHolder.image=(ImageView)groupView.findViewById(R.id.admin_item_sanjiao);
            groupHolder.imageSJ=(ImageView)groupView.findViewById(R.id.image_vieww);
            groupView.setTag(groupHolder);

        }else{
            groupHolder=(ViewGroupHolder)groupView.getTag();
        }
        groupHolder.mItemName.setText(list.get(groupPosition).getManagername());

        String manageritem =list.get(groupPosition).getPost();
        // Cleared first so a recycled row never shows the post of the manager it displayed before.
        groupHolder.mItemText.setText("");
        if (manageritem != null) {
            // Posts longer than ten characters drop to 12dip and others use 14dip. A null or empty
            // post leaves the text view empty.
            if(manageritem.length()!=0){

            if (manageritem.length() > 10) {
                groupHolder.mItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }else {
                groupHolder.mItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            groupHolder.mItemText.setText(list.get(groupPosition).getPost());}
        }
        // isTouch true shows the extra image with a down arrow, and false hides it with a right
        // arrow; isExpanded is ignored, so the flag has to change wherever a group expands or
        // collapses for the arrow to match.
        if(list.get(groupPosition).isTouch()){
            groupHolder.image.setVisibility(View.VISIBLE);
            groupHolder.imageSJ.setBackgroundResource(R.drawable.new_stock_down_arrow);

        }else{
            groupHolder.image.setVisibility(View.GONE);
            groupHolder.imageSJ.setBackgroundResource(R.drawable.new_stock_right_arrow);
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is always 0 here, so this returns the first
        // entry of the manager list.
        return list.get(groupPosition).getResponseNewStockDetailsManager().get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChilderHolder childerHolder;
        View childerView=convertView;
        if(convertView==null){

            childerHolder=new ViewChilderHolder();
            childerView=inflater.inflate(R.layout.newstock_details_brief_admin_introduce_childer_item,null);
            childerHolder.mChilderItemName=(TextView)childerView.findViewById(R.id.admin_childer_item_synopsis );

            childerView.setTag(childerHolder);
        }else{
            childerHolder=(ViewChilderHolder)childerView.getTag();

        }
        // The resume is set only when the manager list exists and its entry is not the empty
        // string.
        if (list.get(groupPosition).getResponseNewStockDetailsManager() != null&&!"".equals(list.get(groupPosition).getResponseNewStockDetailsManager().get(childPosition))) {
            childerHolder.mChilderItemName.setText(list.get(groupPosition).getResponseNewStockDetailsManager().get(childPosition).getData().getResume());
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

        // Every group reports exactly one child however many entries its manager list holds, so
        // only the first entry's resume is ever shown.
        return 1;

    }


    /**
     * Cached in the group row's tag so a recycled row rebinds without new findViewById calls.
     */
    class ViewGroupHolder{
        TextView mItemName,mItemText;
        ImageView image,imageSJ;
    }
    class ViewChilderHolder{
        TextView mChilderItemName;

    }

}
