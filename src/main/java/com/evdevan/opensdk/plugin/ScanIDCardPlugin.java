/*
 * Connects Cordova JavaScript actions to card scanners: mainland ID front or back, bank card, and
 * a template-driven rectangular card recognizer loaded from "cardtype.xml". execute stores the
 * callback context in a field, starts the engine, records the package name and dispatches on the
 * action string. Each scanner reports through one of two callback objects, which read the result
 * from the matching manager singleton and send JSON back through the stored callback context. The
 * ID and bank handlers compress bitmaps on the calling thread, then Base64-encode and build the
 * JSON on Cordova's thread pool. A failed scan finishes the engine and sends the error "scan
 * failed".
 */
package com.evdevan.opensdk.plugin;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.brirovo.sdk.BitmapCompressor;
import com.brirovo.sdk.LogUtils;

import dalravex.bankcard.BankManager;
import dalravex.bankcard.EXBankCardInfo;
import dalravex.cards.CardInfo;
import dalravex.cards.RecoItem;
import dalravex.cards.RectCardRecoManager;
import dalravex.engine.DataCallBack;
import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.IDCardManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描身份证
 *
 */
public class ScanIDCardPlugin extends CordovaPlugin
{
    /**
     * Static and set on every execute call, then passed to IDCardManager and BankManager before
     * recognize, so execute must run before the public scan methods are called directly.
     */
    public static String packageName = "";
    /**
     * Overwritten by each execute call, so a result is always sent to the context of the most
     * recent call, not of the call that started the scan.
     */
    private CallbackContext callbackContext;
    private CordovaInterface cordovaInterface;
    private CordovaPlugin cordovaPlugin;
    private String tag = "ScanIDCardPlugin";


    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext)
    {
        // The Cordova entry point passes the inherited cordova field and this plugin to the
        // overload, which holds all the logic.
        return execute(cordova, this, action, args, callbackContext);
    }

    public boolean execute(CordovaInterface cordovaInterface, CordovaPlugin cordovaPlugin, String action, JSONArray args, CallbackContext callbackContext)
    {

        this.cordovaInterface = cordovaInterface;
        this.cordovaPlugin = cordovaPlugin;
        this.callbackContext = callbackContext;

        // The engine is started before dispatch, so every action, including an unknown one,
        // initializes it.
        EngineManager.getInstance().initEngine(cordovaInterface.getActivity());
        packageName = cordovaInterface.getActivity().getPackageName();
        LogUtils.i(tag, "action-->" + action + "**args-->" + args.toString());
        // Action names are matched exactly and case-sensitively; for example "idforfront" matches
        // no branch and falls through to return false.
        if (action.equals("IdForFront")) {
            openDetecte(true);
            return true;
        } else if (action.equals("IdForBack")) {
            openDetecte(false);
            return true;
        } else if (action.equals("bankIdentify")) {
            openScanBankCode();
            return true;
        } else if (action.equals("HKIdForFront")) {
            startScanHK(cordovaPlugin);
            return true;
        }
        // Returning false reports the action as unhandled to Cordova, and no callback is sent.
        return false;
    }

    /**
     * 扫描香港身份证
     */
    private void startScanHK(CordovaPlugin plugin) {
        EngineManager.getInstance()
                .initEngine(cordova.getActivity());
        // The rectangular recognizer reports through the same callback object as the ID scanner,
        // but through onCardDetected rather than onIDCardDetected.
        RectCardRecoManager.getInstance().setShowLogo(false);
        RectCardRecoManager.getInstance().recognize("cardtype.xml",dataIDCardCallBack,cordova.getActivity());
    }

    /**
     * One callback object serves both the rectangular card scan and the ID card scan, since each
     * manager's recognize is given this same instance.
     */
    private DataCallBack dataIDCardCallBack = new DataCallBack() {
        @Override
        public void onCardDetected(boolean success) {
            if (success) {
                CardInfo info = RectCardRecoManager.getInstance()
                        .getmCardInfo();
                // When success is true but getmCardInfo returns null, nothing is sent to the
                // callback.
                if (info != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("cardType", info.cardType);

                        JSONArray array = new JSONArray();

                        // Each recognized item becomes one object with itemID, keyword and text;
                        // for example three items give an "items" array of length three.
                        for (int i = 0; i < info.itemArray.size(); i++) {
                            JSONObject object2 = new JSONObject();
                            object2.put("itemID",
                                    ((RecoItem) info.itemArray.get(i)).ItemID);
                            object2.put("keyword",
                                    ((RecoItem) info.itemArray.get(i)).KeyWord);
                            object2.put("text",
                                    ((RecoItem) info.itemArray.get(i)).OCRText);
                            array.put(object2);
                        }
                        object.put("items", array);
                        // With no card bitmap, "cardImg" is still present as an empty string, and
                        // a toast is shown.
                        String cardImg = "";
                        if (info.cardImg != null) {
                            cardImg = Base64.encodeToString(BitmapCompressor.compressFileFromBitmap(info.cardImg), Base64.DEFAULT);
                        } else {
                            Toast.makeText(cordovaInterface.getActivity(), "图片为空", Toast.LENGTH_SHORT).show();
                        }
                        object.put("cardImg", cardImg);
                        // Unlike the ID and bank paths, encoding and sending happen here on the
                        // callback's own thread, and the engine is not finished afterwards.
                        callbackContext.success(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                EngineManager.getInstance().finishEngine();
                callbackContext.error("scan failed");
            }

        }

        @Override
        public void onCameraDenied() {

        }

        // The result's type field picks the handler: 1 goes to the front handler and 2 to the back
        // handler, and any other value sends no result.
        public void onIDCardDetected(boolean success) {
            if (success) {
                EXIDCardResult result = IDCardManager
                        .getInstance().getResult();
                if (result.type == 1) {

                    idCardFrontScanSuccess(result);
                } else if (result.type == 2) {

                    idCardBackScanSuccess(result);
                }
            } else {
                EngineManager.getInstance().finishEngine();
                callbackContext.error("scan failed");
            }

        }
    };

    /**
     * isfront is handed to IDCardManager.setFront, and the result's type later routes it to the
     * front or back handler.
     */
    public void openDetecte(boolean isfront) {
        EngineManager.getInstance().initEngine(cordova.getActivity());
        IDCardManager.getInstance().setFront(isfront);//设置识别的是身份证正面/反面，true为识别正面
        IDCardManager.getInstance().setShowLogo(false);
        IDCardManager.setPackageName(packageName);
        IDCardManager.getInstance().recognize(dataIDCardCallBack, cordova.getActivity());
    }

    /**
     * Unlike openDetecte, this does not initialize the engine itself and relies on execute having
     * done so.
     */
    public void openScanBankCode() {
        BankManager.getInstance().showLogo(false);
        BankManager.setPackageName(packageName);
        BankManager.getInstance().recognize(dataBankCallBack, cordova.getActivity());
    }


    /**
     * The bank scanner uses its own DataCallBack type, so it needs a separate callback object from
     * the ID and rectangular scans.
     */
    private dalravex.bankcard.DataCallBack dataBankCallBack = new dalravex.bankcard.DataCallBack() {

        @Override
        public void onBankCardDetected(boolean success) {
            if (success) {
                EXBankCardInfo exBankCardInfo = BankManager.getInstance().getCardInfo();
                bankScanSuccess(exBankCardInfo);
            } else {
                EngineManager.getInstance().finishEngine();
                callbackContext.error("scan failed");
            }
        }
    };

    private void bankScanSuccess(final EXBankCardInfo exBankCardInfo) {

        // The bitmap is compressed on the calling thread before the task is queued; only encoding
        // and JSON building run on the pool.
        final byte[] BankCardByte = BitmapCompressor.compressFileFromBitmap(exBankCardInfo.bitmap);
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    String cardNumImg = Base64.encodeToString(BankCardByte, Base64.DEFAULT);
                    object.put("bankName", exBankCardInfo.strBankName);
                    object.put("cardName", exBankCardInfo.strCardName);
                    object.put("cardType", exBankCardInfo.strCardType);
                    object.put("cardNum", exBankCardInfo.strNumbers);
                    object.put("validDate", exBankCardInfo.strValid);
                    object.put("cardNumImg", cardNumImg);
                    callbackContext.success(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A front result without a name is answered with an empty JSON object through success, not
     * error, so callers must check for missing keys.
     */
    private void idCardFrontScanSuccess(final EXIDCardResult capture) {
        final JSONObject retJsonObject = new JSONObject();
        if (capture.name == null) {
            Log.e("RecFrontResult", "false");
            callbackContext.success(retJsonObject);
            EngineManager.getInstance().finishEngine();
            return;
        }
        // Both the face crop and the full normalized card image are compressed before handing off,
        // so the task only works with byte arrays.
        final byte[] CardFaceBytes = BitmapCompressor.compressFileFromBitmap(capture.GetFaceBitmap());
        final byte[] CardFrontFullBytes = BitmapCompressor.compressFileFromBitmap(capture.stdCardIm);
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //文件流转换为Base64字符串
                    String frontFullImg = Base64.encodeToString(CardFrontFullBytes, Base64.DEFAULT);
                    String faceImg = Base64.encodeToString(CardFaceBytes, Base64.DEFAULT);
                    retJsonObject.put("code", capture.cardnum);
                    retJsonObject.put("name", capture.name);
                    retJsonObject.put("gender", capture.sex);
                    retJsonObject.put("nation", capture.nation);
                    retJsonObject.put("address", capture.address);
                    retJsonObject.put("frontFullImg", frontFullImg);
                    retJsonObject.put("faceImg", faceImg);
                    callbackContext.success(retJsonObject);
                    // The engine is finished only after the result is sent; a JSONException skips
                    // both the callback and finishEngine.
                    EngineManager.getInstance().finishEngine();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A missing valid date stands for a failed back scan and, like the front path, yields an empty
     * object through success.
     */
    private void idCardBackScanSuccess(final EXIDCardResult capture) {
        final JSONObject retJsonObject = new JSONObject();
        if (capture.validdate == null) {
            Log.e("RecBackResult", "false");
            callbackContext.success(retJsonObject);
            EngineManager.getInstance().finishEngine();
            return;
        }
        // The back side contributes only the full card image; no face image is taken.
        final byte[] CardBackFullBytes = BitmapCompressor.compressFileFromBitmap(capture.stdCardIm);
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //文件流转换为Base64字符串
                String backFullImg = Base64.encodeToString(CardBackFullBytes, Base64.DEFAULT);
                try {
                    retJsonObject.put("issue", capture.office);
                    retJsonObject.put("valid", capture.validdate);
                    retJsonObject.put("backFullImg", backFullImg);
                    callbackContext.success(retJsonObject);
                    EngineManager.getInstance().finishEngine();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These four overrides return the superclass answer, leaving Cordova's default URL policy
     * unchanged.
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

    /**
     * Scan results arrive through the DataCallBack objects rather than activity results, so
     * nothing is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
