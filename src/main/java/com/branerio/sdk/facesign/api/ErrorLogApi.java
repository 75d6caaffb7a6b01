/*
 * Reports an error type code and message to a remote logging endpoint as a fire-and-forget
 * request, attaching the SDK's voucher id when one is set.
 */
package com.branerio.sdk.facesign.api;

import android.content.Context;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.TextFileUtils;

import org.json.JSONObject;

public class ErrorLogApi {

    public static String pushErrorLogPath = "sysErrorLog/pushErroLog";

    public static void pushErrorLog(Context context, String typeCode, String msg) {
        try {
            String pushErrorLogPath = ApiRequest.baseUrl + ErrorLogApi.pushErrorLogPath;
            JSONObject jsonParams = new JSONObject();
            // The voucher id is included only when it is non-empty.
            if (!TextFileUtils.isEmpty(SdkManager.voucherId))
                jsonParams.put("voucherId", SdkManager.voucherId);
            jsonParams.put("typeCode", typeCode);
            jsonParams.put("msg", msg);
            // A null callback means no one is notified of the outcome, and the catch below keeps
            // any failure from reaching the caller.
            ApiRequester.getSharedInstance().sendRequest(context, pushErrorLogPath, "", jsonParams, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
