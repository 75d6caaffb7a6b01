/*
 * Handles push notifications for the app. It starts JPush and asks the Xiaomi push client for its
 * registration id. It keeps one shared static set of tags and sends it, or an alias, to
 * TagAliasOperatorHelper with an action code and a random sequence number. When a notification is
 * clicked, dealWithPushMessage parses the JSON extras, branches on the "tp" value and opens the
 * matching screen; some branches first check login or start the screen from the last activity in
 * the application's list. It also reports a push setting id back to the server, updates the user's
 * language on the server, and offers zlib compress and decompress helpers.
 */
package com.velverio.market.threelibs.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.RequestPushBack;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.AppHelper;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.FlashADActivity;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeTiXianActivity;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.markets.activity.StockDiscussActivity;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.news.activity.NewsTagListActivity;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.activity.NewStockCommonActivity;
import com.velverio.market.module.newstock.activity.NewStockDetailsActivity;
import com.velverio.market.module.newstock.activity.NewStockTableActivity;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.PersonalPushListActivity;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.stockselection.activity.SubjectActivity;
import com.velverio.market.module.tradetrend.activity.TradeTrendActivity;
import com.velverio.market.service.personalService.PersonalService;
import com.velverio.market.service.personalService.response.ResponseUserLanguage;
import com.velverio.market.threelibs.MutualMarketWebActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONObject;

public class JpushUtils {

    /**
     * Eagerly created singleton; with the private constructor, getInstance is the only way to
     * obtain an instance.
     */
    private static final JpushUtils ourInstance = new JpushUtils();
    /**
     * Shared by every caller through static access. LinkedHashSet drops duplicate tags and keeps
     * insertion order. The whole set, not a change list, is what addGroupTags hands to the helper.
     */
    public static Set<String> tagSet = new LinkedHashSet<>();
    /**
     * Used in pairs: indexes 0 and 1 when MarketApplication.isProduct is false, 2 and 3 when it is
     * true. Within each pair the first entry serves language type 2 and any unmatched type, the
     * second serves type 3.
     */
    public static final String[] LANGUAGE_TAG = {"UAT_CHS", "UAT_CHT", "LIVE_CHS", "LIVE_CHT"};

    /**
     * Put into tagSet by both addSJBTag and deleteSJBTag.
     */
    private static final String PUSH_TAG = "MutualMarket_convention";
    public static final String[] MutualMarketPush_TAG = {"continue", "strength", "proportion", "bear", "stockholder", "normal"};

    public static JpushUtils getInstance() {
        return ourInstance;
    }

    private JpushUtils() {
    }

    /**
     * 初始化极光推送
     */
    private void initPush(Context mContext) {
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(mContext);            // 初始化 JPush
        JPushInterface.stopCrashHandler(mContext);
        JPushInterface.getUdid(mContext);
    }

    /**
     * 小米推送接入
     */
    public void setPush(Context mContext) {
        initPush(mContext);
        MiPushClient.getRegId(mContext);
    }

    /**
     * 添加当前语言的标签
     */
    private void addGroupTags() {
        // Sends the current tagSet with action code 2 and isAliasAction false, the tag counterpart
        // of the alias request built in setAlias. Only initAllTags calls this.
        TagAliasOperatorHelper.TagAliasBean tlag = new TagAliasOperatorHelper.TagAliasBean();
        tlag.action = 2;
        tlag.tags = tagSet;
        tlag.isAliasAction = false;
        // A random int serves as the sequence number for the request and may be any int, negative
        // values included.
        int r = new Random().nextInt();
        TagAliasOperatorHelper.getInstance().handleAction(MarketApplication.baseContext, r, tlag);
    }


    /**
     * 设置标签
     *
     * @param type
     */
    public void addTag(String type) {
        // Only edits the local set; the change is passed to TagAliasOperatorHelper on the next
        // initAllTags call.
        if (tagSet != null) {
            tagSet.add(type);
        }
    }


    /**
     * 删除标签
     *
     * @param type
     */
    public void deleteTag(String type) {
        // Like addTag, this only edits the local set until initAllTags submits it again.
        if (tagSet != null) {
            tagSet.remove(type);
        }
    }


    /**
     * 设置注册的id
     *
     * @param alias 登录时注册
     */
    public void setAlias(String alias) {
        LogUtils.d("推送注册的id:" + alias);
        TagAliasOperatorHelper.TagAliasBean beana = new TagAliasOperatorHelper.TagAliasBean();
        // Action code 2 with isAliasAction true and the given alias; tagSet is not touched by this
        // call.
        beana.action = 2;
        beana.isAliasAction = true;
        beana.alias = alias;
        int se = new Random().nextInt();
        TagAliasOperatorHelper.getInstance().handleAction(MarketApplication.baseContext, se, beana);
    }

    /**
     * 删除注册的id 注销时删除
     */
    public void deleteAliasAndResetTag(Context context) {
        TagAliasOperatorHelper.TagAliasBean beana = new TagAliasOperatorHelper.TagAliasBean();
        // Action code 3 with isAliasAction true and no alias on the bean. The caller's context is
        // used here, not MarketApplication.baseContext as in setAlias.
        beana.action = 3;
        beana.isAliasAction = true;
        int se = new Random().nextInt();
        TagAliasOperatorHelper.getInstance().handleAction(context, se, beana);

        // Clearing removes every tag, including PUSH_TAG and any added through addTag. Afterwards
        // initAllTags rebuilds the set with only the current language tag and submits it.
        tagSet.clear();
        initAllTags();
    }

    /**
     * 添加自选互联的标签
     */
    public void addSJBTag() {
        actionSJBTag(1);
    }

    public void deleteSJBTag() {
        actionSJBTag(3);
    }


    // 不论操作类型，都保留自选互联的标签
    private void actionSJBTag(int action) {
        // Both addSJBTag and deleteSJBTag end up here. Like addTag, this only edits the local set,
        // which is submitted on the next initAllTags call.
        if (tagSet != null) {
            tagSet.add(PUSH_TAG);
        }
    }


    /**
     * 初始化tag
     */
    public void initAllTags() {
        // All four language tags are removed first, so a change of language or environment never
        // leaves an old language tag beside the new one.
        for (int i = 0; i < LANGUAGE_TAG.length; i++) {
            tagSet.remove(LANGUAGE_TAG[i]);
        }

        // Example: with isProduct true, type 3 adds "LIVE_CHT", and type 2 or any other value such
        // as 1 adds "LIVE_CHS". With isProduct false the same types give "UAT_CHT" and "UAT_CHS".
        int languageType = LanguageUtil.getInstance().getLanguageType();

        if (!MarketApplication.isProduct) {
            if (languageType == 2) {
                tagSet.add(LANGUAGE_TAG[0]);
            } else if (languageType == 3) {
                tagSet.add(LANGUAGE_TAG[1]);
            } else {
                tagSet.add(LANGUAGE_TAG[0]);
            }
        } else {
            if (languageType == 2) {
                tagSet.add(LANGUAGE_TAG[2]);
            } else if (languageType == 3) {
                tagSet.add(LANGUAGE_TAG[3]);
            } else {
                tagSet.add(LANGUAGE_TAG[2]);
            }
        }
        // The whole set is submitted, so tags added earlier through addTag or the SJB methods go
        // out together with the new language tag.
        addGroupTags();
    }


    /**
     * 更新后台推送语言标签
     */
    public void changePushLanguageType() {
        int type = LanguageUtil.getInstance().getLanguageType();
        // Type 3 maps to "cht"; type 2 and every other value stay "chs", matching the fallback in
        // initAllTags.
        String lan = "chs";
        if (type == 2) {
            lan = "chs";
        } else if (type == 3) {
            lan = "cht";
        }

        // Sends the code with the account request built from BaseApplication.baseContext. On
        // success the response is only logged, and the failure callback does nothing.
        PersonalService.getInstance().changeUserLanguage(
                AccountUtils.getRequestSmart(BaseApplication.baseContext),
                lan,
                new BaseCallBack<ResponseUserLanguage>() {
                    @Override
                    public void onSuccess(ResponseUserLanguage responseUserLanguage) {
                        LogUtils.d("" + responseUserLanguage.toString());
                    }

                    @Override
                    protected void onFailure(int i, String s, String s1) {

                    }
                }
        );
    }


    /**
     * 推送点击的时候的业务逻辑
     */
    public void dealWithPushMessage(Context mContext, boolean isInactive, String extras, String title) {
        try {
            // A parse error or any exception thrown while opening a screen ends in the catch at
            // the bottom and is only printed, so the click then opens nothing further.
            JSONObject json = new JSONObject(extras);
            // optString returns an empty string for a missing key, so type is never null. An empty
            // or unknown type matches no branch, and the click does nothing.
            String type = json.optString("tp");
            if (type.equals("pts")) {
                // The item carries only the "code" value, with an empty name, market type "A" and
                // zdf 0.
                ItemBaseInfo in = new ItemBaseInfo();
                in.m_name = "";
                in.m_itemcode = json.optString("code");
                in.m_type = "A";
                in.zdf = 0;
                openStockPriceActivity(mContext, in);
            } else if (type.equals("notice")) {
                // When isInactive is true the notice list opens instead of a single notice.
                // Otherwise the url decides: a url ending in ".pdf" or ".PDF" goes to the PDF
                // viewer and anything else to the H5 handler. Example: "a/b.Pdf" matches neither
                // suffix and goes to the H5 handler.
                if (isInactive) {
                    PersonalPushListActivity.startActivity(mContext, "notice");
                } else {
                    String url = json.optString("url");
                    if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
                        BaseRouteConfig.startPDFDownActivity("", mContext.getString(R.string.base_gong_gao), url);
                    } else {
                        HomeAdClickEventType.adClickToPage(mContext, "H5", url, mContext.getString(R.string.base_gong_gao), "0");
                    }
                }
            } else if (type.equals("rscvideo")) {
                // This branch and the "news" branch build the same NewsInList from "id", "time"
                // and "title" and open the same news detail page.
                NewsInList in = new NewsInList();
                in.m_nid = json.optString("id");
                in.m_time = json.optString("time");
                in.m_title = json.optString("title");
                NewsDetailActivity.intentMe(mContext, in);
            } else if (type.equals("subject")) {
                SubjectInList is2 = new SubjectInList();
                is2.m_serialno = json.optString("id");
                SubjectActivity.intentMe(mContext, is2);
            } else if (type.equals("news")) {
                NewsInList in = new NewsInList();
                in.m_nid = json.optString("id");
                in.m_time = json.optString("time");
                in.m_title = json.optString("title");
                NewsDetailActivity.intentMe(mContext, in);
            } else if (type.equals("channel")) {
                NewsInList in = new NewsInList();
                in.m_nid = json.optString("id");
                in.m_time = json.optString("time");
                in.m_title = json.optString("title");
                // The tag list receives the "id" value as its id and the "title" value; the 1 is
                // passed through unchanged.
                NewsTagListActivity.intentMe(mContext, in.m_nid, json.optString("title"), 1);
            } else if (type.equals("H5")) {
                // The method's title argument and the JSON "title" value are passed separately.
                // The app's share icon is decoded and turned into bytes on each click.
                WebViewActivity.intentMe(mContext, title, json.optString("url"), json.optString("title"), JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ixnelia_share_icon)));
            } else if (type.equals("commentreply")) {
                // sub_type "stock" opens the discussion page for "code", "2" opens that code as a
                // news item and "3" as a subject. Any other sub_type does nothing.
                String sub_type = json.optString("sub_type");
                String code = json.optString("code");
                if ("stock".equals(sub_type)) {
                    Vector<ItemBaseInfo> vec = new Vector<ItemBaseInfo>();
                    ItemBaseInfo in = new ItemBaseInfo();
                    in.m_name = "";
                    in.m_itemcode = code;
                    in.m_type = "A";
                    in.zdf = 0;
                    vec.add(in);
                    StockDiscussActivity.intentMe(mContext, in);
                } else if ("2".equals(sub_type)) {
                    // 资讯
                    NewsInList in = new NewsInList();
                    in.m_nid = code;
                    in.m_time = json.optString("time");
                    in.m_title = json.optString("title");
                    NewsDetailActivity.intentMe(mContext, in);
                } else if ("3".equals(sub_type)) {
                    // 专题
                    SubjectInList is2 = new SubjectInList();
                    is2.m_serialno = code;
                    SubjectActivity.intentMe(mContext, is2);
                }
            } else if (type.equals("informationtopics")) {
                NewsInList in = new NewsInList();
                // The news id is read from "nid" here, not from "id" as in the news branch, and
                // "pushpic" is carried as the image.
                in.m_nid = json.optString("nid");
                in.m_time = json.optString("time");
                in.m_title = json.optString("title");
                in.m_img = json.optString("pushpic");
                NewsDetailActivity.intentMe(mContext, in);
            } else if (type.equals("newstock")) {
                String market = json.optString("market");
                String url = json.optString("url");
                // With no url the new-stock page opens for the given market. Otherwise the url
                // opens in the web view with an empty share title.
                if (TextUtils.isEmpty(url)) {
                    NewStockCommonActivity.startActivity(mContext, market, true);
                } else {
                    WebViewActivity.intentMe(mContext, title, url, "", JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ixnelia_share_icon)));
                }
                LogUtils.d("newstock+start");
            } else if (type.equals("ibroker")) {
                String url = json.optString("url");
                BaseRouteConfig.startIbrokerActivity(url, "");
            } else if (type.equals("LiveVideo")) {

                // replaceAll takes a regex, so the pattern matches one backslash, and every
                // backslash is removed. Example: a\/b becomes a/b.
                String url = json.optString("backUrl");
                if (url.contains("\\")) {
                    url = url.replaceAll("\\\\", "");
                }
                // If the top activity name ends with the live activity's name, nothing is started.
                // Otherwise the floating live service starts with the cleaned url.
                String topActivityName = AppHelper.getTopActivity(mContext);
                if (!TextUtils.isEmpty(topActivityName) && topActivityName.trim().endsWith("MingZhongLivingActivity")) {
                    LogUtils.d("MingZhongLivingActivity already on the top");
                } else {
                    BaseRouteService.startMZFloatService(url);
                }
            } else if (type.equals("MutualMarket") || type.equals("conventionMutualMarket")) {
                // An empty url falls back to openBlankTab, which starts FlashADActivity.
                String webUrl = json.optString("url");
                if (!TextUtils.isEmpty(webUrl)) {
                    MutualMarketWebActivity.intentMe(mContext, webUrl);
                } else {
                    openBlankTab(mContext);
                }
            } else if (type.equals("longshort")) {
                // Example: "X" opens that stock's detail page, "X,Y" opens the my-stock tab, and
                // an empty value opens the trade trend page with "E" and 1.
                String stockcode = json.optString("stock");
                if (!TextUtils.isEmpty(stockcode)) {
                    if (!stockcode.contains(",")) {
                        ItemBaseInfo in = new ItemBaseInfo();
                        in.m_name = "";
                        in.m_itemcode = stockcode;
                        in.m_type = "A";
                        openStockPriceActivity(mContext, in);
                    } else {
                        MarketActivityStartUtils.startMainActivityToMyStock(mContext);
                    }
                } else {
                    TradeTrendActivity.startTradeTrendActivity(mContext, "E", 1);
                }
            } else if (type.equals("huodong")) {
                String webUrl = json.optString("url");
                if (!TextUtils.isEmpty(webUrl)) {
                    WebViewActivity.intentMe(mContext, "", webUrl, "", JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ixnelia_share_icon)));
                }
            } else if (TextUtils.equals(type, "StockMargin")) {
                String stockcode = json.optString("code");
                String stockName = json.optString("name");
                NewStockDetailsActivity.startActivityByPush(mContext, stockName, stockcode);
            } else if (TextUtils.equals(type, "PlacingResult")) {
                String stockcode = json.optString("code");
                String stockName = json.optString("name");
                NewStockUtils.gotoPlacingResult(mContext, stockcode, stockName);
            } else if (TextUtils.equals(type, "StockQuotation")) {
                String stockcode = json.optString("code");
                String stockName = json.optString("name");
                MarketActivityStartUtils.startStockDetailActivity(mContext, stockName, stockcode, "A");
            } else if (TextUtils.equals(type, "newguess")) {//猜价格
                // The code is cut from the title between the first "(" and the first ")". Only if
                // that yields nothing are the first full-width brackets tried. Example: the title
                // "Foo(12345) up" gives "12345". An empty title does nothing at all.
                if (!TextUtils.isEmpty(title)) {
                    String stockCode = "";
                    if (title.contains("(") && title.contains(")")) {
                        stockCode = title.substring(title.indexOf("(") + 1, title.indexOf(")"));
                    }
                    if (TextUtils.isEmpty(stockCode)) {
                        if (title.contains("（") && title.contains("）")) {
                            stockCode = title.substring(title.indexOf("（") + 1, title.indexOf("）"));
                        }
                    }
                    if (!TextUtils.isEmpty(stockCode)) {
                        // Both paths act on the last activity in BaseApplication's list; if the
                        // list is null or empty, nothing opens. A logged-out user goes to the code
                        // login page with MainTabActivity, an empty intent and 4.
                        if (AccountUtils.isLogin(mContext)) {
                            NewStockHomeInfo.DataBean remindBean = new NewStockHomeInfo.DataBean();
                            remindBean.setCode(stockCode);
                            // apType is derived from the code by GuessChangeUtils before the token
                            // and data request is made.
                            remindBean.apType = GuessChangeUtils.getApTypeByStockId(stockCode);
                            List<Activity> list = BaseApplication.getActivityList();
                            if (null != list && list.size() > 0) {
                                //正确打开路径
                                NewStockUtils.getGuessChangeGoTokenAndData(list.get(list.size() - 1), remindBean);
                            }
                        } else {
                            List<Activity> list = BaseApplication.getActivityList();
                            if (null != list && list.size() > 0) {
                                //跳登录
                                Intent intent2 = new Intent();
                                VerificationCodeLoginActivity.intentMe(list.get(list.size() - 1), MainTabActivity.class, intent2, 4);
                            }
                        }
                    } else {
                        // 如果获取不到打开新股页面
                        NewStockCommonActivity.startActivity(mContext, "mkt_hk");
                    }
                }
            } else if (TextUtils.equals(type, "guess")) {//猜价格------提现
                // Uses the same login check and last-activity rule as the "newguess" branch. The
                // withdrawal page starts with an empty stockId.
                if (AccountUtils.isLogin(mContext)) {
                    List<Activity> list = BaseApplication.getActivityList();
                    if (null != list && list.size() > 0) {
                        Activity topActivity = list.get(list.size() - 1);
                        Intent intent = new Intent(topActivity, GuessChangeTiXianActivity.class);
                        intent.putExtra("stockId", "");
                        topActivity.startActivity(intent);
                    }
                } else {
                    //跳登录
                    List<Activity> list = BaseApplication.getActivityList();
                    if (null != list && list.size() > 0) {
                        //跳登录
                        Intent intent2 = new Intent();
                        VerificationCodeLoginActivity.intentMe(list.get(list.size() - 1), MainTabActivity.class, intent2, 4);
                    }
                }


            } else if (TextUtils.equals(type, "application")) {//新股申请
                // The table page is started from the last activity in the list, not from mContext,
                // and only when that list is non-empty.
                List<Activity> list = BaseApplication.getActivityList();
                if (null != list && list.size() > 0) {
                    Activity activity = list.get(list.size() - 1);
                    Intent intent = new Intent(activity, NewStockTableActivity.class);
                    activity.startActivity(intent);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 打开FlashADActivity
     */
    public void openBlankTab(Context mContext) {
        Intent i = new Intent(mContext, FlashADActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as a receiver or
        // the application context, which Android otherwise rejects.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    /**
     * 打开股价界面
     */
    private void openStockPriceActivity(Context mContext, ItemBaseInfo in) {
        MarketActivityStartUtils.startStockDetailActivity(mContext, in);
    }


    /**
     * 推送更新接口
     *
     * @param extras
     * @param context
     */
    public void updatePushMessage(Context context, String extras) {
        try {
            // Nothing is sent unless the extras carry a non-empty "PushSetUpNo". Invalid JSON and
            // any other exception are logged with a generic error text.
            JSONObject json = new JSONObject(extras);
            String id = json.optString("PushSetUpNo");
            if (!id.equals("")) {
                RequestPushBack reqData = new RequestPushBack();
                // uid and session come from the stored user preferences and default to empty
                // strings.
                reqData.m_userId = JYB_User.getInstance(context).getString("uid", "");
                reqData.m_session = JYB_User.getInstance(context).getString("session", "");
                reqData.m_org = AccountUtils.getRequestOrgBrokerKey();                                          //券商商机构代码
                reqData.m_version = context.getString(R.string.version_name);
                reqData.m_network = JNetUtil.getNetType(context);

                // When no user id is stored, the push id is sent as empty; otherwise it carries
                // the "PushSetUpNo" value.
                if (reqData.m_userId.equals("")) {
                    reqData.id = "";
                } else {
                    reqData.id = id;
                }
                // Either outcome is shown to the user as a toast.
                PersonalLogic.getInstance(context).UpdatePushPost(reqData, new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        JToast.toast(context, "推送更新成功");
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                        JToast.toast(context, "推送更新失败");
                    }
                });
            }
        } catch (Exception ex) {
            LogUtil.e("回调推送更新接口", LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_WRONG);
        }
    }


    // 压缩
    public static byte[] compress(byte[] dataIn) {
        // A Deflater with default settings writes zlib-wrapped data, which decompress can read.
        // finish() is called before the loop so that deflate keeps producing output until
        // finished() turns true.
        Deflater deflater = new Deflater();
        deflater.reset();
        deflater.setInput(dataIn);
        deflater.finish();
        // The stream starts at the input length and grows as needed. Output is drained at most
        // 1024 bytes per round. Example: 3000 compressed bytes take three rounds of 1024, 1024 and
        // 952.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(dataIn.length);
        try {
            byte[] buf = new byte[1024];
            while (!deflater.finished()) {
                int i = deflater.deflate(buf);
                baos.write(buf, 0, i);
            }
            // dataIn is replaced only after the loop completes; on an exception the original input
            // is returned unchanged.
            dataIn = baos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            //回收资源
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // end() frees the Deflater's native memory once the output has been built.
        deflater.end();
        return dataIn;
    }

    // 解压
    public static byte[] decompress(byte[] dataIn) {
        // Expects zlib-wrapped input such as compress produces. Other data makes inflate throw
        // DataFormatException, which the catch prints, and the input array is then returned
        // unchanged.
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(dataIn);
        ByteArrayOutputStream o = new ByteArrayOutputStream(dataIn.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // A zero count with needsInput means the input ended before the stream did, and
                // needsDictionary means a preset dictionary is required. In both cases inflate
                // would keep returning zero, so the loop stops and whatever was inflated so far is
                // returned.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                o.write(buf, 0, i);
            }
            dataIn = o.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // end() releases the native memory held by the Inflater.
        decompresser.end();
        return dataIn;
    }
}
