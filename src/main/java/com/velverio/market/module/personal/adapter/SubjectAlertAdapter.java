/*
 * Lists subject alerts, showing each alert's title, time and content in a reused row. getView
 * fills the shared holder field and attaches click listeners to the title and to the view link. It
 * then calls changeViewSkin, which styles the views held in that same field. Both listeners open
 * the subject screen with a subject object whose serial number is the alert's id.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.velverio.market.threelibs.jpush.bean.BeanJPushSubject;

import java.util.ArrayList;

public class SubjectAlertAdapter extends BaseAdapter {
    private Context context;
    /**
     * Points at the holder of the row just bound; changeViewSkin reads it, so getView must set it
     * first.
     */
    private ViewHolder holder;
    private ArrayList<BeanJPushSubject> beans;

    public SubjectAlertAdapter(Context context, ArrayList<BeanJPushSubject> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Swaps in the new list reference and triggers a redraw; clicks made afterwards read from this
     * new list.
     */
    public void update(ArrayList<BeanJPushSubject> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.beans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.personal_subjectalert_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_sm = (TextView) convertView.findViewById(R.id.tv_sm);
            holder.tv_ck = (TextView) convertView.findViewById(R.id.tv_ck);
            holder.divider_content = (TextView) convertView.findViewById(R.id.divider_content);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);


            convertView.setTag(holder);
        } else {
            // Reused rows carry their holder in the view tag set when they were first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets the text and fresh listeners, so a recycled row never keeps the values or
        // click target of the item it showed before.
        holder.tv_name.setText(beans.get(position).title);
        holder.tv_date.setText(beans.get(position).time);
        holder.tv_sm.setText(beans.get(position).content);
        //查看专题
        holder.tv_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectInList bean = new SubjectInList();
                // The listener looks up the list when clicked rather than when bound, so after
                // update it reads this position from the new list.
                bean.m_serialno = beans.get(position).id;
                SubjectActivity.intentMe(context, bean);
            }
        });
        //查看专题
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action as the view link, so tapping the title also opens the subject.
                SubjectInList bean = new SubjectInList();
                bean.m_serialno = beans.get(position).id;
                SubjectActivity.intentMe(context, bean);
            }
        });

        changeViewSkin();
        return convertView;
    }
    /**
     * holder的使用场景
     */
    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_date;
        public TextView tv_sm;
        public TextView tv_ck;
        public TextView divider_content;
        public LinearLayout ll_content;
        public RelativeLayout rl_content;
    }

    private void changeViewSkin() {
        // Colours follow the global night flag read at each bind, so rows bound after a skin
        // change take the new look.
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.ll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_date, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.tv_sm, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider_content, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN) {
            // The card background switches between the night and day drawables; tv_name and tv_ck
            // get no skin colour here.
            holder.rl_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_pricealert1_bg_night));
        } else {
            holder.rl_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_pricealert1_bg));
        }
    }
}
