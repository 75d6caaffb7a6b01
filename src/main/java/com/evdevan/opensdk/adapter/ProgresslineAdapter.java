/*
 * Supplies rows for a list-style timeline, one per TimeLineModel, each with a status dot, a line
 * above it, a line below it and three text fields. upData swaps in a new list, records in
 * errorPosition the last index whose status is ERROR, and asks the list to redraw. getView reuses
 * row views, caches their children in a ViewHolder tag, and binds each row through
 * initializeViews. Colours come first from the row's own status. They are then overridden for the
 * error row and the row after it, using errorPosition, which both upData and initializeViews
 * write.
 */
package com.evdevan.opensdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.opensdk.R;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.view.timeline.OrderStatus;
import com.evdevan.opensdk.view.timeline.TimeLineModel;

import java.util.ArrayList;
import java.util.List;

public class ProgresslineAdapter extends BaseAdapter {

    private List<TimeLineModel> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public ProgresslineAdapter(Context context) {
        super();
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and a null list throws at size().
     * The loop lets a later ERROR win: statuses COMPLETED, ERROR, COMPLETED, ERROR give
     * errorPosition 3. Resetting to -500 first keeps an error index from an earlier list from
     * marking rows in this one.
     */
    public void upData(List<TimeLineModel> timeModels) {
        this.objects = timeModels;
        errorPosition = -500;
        for (int i = 0; i < timeModels.size(); i++) {
            if (timeModels.get(i).getStatus() == OrderStatus.ERROR) {
                errorPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TimeLineModel getItem(int location) {
        return objects.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The position doubles as the id, so an id does not stay with its item when upData changes
        // the list.
        return location;
    }

    /**
     * Starts far below any position, so neither this nor this + 1 matches a row until an ERROR row
     * is found in upData or has been bound. It keeps its value across getView calls.
     */
    private int errorPosition = -500;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflation happens only for a fresh row; a recycled view already carries its ViewHolder
        // as its tag, which the cast below relies on.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.jyb_open2_item_progressline, null);
            view.setTag(new ViewHolder(view));
        }
        TimeLineModel timeLineModel = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        initializeViews(timeLineModel, holder, position);
        return view;
    }

    private void initializeViews(TimeLineModel object, ViewHolder holder, int position) {
        // The first row has nothing above it, so its top line is hidden; INVISIBLE keeps the space
        // the line takes in the layout.
        if (position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
        }
        if (object.getStatus() == OrderStatus.ERROR) {
            // Binding an ERROR row moves errorPosition to it, so with errors at rows 1 and 3 the
            // value follows whichever of them was drawn last.
            errorPosition = position;
            holder.tv_content01.setTextColor(context.getResources().getColor(R.color.jyb_open_base_color_yellow));
            holder.ivOval.setImageResource(R.drawable.jyb_open_oval_error);
            holder.lineTop.setBackgroundResource(R.color.jyb_open_base_blue);
            holder.lineBottom.setBackgroundResource(R.color.jyb_open_base_color_yellow);
        } else if (object.getStatus() == OrderStatus.COMPLETED) {
            holder.tv_content01.setTextColor(context.getResources().getColor(R.color.jyb_open_base_color333));
            holder.lineBottom.setBackgroundResource(R.color.jyb_open_base_blue);
            holder.lineTop.setBackgroundResource(R.color.jyb_open_base_blue);
            holder.ivOval.setImageResource(R.drawable.jyb_open_oval_blue);
        } else {
            holder.tv_content01.setTextColor(context.getResources().getColor(R.color.jyb_open_base_color999));

            holder.lineBottom.setBackgroundResource(R.color.jyb_open_base_color_ccc);
            holder.lineTop.setBackgroundResource(R.color.jyb_open_base_color_ccc);
            holder.ivOval.setImageResource(R.drawable.jyb_open_oval_gray);
        }
        LogUtils.d("errorPosition" + errorPosition);
        // Runs after the status branches, so it wins over their dot and line settings, while the
        // text colour stays as set above. With errorPosition 2, row 2 gets the error dot, a blue
        // top line and a yellow bottom line. Row 3 gets a blue dot, a yellow top line that
        // continues row 2's bottom line, and a blue bottom line.
        if (errorPosition == position) {
            holder.ivOval.setImageResource(R.drawable.jyb_open_oval_error);
            holder.lineTop.setBackgroundResource(R.color.jyb_open_base_blue);
            holder.lineBottom.setBackgroundResource(R.color.jyb_open_base_color_yellow);
        } else if (errorPosition + 1 == position) {
            holder.ivOval.setImageResource(R.drawable.jyb_open_oval_blue);
            holder.lineTop.setBackgroundResource(R.color.jyb_open_base_color_yellow);
            holder.lineBottom.setBackgroundResource(R.color.jyb_open_base_blue);
        }


        holder.tv_content01.setText(object.getNodeName());
        holder.tv_content02.setText(object.getMessage());
        holder.tv_content03.setText(object.getDate());

    }

    /**
     * Holds a row's child views, looked up once per inflated view, so binding does not search the
     * view tree again.
     */
    protected class ViewHolder {
        View lineTop;
        ImageView ivOval;
        View lineBottom;
        TextView tv_content01;
        TextView tv_content02;
        TextView tv_content03;

        public ViewHolder(View view) {
            lineTop = view.findViewById(R.id.line_top);
            ivOval = (ImageView) view.findViewById(R.id.iv_oval);
            lineBottom = view.findViewById(R.id.line_bottom);
            tv_content01 = (TextView) view.findViewById(R.id.tv_content01);
            tv_content02 = (TextView) view.findViewById(R.id.tv_content02);
            tv_content03 = (TextView) view.findViewById(R.id.tv_content03);
        }
    }
}
