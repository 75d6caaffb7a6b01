/*
 * Routes action calls from Cordova web pages to the host app. execute matches the action name,
 * reads parameters from the first JSON object in args and passes them to an abstract method that a
 * subclass implements. It returns true for each recognized action and false for any other name, in
 * which case nothing runs. Only loadAccountInfo is implemented here. It asks the subclass to fill
 * a UserInfoEtity through initUserInfo and sends the data back to the page as a JSON string. For
 * the other actions, any reply to the page is up to the subclass, through the CallbackContext it
 * receives.
 */
package com.brirovo.trade.plugin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brirovo.trade.Constants;
import com.brirovo.trade.entity.UserInfoEtity;
import com.brirovo.trade.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class TradePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Each recognized branch returns true whether or not its parameters parsed.
        if (action.equals("loadAccountInfo")) {/*加载客户信息*/
            loadAccountInfo(cordova, callbackContext);
            return true;
        } else if (action.equals("startWebActivity")) {
            String h5_url = "";
            String title = "";
            int checkDuplicate = 0;
            int classfiy = -1;
            // The four fields are read in order. If one is missing, it and every field after it
            // keep the defaults above, and startWebActivity is still called. For example, a
            // missing TYPE leaves checkDuplicate at 0 and classfiy at -1.
            try {
                title = args.getJSONObject(0).getString("TITLE");
                h5_url = args.getJSONObject(0).getString("URL");
                checkDuplicate = args.getJSONObject(0).getInt("TYPE");
                classfiy = args.getJSONObject(0).getInt("COMPANY_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startWebActivity(cordova.getActivity(), title, h5_url, checkDuplicate, classfiy);
            return true;
        } else if (action.equals("loadUid")) {/*查询当前账户*/
            LoadUid(cordova, callbackContext);
            return true;
        } else if (action.equals("quitToTradeList")) {/*无参数*/
            quitToTradeList(cordova.getActivity());
            return true;
        } else if (action.equals("quitToOpenList")) {/*无参数*/
            quitToOpenList(cordova.getActivity());
            return true;
        } else if (action.equals("showPosition")) {
            // -1 is passed to showPosition when COMPANY_ID is missing or is not an integer.
            int classify = -1;
            try {
                classify = args.getJSONObject(0).getInt("COMPANY_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showPosition(cordova.getActivity(), classify);
            return true;
        } else if (action.equals("startBuySellActivity")) {/*唤起交易详情页*/
            String h5_url = "";
            String MARKET = "";
            String SECU_CODE = "";
            // A missing field keeps its default, with BUY_OR_SELL falling back to 1, and
            // startBuySellActivity is still called.
            int BUY_OR_SELL = 1;
            try {
                h5_url = args.getJSONObject(0).getString("URL");
                MARKET = args.getJSONObject(0).getString("MARKET");
                SECU_CODE = args.getJSONObject(0).getString("SECU_CODE");
                BUY_OR_SELL = args.getJSONObject(0).getInt("BUY_OR_SELL");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startBuySellActivity(cordova.getActivity(), h5_url, MARKET, SECU_CODE, BUY_OR_SELL);
            return true;
        } else if (action.equals("startTransActivity")) {/*划账*/
            // The handler call is inside the try here, so a missing TYPE skips startTransActivity
            // entirely, unlike startWebActivity.
            try {
                int classify_type = args.getJSONObject(0).getInt("TYPE");
                startTransActivity(cordova.getActivity(), classify_type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("startRecordActivity")) {
            try {
                // Same pattern as the transfer branch: without a TYPE, startRecordActivity is not
                // called.
                int classify_type = args.getJSONObject(0).getInt("TYPE");
                startRecordActivity(cordova.getActivity(), classify_type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("orderFinish")) {
            orderFinish(cordova.getActivity());
            return true;
        } else if (action.equals("checkLogin")) {
            boolean isTrade = false;
            try {
                isTrade = args.getJSONObject(0).getBoolean("IS_TRADE");
            } catch (JSONException e) {
                // 未传 IS_TRADE 时按 false 处理
            }
            checkLogin(cordova, callbackContext, isTrade);
            return true;
        } else if (action.equals("startMarketDetailActivity")) {
            try {
                // All three fields must be present; a missing one skips the market detail call.
                String MARKET = args.getJSONObject(0).getString("MARKET");
                String SECU_CODE = args.getJSONObject(0).getString("SECU_CODE");
                String SECU_NAME = args.getJSONObject(0).getString("SECU_NAME");
                startMarketDetailActivity(cordova.getActivity(), MARKET, SECU_CODE, SECU_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("customerSigned")) {
            try {
                int signStatus = 0;
                int classify = 0;
                String cuacctCode = "";
                // A missing STATUS, COMPANY_ID or CUACCT_CODE throws before customerSigned is
                // reached, so the handler is skipped rather than called with the initial values.
                signStatus = args.getJSONObject(0).getInt("STATUS");
                classify = args.getJSONObject(0).getInt("COMPANY_ID");
                cuacctCode = args.getJSONObject(0).getString("CUACCT_CODE");
                customerSigned(cordova, signStatus, classify, cuacctCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("customerUnsigned")) {
            try {
                int signStatus = 0;
                int classify = 0;
                String cuacctCode = "";
                signStatus = args.getJSONObject(0).getInt("STATUS");
                classify = args.getJSONObject(0).getInt("COMPANY_ID");
                cuacctCode = args.getJSONObject(0).getString("CUACCT_CODE");
                // Only the unsigned case passes callbackContext on, which lets the subclass reply
                // to the page.
                customerUnsigned(cordova, signStatus, classify, cuacctCode, callbackContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (action.equals("startCustomerSign")) {
            try {
                int classify = 0;
                // With no COMPANY_ID, startCustomerSign is not called.
                classify = args.getJSONObject(0).getInt("COMPANY_ID");
                startCustomerSign(cordova.getActivity(), classify);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Unrecognized action names fall through to false.
        return false;
    }

    private void loadAccountInfo(CordovaInterface cordovaInterface, CallbackContext callbackContext) {
        // Returns with no reply at all if either argument is null.
        if (cordovaInterface == null || callbackContext == null) return;
        try {
            // 组装客户信息，TCC 参数以 JSON 字符串一起返回
            Map<String, String> map = new HashMap<>();
            UserInfoEtity userInfoEntity = new UserInfoEtity();
            // The subclass fills the entity; the maps below take whatever its getters then return.
            initUserInfo(userInfoEntity);
            map.put("USER_ID", userInfoEntity.getUserId());
            // USER_ID_CLS comes from Constants, not from the entity.
            map.put("USER_ID_CLS", Constants.USER_ID_CLS);

            Map<String, String> tcc = new HashMap<>();
            tcc.put("deviceId", userInfoEntity.getDeviceId());
            tcc.put("appver", userInfoEntity.getAppVer());
            tcc.put("osVer", userInfoEntity.getOsVer());
            tcc.put("appName", userInfoEntity.getAppName());
            tcc.put("ip", userInfoEntity.getIp());
            // channelNo 形如 USER_ID_CLS-渠道号，未配置渠道号时为 0
            if (StringUtils.isEmpty(userInfoEntity.getChannelNo()) || StringUtils.isBlank(userInfoEntity.getChannelNo())) {
                // For example, a blank channel gives USER_ID_CLS followed by "-0", while a channel
                // of "7" gives USER_ID_CLS followed by "-7".
                tcc.put("channelNo", Constants.USER_ID_CLS + "-" + "0");
            } else {
                tcc.put("channelNo", Constants.USER_ID_CLS + "-" + userInfoEntity.getChannelNo());
            }
            tcc.put("phone", userInfoEntity.getPhone());

            // TCC is stored as a JSON string inside the outer JSON object, so the page has to
            // parse it a second time.
            map.put("TCC", JSON.toJSONString(tcc));

            // The whole reply is serialized by fastjson and sent to success as a string, not as a
            // JSONObject.
            callbackContext.success(JSON.toJSONString(map));
        } catch (Exception e) {
            // Any exception while building the reply is only printed, and the page then gets no
            // callback.
            e.printStackTrace();
        }
    }


    /**
     * 加载客户信息时填充客户对象
     *
     * @param user 客户对象
     */
    public abstract void initUserInfo(UserInfoEtity user);

    /**
     * 查询当前（UID：客户唯一标识码）
     */
    public abstract void LoadUid(CordovaInterface cordovaInterface, CallbackContext callbackContext);

    /**
     * 唤起买卖页
     *
     * @param h5_url    URL
     * @param market    市场代码（MARKET）
     * @param secu_code 证券代码（SECU_CODE）
     * @param buy_sell  买卖标志（BUY_OR_SELL）
     */
    public abstract void startBuySellActivity(Context context, String h5_url, String market, String secu_code, int buy_sell);

    /**
     * 打开网页
     *
     * @param context
     * @param title          标题
     * @param h5_url         打开的地址
     * @param checkDuplicate 类型（TYPE）
     * @param classfiy       组织ID（COMPANY_ID）
     */
    public abstract void startWebActivity(Context context, String title, String h5_url, int checkDuplicate, int classfiy);

    /**
     * 调起持仓页
     *
     * @param context        上下文
     * @param checkDuplicate 组织ID（COMPANY_ID）
     */
    public abstract void showPosition(Context context, int checkDuplicate);

    /**
     * 委托结束
     *
     * @param context 上下文
     */
    public abstract void orderFinish(Activity context);

    /**
     * 退出至交易列表
     *
     * @param context 上下文
     */
    public abstract void quitToTradeList(Context context);

    /**
     * 退出至开户列表
     *
     * @param context 上下文
     */
    public abstract void quitToOpenList(Context context);

    /**
     * 开户登录及绑定检查
     *
     * @param cordovaInterface 当前页上下文
     * @param callbackContext  回调
     * @param isBindTrade      IS_TRADE 参数
     */
    public abstract void checkLogin(CordovaInterface cordovaInterface, CallbackContext callbackContext, boolean isBindTrade);

    /**
     * 调起资金划账页
     *
     * @param context    上下文
     * @param classifyId 划账类型（TYPE）
     */
    public abstract void startTransActivity(Context context, int classifyId);

    /**
     * 调起记录页
     *
     * @param context    上下文
     * @param classifyId 记录类型（TYPE）
     */
    public abstract void startRecordActivity(Context context, int classifyId);

    /**
     * 证券名称点击，跳转至行情详情页
     *
     * @param cordovaInterface 当前页上下文
     * @param MARKET           市场
     * @param SECU_CODE        股票代码
     * @param SECU_NAME        证券名称
     */
    public abstract void startMarketDetailActivity(Context cordovaInterface, String MARKET, String SECU_CODE, String SECU_NAME);

    /**
     * 客户签约完成回调
     *
     * @param cordovaInterface 当前页上下文
     * @param signStatus       签约状态（STATUS）
     * @param classify         组织id （COMPANY_ID）
     * @param cuacctCode       账户代码（CUACCT_CODE）
     */
    public abstract void customerSigned(CordovaInterface cordovaInterface, int signStatus, int classify, String cuacctCode);

    /**
     * 客户未签约完成回调
     *
     * @param cordovaInterface      当前页上下文
     * @param signStatus         签约状态（STATUS）
     * @param classify              组织id （COMPANY_ID）
     * @param cuacctCode            账户代码（CUACCT_CODE）
     * @param callbackContext       回调
     */
    public abstract void customerUnsigned(CordovaInterface cordovaInterface, int signStatus, int classify, String cuacctCode, CallbackContext callbackContext);


    /**
     * 签约
     * @param context 上下文
     * @param type    组织ID（COMPANY_ID）
     */
    public abstract void startCustomerSign(Context context, int type);

}
