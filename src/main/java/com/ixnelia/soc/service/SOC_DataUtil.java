/*
 * Builds and frames packets for the trading server connection and interprets its codes. Each frame
 * starts with a 4-byte total length and a 2-byte message type. commonDomain and commonMakePackage
 * build an inner packet, DES-encrypt it with a caller-supplied key and wrap the ciphertext in an
 * outer frame of type _MDPTYPE_CMS_ENCRYPTPKG. challenge_info builds the unencrypted login
 * challenge, whose body is RSA-encrypted with the fixed key material N and E. The message-type
 * constants feed those frames and isProtocalMatched, which decides whether a received type answers
 * a sent one, while errorChange translates server result codes into local error codes.
 */
package com.ixnelia.soc.service;

import android.util.Log;

import com.ixnelia.soc.comm.service.DES;
import com.ixnelia.soc.comm.service.Domain;
import com.ixnelia.soc.comm.service.RSA;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.util.HashMap;

/**
 * 公用通訊資料解析工具類
 */
public class SOC_DataUtil {

    /**
     * Key material passed together with N to rsa.initPublicKey in challenge_info, so every
     * challenge is encrypted under the same fixed key.
     */
    static final String E = "010001";
    static final String N = "BB8DAFD0D62ACA2B66D64AB55B100526F0C86D48B25FABDDBF2AB5C6F66732185823A9BE2A6B6C1D1657C42FEAC9770B468D99BDAED0A038B4F3E20D31D721FC0FCA25D9438D5E0698553A932B116170CFA1C4EEC5F5D64BAC14B1ADF9AEE9668547FBD5644DA15AE8B0FA45ECBDF40FFBE5072F0804BCEBA4FD5F444A8C227D";

    /**
     * Message-type numbers are written as the 2-byte type field of a frame or compared in
     * isProtocalMatched. Several names share one value (31200, 31076 and 31018 each appear more
     * than once), so a type number alone cannot tell those names apart.
     */
    static final int _MDPTYPE_PINGREQUEST = 10012; // Ping报文通讯
    static final int _MDPTYPE_DOMAIN_TRANSFER = 31200;

    static final int _MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER = 31300; // 通知登入(登入分配)
    static final int _MDPTYPE_CMS_SERVER_CHALLENGE_CLIENT = 31301; // 登入挑戰
    static final int _MDPTYPE_CMS_CHALLENGEPASS = 31302; // 登入挑戰
    /**
     * Outer type of every frame built by commonDomain and commonMakePackage; the inner type sits
     * only inside the DES-encrypted body.
     */
    static final int _MDPTYPE_CMS_ENCRYPTPKG = 31303; // 加密封包

    static final int _MDPTYPE_CMS_SERVERNOTIFY_MESSAGE = 31003;
    static final int _MDPTYPE_CMS_SERVERNOTIFY_INITFINISHED = 31010;
    static final int _MDPTYPE_CMS_CASHINFORECORDS = 31076;

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDERREQUEST_OK = 31809;// 订单
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDERREQUEST_FAILE = 31808;// 订单
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CONSIDERATIONREQUEST_OK = 31812;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CONSIDERATIONREQUEST_FAILE = 31811;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_BUYINGPOWER_OK = 31827;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_BUYINGPOWER_FAILE = 31826;

    /**
     * Same value as _MDPTYPE_CMS_CASHINFORECORDS. isProtocalMatched uses this name as a case
     * label, and Java rejects two case labels with one value, so only one of the two names can
     * appear in that switch.
     */
    static final int _MDPType_CMS_CLIENTREQUEST_LOGON_2ND = 31076;
    static final int _MDPType_CMS_Gethttp_Codename = 31724;
    static final int _MDPTYPE_CMS_CLIENTREQUEST_LOGON_2ND_ReOTP = 31093; // 重发OTP
    static final int _MDPType_CMS_ClientRequest_LogOn_2nd_Cancel = 31095;
    static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENT_LogOn_2nd_ReOTP = 31094;
    static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENT_LogOn_2nd_Cancel = 31096;
    static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENT_2nd_Logon_Pass = 31077;
    static final int _MDPTYPE_CMS_SK_ADD_NOTICE_ORDER_REQUEST = 31601; // 提交诚意额
    static final int _MDPTYPE_CMS_SK_CASH_WITHDRAWAL_REQUEST = 31605; // 提交撤资申请
    /**
     * Inner type written by commonMakePackage for requests whose body is a raw string.
     */
    static final int _MDPTYPE_CMS_COMMONREQUESTNUM = 51000;

    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_LOGON = 31000;// client请求登陆
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_HOLDING = 21000; // client 请求查询仓余
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERREQUEST = 31008; // client 下单
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERENQ = 31071; // 查询 股票最大卖出数量
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERCHARGE = 31075; // 查询 交易费用
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_STOCKMOVEMENT = 31074; // 查询 股票过户
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_CASHMOVEMENT = 31073; // 查询 资金过户
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_TRADE_MAXBUYQTY = 31072; // 查询 股票最大买入数量
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_APPLY_PURCHASE_LIMITS = 31079; // 申领额度
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_CHANGEPASSWORD = 31009; // 修改密码
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_EXCHANGE_RATE = 31014; // 获取港币台币兑人民币汇率
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_CONSIDERATIONREQUEST = 31810; // 获取 订单状态
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERTICKDATA = 31804; // 获取 报价
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_CLIENTINFO = 31801;// 查询客户信息
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_BUYINGPOWER = 31825; // 获取 购买力
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERBOOK = 31813;
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERCANCELRTQ = 31091;
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_TRADE_ACCOUNT_LIST = 31068;
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_ADDNEWIPOREQUEST = 31501;
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_UPDATEIPOREQUEST = 31502;
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_GETIPOLIST = 31503;
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_GETIPOAPPLICATION = 31508;
    static final int _MDPType_CMS_AFE_ServerResponse_ClientInfo_Faile = 31802;// 查询客户信息 失败
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CLIENTINFO_OK = 31803;// 查询客户信息

    // ******相关协议 类型********
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_TRADE_AFTERORDERED = 31016;// client成功下单，用于查询订单编号以确认是否下单成功

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDERTICKDATA_FAILE = 31805;// 获取 报价 失败
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDERTICKDATA_OK = 31806;// 获取 报价 返回 报价单
    // ***************

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_HOLDING_OK = 31821;// 仓余
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_HOLDING_FAILE = 31820;// 仓余
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_FUNDSHISTORY_CLEAR_REPORT = 31017;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_FUNDSHISTORY_LOGON_REPORT = 31018;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_FUNDSHISTORY_REPORT = 31019;
    /**
     * Same value as FUNDSHISTORY_LOGON_REPORT; isProtocalMatched requires it as the reply to
     * cash-movement, cash-withdrawal and notice-order requests.
     */
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CASHMOVEMENT = 31018;// 资金过户
    static final int _MDPTYPE_CMS_SERVERRESPONSE_CLIENT_BANK_ACCS = 31049; // 获取银行账户

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CLIENTLOGON_FAILE = 31001;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CLIENTLOGON_PASS = 31002;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CLEAR_STOCKLIST_REPORT = 31004;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_STOCKLIST_REPORT = 31005;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDER_REPORT = 31006;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_FILLED_REPORT = 31011;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_LASTLOGON_REPORT = 31024;

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CHANGEPASSWORD_OK = 31824;// 修改密码
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_CHANGEPASSWORD_FAILE = 31823;// 修改密码
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_EXCHANGE_RATE = 31028;// Server
    /**
     * Shares 31200 with _MDPTYPE_DOMAIN_TRANSFER and the IPO update response, so isProtocalMatched
     * accepts one and the same reply type for order enquiries, IPO updates and IPO additions.
     */
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_MARKETINFO_REPORT = 31200;// 市场信息推送

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_HISORDERBOOK_OK = 31818;// 历史委托成交 返回
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_HISORDERBOOK_FAILE = 31817;// 历史委托成交 失败

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_UPDATEIPOREQUEST = 31200;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_GETIPOLISTSTART = 31504;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_GETIPOLISTEND = 31505;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_GETIPOAPPLICATIONSTART = 31509;

    /**
     * Order-type abbreviations mapped to Chinese display names; the static block fills it once
     * when the class loads, and any other abbreviation gives null from HashMap.get.
     */
    static final HashMap<String, String> TYPEMAP = new HashMap<String, String>();
    static {

        TYPEMAP.put("AO", "竞价盘");
        TYPEMAP.put("ALO", "竞价限价盘");
        TYPEMAP.put("LO", "限价盘");
        TYPEMAP.put("ELO", "增强限价盘");
        TYPEMAP.put("SLO", "特别限价盘");

    }

    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDERBOOK_OK = 31815;// 订单
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDERBOOK_FAILE = 31814;// 订单
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_STOCKHISTORY_CLEAR_REPORT = 31020;
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_STOCKHISTORY_LOGON_REPORT = 31021;// 历史成交股票
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_STOCKHISTORY_REPORT = 31022;// 历史成交股票
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_HISTORYORDER_OK = 31830;// 历史成交
    static final int _MDPTYPE_CMS_AFE_SERVERRESPONSE_HISTORYORDER_FAILE = 31829;// 历史成交
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_HISTORYORDER = 31828;// 历史成交
    static final int _MDPTYPE_CMS_AFE_CLIENTREQUEST_HISORDERBOOK = 31012;// 历史委托

    // 服务器返回码与本地错误码按下标一一对应
    static final int localCode[] = new int[] { 1, -1, -8, -201, -203, -204, -205, -206, -207, -208, -209 };
    /**
     * Must keep the same length and order as localCode, because errorChange reads localCode at the
     * index where it finds the server code; for example server -3 sits at index 4 and maps to
     * -203.
     */
    static final int yingHuangCode[] = new int[] { 1, 0, -2, -1, -3, -4, -5, -6, -7, -8, -9 };

    /**
     * Scans yingHuangCode linearly and returns localCode at the first matching index. An unlisted
     * code returns -1, which is also the result for server code 0 (index 1), so callers cannot
     * tell those two apart. Examples: 1 maps to 1, -1 to -201, -9 to -209.
     */
    public static int errorChange(int code) {
        for (int i = 0; i < yingHuangCode.length; i++) {
            if (yingHuangCode[i] == code) {
                return localCode[i];
            }
        }
        return -1;
    }
    /**
     * 公共封包調用方法
     * 
     * @param domain
     *            封包內容
     * @param saveKey
     *            DES 密鑰
     * @param pageNumId
     *            協議號
     * @return _MDPTYPE_CMS_ENCRYPTPKG 加密封包
     */
    public static byte[] commonDomain(Domain domain, byte[] saveKey, int pageNumId) {
        LogUtil.e("commonDomain", "commonDomain : pagenumid = " + pageNumId + "\n" + domain);
        // A null domain sends an empty body, giving a 6-byte inner packet that holds only length
        // and type.
        byte[] data = new byte[0];

        if (domain != null) {
            data = domain.Package();
        }
        // The length field counts the 6 header bytes as well as the body; a 20-byte body gives len
        // 26.
        int len = 4 + 2 + data.length;
        byte[] buff = new byte[len];
        byte[] byteLen = NumberUtil.intToByteArray(len, 4);
        byte[] pageNum = NumberUtil.intToByteArray(pageNumId, 2);

        int destPos = 0;
        NumberUtil.arrayCopy(byteLen, buff, destPos);
        destPos += 4;
        NumberUtil.arrayCopy(pageNum, buff, destPos);
        destPos += 2;
        NumberUtil.arrayCopy(data, buff, destPos);
        // The whole inner packet, header included, is encrypted, so the outer frame carries
        // ciphertext whose size DES.encryptMode decides.
        byte[] res = DES.encryptMode(saveKey, buff);

        destPos = 0;
        // Outer frame: 4-byte total length, again counting its own 6 header bytes, then type
        // _MDPTYPE_CMS_ENCRYPTPKG, then the ciphertext; a 32-byte ciphertext gives a length field
        // of 38.
        byte[] dd = new byte[4 + 2 + res.length];
        NumberUtil.arrayCopy(NumberUtil.intToByteArray(dd.length, 4), dd, destPos);
        destPos += 4;
        NumberUtil.arrayCopy(NumberUtil.intToByteArray(_MDPTYPE_CMS_ENCRYPTPKG, 2), dd, destPos);
        destPos += 2;

        NumberUtil.arrayCopy(res, dd, destPos);
        return dd;
    }
    /**
     * Builds the 134-byte login challenge frame without DES: a 4-byte length of 134, type
     * _MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER, then the RSA output copied from offset 6, which leaves
     * 128 bytes for it. The plaintext embeds DES.keyBytes, so the bytes sent depend on that shared
     * array at call time.
     */
    public byte[] challenge_info() {

        byte[] source = new byte[134];
        byte[] data1 = NumberUtil.intToByteArray(134, 4); // tot_siz
        byte[] data2 = NumberUtil.intToByteArray(_MDPTYPE_CMS_CLIENT_CHALLENGE_SERVER, 2);
        byte[] seed = NumberUtil.fillBytesByZero("asia".getBytes(), 4);// seed
        byte[] lsIP = NumberUtil.fillBytesByZero(new byte[0], 4);// lsIP
        byte[] raw = NumberUtil.fillBytesByZero(new byte[0], 24);// raw data
        byte[] keybyte = DES.keyBytes;
        // The trailing field reuses the seed bytes rather than a separate source address.
        byte[] sourceIpByte = seed;
        // The 60-byte plaintext holds the seed at 0-3, lsIP at 4-7 and the 24 raw bytes at 8-31.
        // DES.keyBytes starts at 32, and the seed copy at 56-59 is written last.
        byte[] original = new byte[28 + 32];// chg_data1
        NumberUtil.arrayCopy(seed, original, 0);
        NumberUtil.arrayCopy(lsIP, original, 4);
        NumberUtil.arrayCopy(raw, original, 8);
        NumberUtil.arrayCopy(keybyte, original, 32);
        NumberUtil.arrayCopy(sourceIpByte, original, 28 + 32 - 4);

        RSA rsa = RSA.getInstance();

        byte[] chg_date_pwd;
        try {
            // The public key is set again from N and E on the instance returned by RSA.getInstance
            // each time a challenge is built.
            rsa.initPublicKey(N, E);
            chg_date_pwd = rsa.encrypt(original);
        } catch (Exception e) {

            e.printStackTrace();
            // On any RSA failure the ciphertext is null, and that null is what is then handed to
            // arrayCopy for offset 6.
            chg_date_pwd = null;
        }

        NumberUtil.arrayCopy(data1, source, 0);
        NumberUtil.arrayCopy(data2, source, 4);
        NumberUtil.arrayCopy(chg_date_pwd, source, 6);

        return source;
    }

    /**
     * Frames a string request. The inner packet holds a 4-byte total length, type
     * _MDPTYPE_CMS_COMMONREQUESTNUM, a 4-byte body length and the string bytes; it is
     * DES-encrypted with saveKey and wrapped like commonDomain's output. Unlike commonDomain it
     * adds the body-length field, and when anything throws, including a null encryptData, it logs
     * and returns null.
     */
    public byte[] commonMakePackage(byte[] saveKey, String encryptData) {
        try {
            // String.getBytes uses the platform default charset, so the byte count, not the
            // character count, goes into both length fields.
            byte[] dataBytes = encryptData.getBytes();
            // Example: a 5-byte body gives tot_len 4 + 2 + 4 + 5 = 15.
            int tot_len = 4 + 2 + 4 + dataBytes.length;
            byte[] buf = new byte[tot_len];
            byte[] tmpConvByte = NumberUtil.intToByteArray(tot_len, 4);
            int destPos = 0;
            NumberUtil.arrayCopy(tmpConvByte, buf, destPos);
            tmpConvByte = NumberUtil.intToByteArray(_MDPTYPE_CMS_COMMONREQUESTNUM, 2);
            destPos += 4;
            NumberUtil.arrayCopy(tmpConvByte, buf, destPos);
            tmpConvByte = NumberUtil.intToByteArray(dataBytes.length, 4);
            destPos += 2;
            NumberUtil.arrayCopy(tmpConvByte, buf, destPos);
            tmpConvByte = dataBytes;
            destPos += 4;
            NumberUtil.arrayCopy(tmpConvByte, buf, destPos);
            byte[] Data = DES.encryptMode(saveKey, buf);

            // Same outer frame as commonDomain: the total length including these 6 header bytes,
            // then the encrypted-packet type, then the ciphertext.
            int temPublicHeadLen = 4 + 2;
            int totalLen = temPublicHeadLen + Data.length;
            byte[] dataByte = new byte[totalLen];
            byte[] tem = NumberUtil.intToByteArray(totalLen, 4);
            destPos = 0;
            NumberUtil.arrayCopy(tem, dataByte, destPos);
            destPos += 4;
            tem = NumberUtil.intToByteArray(_MDPTYPE_CMS_ENCRYPTPKG, 2);
            NumberUtil.arrayCopy(tem, dataByte, destPos);
            destPos += 2;
            NumberUtil.arrayCopy(Data, dataByte, destPos);

            return dataByte;
        } catch (Exception e) {
            Log.e(this.getClass().getName() + "exec commonMakePackage", "" + e);
        }
        return null;
    }
    /**
     * Decides whether a reply of type Receive answers a request of type Send by listing the
     * allowed reply types for each request type; a Send that is not listed matches nothing.
     * Example: Send 31008 with Receive 31724 matches, but Send 31008 with Receive 31005 does not.
     */
    public static boolean isProtocalMatched(int Send, int Receive) {
        boolean match = true;

        switch (Send) {

            // 21000 and 31000 are written as literals; they equal
            // _MDPTYPE_CMS_AFE_CLIENTREQUEST_HOLDING and _MDPTYPE_CMS_AFE_CLIENTREQUEST_LOGON.
            case 21000:
                // A holding query accepts the stock-list report, the 31200 push or 31076.
                if (!(Receive == 31005 || Receive == 31200 || Receive == 31076)) {
                    match = false;
                }
                break;
            case 31000:
                // Logon accepts fail, pass, or the bank-account reply 31049.
                if (!(Receive == 31001 || Receive == 31002 || Receive == 31049)) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERREQUEST:
                if (Receive != 31016 && Receive != 31200 && Receive != _MDPType_CMS_Gethttp_Codename) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_HISORDERBOOK:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_ORDER_REPORT
                        && Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_FILLED_REPORT) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_APPLY_PURCHASE_LIMITS:
                if (Receive != 31016 && Receive != 31200) {
                    match = false;
                }
                break;
            // 31076 as a request type; the same number is also an accepted reply for the 21000
            // holding query above.
            case _MDPType_CMS_CLIENTREQUEST_LOGON_2ND:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_CLIENTLOGON_FAILE
                        && Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_CLIENTLOGON_PASS) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_EXCHANGE_RATE:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_EXCHANGE_RATE) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_UPDATEIPOREQUEST:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_UPDATEIPOREQUEST) {
                    match = false;
                }
                break;
            // Adding and updating an IPO request both expect 31200.
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_ADDNEWIPOREQUEST:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_UPDATEIPOREQUEST) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_GETIPOAPPLICATION:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_GETIPOAPPLICATIONSTART) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_IPO_GETIPOLIST:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_GETIPOLISTSTART
                        && Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_IPO_GETIPOLISTEND) {
                    match = false;
                }
                break;
            // Three request types fall through to one check, and each must be answered by 31018.
            case _MDPTYPE_CMS_SK_CASH_WITHDRAWAL_REQUEST:
            case _MDPTYPE_CMS_SK_ADD_NOTICE_ORDER_REQUEST:
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_CASHMOVEMENT:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_CASHMOVEMENT) {
                    match = false;
                }
                break;
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_STOCKMOVEMENT:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_STOCKHISTORY_LOGON_REPORT) {
                    match = false;
                }
                break;
            // The three order enquiries all expect the 31200 value.
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERENQ:
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_TRADE_MAXBUYQTY:
            case _MDPTYPE_CMS_AFE_CLIENTREQUEST_ORDERCHARGE:
                if (Receive != _MDPTYPE_CMS_AFE_SERVERRESPONSE_MARKETINFO_REPORT) {
                    match = false;
                }
                break;
            // Unlisted request types never match, even when their own reply types appear in other
            // cases.
            default:
                match = false;
                break;
        }

        return match;
    }
}
