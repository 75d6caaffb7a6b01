/*
 * Shows the home screen's ad banner as a one-item section and ties it into a PullZoomRecyclerView
 * as its zoom view and header. onCreateViewHolder inflates the layout, registers the banner and
 * its container with the pull-zoom view and sizes both from the status bar height. Binding applies
 * the skin and builds banner pages only while adImages is null. updateAdData resets that marker
 * and rebuilds at once on the stored holder. Autoplay, skin and updates all act on the most
 * recently created holder, and a banner click maps the page index back to the matching ad entry.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.newhome.viewholder.NetWorkImageHolderView;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.view.pullzoom.PullZoomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页广告栏
 */

public class HomeADAdapter extends BaseDelegateAdapter<HomeADAdapter.ViewHolder> implements OnItemClickListener {

    private Context context;
    private static final int AD_NUMS = 8;
    private ArrayList<String> adImages;
    /**
     * The most recently created holder, used by startAutoPlay, stopAutoPlay, changeSkin and
     * updateAdData.
     */
    private ViewHolder viewHolder;
    private List<ResponseAdlist.DataBean> adData;
    private int zoomViewWidth, zoomViewHeight;
    private final PullZoomRecyclerView pullZoomRecyclerView;

    public HomeADAdapter(Context context, PullZoomRecyclerView pullZoomRecyclerView, List<ResponseAdlist.DataBean> data) {
        this.context = context;
        this.pullZoomRecyclerView = pullZoomRecyclerView;
        this.adData = data;
    }

    @Override
    public int getItemViewType(int position) {
        return Adapter_Item_Type_HomeAD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_adapter_ad_view, parent, false);
        viewHolder = new ViewHolder(view);
        // Clearing the marker makes the first bind of this new holder build its pages.
        adImages = null;
        pullZoomRecyclerView.setZoomView(viewHolder.banner);
        pullZoomRecyclerView.setHeaderContainer(viewHolder.home_ad_rl);
        // Both heights grow by the same amount, the status bar height minus the 25 value. If the
        // three dip2px calls return 465, 450 and 75 and the status bar is 72, subHeight is -3, the
        // banner becomes 447 and the container 462.
        int marginHeight = DensityUtil.dip2px(context,155);
        int height = DensityUtil.dip2px(context,150);
        int sub = DensityUtil.dip2px(context,25);
        int subHeight =  BaseConfig.AppStatusBarHeight - sub;
        LogUtils.d("" + BaseConfig.AppStatusBarHeight + sub + subHeight);
        viewHolder.banner.getLayoutParams().height = height + subHeight;
        viewHolder.home_ad_rl.getLayoutParams().height = marginHeight + subHeight;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // changeSkin reads the viewHolder field, so it relies on onCreateViewHolder having run
        // first.
        changeSkin();
        // A null adImages means pages are not built for the current data and holder, so later rebinds do not
        // reset the banner.
        if (adImages == null) {
            // Pages are built from the adData held at bind time.
            setAdView(holder, adData);
        }
    }

    public void stopAutoPlay() {
        if (viewHolder != null) {
            viewHolder.banner.stopTurning();
        }
    }

    public void startAutoPlay() {
        if (viewHolder != null) {
            viewHolder.banner.startTurning();
        }
    }

    /**
     * Without a holder yet, the new data is only stored and the pages are built on the first bind.
     */
    public void updateAdData( List<ResponseAdlist.DataBean> data) {
        this.adData = data;
        adImages = null;
        if (viewHolder != null)
            setAdView(viewHolder, data);
    }

    public void setAdView(ViewHolder holder, List<ResponseAdlist.DataBean> data) {
        if (holder == null || data == null) return;
        // An empty list gets one blank entry added to the passed list itself, so the banner always
        // has at least one page.
        if (data.isEmpty()) {
            data.add(new ResponseAdlist.DataBean());
        }

        // One image URL per entry, in order, so a page index is also an index into the data list,
        // which onItemClick depends on.
        adImages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            adImages.add(data.get(i).getResourceurl());
        }

        // The interval is read on every build, so a changed setting applies from the next rebuild.
        int homeAdInterval = VersionBConfig.getHomeAdInterval();
        holder.banner.setPages(new CBViewHolderCreator() {
            @Override
            public NetWorkImageHolderView createHolder(View itemView) {
                return new NetWorkImageHolderView(itemView, context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.home_ad_item_image;
            }
        }, adImages)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.drawable.home_index_dot_normal, R.drawable.home_index_dot_focused})
                .setOnItemClickListener(this).startTurning(homeAdInterval);
        // A single page, including the blank placeholder, hides the dots and stops looping. Two or
        // more pages show the dots and loop.
        if (adImages.size() == 1) {
            holder.banner.setPointViewVisible(false);
            holder.banner.setCanLoop(false);
        } else {
            holder.banner.setPointViewVisible(true);
            holder.banner.setCanLoop(true);
        }
    }

    /**
     * Holds the banner, its header container and the wave image found by id in the inflated
     * layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConvenientBanner banner;
        private RelativeLayout home_ad_rl;
        private ImageView sliderWaveImage;

        public ViewHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
            home_ad_rl = (RelativeLayout) itemView.findViewById(R.id.home_ad_rl);
            sliderWaveImage = (ImageView) itemView.findViewById(R.id.image_below_slider);
        }
    }

    //切换皮肤
    public void changeSkin() {
        // Only the wave image is null-checked. The holder itself must already exist.
        if (viewHolder.sliderWaveImage != null) {
            viewHolder.sliderWaveImage.setImageResource(BaseConfig.IS_NIGHT_SKIN ? R.drawable.slider_wave_dark : R.drawable.slider_wave_white);
        }
    }

    @Override
    public void onItemClick(int position) {
        //头部广告点击
        if (adData == null || adData.isEmpty() || position >= adData.size()) return;
        ResponseAdlist.DataBean adBean = adData.get(position);
        // The target is chosen from the entry's resource type, URL, title and browser way.
        HomeAdClickEventType.adClickToPage(context, adBean.getResourcetype(), adBean.getUrl(), adBean.getTitle(), adBean.getBrowserWay());
    }
}
