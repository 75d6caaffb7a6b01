/*
 * Static helpers that a Cordova plugin calls to serve web-side requests by launching native
 * screens (camera, video recording and playback, signature pad, PDF viewer, picture picker,
 * ID-card recognition, external browser) or by answering through a CallbackContext. Most screens
 * start through CordovaInterface.startActivityForResult with the given plugin and one of the
 * REQUEST_CODE constants, so the result returns to that plugin keyed by the code. Answers sent
 * directly to the page go through executeCallBack. Static fields carry shared state:
 * JybOpenConstants.pdf_base64 is written before the PDF screen starts,
 * KwlCardRecoPlugin.packageName is set before card recognition, and takePhoto reads
 * JybOpen2CordovaPlugin.isOnlyCamera.
 */
package com.evdevan.opensdk.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cards.CardConfigManager;
import cards.CardRecoActivity;

import com.evdevan.opensdk.bean.NavDataResponse;
import com.evdevan.opensdk.bean.OnNavDataResponseEvent;
import com.evdevan.opensdk.bean.PreviewPdfBean;
import com.evdevan.opensdk.bean.SignPDFBean;
import com.evdevan.opensdk.ocr.OCRManager;
import com.evdevan.opensdk.ocr.camera.OCRCameraActivity;
import com.evdevan.opensdk.ui.JybCameraActivity;
import com.evdevan.opensdk.ui.JybCaptureVideoActivity;
import com.evdevan.opensdk.ui.JybVideoPlayActivity2;
import com.evdevan.opensdk.ui2.JybOpen2Activity;
import com.evdevan.opensdk.ui2.JybOpenSignatureActivity2;
import com.evdevan.opensdk.ui2.Open2PDFActivity;
import com.evdevan.opensdk.ui2.SelectPicActivity;
import com.evdevan.opensdk.utils.LogUtils;
import com.evdevan.opensdk.utils.OpenSdkUtils;
import com.brirovo.sdk.KwlCardRecoPlugin;

import dalravex.engine.DataCallBack;
import dalravex.engine.EngineManager;
import dalravex.idcard.IDCardManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JybOpen2Api {
	/**
	 * Reported to the page by acquireJYBVersion under the key "JYBVersion".
	 */
	public static final String APP_VERSION = "5.0.0";

	public static final String Api_takeOcr = "takeOcr";

	public static final String Api_getSignaturePicByJYBNative = "getSignaturePicByJYBNative";// 手写签名
	public static final String Api_showWebInfoByJYBNative = "showWebInfoByJYBNative";// 打开外部浏览器功能

	public static final String Api_previewPDFByJYBNative = "previewPDFByJYBNative";// 境内预览pdf
	public static final String Api_previewHKPDFByJYBNative = "previewHKPDFByJYBNative";// 香港预览pdf
	public static final String Api_previewProtocolPDFByJYBNative = "previewProtocolPDFByJYBNative";// 境内预览协议pdf

	public static final String Api_previewDelayProtocolPDFByJYBNative = "previewDelayProtocolPDFByJYBNative";
	public static final String Api_backToHKBrokerListByJYBNative = "backToHKBrokerListByJYBNative";// 香港券商选择界面回退
	public static final String Api_takeSelfiePhoto = "takeSelfiePhoto";// 自拍
	public static final String Api_takeSelfieVideo = "takeSelfieVideo";// 视频录制界面
	public static final String Api_reviewSelfieVideo = "reviewSelfieVideo";// 视频回看界面

	public static final String Api_signPdf = "signPdf  ";
	public static final String Api_hasCachePDFProtocolFile = "hasCachePDFProtocolFile";

	public static final String Api_UploadVideoOrSign = "UploadVideoOrSign";
	public static final String Api_GetCameraWay = "GetCameraWay";

	public static final String Api_GetSDKData = "GetSDKData";

	public static final String Api_ConvertChsOrCht = "ConvertChsOrCht";
	public static final String Api_QsSignFile = "QsSignFile";
	public static final String Api_BackButtonDisplay = "BackButtonDisplay";
	public static final String Api_ProgressBarDisplay = "ProgressBarDisplay";

	public static final String Api_acquireJYBVersion = "acquireJYBVersion";
	public static final String Api_takeHKCardPicByJYBNative = "takeHKCardPicByJYBNative";

	public static final String Api_scanHKCardInfoByJYBNative = "scanHKCardInfoByJYBNative";

	public static final String Api_scanMainlandFontCardInfoByJYBNative = "scanMainlandFontCardInfoByJYBNative";

	public static final String Api_scanMainlandBackCardInfoByJYBNative = "scanMainlandBackCardInfoByJYBNative";

	public static final String Api_downloadCertificate = "downloadCertificate";
	public static final String Api_setGDCA_APPIDByDifferBroker = "setGDCA_APPIDByDifferBroker";

	public static final String Api_takeAddressPicByJYBNative = "takeAddressPicByJYBNative";

	public static final String Api_takeCallingCardPicByJYBNative = "takeCallingCardPicByJYBNative";
	public static final String Api_showNavForUserInfoStatusByJYBNative = "showNavForUserInfoStatusByJYBNative";// 显示导航栏用户信息状态

	/**
	 * Request codes identify which screen a returned result belongs to, so every code in this
	 * group must keep a distinct value.
	 */
	public static final int REQUEST_CODE_CAMERA = 100;
	public static final int REQUEST_CODE_VIDEO = 250;

	public static final int REQUEST_CODE_SIGNVIEW = 400;
	public static final int REQUEST_CODE_PDF_TYPE_PROTOCOL = 300;
	public static final int REQUEST_CODE_PDF_TYPE_SIGN = 800;
	public static final int REQUEST_CODE_TAKEPHOTO_ADDRESS = 600;
	public static final int REQUEST_CODE_TAKEPHOTO_CARD = 700;
	public static final int REQUEST_CODE_SCANHKID = 500;
	public static final int REQUEST_CODE_TAKEPHOTO_HK_IDCARD = 2500;
	/**
	 * Front and back OCR captures use separate codes, so the result handler can tell which side of
	 * the card came back without reading extras.
	 */
	public static final int REQUEST_CODE_OPEN_OCRCAMERA_FRONT = 1000;
	public static final int REQUEST_CODE_OPEN_OCRCAMERA_BACK = 2000;

	/**
	 * 进入自拍摄像头
	 */
	public static void takeSelfiePhota(final CordovaPlugin plugin, final CordovaInterface cordovaInterface) {
		Intent intent = new Intent(cordovaInterface.getActivity(), JybCameraActivity.class);
		// Cordova records the plugin as the result receiver, so JybCameraActivity's result reaches
		// it with REQUEST_CODE_CAMERA.
		cordovaInterface.startActivityForResult(plugin, intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * 用于获取SDK版本
	 * 
	 */
	public static void acquireJYBVersion(CordovaInterface cordovaInterface, CallbackContext callbackContext) {
		// Sends a JSON string such as {"JYBVersion":"5.0.0"} through executeCallBack; a
		// JSONException is only printed, and the callback then gets no answer.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("JYBVersion", APP_VERSION);
			executeCallBack(cordovaInterface, callbackContext, jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据后台配置信息显示、隐藏、置灰
	 */
	public static void showNavForUserInfoStatusByJYBNative(final CallbackContext callbackContext,
			final CordovaInterface cordovaInterface, JSONArray jsonArray) {
		try {
			// Only the first array element is read. getJSONObject throws JSONException when it is
			// missing or not an object, and the catch below then leaves the call unanswered.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String q_data = jsonObject.toString();
			NavDataResponse bean = OpenSdkUtils.jsonToBean(q_data, NavDataResponse.class);
			// The host activity must be a JybOpen2Activity; any other host throws
			// ClassCastException here, which the JSONException catch does not cover.
			final JybOpen2Activity activity = (JybOpen2Activity) cordovaInterface.getActivity();
			// The listener is installed on the UI thread. Each later nav item click turns the
			// clicked UserStatusBean into JSON and sends it through this same callbackContext.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.setOnNavItemClickListener(new JybOpen2Activity.OnNavItemClickListener() {
						@Override
						public void onNavItemClick(NavDataResponse.UserStatusBean bean) {
							String q_cData = OpenSdkUtils.beanToJson(bean);
							JybOpen2Api.executeCallBack(cordovaInterface, callbackContext, q_cData);
						}
					});

				}
			});

			// Runs on the calling thread right away, so subscribers can receive the nav data
			// before the queued listener registration has run.
			EventBus.getDefault().post(new OnNavDataResponseEvent(bean));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 进入视频录制页面
	 */
	public static void takeSelfieVideo(CordovaPlugin plugin, CordovaInterface cordovaInterface, String versionCode,
			boolean isCATip, String cATip) {

		Intent intent = new Intent(cordovaInterface.getActivity(), JybCaptureVideoActivity.class);
		intent.putExtra("vercode", "");
		// isCATip and cATip travel as the "isca" and "desc" extras of the recording screen.
		intent.putExtra("isca", isCATip);
		intent.putExtra("desc", cATip);
		cordovaInterface.startActivityForResult(plugin, intent, REQUEST_CODE_VIDEO);

	}

	/**
	 * 视频回看
	 */
	public static void reviewSelfieVideo(CordovaInterface cordovaInterface) {
		Intent intent = new Intent(cordovaInterface.getActivity(), JybVideoPlayActivity2.class);
		intent.putExtra("play_comm_type", 0x2);
		// Uses plain startActivity, so no result comes back to any plugin.
		cordovaInterface.getActivity().startActivity(intent);
	}

	/**
	 * 预览境内协议PDF(标题，协议文件名)
	 */
	public static void previewProtocolPDFChina(CordovaInterface cordovaInterface, CordovaPlugin plugin,
			PreviewPdfBean previewPdfBean) {
		Intent intent = new Intent(cordovaInterface.getActivity(), Open2PDFActivity.class);
		// Type 2 marks a protocol preview. openHKPDFPreview uses type 1 through
		// startPreviewSignPDFActivity.
		intent.putExtra("pdf_Type", 2);
		intent.putExtra("pdf_title", previewPdfBean.protocolTitle);
		// TextUtils.equals accepts null, so only the exact string "1" gives true, and null or any
		// other value gives false.
		intent.putExtra("isMinzhong", TextUtils.equals(previewPdfBean.isMinzhong, "1"));
		// trim() throws NullPointerException when protocol_FileName is null, so callers must
		// supply a file name.
		intent.putExtra("protocol_FileName", "" + previewPdfBean.protocol_FileName.trim());
		intent.putExtra("minZhongInfo", previewPdfBean.minZhongInfo);
		LogUtils.d("downPDFProtocol" + previewPdfBean.protocol_FileName + "isMinzhong:" + previewPdfBean.isMinzhong);
		cordovaInterface.startActivityForResult(plugin, intent, REQUEST_CODE_PDF_TYPE_PROTOCOL);
	}

	public static void openHKPDFPreview(final CordovaInterface cordovaInterface, final CordovaPlugin plugin,
			JSONArray jsonArray) {
		try {
			// optJSONObject returns null for a missing or non-object element, and in that case no
			// screen opens.
			JSONObject jsonObject = jsonArray.optJSONObject(0);
			if (jsonObject != null) {
				// The PDF content goes into the shared static field instead of an intent extra and
				// stays there until the next write. optString gives "" when the key is absent.
				JybOpenConstants.pdf_base64 = jsonObject.optString("PDF_BASE64");
				startPreviewSignPDFActivity(1, null, cordovaInterface, plugin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startPreviewSignPDFActivity(int type, SignPDFBean signPDFBean,
			CordovaInterface cordovaInterface, CordovaPlugin plugin) {
		// Every PDF type launched here returns under REQUEST_CODE_PDF_TYPE_SIGN. The sign_pdf
		// extra is added only for a non-null bean, so the HK preview path (type 1, null bean)
		// carries only pdf_Type.
		Intent intent = new Intent(cordovaInterface.getActivity(), Open2PDFActivity.class);
		intent.putExtra("pdf_Type", type);
		if (signPDFBean != null)
			intent.putExtra("sign_pdf", signPDFBean);
		cordovaInterface.startActivityForResult(plugin, intent, REQUEST_CODE_PDF_TYPE_SIGN);
	}

	/**
	 * 启动签名页面
	 * 
	 * @param cordovaInterface
	 */
	public static void startSignaturePicActivity(CordovaInterface cordovaInterface, CordovaPlugin plugin,
			JSONArray jsonArray) {
		try {

			JSONObject optJsonObject = jsonArray.getJSONObject(0);

			Intent intent = new Intent(cordovaInterface.getActivity(), JybOpenSignatureActivity2.class);
			// optString yields "" when the key is absent, so the extra is always present.
			String brokerSignatureInfo = optJsonObject.optString("brokerSignatureInfo");

			intent.putExtra("brokerSignatureInfo", brokerSignatureInfo);

			cordovaInterface.startActivityForResult(plugin, intent, REQUEST_CODE_SIGNVIEW);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 打开中国身份证识别界面
	 */
	public static void openScanCard(CordovaInterface cordovaInterface, boolean isFront, DataCallBack dataCallBack) {
		// The package name is recorded and the engine initialised before the ID card manager is
		// configured and asked to recognise. No request code is registered, and the outcome is
		// handled through dataCallBack.
		KwlCardRecoPlugin.packageName = cordovaInterface.getActivity().getPackageName();
		EngineManager.getInstance().initEngine(cordovaInterface.getActivity());
		IDCardManager.getInstance().setFront(isFront);
		IDCardManager.getInstance().setShowLogo(false);
		IDCardManager.setPackageName(KwlCardRecoPlugin.packageName);
		// 调用拍照识别
		IDCardManager.getInstance().recognize(dataCallBack, cordovaInterface.getActivity());
	}

	/** 打开中国身份证正反面识别界面 */
	public static void openOCRCameraActivity(final CordovaInterface cordovaInterface, final CordovaPlugin cordovaPlugin,
			final boolean isFront) {

		// The thread-pool hop followed by runOnUiThread puts the SDK setup and the launch on the
		// main thread after the current plugin call has returned.
		cordovaInterface.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				cordovaInterface.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The OCR SDK is initialised with the application object and the channel
						// code and key held in OCRManager before every launch.
						OCRManager.getInstance().initOCRSSDK(cordovaInterface.getActivity().getApplication(),
								OCRManager.channelCode, OCRManager.channelKey);

						Intent intent = new Intent(cordovaInterface.getActivity(), OCRCameraActivity.class);
						intent.putExtra("isfront", isFront);
						if (isFront) {
							cordovaInterface.startActivityForResult(cordovaPlugin, intent,
									REQUEST_CODE_OPEN_OCRCAMERA_FRONT);
						} else {
							cordovaInterface.startActivityForResult(cordovaPlugin, intent,
									REQUEST_CODE_OPEN_OCRCAMERA_BACK);
						}
					}
				});

			}
		});
	}

	/**
	 * 打开香港身份证识别界面
	 */
	public static void startScanHK(final CordovaInterface cordovaInterface, final CordovaPlugin cordovaPlugin) {
		cordovaInterface.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				cordovaInterface.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						KwlCardRecoPlugin.packageName = cordovaInterface.getActivity().getPackageName();
						EngineManager.getInstance().initEngine(cordovaInterface.getActivity());
						// Card configurations come from "cardtype.xml", and only the first key's
						// configuration is sent. list.get(0) throws IndexOutOfBoundsException when
						// the file yields no keys.
						CardConfigManager cardConList = new CardConfigManager(cordovaInterface.getActivity());
						cardConList.parseXML("cardtype.xml");
						List<String> list = new ArrayList<String>(cardConList.getKeys());
						Intent intent = new Intent(cordovaInterface.getActivity(), CardRecoActivity.class);
						intent.putExtra("dalravex.cards.recoRequest", cardConList.getCardConfig(list.get(0)));
						// 识别结果回调给插件
						cordovaInterface.setActivityResultCallback(cordovaPlugin);
						cordovaInterface.getActivity().startActivityForResult(intent, REQUEST_CODE_SCANHKID);
					}
				});

			}
		});
	}

	/**
	 * 调用拍照上传图片
	 * 
	 * @param jybOpen2CordovaPlugin
	 * @param cordovaInterface
	 * @param uploadMsg
	 * @param selectPhotoTag
	 */
	public static void takePhoto(CordovaInterface cordovaInterface, CordovaPlugin jybOpen2CordovaPlugin, String uploadMsg,
			int selectPhotoTag) {
		// Both branches open SelectPicActivity with uploadMsg under the caller's request code.
		// When isOnlyCamera is set, the "camera" extra is also true.
		if (!JybOpen2CordovaPlugin.isOnlyCamera) {
			Intent intent = new Intent(cordovaInterface.getActivity(), SelectPicActivity.class);
			intent.putExtra("uploadMsg", uploadMsg);
			cordovaInterface.startActivityForResult(jybOpen2CordovaPlugin, intent, selectPhotoTag);
		} else {
			Intent intent = new Intent(cordovaInterface.getActivity(), SelectPicActivity.class);
			intent.putExtra("uploadMsg", uploadMsg);
			intent.putExtra("camera", true);
			cordovaInterface.startActivityForResult(jybOpen2CordovaPlugin, intent, selectPhotoTag);
		}
	}

	/**
	 * 原生结构打开外部浏览器
	 * 
	 * @param cordovaInterface
	 * @param jybOpen2CordovaPlugin
	 * @param jsonArray
	 */
	public static void showWebInfoByJYBNative(CordovaInterface cordovaInterface, CordovaPlugin jybOpen2CordovaPlugin,
			JSONArray jsonArray) {
		try {
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String webUrl = jsonObject.optString("webUrl");
			// ACTION_VIEW passes the URL to whichever installed app handles it. A missing "webUrl"
			// key gives an empty string.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(webUrl));
			cordovaInterface.getActivity().startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void executeCallBack(final CordovaInterface cordovaInterface, final CallbackContext callbackContext,
			final String result) {
		LogUtils.d(result);
		// A null or empty result is only logged and never reaches the page. Otherwise success is
		// delivered on a Cordova pool thread.
		if (!TextUtils.isEmpty(result)) {
			try {
				// This catch only covers a failure to submit the task. Exceptions thrown inside
				// run() are not caught here.
				cordovaInterface.getThreadPool().execute(new Runnable() {
					@Override
					public void run() {
						callbackContext.success(result);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
