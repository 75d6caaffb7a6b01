/*
 * A ListView adapter for road-show push alerts. Each row shows a title, a time, content text and a
 * picture fetched through Volley's ImageLoader. Rows reuse views through a ViewHolder stored in
 * the view's tag. Before any new picture is set, the ImageView's own tag gives up the image
 * request it held from its previous item, so a late response cannot land in a reused row. After
 * each bind, changeViewSkin applies night- or day-skin colors through the holder field, which
 * getView has just set.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.image.NewsBitmapCache;
import com.velverio.market.R;
import com.velverio.market.threelibs.jpush.bean.BeanJPushRoadShow;

import java.util.ArrayList;

public class RoadShowAlertAdapter extends BaseAdapter {

    private ArrayList<BeanJPushRoadShow> beans;

    private Context context;
    /**
     * Reassigned on every getView call, and changeViewSkin reads it. Skin changes therefore apply
     * only to the row bound most recently.
     */
    private ViewHolder holder;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    /**
     * Created once, from the application context, so the static queue does not hold on to an
     * Activity.
     */
    private static RequestQueue sRequestQueue;

    /**
     * All adapters share one Volley request queue. Pictures are loaded through ImageLoader,
     * with NewsBitmapCache as its memory cache.
     */
    public RoadShowAlertAdapter(Context context, ArrayList<BeanJPushRoadShow> beans) {
        this.context = context;
        this.beans = beans;
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mRequestQueue = sRequestQueue;
        // Each adapter builds its own ImageLoader with a new NewsBitmapCache, on top of the shared
        // queue.
        mImageLoader = new ImageLoader(mRequestQueue, new NewsBitmapCache());
    }

    public void update(ArrayList<BeanJPushRoadShow> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_date;
        public TextView tv_sm;
        public RelativeLayout rl_content;
        public View divider;
        public ImageView iv_pic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.personal_roadshowalert_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_sm = (TextView) convertView.findViewById(R.id.tv_sm);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.divider = convertView.findViewById(R.id.divider);
            // The row view's tag holds the ViewHolder, while the ImageView's tag separately holds
            // the pending image request.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(beans.get(position).title);
        holder.tv_date.setText(beans.get(position).time);
        holder.tv_sm.setText(beans.get(position).content);

        // Shows the road-show placeholder both while loading and if the load fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.iv_pic,
                R.drawable.personal_roadshow_pic_background, R.drawable.personal_roadshow_pic_background);
        // If this ImageView still tracks a request from the item it showed before, that request is
        // cancelled and the tag cleared before the new item's picture is set.
        Object previous = holder.iv_pic.getTag();
        if (previous instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) previous).cancelRequest();
            holder.iv_pic.setTag(null);
        }
        try {
            String picUrl = beans.get(position).pushpic;
            // Any URL starting with "http", including "https", is fetched. An empty or relative
            // value shows the placeholder instead.
            if (!picUrl.startsWith("http")){
                // 非网络地址时显示默认图
                holder.iv_pic.setImageResource(R.drawable.personal_roadshow_pic_background);
            } else {
                // Stores the returned ImageContainer so that the next bind of this view can cancel
                // it.
                holder.iv_pic.setTag(mImageLoader.get(picUrl, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.iv_pic.setImageResource(R.drawable.personal_roadshow_pic_background);
        }

        // Must run after holder is assigned above, because it styles the views through that field.
        changeViewSkin();
        return convertView;
    }

    /**
     * Applies the item-click background, the date and content text colors, and the divider color
     * for the current night-skin setting.
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.tv_date,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.tv_sm,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider,BaseConfig.IS_NIGHT_SKIN);
    }
}
