/*
 * Helpers for the home screen. They route links either to the native GGZD module or to a web page,
 * build ad sliders and banners whose click handlers hand the ad's type, URL and title to
 * HomeAdClickEventType, and apply the home icon list to BaseConfig globals. They also remove
 * trading entries for A-share brokers, read per-user preferences (HK permission, EIPO
 * apply-success codes, the index-card state) and set message-icon visibility. The refresh rate
 * read here comes from the keys that FlashADUtils.setDefaultRefreshRate writes.
 */
package com.velverio.market.module.home.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.image.PicassoUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.view.SliderView;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.personal.activity.ShareAndGiveLevel2Activity;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.home.response.ResponseHomeIconList;
import com.velverio.market.threelibs.MutualMarketWebActivity;
import com.velverio.market.threelibs.banner.Banner;
import com.velverio.market.threelibs.banner.listener.OnBannerClickListener;
import com.velverio.market.threelibs.banner.listener.OnBannerListener;
import com.velverio.market.view.image.GlideImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HomeUtils {
    /**
     * These three keys are written into each slider's Bundle in getSliderView and read back from
     * it when the slider is clicked.
     */
    private static final String AD_TITLE = "ad_title";
    private static final String AD_URL = "ad_url";
    private static final String AD_TYPE = "ad_type";
    /**
     * The index strings are comma-separated codes. indexAll and indexHkFirst repeat some codes,
     * such as B1A0001, EHSI and NDJI, which each appear twice.
     */
    public static String indexAll = "B1A0001,EHSI,NDJI,EHSI,EHSCEI,EHSCCI,A399001,B1A0001,A399006,NDJI,NNASDAQ,NSP500";
    public static String indexNoHKIndex = "A399001,B1A0001,A399006,NDJI,NNASDAQ,NSP500";
    public static String indexNoUS = "EHSI,EHSCEI,EHSCCI,A399001,B1A0001,A399006";
    public static String indexHkFirst = "EHSI,EHSCEI,EHSCCI,A399001,B1A0001,A399006,NDJI,NNASDAQ,NSP500,B1A0001,EHSI,NDJI";
    public final static ArrayList<String> AnpanStockList = new ArrayList<>();

    /**
     * A link containing BaseConfig.GGZD opens the native module; every other link, including an
     * empty one, opens MutualMarketWebActivity.
     */
    public static void goToMutualMarketActivity(Context mContext, String redirectLink) {
        if (isGGZDURL(redirectLink)) {
            //跳入原生模块
            MarketActivityStartUtils.gotoGGZD(mContext, redirectLink, null);
        } else {
            MutualMarketWebActivity.intentMe(mContext, redirectLink, null);
        }
    }


    /**
     * This is a plain substring test, so a null or empty link gives false and any link containing
     * GGZD anywhere gives true.
     */
    public static boolean isGGZDURL(String redirectLink) {
        if (TextUtils.isEmpty(redirectLink))
            return false;
        if (redirectLink.contains(BaseConfig.GGZD))
            return true;
        return false;
    }


    /**
     * The HK permission is stored per user under "UserHKPermission" plus the user id and defaults
     * to 0. Only an empty URL goes to the HK buy-or-apply flow; any other URL opens the level-2
     * share page.
     */
    public static void quotes(Context context, String url) {
        String userId = AccountUtils.getUserId(context);
        int hkPermission = JPreferences.getInstance(context).getInt("UserHKPermission" + userId, 0);
        boolean b = MarketsUtils.getWXPaySupport(context);
        if (TextUtils.isEmpty(url)) {
            //判断是否已经开通香港市场权限
            MarketsUtils.startHKBuyOrApplyMarket(context, b, hkPermission);
        } else {
            ShareAndGiveLevel2Activity.intentMeFromQuotes(url, context);
        }
    }

    /**
     * The position must be a valid index into data, or data.get throws. An empty resource URL is
     * replaced with a non-empty placeholder before image() is called. The click listener reads the
     * URL, type and title from the slider's Bundle at click time, so it depends on the bundle(...)
     * call below having run before the view is returned.
     */
    @NonNull
    public static SliderView getSliderView(final Context context, final List<ResponseAdlist.DataBean> data, int position) {
        SliderView sliderView = new SliderView(context);
        ResponseAdlist.DataBean dataBean = data.get(position);
        String resourceurl = dataBean.getResourceurl();
        if (TextUtils.isEmpty(resourceurl)) {
            resourceurl = "dd";
        }
        Picasso picasso = PicassoUtils.newInstance().getPicasso(context);
        sliderView.image(resourceurl)
                .error(R.drawable.homepage_ad_default)
                .empty(R.drawable.homepage_ad_default)
                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        //确定跳转的结果
                        Bundle bundle = slider.getBundle();
                        String url = bundle.getString(AD_URL);
                        String type = bundle.getString(AD_TYPE);
                        String title = bundle.getString(AD_TITLE);
                        HomeAdClickEventType.adClickToPage(context, type, url, title, "0");
                    }

                });
        sliderView.setPicasso(picasso);


        Bundle bundle = new Bundle();
        bundle.putString(AD_URL, dataBean.getUrl());
        bundle.putString(AD_TYPE, dataBean.getResourcetype());
        bundle.putString(AD_TITLE, dataBean.getTitle());
        sliderView.bundle(bundle);
        return sliderView;


    }


    /**
     * Runs on a new thread and writes static BaseConfig fields, so callers reading them right
     * after this returns may still see the old values. Later entries override earlier ones.
     * isShowDUOKONG is only ever set to true here, never back to false. GGZD_URL changes only for
     * MutualMarket links that contain GGZD, and Calculator_HOST only for non-empty newstock links.
     */
    public static void saveGGZDUrl(final List<ResponseHomeIconList.DataBean.ListBean> listBeans) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listBeans != null && !listBeans.isEmpty()) {
                    for (ResponseHomeIconList.DataBean.ListBean icon : listBeans) {
                        String resourceType = icon.ResourceType;
                        String redirectLink = icon.RedirectLink;
                        if (TextUtils.equals(resourceType, "MutualMarket")) {//保存GGZD的URL
                            if (!TextUtils.isEmpty(redirectLink) && redirectLink.contains(BaseConfig.GGZD))
                                BaseConfig.GGZD_URL = redirectLink;
                        } else if (TextUtils.equals(resourceType, "BullAndBear")) {//牛熊证
                            BaseConfig.isShowDUOKONG = true;

                        } else if (TextUtils.equals(resourceType, "newstock")) {
                            if (!TextUtils.isEmpty(redirectLink)) {
                                BaseConfig.Calculator_HOST = redirectLink;
                            }
                        }
                    }

                }

            }
        }).start();

    }


    /**
     * 是否是A股交易券商，如果是就将实盘开户等入口隐藏掉
     */
    public static void isATradeBroker(Context context, List<ResponseHomeIconList.DataBean.ListBean> listBeans) {
        // Mutates the caller's list in place, removing entries whose name equals either string
        // resource. Language type 3 compares the traditional name; every other type compares the
        // simplified name. Iterator.remove allows removal during the loop. Any exception, such as
        // a null name being trimmed, is caught and printed, which leaves the list filtered only up
        // to that entry.
        try {
            //根据是否有A股交易权限来判断是否需要将市盘开户这个选项去掉
            if (AccountUtils.isLogin(context) && BaseApplication.isTradeBook() && BaseConfig.isATradeBroker) {
                String linkA = context.getString(R.string.tab_shi_pan_kai_hu);
                String trade = context.getString(R.string.home_cjdt);
                Iterator<ResponseHomeIconList.DataBean.ListBean> iterator = listBeans.iterator();
                while (iterator.hasNext()) {
                    ResponseHomeIconList.DataBean.ListBean next = iterator.next();
                    String chsName = next.ChsName.trim();
                    String chtName = next.ChtName.trim();
                    if (LanguageUtil.getInstance().getLanguageType() == 3) {
                        if (TextUtils.equals(chtName, linkA) || TextUtils.equals(chtName, trade)) {
                            iterator.remove();
                        }
                    } else {
                        if (TextUtils.equals(chsName, linkA) || TextUtils.equals(chsName, trade)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 根据股票代码判断当前账户是否已申请成功
     */
    public static boolean isEIPOApplySuccessStock(Context context, String stockCodeFull) {
        // Needs an exact code match against the stored list; a null code matches nothing.
        ArrayList<String> strings = getEIPOApplySuccessStock(context);
        for (String code : strings
                ) {
            if (TextUtils.equals(stockCodeFull, code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored value is per user, kept under the user id plus "eipo_apply_success_stock". For
     * example, "X1,X2" gives [X1, X2], "X1" gives [X1], and an empty value gives an empty list.
     */
    public static ArrayList<String> getEIPOApplySuccessStock(Context context) {
        String userId = AccountUtils.getUserId(context);
        String stockCodes = JPreferences.getInstance(context).getString(userId + "eipo_apply_success_stock", "");
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(stockCodes)) {
            if (stockCodes.contains(",")) {
                String[] split = stockCodes.split(",");
                list.addAll(Arrays.asList(split));
            } else {
                list.add(stockCodes);
            }
        }
        return list;
    }

    /**
     * In a build that is not a trade book, the centre icon follows VersionBConfig and the
     * new-message dot can show only when the centre icon does. In a trade book the centre icon is
     * always visible and the dot follows the new-message state alone.
     */
    public static void setIsShowCenterMessage(Context context, ImageView ivMsgCenter, ImageView ivMsgNotify) {
        if (!BaseApplication.isTradeBook()) {//根据版本是否有A股交易权限来判断是否显示消息中心
            boolean isHas = VersionBConfig.isShowMessageCenter();
            ivMsgCenter.setVisibility(isHas ? View.VISIBLE : View.GONE);
            if (isHas) {
                boolean isIsHasNewMessage = MessageCenterUtils.isIsHasNewMessage(context);
                ivMsgNotify.setVisibility(isIsHasNewMessage ? View.VISIBLE : View.GONE);
            } else {
                ivMsgNotify.setVisibility(View.GONE);
            }
        } else {
            boolean isIsHasNewMessage = MessageCenterUtils.isIsHasNewMessage(context);
            ivMsgNotify.setVisibility(isIsHasNewMessage ? View.VISIBLE : View.GONE);
            ivMsgCenter.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Only the "wifi" network type reads refresh_wifi; every other type reads refresh_2g. Either
     * key returns 0 until setDefaultRefreshRate or another writer has stored a value.
     */
    public static int initRefreshRate() {
        int rate = 0;
        String netType = JNetUtil.getNetType(BaseApplication.baseContext);
        if ("wifi".equals(netType)) {
            //默认使用wifi刷新速率
            rate = JPreferences.getInstance(BaseApplication.baseContext).getInt("refresh_wifi", 0);
        } else {
            //默认不使用wifi刷新速率
            rate = JPreferences.getInstance(BaseApplication.baseContext).getInt("refresh_2g", 0);
        }
        return rate;

    }

    /**
     * Reads a per-user flag from JYB_User, falling back to the version's default when nothing is
     * stored.
     */
    public static boolean isIndexCardOpen() {
        return JYB_User.getInstance(BaseApplication.baseContext).getBoolean("home_index_card_state", VersionBConfig.getHomeIndexCardDefaultValue());
    }


    /**
     * A null or empty list leaves the banner untouched. With several images, the click position
     * indexes data directly. With a single image, the other listener type is used and it always
     * opens data.get(0) whatever position it is given.
     */
    public static void setADView(final Context context, Banner banner, final List<ResponseAdlist.DataBean> data) {
        ArrayList<String> strings = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                strings.add(data.get(i).getResourceurl());
            }
        }
        if (!strings.isEmpty()) {
            banner.setImages(strings).setImageLoader(new GlideImageLoader()).start();

            if (strings.size() > 1) {
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ResponseAdlist.DataBean dataBean = data.get(position);
                        HomeAdClickEventType.adClickToPage(context, dataBean.getResourcetype(), dataBean.getUrl(), dataBean.getTitle(), "0");
                    }
                });
            } else {
                banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ResponseAdlist.DataBean dataBean = data.get(0);
                        HomeAdClickEventType.adClickToPage(context, dataBean.getResourcetype(), dataBean.getUrl(), dataBean.getTitle(), "0");
                    }
                });
            }

            banner.start();
        }

    }


    /**
     * Changes the height of the view's current LayoutParams object in place. When
     * AppStatusBarHeight is 0 or less, the view keeps its existing height.
     */
    public static void setHomeStatusHeight(View topView) {
        if (BaseConfig.AppStatusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
            layoutParams.height = BaseConfig.AppStatusBarHeight;
        }

    }
}
