/*
 * Fills the single header block of a vlayout contest detail list: a top image banner, a sliding ad
 * strip, the match period, a turnover figure, an optional rank row and a grid of configuration
 * entries. onCreateViewHolder keeps the only holder in a field, and every public setter writes
 * straight into that holder, so callers must push data only after the holder has been created.
 * onBindViewHolder binds nothing. Taps on slides, grid entries, the ad strip and the pool label
 * lead to other screens, using the match fields that setGameData stores.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.image.PicassoUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.activity.GameNoticeActivity;
import com.velverio.market.module.contest.activity.MyInvitationActivity;
import com.velverio.market.module.contest.activity.TargetPoolWebActivity;
import com.velverio.market.module.contest.activity.VideoCommActivity;
import com.velverio.market.module.contest.utils.ViewFactory;
import com.velverio.market.module.guesschange.activity.GuessChangeTiXianActivity;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.view.SliderView;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.velverio.market.view.ScrollGridView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class GameDetailTopAdapter extends DelegateAdapter.Adapter<GameDetailTopAdapter.ViewHolder> implements BaseSliderView.OnSliderClickListener, ViewEventListener<ReponseMatchDetail.DataBean.ConfigurationBean>, View.OnClickListener {

    /**
     * Bundle keys attached to each slide by getSliderView and read back in onSliderClick.
     */
    private static final String AD_TYPE = "ad_type";
    private static final String AD_URL = "url";
    private static final String AD_TITLE = "ad_title";

    /**
     * Backing list for the configuration grid; setConfigurations replaces it rather than appending
     * to it.
     */
    private ArrayList<ReponseMatchDetail.DataBean.ConfigurationBean> configurations = new ArrayList<>();
    private MultiAdapter adapter;

    private Context context;
    private String simpName;
    /**
     * Holds the link of the last ad passed to setOpenAccountADView, which is what onClick opens
     * when the ad strip itself is tapped.
     */
    private String openUrl;
    private String matchNo;
    private String cooperator;
    private String matchName;
    private String sharepicurl;
    private String description;

    public GameDetailTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper, since this adapter supplies exactly one full-width item.
        return new LinearLayoutHelper();
    }

    //创建对应的ViewHolder对象
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_adapter_detail_top, parent, false);
        // Kept in a field so that the setters below can reach the views outside of binding.
        holder = new ViewHolder(inflateView);
        initView();
        return holder;
    }

    private void initView() {
        holder.horizontal_ad_sl.setOnClickListener(this);
        holder.competition_pool_tv.setOnClickListener(this);
    }

    /**
     * Null until onCreateViewHolder runs; any setter called before then fails on this field.
     */
    private ViewHolder holder;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one item: the whole header is a single view.
        return 1;
    }

    public void setConfigurations(ArrayList<ReponseMatchDetail.DataBean.ConfigurationBean> configurations) {
        this.configurations = configurations;
        // Each ConfigurationBean is shown by a ContestDetailGridAdapter view inside the scroll
        // grid; a new call builds a new adapter over the new list.
        adapter = SmartAdapter.items(this.configurations).map(ReponseMatchDetail.DataBean.ConfigurationBean.class, ContestDetailGridAdapter.class).into(this.holder.scrollGridView);
        // Grid item events come back to onViewEvent, which picks a screen from the bean's type.
        adapter.setViewEventListener(this);
    }

    public void setOpenAccountADView(Context context, List<ResponseAdlist.DataBean> adlistData) {
        for (int i = 0; i < adlistData.size(); i++) {
            ResponseAdlist.DataBean adData = adlistData.get(i);
            String resourceurl = adData.getResourceurl();
            // Overwritten on each pass, so with three ads openUrl ends as the third ad's link.
            openUrl = adData.getUrl();
            String resourcetype = adData.getResourcetype();
            SliderView sliderView = getSliderView(context, resourceurl, openUrl, resourcetype, R.drawable.ad_open_defualt, true);
            // Slides are appended, so calling this twice leaves the earlier slides in place.
            holder.horizontal_ad_sl.addSlider(sliderView);
        }
        // With zero or one ad the indicator is hidden and cycling stops; with, say, three ads the
        // strip starts turning after 4000 ms and then every 4000 ms, resuming after a user swipe
        // because autoRecover is true.
        if (adlistData.size() <= 1) {
            holder.horizontal_ad_sl.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            holder.horizontal_ad_sl.stopAutoCycle();
        } else {
            holder.horizontal_ad_sl.startAutoCycle(4000, 4000, true);
        }
    }

    /**
     * 构造轮播图片
     *
     * @param context   上下文
     * @param url       图片
     * @param adUrl     跳转链接
     * @param adType    跳转类型
     * @param imgId     图片ID  resId
     * @param canClick  是否点击 true--是 false--否
     */
    private SliderView getSliderView(Context context, String url, String adUrl, String adType, int imgId, boolean canClick) {
        SliderView textSliderView = new SliderView(context);
        // An empty url is swapped for a placeholder string so image() always receives a non-empty
        // path, and imgId is shown while the image loads or when it fails.
        textSliderView.image(TextUtils.isEmpty(url) ? "dd" : url)
                .empty(imgId)
                .error(imgId)
                .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
        if (canClick) {
            textSliderView.setOnSliderClickListener(this);
        }
        // Uses the app's shared Picasso instance from PicassoUtils to load the slide image.
        textSliderView.setPicasso(PicassoUtils.newInstance().getPicasso(context));
        // The bundle carries the link and its type so onSliderClick can route the tap without
        // keeping a list of ads.
        Bundle bundle = new Bundle();
        bundle.putString(AD_URL, adUrl);
        bundle.putString(AD_TYPE, adType);
        textSliderView.bundle(bundle);
        return textSliderView;
    }

    public void setGameData(ReponseMatchDetail.DataBean.MatchtimeBean matchtime, String name, String matchNo, String cooperator, String matchName, String sharepicurl, String description) {
        simpName = name;
        this.matchNo = matchNo;
        this.cooperator = cooperator;
        this.matchName = matchName;
        this.sharepicurl = sharepicurl;
        this.description = description;

        // matchtime must not be null; its start and end are each formatted by JDate and joined
        // with " -- ".
        holder.gameTimeTv.setText(JDate.getBackslashedDate2(matchtime.getStart()) + " -- " + JDate.getBackslashedDate2(matchtime.getEnd()));
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = slider.getBundle();
        String url = bundle.getString(AD_URL);
        String adType = bundle.getString(AD_TYPE);
        String title = bundle.getString(AD_TITLE);
        //广告点击
        HomeAdClickEventType.adClickToPage(context, adType, url, title, "0");
    }

    @Override
    public void onViewEvent(int eventId, ReponseMatchDetail.DataBean.ConfigurationBean bean, int position, View view) {

        // Type codes 0 to 5 each open one screen; any other type does nothing.
        String name = bean.getName();
        switch (bean.getType()) {
            case 0://分享好友
                // Falls back to a string resource when no short name was set via setGameData, and
                // sends the bundled share icon as bytes.
                String simpName1 = TextUtils.isEmpty(simpName) ? context.getString(R.string.huodong_title) : simpName;
                WebViewActivity.intentMe(context, simpName1, description, simpName1, JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
                break;
            case 1://比赛规则
                GameNoticeActivity.intentMe(context, name, GameNoticeActivity.NOTICE_TYPE_GAME, matchNo);
                break;
            case 2://免责协议
                GameNoticeActivity.intentMe(context, name, GameNoticeActivity.NOTICE_TYPE_XY, matchNo);
                break;
            case 3://视频交流
                VideoCommActivity.startActivity(context, matchNo);
                break;
            case 4://提现规则
                GuessChangeTiXianActivity.startActivity(context);
                break;
            case 5://邀请排行榜
                MyInvitationActivity.startActivity(context, matchName, matchNo, cooperator, sharepicurl);
        }
    }

    /**
     * Passing false leaves the rank row as it was; it does not hide it.
     */
    public void setRankData(boolean isVisible, int myrank) {
        if (isVisible) {
            holder.my_rank_ll.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int into its text, for example 12 becomes "12".
            holder.myrankTv.setText(myrank + "");
        }
    }

    public void setTopADView(List<ResponseAdlist.DataBean> adlistData) {
        ArrayList<View> views = new ArrayList<>();
        // A null or empty list still gives the banner one view, built from a default marker
        // instead of a resource url.
        if (adlistData != null && !adlistData.isEmpty()) {
            for (int i = 0; i < adlistData.size(); i++) {
                String resourceurl = adlistData.get(i).getResourceurl();
                views.add(ViewFactory.getADImage(context, resourceurl));
            }
        } else {
            views.add(ViewFactory.getADImage(context, "defualt"));
        }

        holder.detailAd.setData(views);

    }

    public void setGameContent(ResponseMatchDynamic.DataBean data) {
        // Turnover and unit are joined with no space between them.
        holder.gameTradeNumTv.setText(data.getTurnover() + data.getUnit());
    }

    @Override
    public void onClick(View v) {
        // horizontal_ad_iv is the id of the SliderLayout, so this branch handles taps on the ad
        // strip and acts only when openUrl is non-empty.
        if (v.getId() == R.id.horizontal_ad_iv) {
            if (!TextUtils.isEmpty(openUrl))
                MarketActivityStartUtils.startOpenSDKActivity(openUrl);
        } else if (v.getId() == R.id.competition_pool_tv) {
            TargetPoolWebActivity.startActivity(context, simpName, matchNo);
        }
    }


    /**
     * Caches the header's child views once per inflation so the setters avoid repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView gameTradeNumTv;
        private BGABanner detailAd;
        private TextView gameTimeTv;
        private SliderLayout horizontal_ad_sl;
        private TextView competition_pool_tv;
        private ScrollGridView scrollGridView;
        private LinearLayout my_rank_ll;
        private TextView myrankTv;

        public ViewHolder(View inflate) {
            super(inflate);
            gameTradeNumTv = inflate.findViewById(R.id.game_trade_num_tv);
            detailAd = inflate.findViewById(R.id.banner_guide_content);
            gameTimeTv = inflate.findViewById(R.id.game_time_tv);
            competition_pool_tv = inflate.findViewById(R.id.competition_pool_tv);
            horizontal_ad_sl = inflate.findViewById(R.id.horizontal_ad_iv);
            scrollGridView = inflate.findViewById(R.id.scrollGridView);
            my_rank_ll = inflate.findViewById(R.id.my_rank_ll);
            myrankTv = inflate.findViewById(R.id.myrank_tv);
        }
    }
}
