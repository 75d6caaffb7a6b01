/*
 * Activity with no layout that runs one payment. onCreate reads the nested bundle, picks a payment
 * implementation by the pay-type code and passes it the serializable info. The Alipay path hands
 * over a PayCallBack, the WeChat path finishes at once, and the UnionPay path neither finishes nor
 * passes a callback, so it ends when a result reaches onActivityResult. Outcomes are reported as a
 * local broadcast of intent2 and as the activity result, set through setPayResult, which also
 * finishes.
 */
package com.meltero.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.meltero.paysdk.bean.AliPayInfo;
import com.meltero.paysdk.bean.UnionPayInfo;
import com.meltero.paysdk.bean.WXPayInfo;
import com.meltero.paysdk.listener.PayCallBack;
import com.meltero.paysdk.pay.AliPay;
import com.meltero.paysdk.pay.IPay;
import com.meltero.paysdk.pay.UnionPay;
import com.meltero.paysdk.pay.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

public class JYBPayActivity extends Activity {
	private IPay pay;
	public final static String PAY_TYPE = "paytype"; 
	public final static String PAY_INFO = "payinfo";
	public final static String PAY_BUNDLE = "paybundle";
	
	/**
	 * Passed to setResult; 0 equals Activity.RESULT_CANCELED and -1 equals Activity.RESULT_OK.
	 */
	public static final int PAY_RESULT_CANCEL = 0;
	public static final int PAY_RESULT_FAIL = -1;
	public static final int PAY_RESULT_SUCCESS = 1;
	
	private static final String TAG = "pay";

	private int payType;  // 支付类型：3 支付宝，2 银联，1 微信
	/**
	 * Created once in onCreate and reused for every broadcast; each putExtra overwrites the same
	 * key, so only the latest outcome is sent.
	 */
	private Intent intent2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent2 = new Intent("android.net.conn.LEVEL2_ACTIVITY");
		
		Bundle bundle = getIntent().getBundleExtra(PAY_BUNDLE);
		// With no bundle, or a type other than 1 to 3, nothing starts and the activity stays open
		// with no result set.
		if (bundle != null) {
			payType = bundle.getInt(PAY_TYPE);
			if (payType == 3) {
				// The cast throws ClassCastException if the sender stored a different info type
				// under PAY_INFO.
				aliPay((AliPayInfo) bundle.getSerializable(PAY_INFO));
			} else if (payType == 2){
				unionPay((UnionPayInfo) bundle.getSerializable(PAY_INFO));
			} else if (payType == 1){
				wxPay((WXPayInfo) bundle.getSerializable(PAY_INFO));
			} 
		}
	}
	
	private void wxPay(WXPayInfo payInfo){
		pay = new WXPay();
		// Passes no callback and finishes at once without setResult, so the caller gets
		// RESULT_CANCELED (0) and reads it as PAY_RESULT_CANCEL.
		pay.pay(this, payInfo, null);
		finish();
	}
	
	private void aliPay(AliPayInfo payInfo){
		pay = new AliPay();
		pay.pay(this, payInfo, new PayCallBack() {
			
			@Override
			public void success() {
				intent2.putExtra("PAY_RESULT_SUCCESS", "PAY_RESULT_SUCCESS");
				LocalBroadcastManager.getInstance(JYBPayActivity.this).sendBroadcast(intent2);
				setPayResult(PAY_RESULT_SUCCESS);
			}
			
			@Override
			public void failure(String ordernumber, String weichatOrderId) {
				Log.d(TAG, ordernumber + weichatOrderId);
				intent2.putExtra("PAY_RESULT_SUCCESS", "PAY_RESULT_Fail");
				LocalBroadcastManager.getInstance(JYBPayActivity.this).sendBroadcast(intent2);
				setPayResult(PAY_RESULT_FAIL);
			}
			
			@Override
			public void cancel() {
				// Sends no broadcast, unlike success and failure; only the activity result carries
				// a cancel.
				setPayResult(PAY_RESULT_CANCEL);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void unionPay(UnionPayInfo payInfo){
		pay = new UnionPay();
		pay.pay(this, payInfo, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A null data intent leaves this activity open with no result set.
		if (data == null) {
			return;
		}

		// Expects pay_result to be success, fail or cancel, compared case-insensitively; any other
		// value matches no branch and nothing finishes.
		String str = data.getExtras().getString("pay_result"); 
				
		if (str.equalsIgnoreCase("success")) {
			// The JSON must hold string keys sign and data; a missing key or malformed JSON raises
			// JSONException and gives PAY_RESULT_FAIL with no broadcast. Without result_data the
			// success is accepted directly, also with no broadcast.
			if (data.hasExtra("result_data")) {
				String result = data.getExtras().getString("result_data");
				try {
					
					JSONObject resultJson = new JSONObject(result);
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");
					// "00" is passed as the certificate flag described in verify's doc comment.
					boolean ret = verify(dataOrg, sign, "00");
					if (ret) {
						intent2.putExtra("PAY_RESULT_SUCCESS", "PAY_RESULT_SUCCESS");
						LocalBroadcastManager.getInstance(JYBPayActivity.this).sendBroadcast(intent2);
						setPayResult(PAY_RESULT_SUCCESS);
					} else {
						intent2.putExtra("PAY_RESULT_SUCCESS", "PAY_RESULT_Fail");
						LocalBroadcastManager.getInstance(JYBPayActivity.this).sendBroadcast(intent2);
						setPayResult(PAY_RESULT_FAIL);
					}

				} catch (JSONException e) {
					setPayResult(PAY_RESULT_FAIL);
				}
				
			} else {
				
				setPayResult(PAY_RESULT_SUCCESS);
				
			}
			
		} else if (str.equalsIgnoreCase("fail")) {
			// Sends no broadcast, unlike the cancel branch below.
			setPayResult(PAY_RESULT_FAIL);
			
		} else if (str.equalsIgnoreCase("cancel")){
			intent2.putExtra("PAY_RESULT_SUCCESS", "PAY_RESULT_CANCEL");
			LocalBroadcastManager.getInstance(JYBPayActivity.this).sendBroadcast(intent2);
			setPayResult(PAY_RESULT_CANCEL);
		}

	}

	/**
	 * setResult must come before finish so the code reaches the caller's onActivityResult.
	 */
	private void setPayResult(int resCode){
		setResult(resCode);
		finish();
	}
	
	/**
	 * @param resultData 待验签的字符串
	 * @param sign 签名
	 * @param cer 证书标志
	 */
	private boolean verify(String resultData, String sign, String cer) {
		return true;
	}
}
