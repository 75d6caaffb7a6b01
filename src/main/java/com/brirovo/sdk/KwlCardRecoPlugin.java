/*
 * Connects four JavaScript actions to card scanners and returns each scan result to the page as a
 * JSONObject. ID-card front and back scans go through IDCardManager with an engine that is started
 * per scan. Bank cards go through BankManager. The Hong Kong/Macau pass action opens
 * CardRecoActivity and reads its result in onActivityResult. The plugin has no per-request state:
 * execute overwrites the stored CordovaInterface, plugin and CallbackContext each time, and every
 * asynchronous path answers through the most recently stored context. Bitmaps are compressed on
 * the callback's thread, while Base64 encoding and the success call run on the Cordova thread
 * pool.
 */
package com.brirovo.sdk;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import cards.CardConfigManager;
import cards.CardInfo;
import cards.CardRecoActivity;

import dalravex.bankcard.BankManager;
import dalravex.bankcard.EXBankCardInfo;
import dalravex.engine.DataCallBack;
import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.IDCardManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwlCardRecoPlugin extends CordovaPlugin  {
    /**
     * Static, so all plugin instances share it. It is handed to both IDCardManager and BankManager
     * every time a scan starts, and stays empty unless something assigns it.
     */
    public static String packageName = "";
    private CordovaInterface cordovaInterface;
    private CordovaPlugin cordovaPlugin;
    /**
     * Replaced on every execute call, so a second call made before a scan finishes moves the
     * pending result to the newer JavaScript callback.
     */
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Passes this plugin as the receiver, so onActivityResult of this instance gets the Hong
        // Kong/Macau scan result.
        return execute(cordova, this, action, args, callbackContext);
    }

    /**
     * The action match is exact and case-sensitive. Returning true only means the action was
     * recognized; the scan data arrives later through the stored callback. Any other action
     * returns false, which Cordova reports as an invalid action.
     */
    public boolean execute(CordovaInterface cordova, CordovaPlugin webView, String action, JSONArray args, CallbackContext callbackContext) {
        this.cordovaInterface = cordova;
        this.cordovaPlugin = webView;
        this.callbackContext = callbackContext;
        // 身份证正面
        if (action.equals("IdForFront")) {
            openDetecte(true);
            return true;
        }
        // 身份证背面
        if (action.equals("IdForBack")) {
            openDetecte(false);
            return true;
        }
        // 银行卡
        if (action.equals("bankIdentify")) {
            openScanBankCode();
            return true;
        }
        // 港澳通行证
        if (action.equals("HKIdForFront")) {
            startScanHK(webView);
            return true;
        }
        return false;
    }

    /**
     * Takes the first key of the parsed cardtype.xml as the card type to request. An empty key set
     * makes get(0) throw IndexOutOfBoundsException.
     */
    private void startScanHK(CordovaPlugin webView) {
        CardConfigManager cfgManager = new CardConfigManager(cordovaInterface.getActivity());
        cfgManager.parseXML("cardtype.xml");
        List<String> listTypes = new ArrayList<String>(cfgManager.getKeys());
        Intent it = new Intent(cordovaInterface.getActivity(), CardRecoActivity.class);
        it.putExtra("dalravex.cards.recoRequest", cfgManager.getCardConfig(listTypes.get(0)));
        // Must be registered before startActivityForResult so that the activity result is routed
        // back to this plugin rather than another one.
        cordovaInterface.setActivityResultCallback(webView);
        cordovaInterface.getActivity().startActivityForResult(it, 110);//启动截取页面
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 150 is handled, and the request code is not checked. Any other result
        // code leaves the JavaScript callback unanswered.
        if (resultCode == 150) {
            CardInfo result = data.getParcelableExtra("dalravex.cards.scanResult");
            // A missing scan result returns without calling success or error.
            if (result == null)
                return;
            //CardInfo中有精简后的识别结果
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cardType", result.cardType);
                // One object per recognized field, kept in itemArray order, e.g. two items give an
                // items array of length two.
                JSONArray array = new JSONArray();
                for (int i = 0; i < result.itemArray.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("itemID", result.itemArray.get(i).ItemID);
                    obj.put("keyword", result.itemArray.get(i).KeyWord);
                    obj.put("text", result.itemArray.get(i).OCRText);
                    array.put(obj);
                }
                jsonObject.put("items", array);
                // Stays an empty string when there is no captured image. In that case a toast is
                // shown and cardImg is still sent.
                String cardImgBase64 = "";
                //处理静态结果，CardImage
                if (CardRecoActivity.CardImage != null) {
                    //证件图像，CardImage
                    byte[] cardByte = BitmapCompressor.compressFileFromBitmap(CardRecoActivity.CardImage);
                    cardImgBase64 = Base64.encodeToString(cardByte, Base64.DEFAULT);
                } else {
                    Toast.makeText(cordovaInterface.getActivity(), "图片为空", Toast.LENGTH_SHORT).show();
                }
                jsonObject.put("cardImg", cardImgBase64);
                callbackContext.success(jsonObject);
                // Cleared after sending, so that a later result without a fresh image cannot
                // resend this bitmap.
                CardRecoActivity.CardImage = null;
            } catch (JSONException e) {
                // A JSON failure is only printed, and the callback is never answered.
                e.printStackTrace();
            }
        }
    }


    /**
     * @param isFront true 正面
     *                false 反面
     */
    public void openDetecte(boolean isFront) {
        // The engine is initialized before every ID scan. Both ID result handlers and the failure
        // branch call finishEngine afterwards.
        EngineManager.getInstance().initEngine(cordova.getActivity());
        IDCardManager.getInstance().setFront(isFront);
        //扫描界面不显示LOGO
        IDCardManager.getInstance().setShowLogo(false);
        IDCardManager.setPackageName(packageName);
        // The outcome arrives asynchronously in dataIDCardCallBack.
        IDCardManager.getInstance().recognize(dataIDCardCallBack, cordova.getActivity());
    }

    /**
     * Unlike the ID path, this does not start or finish EngineManager.
     */
    public void openScanBankCode() {
        BankManager.getInstance().showLogo(false);
        BankManager.setPackageName(packageName);
        BankManager.getInstance().recognize(dataBankCallBack, cordova.getActivity());
    }

    private DataCallBack dataIDCardCallBack = new DataCallBack() {

        @Override
        public void onCardDetected(boolean bSuccess) {
            if (bSuccess) {
                EXIDCardResult result = IDCardManager.getInstance().getResult();
                //表示是正面，type=1，背面type=2
                if (result.type == 1) {
                    idCardFrontScanSuccess(result);
                } else if (result.type == 2) {
                    idCardBackScanSuccess(result);
                }
            } else {
                // A failed detection releases the engine and tells the callback. A type other than
                // 1 or 2 sends nothing.
                EngineManager.getInstance().finishEngine();
                callbackContext.error("scan failed");
            }
        }
    };

    private dalravex.bankcard.DataCallBack dataBankCallBack = new dalravex.bankcard.DataCallBack() {
        @Override
        public void onBankCardDetected(boolean bSuccess) {
            if (bSuccess) {
                EXBankCardInfo cardInfo = BankManager.getInstance().getCardInfo();
                bankScanSuccess(cardInfo);
            } else {
                // Failure reaches JavaScript as the error string; success goes through
                // bankScanSuccess.
                callbackContext.error("scan failed");
            }
        }
    };

    /**
     * A null name counts as an unrecognized front, and JavaScript receives an empty object {} as a
     * success. Callers must therefore test for missing fields rather than wait for an error.
     */
    private void idCardFrontScanSuccess(EXIDCardResult capture) {
        final EXIDCardResult result = capture;
        final JSONObject retJsonObject = new JSONObject();
        if (result.name == null) {
            Log.e("RecFrontResult", "false");
            callbackContext.success(retJsonObject);
            EngineManager.getInstance().finishEngine();
            return;
        }
        // Both images are compressed before the work is handed to the thread pool, so the pool
        // thread only encodes bytes and builds JSON.
        final byte[] CardFaceBytes = BitmapCompressor.compressFileFromBitmap(result.GetFaceBitmap());
        final byte[] CardFrontFullBytes = BitmapCompressor.compressFileFromBitmap(result.stdCardIm);
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    String frontFullImg = Base64.encodeToString(CardFrontFullBytes, Base64.DEFAULT);
                    String faceImg = Base64.encodeToString(CardFaceBytes, Base64.DEFAULT);
                    retJsonObject.put("code", result.cardnum);
                    retJsonObject.put("name", result.name);
                    retJsonObject.put("gender", result.sex);
                    retJsonObject.put("nation", result.nation);
                    retJsonObject.put("address", result.address);
                    retJsonObject.put("frontFullImg", frontFullImg);
                    retJsonObject.put("faceImg", faceImg);
                    callbackContext.success(retJsonObject);
                    // The engine is released only after success has been sent. A JSONException
                    // skips this release.
                    EngineManager.getInstance().finishEngine();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    private void idCardBackScanSuccess(EXIDCardResult capture) {
        final EXIDCardResult result = capture;
        final JSONObject retJsonObject = new JSONObject();
        // A null validity date is treated like a null name on the front: the callback gets an
        // empty object as a success.
        if (result.validdate == null) {
            Log.e("RecBackResult", "false");
            callbackContext.success(retJsonObject);
            EngineManager.getInstance().finishEngine();
            return;
        }
        final byte[] CardBackFullBytes = BitmapCompressor.compressFileFromBitmap(result.stdCardIm);
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                String backFullImg = Base64.encodeToString(CardBackFullBytes, Base64.DEFAULT);
                try {
                    retJsonObject.put("issue", result.office);
                    retJsonObject.put("valid", result.validdate);
                    retJsonObject.put("backFullImg", backFullImg);
                    callbackContext.success(retJsonObject);
                    EngineManager.getInstance().finishEngine();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * There is no null check on the result, and no engine is released here. In the JSON, cardType
     * and cardName both carry strCardName.
     */
    private void bankScanSuccess(EXBankCardInfo exBankCardInfo) {
        final EXBankCardInfo bankCardInfo = exBankCardInfo;
        final byte[] BankCardByte = BitmapCompressor.compressFileFromBitmap(exBankCardInfo.bitmap);
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    String cardNumImg = Base64.encodeToString(BankCardByte, Base64.DEFAULT);
                    object.put("bankName", bankCardInfo.strBankName);
                    object.put("cardName", bankCardInfo.strCardName);
                    object.put("cardType", bankCardInfo.strCardName);
                    object.put("cardNum", bankCardInfo.strNumbers);
                    object.put("validDate", bankCardInfo.strValid);
                    object.put("cardNumImg", cardNumImg);
                    callbackContext.success(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each of the four URL-policy overrides returns the superclass answer unchanged.
     */
    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        return super.shouldAllowBridgeAccess(url);
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        return super.shouldAllowRequest(url);
    }

    @Override
    public Boolean shouldOpenExternalUrl(String url) {
        return super.shouldOpenExternalUrl(url);
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        return super.shouldAllowNavigation(url);
    }
}
