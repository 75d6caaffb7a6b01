/*
 * A Cordova plugin that works as the URL allow-list for the web view and as the host's trade
 * navigation callbacks. Three Whitelist fields are filled from config.xml tags by the inner
 * parser, either in the context or XML constructors or lazily in pluginInitialize. The should*
 * hooks consult these lists and answer true on a match or null otherwise. execute and
 * onActivityResult offer each call first to KwlOpenCordovaPlugin and then to TradePlugin. The
 * start methods that read the current company from QHTConfig open CordovaWebActivity with its id
 * and do nothing when no company is set.
 */
package com.brirovo.trade.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brirovo.sdk.KwlOpenCordovaPlugin;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.plugin.TradePlugin;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.brirovo.trade.entity.UserInfoEtity;
import com.brirovo.trade.interfaces.KingWelanInterfaceManager;
import com.brirovo.trade.util.UrlBuilder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.Whitelist;
import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

public class WebCordovaPlugin extends TradePlugin {
    /**
     * URLs the web view may load as pages; this list also decides bridge access.
     */
    private Whitelist allowedNavigations;
    /**
     * URLs that may be handed to other apps through intents.
     */
    private Whitelist allowedIntents;
    /**
     * URLs that may be fetched as sub-resources, on top of any URL the navigation list allows.
     */
    private Whitelist allowedRequests;

    /**
     * Leaves all three lists null, so pluginInitialize builds them from the web view's config.
     */
    public WebCordovaPlugin() {
    }

    public WebCordovaPlugin(Context context) {
        this(new Whitelist(),new Whitelist(),(Whitelist)null);
        CustomConfigXmlParser parser = new CustomConfigXmlParser();
        parser.parse(context);
    }

    public WebCordovaPlugin(XmlPullParser xmlParser) {
        this(new Whitelist(),new Whitelist(),(Whitelist)null);
        CustomConfigXmlParser parser = new CustomConfigXmlParser();
        parser.parse(xmlParser);
    }

    public WebCordovaPlugin(Whitelist allowedNavigations, Whitelist allowedIntents, Whitelist allowedRequests) {

        if (allowedRequests == null) {
            allowedRequests = new Whitelist();
            allowedRequests.addWhiteListEntry("file:///*", false);
            allowedRequests.addWhiteListEntry("data:*", false);
        }
        this.allowedNavigations = allowedNavigations;
        this.allowedIntents = allowedIntents;
        this.allowedRequests = allowedRequests;
    }

    @Override
    public void pluginInitialize() {
        // A null navigation list, as left by the no-argument constructor, causes all three lists
        // to be rebuilt from config; in this path the request list gets no file: or data:
        // defaults.
        if(allowedNavigations == null) {
            allowedNavigations = new Whitelist();
            allowedIntents = new Whitelist();
            allowedRequests = new Whitelist();
            CustomConfigXmlParser parser = new CustomConfigXmlParser();
            parser.parse(webView.getContext());
        }



    }

    /**
     * Returns true for a match and null otherwise, never false, so this plugin can only widen what
     * the default policy allows.
     */
    @Override
    public Boolean shouldAllowNavigation(String url) {
        if (allowedNavigations.isUrlWhiteListed(url)) {
            return true;
        }
        return null; // Default policy
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        // Any URL that may be navigated to may also be requested, so this check covers both lists;
        // for example, a page allowed only by allow-navigation still passes here.
        if (Boolean.TRUE == shouldAllowNavigation(url)) {
            return true;
        }
        if (allowedRequests.isUrlWhiteListed(url)) {
            return true;
        }
        return null; // Default policy
    }

    @Override
    public Boolean shouldOpenExternalUrl(String url) {
        if (allowedIntents.isUrlWhiteListed(url)) {
            return true;
        }
        return null; // Default policy
    }

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        // Bridge access uses exactly the navigation answer, so only navigable pages get a true
        // vote from this plugin.
        return shouldAllowNavigation(url);
    }


    /**
     * Maps config.xml tags onto the three lists. As an inner class it writes into the enclosing
     * plugin's fields, so those fields must exist before parsing starts; each constructor or
     * pluginInitialize creates them first.
     */
    private class CustomConfigXmlParser extends ConfigXmlParser {
        @Override
        public void handleStartTag(XmlPullParser xml) {
            String strNode = xml.getName();
            if (strNode.equals("content")) {
                // The start page from the content tag's src becomes navigable, without subdomains.
                String startPage = xml.getAttributeValue(null, "src");
                allowedNavigations.addWhiteListEntry(startPage, false);
            } else if (strNode.equals("allow-navigation")) {
                String origin = xml.getAttributeValue(null, "href");
                // A bare * expands to any http or https URL plus data: URLs; for example,
                // allow-navigation href="*" adds three entries.
                if ("*".equals(origin)) {
                    allowedNavigations.addWhiteListEntry("http://*/*", false);
                    allowedNavigations.addWhiteListEntry("https://*/*", false);
                    allowedNavigations.addWhiteListEntry("data:*", false);
                } else {
                    allowedNavigations.addWhiteListEntry(origin, false);
                }
            } else if (strNode.equals("allow-intent")) {
                String origin = xml.getAttributeValue(null, "href");
                allowedIntents.addWhiteListEntry(origin, false);
            } else if (strNode.equals("access")) {
                String origin = xml.getAttributeValue(null, "origin");
                String subdomains = xml.getAttributeValue(null, "subdomains");
                String launchExternal = xml.getAttributeValue(null, "launch-external");
                // The presence of a launch-external attribute, whatever its value, sends the
                // origin to the intent list instead of the request list.
                boolean external = (launchExternal != null);
                if (origin != null) {
                    if (external) {
                        // Subdomains are included only when the attribute equals true ignoring
                        // case; for example, "TRUE" counts and "yes" does not.
                        allowedIntents.addWhiteListEntry(origin, (subdomains != null) && (subdomains.compareToIgnoreCase("true") == 0));
                    } else {
                        // For access tags, * covers http and https but not data:, unlike the
                        // allow-navigation expansion.
                        if ("*".equals(origin)) {
                            allowedRequests.addWhiteListEntry("http://*/*", false);
                            allowedRequests.addWhiteListEntry("https://*/*", false);
                        } else {
                            allowedRequests.addWhiteListEntry(origin, (subdomains != null) && (subdomains.compareToIgnoreCase("true") == 0));
                        }
                    }
                }
            }
        }

        @Override
        public void handleEndTag(XmlPullParser xml) {

        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // The SDK plugin gets the first chance at every action; a false result or any Throwable,
        // including Errors, hands the call to TradePlugin.
        try {
            boolean ret = KwlOpenCordovaPlugin.getInstance().execute(this.cordova, this, action, args, callbackContext);
            if (ret)
                return true;
            return super.execute(action, args, callbackContext);
        }catch (Throwable t){
            return super.execute(action, args, callbackContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the SDK plugin first and then the parent; if the SDK call throws, only the
        // parent sees the result.
        try {
            KwlOpenCordovaPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Throwable t){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startWebActivity(Context context, String title, String url, int type, int companyId) {
        // Type 1 does nothing; types 3 to 6 require a current company and use its id instead of
        // the companyId argument; any other value opens the given title and url directly.
        switch (type) {
            case 1:
                break;
            case 2:
                // Type 2 uses the companyId argument and then finishes the context, which must be
                // an Activity for the cast to succeed.
                CordovaWebActivity.show(context, type, companyId);
                ((Activity)context).finish();
                break;
            case 3:
                SignInfoEntity signInfoEntity = QHTConfig.getInstance().getCurCompanyEntity();
                if(signInfoEntity == null){
                    return;
                }
                // Opens the trade screen with an empty stock number and an empty max count.
                CordovaWebActivity.showTrade(context,"","",type, signInfoEntity.getCompanyId());
                break;
            case 4:
                SignInfoEntity signTransEntity = QHTConfig.getInstance().getCurCompanyEntity();
                if(signTransEntity == null){
                    return;
                }
                CordovaWebActivity.show(context, type, signTransEntity.getCompanyId());
                break;
            case 5:
                SignInfoEntity signHoldingEntity = QHTConfig.getInstance().getCurCompanyEntity();
                if(signHoldingEntity == null){
                    return;
                }
                CordovaWebActivity.show(context, type, signHoldingEntity.getCompanyId());
                break;
            case 6:
                SignInfoEntity signFundsEntity = QHTConfig.getInstance().getCurCompanyEntity();
                if(signFundsEntity == null){
                    return;
                }
                CordovaWebActivity.show(context, type, signFundsEntity.getCompanyId());
                break;
            default:
                CordovaWebActivity.show(context, title, url);
                break;
        }
    }

    @Override
    public void showPosition(Context context,int companyId){

    }

    @Override
    public void quitToOpenList(Context context){

    }

    @Override
    public void quitToTradeList(Context context){

    }

    @Override
    public void orderFinish(Activity activity){
        activity.finish();
    }

    @Override
    public void startBuySellActivity(Context context, String price, String stockNo, String maxCount, int type) {
        //交易
        SignInfoEntity signInfoEntity = QHTConfig.getInstance().getCurCompanyEntity();
        if(signInfoEntity == null){
            return;
        }
        // The price argument is not passed on; only the stock number, max count, type and company
        // id reach the trade screen.
        CordovaWebActivity.showTrade(context, stockNo,maxCount,type, signInfoEntity.getCompanyId());
    }

    @Override
    public void startTransActivity(Context context, int type) {
        SignInfoEntity signInfoEntity = QHTConfig.getInstance().getCurCompanyEntity();
        if(signInfoEntity == null){
            return;
        }
        CordovaWebActivity.showTrans(context, type, signInfoEntity.getCompanyId());
    }

    @Override
    public void startRecordActivity(Context context, int type) {
        //帐户查询
        SignInfoEntity signInfoEntity = QHTConfig.getInstance().getCurCompanyEntity();
        if(signInfoEntity == null){
            return;
        }
        CordovaWebActivity.show(context, type, signInfoEntity.getCompanyId());
    }

    @Override
    public void startMarketDetailActivity(Context context, String goodsId, String defaultAreaId,String gtaType){

    }

    @Override
    public void checkLogin(CordovaInterface cordova, CallbackContext callbackContext, boolean flag) {
        Log.d("tag1","checklogin");
        // Reports FLAG 0 to the web side, whatever value the flag argument has.
        checkLoginSuccess(callbackContext, 0);
    }

    /**
     * Sends a JSON object string; for example, flag 0 yields {"FLAG":0}.
     */
    public void checkLoginSuccess(CallbackContext callbackContext, int flag){
        Map<String,Integer> map = new HashMap<String,Integer>();
        map.put("FLAG",Integer.valueOf(flag));
        callbackContext.success(JSON.toJSONString(map));
    }

    @Override
    public void customerSigned(CordovaInterface cordova, int status, int companyId, String str) {
        // 0 means the signing succeeded
        if(status == 0){
            // Any other status is ignored, and nothing is recorded.
            signedSuccess(cordova.getActivity(), companyId, str);
        }

    }

    /**
     * Appends the new signing to the shared list in QHTConfig, creating the list on first use,
     * then reports it to the interface manager with the company name from secuUrlMap, then closes
     * the activity.
     */
    private void signedSuccess(Activity activity, int companyId, String openAccount){
        if(QHTConfig.getInstance().signInfoList == null){
            QHTConfig.getInstance().signInfoList = new ArrayList<SignInfoEntity>();
        }
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(companyId, openAccount));
        SecuUrlEntity curSecuUrl = QHTConfig.getInstance().secuUrlMap.get(companyId);
        KingWelanInterfaceManager.getInstance().signSuccess(companyId, openAccount, curSecuUrl.COMPANY_NAME);
        activity.finish();
    }

    @Override
    public void customerUnsigned(CordovaInterface cordova, int requestCode, int resultCode, String str, CallbackContext callbackContext) {

    }

    @Override
    public void startCustomerSign(Context context, int companyId) {
        // Both the company's URL entry and the PHONE_VER_URL page must be present; if either is
        // missing, no screen opens.
        SecuUrlEntity urlEntity = QHTConfig.getInstance().secuUrlMap.get(companyId);
        if(urlEntity == null){
            return;
        }
        String openUrl = QHTConfig.getInstance().tradeH5Map.get("PHONE_VER_URL");
        if(openUrl == null){
            return;
        }
        // UrlBuilder2 builds the page address from the company's trade URL, the phone verification
        // page and the company id.
        String url = UrlBuilder2.buildBaseUrl(urlEntity.TRADE_URL, openUrl, companyId);
        CordovaWebActivity.show(context, R.string.brirovo_demo_title_phone_ver, url);
    }

    @Override
    public void initUserInfo(UserInfoEtity userInfoEtity) {
        // Sets the user id from QHTConfig first, then the device and app fields.
        userInfoEtity.setUserId(QHTConfig.getInstance().USER_ID);
        initSystemInfo(userInfoEtity);
    }

    private void initSystemInfo(UserInfoEtity userInfoEtity) {
        // Uses the cordova field, so this works only after the plugin has been initialized with a
        // Cordova interface.
        TelephonyManager tm = (TelephonyManager) cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String version = "";
        try {
            // If the package lookup fails, the version stays an empty string instead of stopping
            // the fill.
            version = cordova.getActivity().getPackageManager().getPackageInfo(cordova.getActivity().getPackageName(), 0).versionName;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        userInfoEtity.setIp(QHTConfig.ip);
        // Reading the device id needs the phone-state permission, which is one of the permissions
        // PermissionsChecker requests.
        userInfoEtity.setDeviceId(tm.getDeviceId()); //imei
        userInfoEtity.setOsVer(Build.VERSION.RELEASE);
        userInfoEtity.setAppName("android");
        userInfoEtity.setAppVer(version);
        userInfoEtity.setChannelNo(QHTConfig.getInstance().Channel);
        userInfoEtity.setPhone(QHTConfig.getInstance().phone);
    }

    @Override
    public void LoadUid(CordovaInterface cordova, CallbackContext callbackContext) {

    }
}
