/*
 * Builds JSON bodies for the certificate-voucher endpoints and posts each one through the shared
 * ApiRequester. The endpoint URL is formed at call time by appending a path field to
 * ApiRequest.baseUrl. Every method is static, holds no state and hands the outcome to the caller's
 * RequestCallBack.
 */
package com.branerio.sdk.facesign.api;

import android.content.Context;

import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CertRequests {

    /**
     * The path fields are public and non-final, so assigning one changes the URL of every later
     * call that reads it.
     */
    public static String prepareWithBizNoPath= "cert/prepareWithBizNo";
    public static String appendPhoneNoPath= "cert/appendPhoneNo";
    public static String getOrgVoucherIdPath= "certOrg/getVoucherId";
    public static String getVoucherIdPath= "cert/getVoucherId";


    /**
     * phoneNo 为空时不提交
     */
    public static void prepareWithBizNo (Context context, String bizNo, String phoneNo, RequestCallBack requestCallBack) throws JSONException {

        String apiUrl= ApiRequest.baseUrl + prepareWithBizNoPath;

        JSONObject params= new JSONObject();
        params.put("bizNo", bizNo);
        if (!TextFileUtils.isEmpty((CharSequence) phoneNo))params.put("phoneNo", phoneNo);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }

    public static void appendPhoneNo (Context context, String bizNo, String phoneNo, RequestCallBack requestCallBack) throws JSONException {

        String apiUrl= ApiRequest.baseUrl + appendPhoneNoPath;

        JSONObject params= new JSONObject();
        // The bizNo argument is sent under the key voucherId, not under bizNo.
        params.put("voucherId", bizNo);
        params.put("phoneNo", phoneNo);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }

    /**
     * Differs from prepareWithBizNo in two ways: it posts to the certOrg path, and it always sends
     * phoneNo, even when phoneNo is empty.
     */
    public static void getOrgVoucherId (Context context, String bizNo, String phoneNo, RequestCallBack requestCallBack) throws JSONException {

        String apiUrl= ApiRequest.baseUrl + getOrgVoucherIdPath;

        JSONObject params= new JSONObject();
        params.put("bizNo", bizNo);
        params.put("phoneNo", phoneNo);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }

    /**
     * Sends only phoneNo; no bizNo is involved.
     */
    public static void getVoucherId (Context context,String phoneNo, RequestCallBack requestCallBack) throws JSONException {

        String apiUrl= ApiRequest.baseUrl + getVoucherIdPath;

        JSONObject params= new JSONObject();
        params.put("phoneNo", phoneNo);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }

}
