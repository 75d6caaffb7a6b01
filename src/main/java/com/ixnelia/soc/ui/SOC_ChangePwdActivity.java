/*
 * Lets the logged-in user change the login password. `checkPwd` validates the three inputs
 * locally. `execChangePwd` then sends the old and new password to `SOC_TradeDataService.changePwd`
 * on a background thread and stores the outcome in the shared `pwdResult` field.
 * `showChangePwdResult` reads that field on the UI thread once the task ends. On success the
 * service is logged out and the login screen is opened, so the user signs in again with the new
 * password.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.soc.R;
import com.ixnelia.soc.model.SOC_BaseModel;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SOC_ChangePwdActivity extends SOC_TradeBaseActivity implements View.OnClickListener{
	
	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	private ImageButton mIbBack;
	private EditText mEtOldPwd;
	private EditText mEtNewPwd;
	private EditText mEtConfirmPwd;
	private TextView mTvPwdRule;
	private Button mBtChangePwd;
	/**
	 * A single instance is reused across attempts: `doInBackground` writes it and
	 * `showChangePwdResult` reads it. `errMsg` is assigned only on failure, so a value from an
	 * earlier attempt can remain.
	 */
	private SOC_BaseModel pwdResult = new SOC_BaseModel();
	private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_change_pwd_activity);
		setViews();
		setListeners();
		initData();
		setStatusBarDrawable();
		//top状态栏自动换肤
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar,mRlTopBar,mIbBack);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId( );
		if ( id == R.id.ib_back )
		{
			finish( );
			overridePendingTransition( R.anim.left_in, R.anim.right_out );
		}
		else if ( id == R.id.bt_change_pwd )
		{
			// Validation runs inside `execChangePwd`, so nothing is sent if the inputs fail.
			execChangePwd( );
		}
	}
	
	private void setViews( )
	{
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mIbBack = (ImageButton) findViewById( R.id.ib_back );
		mEtOldPwd = ( EditText ) findViewById( R.id.et_old_pwd );
		mEtNewPwd  = ( EditText ) findViewById( R.id.et_new_pwd );
		mEtConfirmPwd = ( EditText ) findViewById( R.id.et_confirm_pwd );
		mBtChangePwd = ( Button ) findViewById( R.id.bt_change_pwd );
		mTvPwdRule = (TextView) findViewById(R.id.tv_pwd_rule);
	}
	
	private void setListeners( )
	{
		mIbBack.setOnClickListener( this );
		mBtChangePwd.setOnClickListener( this );
	}
	
	private void initData()
	{
	    mTvPwdRule.setText(getResources().getString(R.string.soc_pwd_rule_text));
	}
	
	private void execChangePwd( )
	{
		if(!checkPwd( )) return;
		
		// The inputs are read on the UI thread and captured as finals, because the anonymous task
		// needs them.
		final String oldPwd = mEtOldPwd.getText().toString();
		final String newPwd = mEtNewPwd.getText().toString();
		
		// `execute()` uses the default serial executor, so this request waits behind any other
		// AsyncTask already queued.
		new AsyncTask<Void, Void, Void>( )
		{
			LoadingDialog loadingDialog;
			@Override
			protected void onPreExecute( )
			{
				loadingDialog = new LoadingDialog(SOC_ChangePwdActivity.this);
				loadingDialog.show();
			}
			
			@Override
			protected Void doInBackground( Void... params )
			{
				Map<String, Object> map = new HashMap<String, Object>( );
				Map<String, Object> resultMap = new HashMap<String, Object>( );
				map.put( "AID", SOC_TradeGlobal.tradeLoginId );
				map.put("OLPW",oldPwd);
				map.put("NLPW",newPwd);
				// Only the login pair is filled; "OTPW" and "NTPW" are sent empty.
				map.put("OTPW","");
				map.put("NTPW","");
				resultMap = SOC_TradeDataService.getInstance().changePwd(map);
				// A missing "result" becomes the text "null", which is non-empty and not "1", so
				// it goes to the error branch.
				pwdResult.result = resultMap.get( "result" ) + "";
				if ( !(TextUtils.isEmpty(pwdResult.result)) && !"1".equals(pwdResult.result) )
				{
					try{
						pwdResult.errMsg = resultMap.get( "system_errInfo" ) + "";
						// Keeps the text after the first colon, e.g. "E12:Wrong password" becomes
						// "Wrong password". With no colon, `indexOf` gives -1, so the start index
						// is 0 and the whole message stays.
						pwdResult.errMsg = pwdResult.errMsg.substring( pwdResult.errMsg.indexOf( ":" )+1 );
					}catch(Exception e){
						e.printStackTrace();
					}
				}
		        return null;
			}
			@Override
			protected void onPostExecute( Void aVoid )
			{
				loadingDialog.dismiss();
				// The result is shown only after the dialog is closed, on the UI thread.
				showChangePwdResult( );
			}
		}.execute( );
		
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is toasted. The old password is
	 * compared with the stored `tradeLoginPwd` only when that value is non-empty.
	 */
	private boolean checkPwd( )
	{
		String oldPwd = mEtOldPwd.getText().toString();
		String newPwd = mEtNewPwd.getText().toString();
		String confirmPwd = mEtConfirmPwd.getText().toString();
		if(oldPwd.equals( "" )){
			//输入原密码验证
			Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_input_newpwd_warning), Toast.LENGTH_SHORT).show();
		}else if(!TextUtils.isEmpty(SOC_TradeGlobal.tradeLoginPwd) && !oldPwd.equals(SOC_TradeGlobal.tradeLoginPwd)){
			Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_modify_pass_old_pwd_error), Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(newPwd)){
			//新密码输入验证
			Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_no_new_pwd_err), Toast.LENGTH_SHORT).show();
		}
		else if(!newPwd.equals(confirmPwd)){
			//两次输入新密码验证
			Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_confirm_error), Toast.LENGTH_SHORT).show();
		}else if(newPwd.equals(oldPwd) ){	
			//校验新密码是否与旧密码一致
			Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_nochange_error), Toast.LENGTH_SHORT).show();
		}else{		
			// Reached only when every check passed; every other branch falls through to false.
			return true;
		}
		return false;
	}
	
	/**
	 * 是否包含中文
	 * 
	 * @param content
	 */
	@SuppressWarnings("unused")
	private boolean hasChinese( String content )
	{
		boolean hasChinese = false;
		Pattern p = Pattern.compile( "([\\u4E00-\\u9FA5]*+)" );
		Matcher m = p.matcher( content );
		// The pattern can also match empty runs, so `find` yields empty groups between characters;
		// only a non-empty group counts as a hit.
		while ( m.find( ) )
		{
			
			if ( !"".equals( m.group( 1 ) ) )
			{
				hasChinese = true;
			}
		}
		return hasChinese;
	}
	
	private static boolean judgePwdRule(String str) {
		// True only for one or more ASCII letters or digits; an empty string gives false.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	private void showChangePwdResult( )
	{
		if ( pwdResult == null )
		{
			Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_trade_order_result_conn_error), Toast.LENGTH_SHORT).show();
		}
		else
		{
			// "1" means success, "-61" has its own message, then the server's `errMsg` is shown,
			// and otherwise a generic error toast appears.
			if ( pwdResult.result.equals( "1" ) )
			{
				Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_change_success), Toast.LENGTH_SHORT).show();
				//修改密码成功再重新登录
				mDataService.logout( );
				// The screen closes before the login screen opens, so it is not left on the back
				// stack.
				finish();
				SOC_TradeLoginActivity.intentMe(SOC_ChangePwdActivity.this, false, "");
			}
			else if ( pwdResult.result.equals( "-61" ) )
			{
				Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_qingsuan_change_err), Toast.LENGTH_SHORT).show();
			}
			else if ( !TextUtils.isEmpty(pwdResult.errMsg) && !pwdResult.errMsg.equals(""))
			{
				Toast.makeText(SOC_ChangePwdActivity.this, pwdResult.errMsg, Toast.LENGTH_SHORT).show();
		
			}else{
				Toast.makeText(SOC_ChangePwdActivity.this, getResources().getString(R.string.soc_pwd_no_catch_err), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The hardware back key closes the screen with the same animation as the back button.
	    if(KeyEvent.KEYCODE_BACK == keyCode){
	        finish();
	        overridePendingTransition( R.anim.left_in, R.anim.right_out );
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	public static void intentMe(Context context) {
		Intent intent = new Intent(context,SOC_ChangePwdActivity.class);
		context.startActivity(intent);
		// The transition animation is applied only when the caller is an `Activity`, since only an
		// `Activity` can set it.
		if(context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

}
