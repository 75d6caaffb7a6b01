/*
 * Sends one side of an ID card photo for OCR. requestFront and requestBack each build a JSON body
 * with the voucher id, a type of 0 for the front or 1 for the back, and an optional identyId.
 * postRequest then uploads that body with the photo to identifypartner/ocr4ID through
 * ApiRequester. The Context given at construction is reused for every request.
 */
package com.branerio.sdk.facesign.certification;

import android.content.Context;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrIdRequest {

    private Context context;
    private static final String OCR_PATH = "identifypartner/ocr4ID";

    public OcrIdRequest(Context context) {
        this.context = context;
    }

    /**
     * A JSONException from building the body propagates to the caller, and then no request is
     * sent.
     */
    public void requestFront(String photoId, String frontPhoto, final RequestCallBack callBack) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("voucherId", SdkManager.getInstance().voucherId);
        jsonObject.put("type", 0);
        // When TextFileUtils.isEmpty reports photoId as empty, the identyId key is left out of the
        // body entirely.
        if (!TextFileUtils.isEmpty(photoId)) {
            jsonObject.put("identyId", photoId);
        }
        postRequest(jsonObject, frontPhoto, true, callBack);
    }

    public void requestBack(String photoId, String backPhoto, final RequestCallBack callBack) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("voucherId", SdkManager.getInstance().voucherId);
        jsonObject.put("type", 1);
        if (!TextFileUtils.isEmpty(photoId)) {
            jsonObject.put("identyId", photoId);
        }
        postRequest(jsonObject, backPhoto, false, callBack);
    }

    private void postRequest(JSONObject jsonObject, String photoPath, boolean isFront, final RequestCallBack callBack) throws JSONException {
        String url = ApiRequest.baseUrl + OCR_PATH;
        if (isFront) {
            ApiRequester.getSharedInstance().sendRequestWithAttachment(context, false, url, "", jsonObject, photoPath,callBack);
        } else {
            ApiRequester.getSharedInstance().sendRequestWithAttachment(context, false, url, "", jsonObject, photoPath, callBack);
        }
    }

}
