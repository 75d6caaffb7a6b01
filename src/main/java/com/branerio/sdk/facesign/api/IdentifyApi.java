/*
 * Uploads an image file with a few JSON fields to two identity endpoints, one reading an ID
 * document and one comparing a name and ID number against the image. Both build a
 * timestamp-plus-device-id string and pass it with the file path to ApiRequester's attachment
 * upload, with the caller's callback receiving the result. Unlike the certificate issuing calls,
 * the JSON is not Base64-encoded here.
 */
package com.branerio.sdk.facesign.api;

import android.content.Context;

import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyApi {

    public static String ocrIdPath = "identify/ocr4ID";
    public static String comparisonIdPath = "identify/comparisonID";

    public static void ocrId(Context context, int type, String imgFilePath, RequestCallBack callBack) throws JSONException {
        String ocrIdPath = ApiRequest.baseUrl + IdentifyApi.ocrIdPath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("type", type);
        // The millisecond timestamp and device id are joined with no separator, e.g. ts 1234 and
        // device id "ab" give "1234ab".
        long ts = System.currentTimeMillis();
        String tsData = ts + DeviceInfo.getDeviceId(context);
        // The image is sent from its file path as an attachment; the leading false flag is passed
        // unchanged to the requester.
        ApiRequester.getSharedInstance().sendRequestWithAttachment(context, false, ocrIdPath, tsData, jsonParams, imgFilePath, callBack);
    }

    public static void comparisonId(Context context, String name, String idNum, String imgFilePath, RequestCallBack callBack) throws JSONException {
        String comparisonIdPath = ApiRequest.baseUrl + IdentifyApi.comparisonIdPath;
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("name", name);
        // The ID number parameter is sent under the key "certId".
        jsonParams.put("certId", idNum);
        long ts = System.currentTimeMillis();
        String tsData = ts + DeviceInfo.getDeviceId(context);
        ApiRequester.getSharedInstance().sendRequestWithAttachment(context, false, comparisonIdPath, tsData, jsonParams, imgFilePath, callBack);
    }


}
