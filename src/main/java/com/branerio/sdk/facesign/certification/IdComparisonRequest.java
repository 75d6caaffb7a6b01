/*
 * Uploads a photo with the voucher id, name and certificate number to identifypartner/comparisonID
 * under ApiRequest.baseUrl, and the outcome arrives through the given RequestCallBack via
 * ApiRequester.
 */
package com.branerio.sdk.facesign.certification;

import android.content.Context;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class IdComparisonRequest {


    private static final String COMPARISON_PATH = "identifypartner/comparisonID";

    /**
     * A JSONException from building the body propagates to the caller, and then no request is
     * sent.
     */
    public void requestComparison(Context context, String name, String certId, String photoPath, final RequestCallBack callBack) throws JSONException {
        String url = ApiRequest.baseUrl + COMPARISON_PATH;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("voucherId", SdkManager.getInstance().voucherId);
        jsonObject.put("name", name);
        jsonObject.put("certId", certId);
        ApiRequester.getSharedInstance().sendRequestWithAttachment(context, true, url, "", jsonObject, photoPath, callBack);
    }

}
