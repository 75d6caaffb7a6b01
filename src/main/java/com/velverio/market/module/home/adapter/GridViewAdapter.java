/*
 * Binds one page of home menu icons for a paged grid. Every page shares the whole icon list, and
 * curIndex with pageSize pick the slice this adapter shows. Each grid position is shifted by
 * curIndex * pageSize to reach its list entry, and this holds for items, ids and views alike.
 * getView inflates or reuses a cell, sets the label by language type, routes a tap to
 * HomeMenuClickEventType.menuClickToPage, loads the menu and recommend icons, and reapplies the
 * day or night skin.
 */
package com.velverio.market.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.R;
import com.velverio.market.module.home.mapper.HomeMenuClickEventType;
import com.velverio.market.service.home.response.ResponseHomeIconList;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Full icon list, not just this page; every index into it is offset by curIndex * pageSize.
     */
    private List<ResponseHomeIconList.DataBean.ListBean> mDatas;
    private int curIndex;
    private int pageSize;

    public GridViewAdapter(Context context, List<ResponseHomeIconList.DataBean.ListBean> datas, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.mDatas = datas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder: with 10 items and
        // pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2. curIndex * pageSize must not
        // exceed the list size, or the count goes negative.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        //这里需要重新计算该item的position
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the full list, so they stay unique across pages.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_menu_item_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.container = convertView.findViewById(R.id.pageview_container);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.iv_recommendIcon = (ImageView) convertView.findViewById(R.id.iv_recommendIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //重新确定position
        int pos = position + curIndex * pageSize;
        final ResponseHomeIconList.DataBean.ListBean listBean = mDatas.get(pos);

        // Language type 3 shows ChtName; every other type shows ChsName.
        if(LanguageUtil.getInstance().getLanguageType()==3){
            viewHolder.tv.setText(listBean.ChtName);
        }else {
            viewHolder.tv.setText(listBean.ChsName);
        }

        // The listener is replaced on every bind, so a reused cell opens the entry it now shows,
        // not the one it showed before.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title follows the same language rule as the label, read when the tap
                // happens.
                String title= listBean.ChsName;
                if(LanguageUtil.getInstance().getLanguageType()==3){
                    title= listBean.ChtName;
                }
                HomeMenuClickEventType.menuClickToPage(parent.getContext(), listBean.ResourceType, listBean.RedirectLink, title,listBean.BrowserWay);
            }
        });

        //网络请求变更图片
        ImageLoaderUtil.displayImage(parent.getContext(),listBean.MenuIcon, viewHolder.iv);

        //如果推荐标签icon网址不为空，则加载图片
        if (!TextUtils.isEmpty(listBean.RecommendIcon)) {
            ImageLoaderUtil.displayImage(parent.getContext(),listBean.RecommendIcon, viewHolder.iv_recommendIcon);
        } else {
            // Clearing the badge keeps a reused cell from showing the previous item's recommend
            // icon.
            viewHolder.iv_recommendIcon.setImageDrawable(null);
        }

        // Skin runs on every bind, so cells follow the current BaseConfig.IS_NIGHT_SKIN value.
        changeSkin(viewHolder);
        return convertView;
    }

    private void changeSkin(ViewHolder holder){
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.container, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseFFFColor(holder.tv, BaseConfig.IS_NIGHT_SKIN);
    }

    class ViewHolder {
        public View container;
        public TextView tv;
        public ImageView iv;
        public ImageView iv_recommendIcon;
    }

}
