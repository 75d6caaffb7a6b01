/*
 * Demo screen whose three buttons each open JYBPayActivity for a result. Each launch carries a
 * nested bundle holding a pay-type code and a serializable pay-info object, and the codes 3, 2 and
 * 1 match the branches JYBPayActivity picks from. Two buttons build their info on the spot. The
 * third first fetches a transaction number over HTTP on a background thread, then goes back to the
 * UI thread to launch. The returned result code is shown as a toast in onActivityResult.
 */
package com.meltero.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meltero.paysdk.bean.AliPayInfo;
import com.meltero.paysdk.bean.UnionPayInfo;
import com.meltero.paysdk.bean.WXPayInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DemoActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Read once at class load from the system property paysdk.tn_url, falling back to a loopback
	 * address when the property is unset.
	 */
	private static final String TN_URL_01 = System.getProperty("paysdk.tn_url", "http://127.0.0.1:18090/sim/getacptn");
	private Button alibtn;
	private Button unionBtn;
	private Button wxBtn;
	/**
	 * Written by the background thread and read by the UI-thread runnable it posts; reset to null
	 * at the start of each fetch, so a failed request hands null to the pay info.
	 */
	private String tn;
	/**
	 * Shared by all three launches; onActivityResult here switches only on resultCode and never
	 * reads this value back.
	 */
	private static final int PAY_REQUEST_CODE = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		alibtn = (Button) findViewById(R.id.alibtn);
		wxBtn = (Button) findViewById(R.id.wx_btn);
		unionBtn = (Button) findViewById(R.id.union_btn);
		
		alibtn.setOnClickListener(this);
		wxBtn.setOnClickListener(this);
		unionBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alibtn:
			Bundle bundle = new Bundle();
			Intent intent = new Intent(DemoActivity.this, JYBPayActivity.class);
			AliPayInfo aliPayInfo = new AliPayInfo();
			aliPayInfo.orderInfo = "dfdsfsa";
			// 3 selects the Alipay branch in JYBPayActivity.onCreate; the bundle is nested under
			// PAY_BUNDLE because the receiver reads it with getBundleExtra.
			bundle.putInt(JYBPayActivity.PAY_TYPE, 3);
			bundle.putSerializable(JYBPayActivity.PAY_INFO, aliPayInfo);
			intent.putExtra(JYBPayActivity.PAY_BUNDLE, bundle);
			startActivityForResult(intent, PAY_REQUEST_CODE);
			
			break;
		case R.id.wx_btn:
			Bundle bundle2 = new Bundle();
			Intent intent2 = new Intent(DemoActivity.this, JYBPayActivity.class);
			WXPayInfo wxPayInfo = new WXPayInfo();
			wxPayInfo.setAppId("YOUR_WX_APP_ID");
			bundle2.putInt(JYBPayActivity.PAY_TYPE, 1);
			bundle2.putSerializable(JYBPayActivity.PAY_INFO, wxPayInfo);
			intent2.putExtra(JYBPayActivity.PAY_BUNDLE, bundle2);
			startActivityForResult(intent2, PAY_REQUEST_CODE);
			break;
		case R.id.union_btn:
			// Network I/O may not run on the main thread, so the fetch runs on a new Thread and
			// the launch is posted back with runOnUiThread.
			Runnable tnPost = new Runnable() {
				
				@Override
				public void run() {
					tn = null;
					try {
						String url = TN_URL_01;
						
						// 新建一个URL对象
						URL postUrl1 = new URL(url);

						// 打开一个URLConnection连接
						URLConnection connection = postUrl1
								.openConnection();

						// Allows 120 seconds to connect; no read timeout is set.
						connection.setConnectTimeout(1000 * 120);

						InputStream in = connection.getInputStream();
						ByteArrayOutputStream dataout = new ByteArrayOutputStream();
						// Reads one byte at a time until -1 marks end of stream, then decodes the
						// collected bytes with the platform default charset in toString.
						int data = in.read();
						while (data != -1) {
							dataout.write(data);
							data = in.read();
						}

						tn = dataout.toString();
						
						in.close();
						dataout.close();

					} catch (Exception e1) {
						// Any failure, such as a bad URL or a timeout, is only logged; control
						// still reaches the UI runnable, which launches with tn null.
						e1.printStackTrace();

					}
					// 回到主线程打开支付界面，请求期间界面不被阻塞
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Undoes the disable done before the thread started, which blocks a
							// second fetch while one is pending.
							unionBtn.setEnabled(true);
							UnionPayInfo unionPayInfo = new UnionPayInfo();
							unionPayInfo.setTn(tn);
							
							Bundle bundle3 = new Bundle();
							Intent intent3 = new Intent(DemoActivity.this, JYBPayActivity.class);
							bundle3.putInt(JYBPayActivity.PAY_TYPE, 2);
							bundle3.putSerializable(JYBPayActivity.PAY_INFO, unionPayInfo);
							intent3.putExtra(JYBPayActivity.PAY_BUNDLE, bundle3);
							startActivityForResult(intent3, PAY_REQUEST_CODE);
						}
					});
				}
			};
			
			unionBtn.setEnabled(false);
		    // 启动Runable线程
	        Thread thread = new Thread(tnPost);
	        thread.start();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String str = "";
		// Activity.RESULT_CANCELED is also 0, so a pay screen that finishes without setResult
		// shows the cancel text. Any other code leaves str empty, and an empty toast is shown.
		switch (resultCode) {
		case JYBPayActivity.PAY_RESULT_SUCCESS:
			str = "支付成功";
			break;
		case JYBPayActivity.PAY_RESULT_CANCEL:
			str = "用户取消";
			break;
		case JYBPayActivity.PAY_RESULT_FAIL:
			str = "支付失败！";
			break;

		default:
			break;
		}
		
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

}
