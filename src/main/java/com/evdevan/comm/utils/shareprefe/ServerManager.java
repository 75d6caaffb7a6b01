/*
 * Resolves the server base addresses the app uses. Each getter reads a key from the private
 * "ips_prefernce" SharedPreferences file and falls back to a default read from a JVM system
 * property. The static isChangeUATIP flag makes the main, price and F10 getters return
 * default_jyb_server directly. Most getters read preferences through a fresh instance built on
 * BaseApplication.baseContext, so the instance they are called on does not matter. The static RDS
 * helpers choose between a real and a delay key or list using JYB_User.isRealHkPt, and lists are
 * stored as Gson JSON. getHttpDnsUrl swaps a URL's host for a cached IP from a static map when no
 * HTTP proxy is configured.
 */
package com.evdevan.comm.utils.shareprefe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.utils.LogUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerManager {
    /**
     * Eagerly built with the no-argument constructor, so its context and sp stay null. The getters
     * still work on it because they open their own preference-backed instance.
     */
    private static ServerManager mServerManager = new ServerManager();
    private Context context;
    private SharedPreferences sp;
    public static int LOGIN_REQUEST_TEST_SPEED = 5;//单位秒 登录后重新请求
    public static int MY_STOCK_REQUEST_TEST_SPEED = 3;//单位秒 自选股变化时重新请求
    public static int SETTING_REQUEST_TEST_SPEED = 2;//单位秒 设置变化时重新请求
    public static int TELETEXT_REQUEST_TEST_SPEED = 4;//单位秒 资讯变化时重新请求
    public static int NETWORK_CHANGE_REQUEST_TEST_SPEED = 1;//单位秒 网络变化时重新请求
    public static int BLANK_REQUEST_TEST_SPEED = 0;//空白测速

    public static boolean isActivityNotNull = true;//Activity是非存在,true:存在 false不存在
    /**
     * Each default comes from the named JVM system property, falling back to a loopback address on
     * port 18090 when the property is unset. These fields are static and not final, so code can
     * reassign them while the app runs.
     */
    public static String default_jyb_server = System.getProperty("server.main", "http://127.0.0.1:18090");
    public static String default_h5_server = System.getProperty("server.h5", "http://127.0.0.1:18090");//隐私政策\恶劣天气等httph5页面
    public static String default_news_server = System.getProperty("server.news", "http://127.0.0.1:18090");//资讯相关
    public static String default_couldh5_server = System.getProperty("server.cloudh5", "http://127.0.0.1:18090");//clouderH5开头地址
    public static String default_usa_jyb_server = System.getProperty("server.usa", "http://127.0.0.1:18090");
    public static String default_pay_server = System.getProperty("server.pay", "http://127.0.0.1:18090");
    public static String default_ssl_server = System.getProperty("server.ssl", "http://127.0.0.1:18090");
    public static String default_cloudapi_server = System.getProperty("server.cloudapi", "http://127.0.0.1:18090");

    public static final String FLAG_MAIN_SERVER = "main_server";
    public static final String FLAG_PAY_SERVER = "pay_server";
    public static final String FLAG_PRICE_SERVER = "price_server";
    public static final String FLAG_F10_SERVER = "f10_server";
    public static final String FLAG_NEWS_SERVER = "news_server";
    public static final String FLAG_H5_SERVER = "h5_server";
    public static final String FLAG_SIMULATION_SERVER = "simulation_server";
    public static final String FLAG_RDS_SERVER = "rds_server";
    public static final String FLAG_SSL_SERVER = "ssl_server";
    public static final String FLAG_COULDH5_SERVER = "cloudh5_server ";
    public static final String FLAG_CouldApi_SERVER = "Cloud_Service";
    public static final String RDS_DELAY_SERVERADDRESS = "rds_delay_serveraddress";
    public static final String RDS_SERVERADDRESS = "RDS_ServerAddress";
    public static final String MANUAL_RDS_SERVER_ADDRESS = "Manual_RDS_ServerAddress";
    public static final String MANUAL_RDS_DELAY_SERVER_ADDRESS = "manual_rds_delay_server_address";
    public static final String SERVER_ADDRESS_TYPE = "server_Address_Type";//0:hk 1:us 其它:china
    public static final String SERVER_RESPONSE_ADDRESS_TYPE = "server_Response_Address_Type";
    public static final String RDS_BROKER_FILE_SIZE = "Rds_brokerFileSize";
    public static final String RDS_BROKER_FILE_SAVE_TIME = "Rds_brokerFileSaveTime";
    public static final String CURRENT_FILE_SAVE_TIME = "Current_brokerFileSaveTime";

    public static final String FLAG_INFORMATION_ADDRESS = "information_address";
    public static final String RDS_AnPan_Broker_FILE_SAVE_TIME = "Rds_AnpanBrokerFileSaveTime";
    public static final String CURRENT_AnPan_Broker_FILE_SAVE_TIME = "Current_AnPan_Broker_FileSaveTime";
    public static final String RDS_AnPan_Broker_FILE_SIZE = "Rds_AnPan_Broker_FileSize";
    /**
     * Unlike the HTTP defaults above, these simulation and RDS defaults are final and hold only
     * host:port, with no scheme.
     */
    public static final String default_simulation_server = System.getProperty("server.simulation", "127.0.0.1:18091");
    public static final String default_simulation_server_test = System.getProperty("server.simulation_test", "127.0.0.1:18091");
    public static final String default_rds_server = System.getProperty("server.rds", "127.0.0.1:18091");
    public static final String default_rds_server_ip = System.getProperty("server.rds_ip", "127.0.0.1:18091");
    public static final String default_rds_server_ip_uat = System.getProperty("server.rds_ip_uat", "127.0.0.1:18091");
    public static final String default_rds_server_ip_uat_delay = System.getProperty("server.rds_ip_uat_delay", "127.0.0.1:18091");
    public static ArrayList<ResponseServersDomain.RdstcpServerBean> rdsServiceList;
    public static ArrayList<ResponseServersDomain.RdstcpServerBean> rdsDelayServiceList;
    public static String rdsServiceName = "";
    /**
     * When true, getMainServer, getPriceServer and getF10Server return default_jyb_server without
     * reading preferences, while the other getters ignore the flag.
     */
    public static boolean isChangeUATIP = false;

    private ServerManager() {
    }

    /**
     * Binds sp to the private "ips_prefernce" file of the given context, so every instance built
     * this way reads and writes the same stored values.
     */
    private ServerManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("ips_prefernce", Context.MODE_PRIVATE);
    }

    public static ServerManager getInstance() {
        return mServerManager;
    }

    /**
     * Returns a new instance on every call rather than the singleton. Because all state lives in
     * SharedPreferences, separate instances still see the same values.
     */
    public static ServerManager getInstance(Context context) {
        return new ServerManager(context);
    }

    /**
     * 判断基础服务器地址
     * @return
     */
    public String getMainServer() {
        if (isChangeUATIP) {
            return default_jyb_server;
        }
        // A missing key yields default_jyb_server. A stored value may hold several addresses
        // separated by ';', and only the first is returned: "A;B" yields "A".
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_MAIN_SERVER, default_jyb_server);
        if (!TextUtils.isEmpty(address) && address.contains(";")) {
            String[] array = address.split(";");
            return array[0];
        }
        return address;
    }

    /**
     * RDS账号连接地址(非用户)
     * @return
     */
    public String getRdsLocalServeraddress() {
        // Picks one of four string resources. isBaseProduct chooses formal over UAT, and
        // JYB_User.isRealHkPt chooses real over delay. Resources are read through this instance's
        // context field, which only the Context constructor sets.
        if (!BaseApplication.isBaseProduct) {
            if(JYB_User.isRealHkPt(context)){
                return   context.getResources().getString(R.string.default_rds_server_uat);
            }else {
                return   context.getResources().getString(R.string.default_rds_server_uat_delay);
            }
        } else {
            if(JYB_User.isRealHkPt(context)){
                return   context.getResources().getString(R.string.default_rds_server_formal);
            }else {
                return   context.getResources().getString(R.string.default_rds_server_formal_delay);
            }
        }
    }

    /**
     * 获取基础服务器地址
     * @return
     */
    public String getJYBServer() {
        return getMainServer();
    }

    public String getPriceServer() {
        if (isChangeUATIP) {
            return default_jyb_server;
        }
        // The fallback is the full main-server lookup, including its ';' split. A stored empty
        // string or the literal "null" also falls back to it.
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_PRICE_SERVER, getMainServer());
        if (address.equals("") || address.equals("null")) {
            return getMainServer();
        }
        return address;
    }

    public String getF10Server() {
        if (isChangeUATIP) {
            return default_jyb_server;
        }
        // Follows the same fallback rule as getPriceServer, but for the F10 key.
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_F10_SERVER, getMainServer());
        if (address.equals("") || address.equals("null")) {
            return getMainServer();
        }
        return address;
    }


    public String getNewsServer3() {
        // Treats an empty value and the literal "null" as missing and returns default_news_server.
        // Unlike the price and F10 getters, it ignores isChangeUATIP.
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_NEWS_SERVER, default_news_server);
        if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "null")) {
            return address;
        }
        return default_news_server;
    }

    public String getH5Server() {
        // Only an empty stored value falls back to the default here; the literal "null" is
        // returned as stored.
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_H5_SERVER, default_h5_server);
        if (TextUtils.isEmpty(address)) {
            return default_h5_server;
        }
        return address;
    }

    public String getCouldH5Server() {
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_COULDH5_SERVER, default_couldh5_server);
        if (TextUtils.isEmpty(address)) {
            return default_couldh5_server;
        }
        return address;
    }
    public String getCouldApiServer() {
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_CouldApi_SERVER, default_cloudapi_server);
        if (TextUtils.isEmpty(address)) {
            return default_cloudapi_server;
        }
        return address;
    }
    public String getPayServer() {
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_PAY_SERVER, default_pay_server);
        // Only an exact empty string falls back to default_pay_server.
        if (address.equals("")) {
            return default_pay_server;
        }
        return address;
    }






    public String getNewsCollection() {
        return getNewsServer3();
    }

    public String getSubjectServer() {
        return getMainServer();
    }


    /**
     * 获取模拟交易地址
     */
    public String getSimulationTradeServer() {
        // Returns the stored value, or default_simulation_server if the key is missing, with no
        // check for an empty value.
        String address = this.getInstance(BaseApplication.baseContext).getString(FLAG_SIMULATION_SERVER, ServerManager.default_simulation_server);
        return address;
    }

    public String getTeletextServer(Context context) {
        // Unlike the other getters, this one reads through the caller's context rather than
        // BaseApplication.baseContext.
        String address = this.getInstance(context).getString(FLAG_RDS_SERVER, ServerManager.default_rds_server);
        return address;
    }


    /**
     * Thin wrappers over sp that need an instance built with a Context. setString commits with
     * apply(), which writes to disk asynchronously, but a read made after it already sees the new
     * value.
     */
    public String getString(String flag, String p) {
        return sp.getString(flag, p);
    }

    public void setString(String flag, String p) {
        sp.edit().putString(flag, p).apply();
    }
    /**
     * Type 0 writes the delay key and type 1 the real key. Any other type lets JYB_User.isRealHkPt
     * choose: type 2 with isRealHkPt true writes RDS_SERVERADDRESS. A null or empty address writes
     * nothing.
     */
    public static void setRdsRealOrDelayAdress(Context con,String address,int type){
        if(TextUtils.isEmpty(address)){
            return;
        }
        if (type == 0) {
            getInstance(con).setString(RDS_DELAY_SERVERADDRESS, address);
        }else if(type == 1){
            getInstance(con).setString(RDS_SERVERADDRESS, address);
        }else{
            if(JYB_User.isRealHkPt(con)){
                getInstance(con).setString(RDS_SERVERADDRESS, address);
            }else {
                getInstance(con).setString(RDS_DELAY_SERVERADDRESS, address);
            }
        }
    }

    /**
     * Routes the whole list by the delay type of its first element alone, using the same 0, 1 and
     * other rule as setRdsRealOrDelayAdress. The list is stored as JSON through setDataList, and a
     * null or empty list writes nothing.
     */
    public static void setRdsRealOrDelayAdressList(Context con,ArrayList<ResponseServersDomain.RdstcpServerBean> data){
        if(data == null || data.isEmpty()){
            return;
        }
        if (data.get(0).getDelayType() == 0) {
            getInstance(con).setDataList("rds_delay_serverlist",data);
        }else if(data.get(0).getDelayType() == 1){
            getInstance(con).setDataList("RDS_ServerList",data);
        }else{
            if(JYB_User.isRealHkPt(con)){
                getInstance(con).setDataList("RDS_ServerList",data);
            }else {
                getInstance(con).setDataList("rds_delay_serverlist",data);
            }
        }
    }


    /**
     * Reads only the key that matches the current isRealHkPt result and returns "" if it was never
     * set. A value saved under the other key is not consulted.
     */
    public static String getRdsRealOrDelayAdress(Context con){
        if(JYB_User.isRealHkPt(con)){
            return getInstance(con).getString(RDS_SERVERADDRESS, "");
        }else {
            return getInstance(con).getString(RDS_DELAY_SERVERADDRESS, "");
        }
    }

    /**
     * Manual addresses follow the same real and delay split, but under keys separate from those
     * written by setRdsRealOrDelayAdress.
     */
    public static String getManualRdsRealOrDelayAD(Context con){
        if(JYB_User.isRealHkPt(con)){
            return getInstance(con).getString(MANUAL_RDS_SERVER_ADDRESS, "");
        }else {
            return getInstance(con).getString(MANUAL_RDS_DELAY_SERVER_ADDRESS, "");
        }
    }

    public static void setManualRdsRealOrDelayAD(Context con,String ad){
        if(JYB_User.isRealHkPt(con)){
           getInstance(con).setString(MANUAL_RDS_SERVER_ADDRESS,ad);
        }else {
            getInstance(con).setString(MANUAL_RDS_DELAY_SERVER_ADDRESS,ad);
        }
    }



    /**
     * Serializes the list with Gson and stores the JSON under tag. getDataList must be given the
     * same tag to read it back.
     */
    public void setDataList(String tag, List<ResponseServersDomain.RdstcpServerBean> datalist) {
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);

        LogUtil.e("myyyyylog setDataList ",strJson);
        sp.edit().clear();

        sp.edit().putString(tag, strJson).apply();
    }


    /**
     * The initial empty list is replaced by the result of getDataList, so this returns null when
     * the chosen key has never been stored.
     */
    public static ArrayList<ResponseServersDomain.RdstcpServerBean> getRdsRealOrDelayList(Context con){
        ArrayList<ResponseServersDomain.RdstcpServerBean> data=new ArrayList<>();
        if(JYB_User.isRealHkPt(con)){
            data= getInstance(con).getDataList("RDS_ServerList");
        }else {
            data= getInstance(con).getDataList("rds_delay_serverlist");
        }

        return data;
    }

    /**
     * //从本地获取数据
     *
     * @param tag
     * @return
     */
    public ArrayList<ResponseServersDomain.RdstcpServerBean> getDataList(String tag) {
        List<ResponseServersDomain.RdstcpServerBean> datalist = new ArrayList<ResponseServersDomain.RdstcpServerBean>();
        String strJson = sp.getString(tag, null);

        LogUtil.e("myyyyylog getDataList ",strJson);
        // A missing key returns null rather than an empty list, so callers must check for null.
        if (null == strJson) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds RdstcpServerBean objects
        // instead of maps. Gson creates an ArrayList for a List target, which the casts below rely
        // on.
        datalist = gson.fromJson(strJson, new TypeToken<List<ResponseServersDomain.RdstcpServerBean>>() {
        }.getType());


        for (ResponseServersDomain.RdstcpServerBean data:(ArrayList<ResponseServersDomain.RdstcpServerBean>)datalist
             ) {
            LogUtil.e("myyyyylog getDataList ",data.toString());
        }
        return (ArrayList<ResponseServersDomain.RdstcpServerBean>) datalist;
    }


    /////////////////// httpdns 相关 /////////////////////////////////////////

    // 缓存host到ip的映射
    public static Map<String,String> ipHostMap = new HashMap<String, String>();

    /**
     *  @param hostname 域名
     *  @return 返回的ip或原本的域名
     */
    public static String getHost(String hostname) {
        // A missing or empty entry returns the hostname unchanged. The "" + concatenation turns a
        // null hostname into the string "null".
        String host = ipHostMap.get(hostname);
        LogUtils.d(hostname + ":  "+host);
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        // 如果没有找到需要的域名缓存对应的IP，返回原域名
        return "" + hostname;
    }

    /**
     * @param uri 传过来url
     * @return 未设置代理时替换host后的URL，否则原URL
     */
    public URL getHttpDnsUrl(String uri) {

        // Rewriting happens only when at least one of the two proxy properties is unset. When both
        // are set, the parsed URL is returned unchanged.
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");

        try {
            URL url;
            url =  new URL(uri);

            if (proxyHost == null || proxyPort == null) {
                String ipHost = "";
                String ip = getHost(url.getHost());
                // A cached value may list several IPs separated by ';', and only the first is
                // used: a cached "A;B" rewrites the host to A.
                if(ip.contains(";") ){
                    ip = ip.substring(0,  ip.indexOf(";"));
                }
                ipHost = ip;
                // replaceFirst replaces the first match of the host in the full URL text, which is
                // the authority part after the scheme.
                uri = url.toString().replaceFirst(url.getHost(), ipHost);

                return new URL(uri);
            }

            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
