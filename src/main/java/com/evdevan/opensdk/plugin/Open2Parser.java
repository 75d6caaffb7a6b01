/*
 * Static helpers that pull the first object out of a Cordova argument array and turn it into a
 * string or a bean, returning null whenever that object is missing or reading it throws. The two
 * PDF parsers also store the base64 payload into JybOpenConstants.pdf_base64 as a side effect, so
 * a later reader can take the data from there instead of from the returned bean.
 */
package com.evdevan.opensdk.plugin;

import android.text.TextUtils;

import com.evdevan.opensdk.bean.PreviewPdfBean;
import com.evdevan.opensdk.bean.SignPDFBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class Open2Parser {

    public static final String JSON_USERNAME = "userName";

    /**
     * parse username from json array
     * @param args obj array
     */
    public static String parseUserName(JSONArray args) {
        try {
            return args.optJSONObject(0).optString(JSON_USERNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String parseAppID(JSONArray args) {
        try {
            return args.optJSONObject(0).optString("GDCA_APPID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * pdf协议参数解析
     */
    public static PreviewPdfBean parsePreviewProtocolPDF(JSONArray args) {
        try {
            JSONObject object = args.optJSONObject(0);
            if (object != null) {
                JybOpenConstants.pdf_base64 = object.optString("PDF_BASE64");
                String pdfTitle = object.optString("protocolTitle");
                String isMinzhong = object.optString("isMinzhong");
                String protocol_FileName = object.optString("protocol_FileName");
                String minZhongInfo = object.optString("minZhongInfo");//pdf民众交易风险重要提示

                return new PreviewPdfBean(pdfTitle, isMinzhong, protocol_FileName, minZhongInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * pdf签名数据解析
     */
    public static SignPDFBean parseSignPdfBean(JSONArray args) {
        try {
            JSONObject jsonObject = args.optJSONObject(0);
            if (jsonObject != null) {
                String signPhota = jsonObject.optString("signPhoto");
                String pdf_id = jsonObject.optString(JybOpenCordovaPlugin.JSON_PDF_ID);
                String photaName = jsonObject.optString("photoName");
                String photaPage = jsonObject.optString(JybOpenCordovaPlugin.JSON_PHOTA_PAGE);
                String photaPostionX = jsonObject.optString("photoPosition_X");
                String photaPostionY = jsonObject.optString("photoPosition_Y");
                String photaSizeWidth = jsonObject.optString("photoSize_width");
                String photaSizeHeight = jsonObject.optString("photoSize_height");
                JybOpenConstants.pdf_base64 = jsonObject.optString("PDF_BASE64");
                if (!TextUtils.isEmpty(JybOpenConstants.pdf_base64)) {
                    return new SignPDFBean(pdf_id, photaName, photaPage, photaPostionX, photaPostionY, photaSizeWidth, photaSizeHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
