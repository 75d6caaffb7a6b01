/*
 * Turns a home-screen ad's type string and value into navigation: adClickToPage's single switch
 * opens a detail screen, a web view, the system browser or an account-opening flow, or posts a tab
 * change on EventBus. The one m_nid value is read as a news id, contest id, subject serial number,
 * open code or URL, depending on the branch. adClickToPageFromOther handles new-stock itself and
 * otherwise delegates with m_is_other fixed to "0".
 */
package com.velverio.market.module.home.mapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.image.JImageUtil;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.activity.NewStockCommonActivity;
import com.velverio.market.module.personal.activity.OpenAccountActivity;
import com.velverio.market.module.personal.activity.ShareAndGiveLevel2Activity;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.velverio.market.threelibs.HeziWebViewActivity;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.velverio.market.threelibs.jpush.WebViewNoParameterActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页广告点击类型处理
 */
public class HomeAdClickEventType {
    public static final String AD_TYPE_NEWS = "news";
    public static final String AD_TYPE_MATCH = "match";
    public static final String AD_TYPE_GOODS = "goods";
    public static final String AD_TYPE_H5 = "H5";
    public static final String AD_TYPE_CanShareH5 = "CanShareH5";
    public static final String AD_TYPE_PurchaseDetail = "PurchaseDetail";

    public static final String AD_TYPE_SUBJECT = "subject";
    public static final String AD_TYPE_REGISTER = "register";
    public static final String AD_TYPE_TAB_MARKET = "Market";
    public static final String AD_TYPE_TAB_Transaction = "Transaction";
    /**
     * Differs from AD_TYPE_NEWS only in case; the switch is case-sensitive and has no case for
     * "News", so such an ad reaches the default branch.
     */
    public static final String AD_TYPE_TAB_News = "News";
    public static final String AD_TYPE_NEWSTOCK = "newstock";
    public static final String AD_TYPE_NOTICE = "notice";
    public static final String AD_TYPE_CHANNEL = "channel";

    public static final String AD_TYPE_RSCVIDEO = "rscvideo";
    public static final String AD_TYPE_MutualMarket = "MutualMarket";
    public static final String AD_TYPE_QUOTES = "quotes";
    public static final String AD_TYPE_ACTIVITY = "activity";
    public static final String AD_TYPE_INVITE = "invite";
    public static final String ad_type_informationtopics = "informationtopics";
    public static final String ad_type_goldpool = "goldpool";




    /**
     * type picks the branch, m_nid carries the id or URL that branch needs, and adtitle only feeds
     * web-view titles. m_is_other is read with equals in the H5 and default branches, so it must
     * be non-null there; "1" opens the URL with ACTION_VIEW.
     */
    public static void adClickToPage(Context context, String type, String m_nid, String adtitle,String m_is_other) {
        LogUtils.d(m_nid + "      " + type + "    " + adtitle);
        // Switching on a null String throws NullPointerException, so null and empty both become
        // "", which matches no case and falls to default.
        if (TextUtils.isEmpty(type))
            type = "";
        switch (type) {
            // Three types share one path: a NewsInList holding only the id goes to the news detail
            // screen.
            case AD_TYPE_NEWS:
            case AD_TYPE_NOTICE:
            case AD_TYPE_RSCVIDEO:
                NewsInList news = new NewsInList();
                news.m_nid = m_nid;
                NewsDetailActivity.intentMe(context, news);
                break;
            case AD_TYPE_CHANNEL:
                //进入资讯页面
                EventBus.getDefault().post(new ChangeTabEvent(4));
                break;
            case AD_TYPE_MATCH:
                //模拟实盘比赛页面
                ContestDetailActivity.startActivity(context, m_nid);
                break;
            case AD_TYPE_H5:
                //普通h5页面 ---->外部浏览器
                if(m_is_other.equals("1")){
                    Uri uri= Uri.parse(m_nid);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else{
                    // An empty adtitle falls back to R.string.subject for both titles, the URL is
                    // trimmed, and the share icon is decoded and passed through Bitmap2Bytes on
                    // every click.
                    WebViewNoParameterActivity.intentMe(context, TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) :adtitle, m_nid.trim(),
                            TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) : adtitle,
                            JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
                }
                break;
            case AD_TYPE_CanShareH5:
                // Ignores m_is_other and stays in-app; an empty adtitle gives
                // R.string.huodong_title as page title but R.string.subject as share title, and it
                // adds a trailing true argument that the default branch's call lacks.
                WebViewActivity.intentMe(context, TextUtils.isEmpty(adtitle) ? context.getString(R.string.huodong_title) :adtitle, m_nid,
                        TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) : adtitle,
                        JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)),true);
                break;
            case AD_TYPE_SUBJECT:
                //选股专题
                SubjectInList subject = new SubjectInList();
                subject.m_serialno = m_nid;
                SubjectActivity.intentMe(context,subject);
                break;
            case AD_TYPE_REGISTER:
                // Only the special open code selects the dedicated flow, which is given the
                // negation of MarketApplication.isProduct; any other non-empty value goes to the
                // open SDK, and an empty one opens OpenAccountActivity.
                if (TextUtils.equals(m_nid, BaseConfig.Open_ZUNJIA_CODE)){
                    BaseRouteConfig.startZunjiaOpen(!MarketApplication.isProduct);
                }else {
                    //开户
                        if (!TextUtils.isEmpty(m_nid)) {
                            MarketActivityStartUtils.startOpenSDKActivity(m_nid);
                        } else {
                            context.startActivity(new Intent(context, OpenAccountActivity.class));
                        }
                }
                break;
            case AD_TYPE_NEWSTOCK:
                //新股申购分享跳转
                NewStockCommonActivity.startActivity(context,m_nid);
                break;
            case AD_TYPE_GOODS:
                //Level2 url 兼容旧的  以及新的goods
                if (TextUtils.isEmpty(m_nid)) {
                    MarketActivityStartUtils.goToLevel2(context);
                } else {
                    MarketActivityStartUtils.goToLevel2ByUrl(context,m_nid);
                }
                break;
            case AD_TYPE_MutualMarket:
                HomeUtils.goToMutualMarketActivity(context,m_nid);
                break;
            case AD_TYPE_QUOTES:
                HomeUtils.quotes(context,m_nid);
                break;
            case AD_TYPE_ACTIVITY:
                // adtitle is ignored here: the title is always R.string.huodong_title and the last
                // argument is an empty string.
                HeziWebViewActivity.intentMe(context, m_nid,context.getString(R.string.huodong_title),"");
                break;
            case AD_TYPE_INVITE:
                ShareAndGiveLevel2Activity.intentMe(m_nid,context);
                break;
            default:
                if (!TextUtils.isEmpty(m_nid)&&(m_nid.startsWith("http://") || m_nid.startsWith("https://"))) {

                    if(m_is_other.equals("1"))
                    {
                        Uri uri= Uri.parse(m_nid);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else {
                        // Broker key "csi" gets the no-parameter view and any other key the
                        // standard web view; both fall back to R.string.subject for the titles.
                        if (TextUtils.equals(AccountUtils.getBrokerKey(), "csi")){
                            WebViewNoParameterActivity.intentMe(context, TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) : adtitle, m_nid,
                                    TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) : adtitle,
                                    JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));
                        }else{
                            WebViewActivity.intentMe(context, TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) : adtitle, m_nid,
                                    TextUtils.isEmpty(adtitle) ? context.getString(R.string.subject) : adtitle,
                                    JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon)));

                        }
                    }
                }
                break;
        }
    }

    /**
     * 从外部跳转，新股类型进入申购页，其余按广告类型处理（不使用外部浏览器）
     */
    public static void adClickToPageFromOther(Context context, String type, String nid,String adtitle) {
        // Same null guard as adClickToPage, so a null type reaches the delegate as "" instead of
        // throwing.
        if (TextUtils.isEmpty(type))
            type = "";
        switch (type) {
            case AD_TYPE_NEWSTOCK:
                // Outside new-stock links ignore nid and open the subscribe page with two null
                // arguments, unlike the NewStockCommonActivity path in adClickToPage.
                NewStockUtils.gotoSubscribePage(context,null,null);
                break;
            default:
                // Passing "0" keeps H5 and default URLs inside the app and avoids a null in the
                // equals checks.
                adClickToPage(context, type, nid, adtitle,"0");
                break;
        }

    }
}
