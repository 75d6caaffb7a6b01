/*
 * Holds the JSON field names used in trade requests and replies, plus buildRequest, which wraps a
 * request's data and service id into the envelope that ResponseParser's ANSWERS layout mirrors on
 * the way back. Most values are upper-case keys; one group, from serviceKey to safeUserIdKey, uses
 * lower-case snake-case keys. Every field is public static and not final, so any code can reassign
 * one and change it for all later requests. Several names share one value, so the same key can be
 * reached under two names.
 */
package com.brirovo.trade.http;

/**
 * 交易公用的HTTP请求参数
 */

public class RequestFields {
    /**
     * The string values are the keys sent; renaming a Java field leaves requests unchanged, but
     * editing a string changes the key on the wire.
     */
    public static String mobileTel="M_TEL";
    public static String birthday="BIRTHDAY";
    public static String education="EDUCATION";
    public static String extInst="EXT_INST";//合作券商号
    public static String extAcc="EXT_ACC";//资金账户
    public static String extAccPwd="EXT_ACC_PWD";//资金密码
    /**
     * Same comment as extAccPwd but a different key: EXT_ACC_PWD and CAPITAL_PWD are separate
     * fields.
     */
    public static String capitalPwd="CAPITAL_PWD";//资金密码
    public static String zipCode="ZIP_CODE";//邮政编码
    public static String address="ADDRESS";//联系地址
    public static String email="EMAIL";//电子邮箱
    public static String idImg1="ID_IMG_1";//身份证正面照
    public static String idImg2="ID_IMG_2";//身份证反面照
    public static String idImg3="ID_IMG_3";//股东卡照
    public static String intOrg="INT_ORG"; //券商代码
    public static String idIssAgency="ID_ISS_AGCY";//身份证签发机关
    public static String  ristScore="RIST_SCORE";//风险测评分数
    public static String ristNo="RIST_NO";//风险等级
    public static String ristAssessment="RIST_ASSESSMENT";
    public static String imgType="IMG_TYPE";
    public static String fileName="FILE_NAME";
    public static String beginDate="BEGIN_DATE";
    public static String endDate="END_DATE";
    public static String oldPwd="OLD_PWD";
    public static String newPwd="NEW_PWD";
    public static String market="MARKET";
    public static String secuAcc="SECU_ACC";
    public static String trdId="TRD_ID";
    public static String amount="AMOUNT";

    /**
     * Plain ID, distinct from the many *_ID keys such as SERVICE_ID and USER_ID.
     */
    public static String idKey="ID";

    /**
     * buildRequest writes the literal SERVICE_ID into the message header instead of reading this
     * field, so changing the value here does not change that header.
     */
    public static String serviceId="SERVICE_ID";
    public static String userIdCls="USER_ID_CLS";
    public static String userId="USER_ID";
    public static String companyId="COMPANY_ID";
    public static String branchCode="BRANCH_CODE";
    public static String loginCode="LOGIN_CODE";
    public static String trdPwd="TRD_PWD";
    public static String tcc="TCC";
    public static String session="SESSION";
    public static String userPwd="USER_PWD";

    public static String markets="MARKETS";
    public static String idType="ID_TYPE";
    public static String newCuacct="NEW_CUACCT";
    public static String oldCuacct="OLD_CUACCT";
    public static String idBegDate="ID_BEG_DATE";
    public static String nationality="NATIONALITY";
    public static String idCode="ID_CODE";
    public static String idExpDate="ID_EXP_DATE";
    public static String idZipCode="ID_ZIP_CODE";
    public static String idAddr="ID_ADDR";
    public static String idName="ID_NAME";
    public static String citizenship="CITIZENSHIP";
    public static String sex="SEX";
    public static String tradeFee="TRADE_FEE";
    public static String clearFee="CLEAR_FEE";
    public static String cptlAmt="CPTL_AMT";
    public static String remark="REMARK";
    public static String branch="BRANCH";
    public static String price="PRICE";
    public static String qty="QTY";
    public static String secuCls="SECU_CLS";
    public static String userName="USER_NAME";
    public static String tel="TEL";
    public static String fax="FAX";
    /**
     * MOBILE_TEL, not the M_TEL of mobileTel; the two names send different keys.
     */
    public static String mobilePhone="MOBILE_TEL";
    public static String marry="MARRY";
    public static String avocation="AVOCATION";
    public static String officeTel="OFFICE_TEL";
    public static String linkTelOrder="LINKTEL_ORDER";
    public static String corpAddr="CORP_ADDR";
    public static String companyOfficeTelId="COMPANY_OFFICE_TELID";
    public static String userMobile="USER_MOBILE";
    public static String linkAddrOrder="LINKADDR_ORDER";
    public static String fundAuthData="FUND_AUTH_DATA";
    public static String oldExtInst="OLD_EXT_INST";
    public static String newExtInst="NEW_EXT_INST";
    public static String linkman="LINKMAN";
    public static String linkmanTel="LINKMAN_TEL";
    public static String surveyCls="SURVEY_CLS";
    public static String extSerialNo="EXT_SERIAL_NO";
    public static String trdDate="TRD_DATE";
    public static String currency="CURRENCY";
    public static String balance="BALANCE";
    public static String available="AVAILABLE";
    public static String frzAmt="FRZ_AMT";
    public static String outstanding="OUTSTANDING";
    public static String drawAmt="DRAW_AMT";
    public static String mktVal="MKT_VAL";
    public static String assertVal="ASSERT_VAL";
    public static String secuCode="SECU_CODE";
    public static String orderPrice="ORDER_PRICE";
    public static String orderQty="ORDER_QTY";
    public static String opRemark="OP_REMARK";
    public static String channel="CHANNEL";
    public static String keyStr="KEY_STR";

    public static String recCount="REC_COUNT";
    public static String matchedQty="MATCHED_QTY";
    public static String matchedAmt="MATCHED_AMT";
    public static String settAmt="SETT_AMT";
    public static String commission="COMMISSION";
    public static String stampDuty="STAMP_DUTY";
    public static String   transFee="TRANS_FEE";
    public static String xtransFee="XTRANS_FEE";
    public static String handleFee="HANDLE_FEE";
    public static String adminFee="ADMIN_FEE";

    public static String dclFlag="DCL_FLAG";
    public static String validFlag="VALID_FLAG";
    public static String matchedSn="MATCHED_SN";
    public static String matchType="MATCH_TYPE";
    public static String matchedPrice="MATCHED_PRICE";
    public static String matchedTime="MATCHED_TIME";
    public static String orderDate="ORDER_DATE";

    /**
     * Upper-case LOGIN_TYPE; loginTypeKey further down sends login_type instead.
     */
    public static String loginType="LOGIN_TYPE";

    /**
     * From here to safeUserIdKey the values are lower case, and bindTypeKey keeps a capital B;
     * JSON keys are case-sensitive, so these must be sent exactly as written.
     */
    public static String serviceKey="service";
    public static String loginNameKey="login_name";
    public static String userNameKey="user_name";
    public static String userPasswordKey="user_password";
    public static String userMobileKey="user_mobile";
    public static String loginTypeKey="login_type";
    public static String uuidKey="uuid";
    public static String phoneNoKey="phone_no";
    public static String bizTypeKey="biz_type";
    public static String validatorCodeKey="validator_code";
    public static String sourceKey="source";
    public static String sessionIdKey="session_id";
    public static String fundsacctCodeKey="fundsacct_code";
    public static String trdpwdKey="trdpwd";
    public static String bindTypeKey="Bind_type";
    public static String verifyCodeKey="verify_code";
    public static String codeIdKey="code_id";
    public static String  safeUserIdKey="safe_user_id";
    //风险适应度调查问卷
    public static String surveyCol="SURVEY_COL";
    public static String surveyCells="SURVEY_CELLS";
    public static String surveyAnsVal="SURVEY_ANS_VAL";
    //银证转账三方存管
    public static String custAgmtType="CUST_AGMT_TYPE";
    //期货开户
    public static String expDate="EXP_DATE";//证件有效期
    public static String eftDate="EFT_DATE";//生效日期
    public static String taCode="TA_CODE";//TA账户
    public static String billMailType="BILL_MAIL_TYPE";//对帐单邮寄方式
    public static String divMethod="DIV_METHOD";//分红方式
    public static String youngFlag="YOUNG_FLAG";//监护人标示
    public static String cuacctCode="CUACCT_CODE";//账户代码
    public static String serialNo="SERIAL_NO";
    public static String ofTrdacct="OF_TRDACCT";//期货账号
    /**
     * Same comment as ofTrdacct but a different key: OF_ACCT versus OF_TRDACCT.
     */
    public static String ofAcct="OF_ACCT";//期货账号
    public static String voteMoney="VOTE_MONEY";//持有份额
    public static String voteType="VOTE_TYPE";//投票方式
    public static String cuacctPwd="CUACCT_PWD";//账户密码
    public static String voteTime="VOTE_TIME";//投票时间
    //表决权设置
    public static String orderId="ORDER_ID";
    /**
     * ACC_PWD is yet another password key, separate from EXT_ACC_PWD, CAPITAL_PWD, TRD_PWD and
     * CUACCT_PWD.
     */
    public static String accPwd="ACC_PWD";

    public static String oldBankAuthData="OLD_BANK_AUTH_DATA";
    public static String newBankAuthData="NEW_BANK_AUTH_DATA";

    //融资融券
    public static String seat="SEAT";//股东代码
    public static String secuName="SECU_NAME";//证券名称
    public static String account="ACCOUNT";//客户号
    public static String orderTime="ORDER_TIME";//委托时间
    public static String signType="SIGN_TYPE";
    public static String signRemark="SIGN_REMARK";
    public static String certificateSignStr="CERTIFICATE_SIGN_STR";

    /**
     * KEY, distinct from keyStr, which sends KEY_STR.
     */
    public static String keyField="KEY";
    public static String num="NUM";

    //首次重置密码
    public static String firstPwdKey="first_pwd";
    public static String cuacctStatus="CUACCT_STATUS";//账户状态
    /**
     * Same NEW_PWD as newPwd, and oldPassword below repeats OLD_PWD from oldPwd; either name sends
     * the same key.
     */
    public static String newPassword="NEW_PWD";
    public static String oldPassword="OLD_PWD";


    public static String businessId="BUSINESS_ID";
    public static String businessCls="BUSINESS_CLS";
    public static String busiLogNo="BUSI_LOG_NO";

    public static String gemType="GEM_TYPE";
    public static String examineType="EXAMINE_TYPE";
    public static String strDate="STR_DATE";
    /**
     * Same END_DATE as endDate.
     */
    public static String endDateAlt="END_DATE";
    public static String fileCon="FILE_CON";
    public static String faceMark="FACE_MARK";
    /**
     * Same ID_CODE as idCode.
     */
    public static String idNumberCode="ID_CODE";

    //默认请求参数字段名
    public static String trdacct="TRDACCT";
    /**
     * Same SURVEY_CLS as surveyCls, and currencyCode repeats CURRENCY from currency.
     */
    public static String surveyType="SURVEY_CLS";
    public static String currencyCode="CURRENCY";

    public static String linkmanTelXxfs="LINKMAN_TEL_XXFS";
    public static String linkmanDelx="LINKMAN_DELX";
    public static String linkmanTelDelx="LINKMAN_TEL_DELX";

    public static String operationType="OPERATION_TYPE";
    public static String stkbd="STKBD";

    /**
     * Same TRDACCT as trdacct.
     */
    public static String trdacctNo="TRDACCT";

    public static String paperId="PAPER_ID";
    public static String answerRes="ANSWER_RES";
    public static String agreementId="AGREEMENT_ID";







    /**
     * Builds a one-request envelope, e.g. commData {"A":"1"} with serviceId 100 gives
     * {"REQUESTS":[{"REQ_COMM_DATA":{"A":"1"},"REQ_MSG_HDR":{"SERVICE_ID":"100"}}]}.
     */
    public static String buildRequest(String commData,String serviceId ){
        // serviceId is put inside quotes without escaping, so it must not contain quotes or
        // backslashes; a null becomes the quoted text null.
        String headers="{\"SERVICE_ID\":\""+serviceId+"\"}";
        // commData is inserted as raw text, so it must already be valid JSON; a null commData
        // yields REQ_COMM_DATA:null.
        return "{\"REQUESTS\":[{\"REQ_COMM_DATA\":" + commData+",\"REQ_MSG_HDR\":"+headers+"}]}";
    }

}
