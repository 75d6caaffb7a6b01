/*
 * Sends protocol-signing and certificate requests to a remote service and hands each reply to the
 * caller's RequestCallBack. Every method builds a URL from ApiRequest.baseUrl plus a relative
 * path, fills a JSONObject and gives it to the shared ApiRequester, so results arrive only through
 * the callback. Many methods read the voucher id, and the issuing ones also smsCodeValidUuid, from
 * SdkManager at call time rather than taking them as arguments. Issuing calls do not post the JSON
 * as-is: they Base64-encode it, build a timestamp-plus-device-id string, wrap both through
 * ApiRequest.buildSignedParams and send the result with postJson. The other calls go through
 * sendRequest with an empty string as the third argument.
 */
package com.branerio.sdk.facesign.api;

import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CertApi {
    /**
     * Relative paths that are appended to ApiRequest.baseUrl on each call; being public non-final
     * statics, reassigning one changes the URL of every later request that reads it.
     */
    public static String protocolSignPath = "protocol/protocolSign";
    public static String getProtocolPath = "protocol/getProtocol";
    public static String getSignHashPath = "protocol/getSignHash";
    public static String issueCertPath = "cert/issueCert";
    public static String getCertInfoPath = "cert/getCertInfo";
    public static String issueCertPartnerPath = "cert/issueCertPartner";
    public static String issueCertSmsCodePath = "cert/issueCertSMSCode";
    public static String validatorSmsCodePartnerPath = "cert/validatorSMSCodePartner";
    public static String issueSm2PersonalCertPath = "cert/issueSM2PersonalCert";
    public static String getOrgCertInfoPath = "certOrg/getCertInfo";
    public static String issueOrgCertSmsCodePath = "certOrg/issueOrgCertSMSCode";
    public static String validatorOrgSmsCodePath = "certOrg/validatorOrgSMSCode";
    public static String issueSm2OrgCertPath = "certOrg/issueSM2OrgCert";


    /***
     * 签署协议
     */
    public static void protocolSign(Context context, int result, String signature, String signerUuid, RequestCallBack callBack) throws JSONException {
        // The local variable shadows the static field of the same name, so the CertApi qualifier
        // is what reads the field; dropping it would read the uninitialised local.
        String protocolSignPath = ApiRequest.baseUrl + CertApi.protocolSignPath;
        JSONObject jsonParams = new JSONObject();
        // The voucher id comes from SdkManager's static state at the moment of the call, so
        // whatever value it holds then is what gets sent.
        jsonParams.put("voucherId", SdkManager.voucherId);
        jsonParams.put("result", result);
        jsonParams.put("signature", signature);
        jsonParams.put("uuid", signerUuid);
        ApiRequester.getSharedInstance().sendRequest(context, protocolSignPath, "", jsonParams, callBack);
    }

    /***
     * 获取协议
     */
    public static void getProtocol(Context context, RequestCallBack callBack) throws JSONException {
        String getProtocolPath = ApiRequest.baseUrl + CertApi.getProtocolPath;
        JSONObject jsonParams = new JSONObject();
        // The protocol type is a fixed literal, so this call always asks for the same kind of
        // protocol and the caller supplies only the callback.
        jsonParams.put("protocolType", "free_PIN_code_signing");
        ApiRequester.getSharedInstance().sendRequest(context, getProtocolPath, "", jsonParams, callBack);
    }

    /**
     * 获取摘要
     */
    public static void getSignHash(Context context, long protocolId, RequestCallBack callBack) throws JSONException {
        String getSignHashPath = ApiRequest.baseUrl + CertApi.getSignHashPath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("protocolId", protocolId);
        jsonParams.put("voucherId", SdkManager.voucherId);
        ApiRequester.getSharedInstance().sendRequest(context, getSignHashPath, "", jsonParams, callBack);
    }

    /**
     * 获取证书信息
     */
    public static void getCertInfo(Context context, int checkPinProtocol, int certType, RequestCallBack callBack) throws JSONException {
        String getCertInfoPath = ApiRequest.baseUrl + CertApi.getCertInfoPath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("voucherId", SdkManager.voucherId);
        // Both ints are passed through unchecked; any value range is left to the server.
        jsonParams.put("checkPinProtocol", checkPinProtocol);
        jsonParams.put("certType", certType);
        ApiRequester.getSharedInstance().sendRequest(context, getCertInfoPath, "", jsonParams, callBack);
    }


    /**
     * 机构证书
     */
    public static void getOrgCertInfo(Context context, int checkPinProtocol, int certType, RequestCallBack callBack) throws JSONException {
        // Same body as getCertInfo; only the path differs, and the local reuses getCertInfo's name
        // while holding the org certificate path.
        String getCertInfoPath = ApiRequest.baseUrl + CertApi.getOrgCertInfoPath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("voucherId", SdkManager.voucherId);
        jsonParams.put("checkPinProtocol", checkPinProtocol);
        jsonParams.put("certType", certType);
        ApiRequester.getSharedInstance().sendRequest(context, getCertInfoPath, "", jsonParams, callBack);
    }


    public static void issueCertPartner(Context context, String publicKey, String keyType, RequestCallBack callBack) throws JSONException {
        String issueCertPartnerPath = ApiRequest.baseUrl + CertApi.issueCertPartnerPath;
        JSONObject jsonParams = new JSONObject();
        // The voucher id and SMS validation uuid are read from SdkManager when this runs, so they
        // must already hold the values for this issuance.
        jsonParams.put("voucherId", SdkManager.getInstance().voucherId);
        jsonParams.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        jsonParams.put("publicKey", publicKey);
        // org.json drops a key whose value is put as null, so a null keyType is sent as an empty
        // string to keep the key present.
        jsonParams.put("keyTye", null == keyType ? "" : keyType);
        if (jsonParams.toString().length() == 0) {
            return;
        }
        // NO_WRAP keeps the Base64 output on one line with no line breaks; getBytes uses the
        // platform default charset.
        String encryptData = android.util.Base64.encodeToString(jsonParams.toString().getBytes(), Base64.NO_WRAP);
        long ts = System.currentTimeMillis();
        String deviceID = DeviceInfo.getDeviceId(context);
        // The millisecond timestamp and device id are joined with no separator, e.g. ts 1234 and
        // device id "ab" give "1234ab".
        String xGdcaTs = ts + deviceID;
        // jsonParams is replaced by what buildSignedParams returns, so the posted body carries the
        // encoded payload in that form, not the plain fields built above.
        jsonParams = ApiRequest.buildSignedParams(xGdcaTs, encryptData);
        ApiRequester.getSharedInstance().postJson(context, issueCertPartnerPath, jsonParams.toString(), false, false, callBack);
    }

    /**
     * SIM 证书办理接口
     *
     * @throws JSONException
     */
    public static void issueSimCertPartner(Context context, RequestCallBack callBack) throws JSONException {
        // The path is a literal here rather than one of the static fields, so reassigning those
        // fields does not affect this request.
        String issueCertPartnerPath = ApiRequest.baseUrl + "simCert/issueCertPartner";
        JSONObject jsonParams = new JSONObject();
        // No key material is sent; the payload holds only the voucher id and the SMS validation
        // uuid.
        jsonParams.put("voucherId", SdkManager.getInstance().voucherId);
        jsonParams.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        if (jsonParams.toString().length() == 0) {
            return;
        }
        String encryptData = android.util.Base64.encodeToString(jsonParams.toString().getBytes(), Base64.NO_WRAP);
        long ts = System.currentTimeMillis();
        String deviceID = DeviceInfo.getDeviceId(context);
        String xGdcaTs = ts + deviceID;
        jsonParams = ApiRequest.buildSignedParams(xGdcaTs, encryptData);
        ApiRequester.getSharedInstance().postJson(context, issueCertPartnerPath, jsonParams.toString(), false, false, callBack);
    }


    public static void issueSm2PersonalCert(Context context, String publicKey, String appId, String keyId, RequestCallBack callBack) throws JSONException {
        String issueSm2PersonalCertPath = ApiRequest.baseUrl + CertApi.issueSm2PersonalCertPath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("voucherId", SdkManager.getInstance().voucherId);
        jsonParams.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        // appId and keyId are put without a null guard, so a null for either leaves that key out
        // of the payload entirely.
        jsonParams.put("publicKey", publicKey);
        jsonParams.put("appId", appId);
        jsonParams.put("keyId", keyId);
        if (jsonParams.toString().length() == 0) {
            return;
        }
        String encryptData = android.util.Base64.encodeToString(jsonParams.toString().getBytes(), Base64.NO_WRAP);
        long ts = System.currentTimeMillis();
        String deviceID = DeviceInfo.getDeviceId(context);
        String xGdcaTs = ts + deviceID;
        jsonParams = ApiRequest.buildSignedParams(xGdcaTs, encryptData);
        ApiRequester.getSharedInstance().postJson(context, issueSm2PersonalCertPath, jsonParams.toString(), false, false, callBack);
    }

    public static void issueSm2OrgCert(Context context, String publicKey, String appId, String keyId, RequestCallBack callBack) throws JSONException {
        String issueSm2OrgCertPath = ApiRequest.baseUrl + CertApi.issueSm2OrgCertPath;
        JSONObject jsonParams = new JSONObject();
        // Builds the same payload as issueSm2PersonalCert; only the target path differs.
        jsonParams.put("voucherId", SdkManager.getInstance().voucherId);
        jsonParams.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        jsonParams.put("publicKey", publicKey);
        jsonParams.put("appId", appId);
        jsonParams.put("keyId", keyId);
        if (jsonParams.toString().length() == 0) {
            return;
        }
        String encryptData = android.util.Base64.encodeToString(jsonParams.toString().getBytes(), Base64.NO_WRAP);
        long ts = System.currentTimeMillis();
        String deviceID = DeviceInfo.getDeviceId(context);
        String xGdcaTs = ts + deviceID;
        jsonParams = ApiRequest.buildSignedParams(xGdcaTs, encryptData);
        ApiRequester.getSharedInstance().postJson(context, issueSm2OrgCertPath, jsonParams.toString(), false, false, callBack);
    }


    /***
     * 申请证书-校验码发送
     */
    public static void issueCertSmsCode(Context context, String voucherId, RequestCallBack callBack) throws JSONException {
        String issueCertSmsCodePath = ApiRequest.baseUrl + CertApi.issueCertSmsCodePath;
        JSONObject jsonParams = new JSONObject();
        // Unlike most methods here, the voucher id comes from the argument rather than SdkManager,
        // so the caller chooses which voucher the code is sent for.
        jsonParams.put("voucherId", voucherId);
        ApiRequester.getSharedInstance().sendRequest(context, issueCertSmsCodePath, "", jsonParams, callBack);
    }

    /***
     * 机构证书，获取sms短信
     * @throws JSONException
     */
    public static void issueOrgCertSmsCode(Context context, String voucherId, RequestCallBack callBack) throws JSONException {
        String issueOrgCertSmsCodePath = ApiRequest.baseUrl + CertApi.issueOrgCertSmsCodePath;
        JSONObject jsonParams = new JSONObject();
        // Mirrors issueCertSmsCode against the org certificate path.
        jsonParams.put("voucherId", voucherId);
        ApiRequester.getSharedInstance().sendRequest(context, issueOrgCertSmsCodePath, "", jsonParams, callBack);
    }


    /***
     * 申请证书-校验码校验
     */
    public static void validatorSmsCodePartner(Context context, String uuid, String code, String voucherId, RequestCallBack callBack) throws JSONException {
        String validatorSmsCodePartnerPath = ApiRequest.baseUrl + CertApi.validatorSmsCodePartnerPath;
        JSONObject jsonParams = new JSONObject();
        // The uuid and code are sent exactly as given; whether they match is known only from the
        // callback result.
        jsonParams.put("uuid", uuid);
        jsonParams.put("code", code);
        jsonParams.put("voucherId", voucherId);
        ApiRequester.getSharedInstance().sendRequest(context, validatorSmsCodePartnerPath, "", jsonParams, callBack);
    }

    /***
     * 机构证书，校验sms
     * @throws JSONException
     */
    public static void validatorOrgSmsCode(Context context, String uuid, String code, String voucherId, RequestCallBack callBack) throws JSONException {
        // Mirrors validatorSmsCodePartner against the org certificate path.
        String validatorOrgSmsCodePath = ApiRequest.baseUrl + CertApi.validatorOrgSmsCodePath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("uuid", uuid);
        jsonParams.put("code", code);
        jsonParams.put("voucherId", voucherId);
        ApiRequester.getSharedInstance().sendRequest(context, validatorOrgSmsCodePath, "", jsonParams, callBack);
    }



    public static void issueCert(Context context, String publicKey, RequestCallBack callBack) throws JSONException {
        String issueCertPath = ApiRequest.baseUrl + CertApi.issueCertPath;
        JSONObject jsonParams = new JSONObject();
        // This payload carries only the voucher id and public key, with no smsCodeValidUuid,
        // before the same encode-and-sign steps as the other issuing calls.
        jsonParams.put("voucherId", SdkManager.voucherId);
        jsonParams.put("publicKey", publicKey);
        if (jsonParams.toString().length() == 0) {
            return;
        }
        String encryptData = android.util.Base64.encodeToString(jsonParams.toString().getBytes(), Base64.NO_WRAP);
        long ts = System.currentTimeMillis();
        String deviceID = DeviceInfo.getDeviceId(context);
        String xGdcaTs = ts + deviceID;
        jsonParams = ApiRequest.buildSignedParams(xGdcaTs, encryptData);
        ApiRequester.getSharedInstance().postJson(context, issueCertPath, jsonParams.toString(), false, false, callBack);
    }


}
