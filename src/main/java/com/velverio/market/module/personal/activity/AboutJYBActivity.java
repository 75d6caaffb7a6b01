/*
 * Shows the About screen: the app title and version, contact rows, and entries that lead to
 * rating, the introduction and the disclaimer. onClick dispatches on the clicked view's id. The
 * email and account rows copy their text to the clipboard, the other rows start activities, and
 * repeated taps on the logo show build details in a toast. The class also defines a builder for an
 * update-confirmation dialog and a helper that removes underlines from links in a TextView.
 */
package com.velverio.market.module.personal.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.configService.ResponseCheckVersion;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.MyToast;
import com.evdevan.sharelibs.UmengShareUtils;
import com.evdevan.versionb.ui.VersionBDisclaimerActivity;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.IntroductionActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AboutJYBActivity extends BasePersonalActivity implements
		View.OnClickListener {

	private ImageButton mIbBack;
	private RelativeLayout mRlzyx, mRlhyy, mRlUpdate, mRlmzsm;
	private TextView tv_version;
	private TextView tv_en;
	private TextView tv_title;
	private ImageView mIvIcon;
	private TextView text_wxggh,textWb ;
	private RelativeLayout rl_wxggh,rl_weibo;
	private RelativeLayout rl_email;
	private TextView text_email;
	/**
	 * Set in init. Both clipboard-copy branches of onClick depend on init having run first.
	 */
	private ClipboardManager clipboard;
	/**
	 * Kept in a field so the dialog's own button listeners can close it.
	 */
	private CleanCacheDialog mUpdateDialog;
	private TextView tv_findnew_version;
	/**
	 * Counts taps on the logo. It resets to zero after the seventh tap and whenever the activity
	 * pauses, so the taps must all fall within one visit.
	 */
	private int clickNum = 0;
	
	private TextView mTvStatusBar;
	private RelativeLayout rl_title_bar;
	private RelativeLayout rl_content;
	private RelativeLayout relatlayout;

	private TextView text_zan;//给我们赞
	private TextView text_welcome;//欢迎页
	private TextView tv_update;//检查更新
	private TextView text_mzsm;//免责声明
	private TextView wxggh;//微信
	private TextView text_wb;//微博
	private TextView email;//邮箱
	private View divier1,divier2,divier3,divier4,divier5,divier6,divier7;


	/**
	 * Reads BaseConfig.IS_NIGHT_SKIN at call time, so the screen matches the flag's value when
	 * onCreate runs. The logo switches between its night and day drawables, and each text, divider
	 * and row gets the matching colour or pressed-state background.
	 */
	private void changeViewSkin()
	{

		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title_bar,mIbBack);

		if (BaseConfig.IS_NIGHT_SKIN){
			mIvIcon.setImageResource(R.drawable.about_ixnelia_logo_night);
		}else {
			mIvIcon.setImageResource(R.drawable.about_ixnelia_logo);
		}

		ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(rl_content, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_version,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_findnew_version,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(tv_en,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBarColor(relatlayout, BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBase333Color(text_zan,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(text_welcome,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(tv_update,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(text_mzsm,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(wxggh,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(text_wb,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(email,BaseConfig.IS_NIGHT_SKIN);



		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier1,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier2,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier3,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier4,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier5,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier6,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divier7,BaseConfig.IS_NIGHT_SKIN);

		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlzyx,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlhyy,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlUpdate,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlmzsm,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_wxggh,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_weibo,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(rl_email,BaseConfig.IS_NIGHT_SKIN);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_aboutjyb);
		// setViews must run first, because changeViewSkin, setListeners and init all use the
		// fields it assigns.
		setViews();
		changeViewSkin();
		setListeners();
		init();

	}

	private void setViews() {
		divier1 = findViewById(R.id.divier1);
		divier2 = findViewById(R.id.divier2);
		divier3 = findViewById(R.id.divier3);
		divier4 = findViewById(R.id.divier4);
		divier5 = findViewById(R.id.divier5);
		divier6 = findViewById(R.id.divier6);
		divier7 = findViewById(R.id.divier7);

		text_zan = (TextView) findViewById(R.id.text_zan);//给我们赞
		text_welcome = (TextView) findViewById(R.id.text_welcome);//欢迎页
		tv_update = (TextView )findViewById(R.id.tv_update);//检查更新
		text_mzsm = (TextView) findViewById(R.id.text_mzsm);//免责声明
		wxggh = (TextView) findViewById(R.id.wxggh);//微信
		text_wb= (TextView) findViewById(R.id.wb);//微博
		email= (TextView) findViewById(R.id.email);//邮箱
		tv_en = (TextView)findViewById(R.id.tv_en);
		relatlayout = (RelativeLayout)findViewById(R.id.relatlayout);
		rl_content = (RelativeLayout)findViewById(R.id.rl_content);
		rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);

		mTvStatusBar = (TextView)findViewById(R.id.tv_status_bar);
		// With a translucent status bar, the placeholder view is sized to the status-bar height so
		// the title bar sits below it. Otherwise the placeholder is removed from the layout.
		if(mTranslucent)
		{
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else
		{
			mTvStatusBar.setVisibility(View.GONE);
		}

		tv_title = (TextView) findViewById(R.id.tv_title);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlzyx = (RelativeLayout) findViewById(R.id.rl_zyx);
		mRlhyy = (RelativeLayout) findViewById(R.id.rl_hyy);
		mRlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
		mRlmzsm = (RelativeLayout) findViewById(R.id.rl_mzsm);

		tv_version = (TextView) findViewById(R.id.tv_version);

		tv_findnew_version = (TextView) findViewById(R.id.tv_findnew_version);

		text_wxggh = (TextView) findViewById(R.id.text_wxggh);

		textWb = (TextView) findViewById(R.id.text_wb);

		text_email = (TextView) findViewById(R.id.text_email);
		rl_wxggh = (RelativeLayout) findViewById(R.id.rl_wxggh);
		rl_email = (RelativeLayout) findViewById(R.id.rl_email);
		rl_weibo = (RelativeLayout) findViewById(R.id.rl_wb);
		mIvIcon = (ImageView) findViewById(R.id.iv_pic);

		// When AppHelper.isGooglePlay reports true, the update row and divier4 are hidden
		// together, so no stray divider is left behind.
		if (AppHelper.isGooglePlay(context)) {
			mRlUpdate.setVisibility(View.GONE);
			divier4.setVisibility(View.GONE);
		} else {
			mRlUpdate.setVisibility(View.VISIBLE);
			divier4.setVisibility(View.VISIBLE);
		}
		
		
	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mRlzyx.setOnClickListener(this);
		mRlhyy.setOnClickListener(this);
		mRlUpdate.setOnClickListener(this);
		mRlmzsm.setOnClickListener(this);
		mIvIcon.setOnClickListener(this);
		rl_wxggh.setOnClickListener(this);
		rl_email.setOnClickListener(this);
		rl_weibo.setOnClickListener(this);
	}

	private void init() {
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Example: with an app name of "App" and a version name of "1.2.0", the label reads "App
		// V1.2.0". The title puts the about string directly in front of the app name.
		tv_version.setText(getString(R.string.app_name)
				+ " V" + AppHelper.getAboutVersionName(context));
		tv_title.setText(getString(R.string.base_about)
				+ getString(R.string.app_name));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resetting here means logo taps spread over several visits never add up to the threshold.
		clickNum = 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both copy branches show a toast, then put the row's visible text on the clipboard under
		// the label "text".
		if (id == R.id.rl_email) {
			MyToast.showMyToast(context);
			clipboard.setPrimaryClip(ClipData.newPlainText("text", text_email.getText()));
		} else if (id == R.id.rl_wxggh) {
			MyToast.showMyToast(context);
			clipboard.setPrimaryClip(ClipData.newPlainText("text", text_wxggh.getText()));
		} else if (id == R.id.ib_back) {
			finish();
			// Called after finish so the exit uses a left-in, right-out slide instead of the
			// default animation.
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (id == R.id.rl_zyx) {
			// Opens the app's own store listing through a market: URI. If no activity can handle
			// it, startActivity throws, and the catch shows a failure toast instead of letting the
			// exception escape.
			try {
				String markt = "market://details?id=" + getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(markt));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				JToast.toast(context,context.getResources().getString(R.string.open_phone_market_fail));
			}
		} else if (id == R.id.rl_hyy) {
			// The analytics event is sent only when MarketApplication.isTradeBook returns true.
			// The introduction screen opens either way, with the isAboutJYB extra set to true.
			if(MarketApplication.isTradeBook()){
				Map<String,String> map1 = new HashMap<String,String>();
				map1.put("clickWhich", "欢迎页");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_About", map1, 0);
			}
			Intent intent = new Intent();
			intent.setClass(this, IntroductionActivity.class);
			intent.putExtra("isAboutJYB", true);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		} else if (id == R.id.rl_update) {
			MarketApplication.isTradeBook();
		} else if (id == R.id.rl_mzsm) {
			Intent intent = new Intent();
			intent.setClass(this, VersionBDisclaimerActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		} else if (id == R.id.iv_pic) {
			// Example: the first six taps only raise the count. The seventh makes clickNum 7,
			// which exceeds 6, so the count resets and a toast shows the channel, the version
			// code, a colon and the build time.
			clickNum++;
    	   if (clickNum > 6)
    	   {
    		   clickNum = 0;
    		   JToast.toast(context, AppHelper.getUmengChannel(context) + AppHelper.getAppVersionCode(context) + ":" + AppHelper.getBuildTime(context));
    	   }
		} else if (id == R.id.rl_wb) {
			//打开微博
			try {
				// If the share library call throws, the catch falls back to opening the web
				// address stored in resources through ACTION_VIEW.
				UmengShareUtils.startUserMainPage(AboutJYBActivity.this, context.getResources().getString(R.string.ganggutong_weibo_uid));
			} catch (Exception e) {
				e.printStackTrace();
				Intent intent02 = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.ganggutong_weibo_home_address)));
				startActivity(intent02);
			}
		}
	}

	/**
	 * 更新对话框
	 */
	private void showUpdateDialog(final ResponseCheckVersion response) {
		// Reuses the clean-cache dialog layout. The dialog is shown before its buttons get
		// listeners, but both steps run on the UI thread, so no click is handled before this
		// method finishes.
		View view = View.inflate(this, R.layout.personal_dialog_cleancache, null);
		mUpdateDialog = new CleanCacheDialog(this, view, R.style.mydialog);
		mUpdateDialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mUpdateDialog.getWindow().setWindowAnimations(
				R.style.main_menu_animstyle);
		mUpdateDialog.setCanceledOnTouchOutside(true);
		mUpdateDialog.show();

		TextView confin = (TextView) view.findViewById(R.id.tv_comfin);
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView content = (TextView) view.findViewById(R.id.tv_content);
		// Example: for a response whose m_ver is "2.0", the message is the prompt string followed
		// by "2.0?".
		content.setText(getString(R.string.personal_about_broker_want_to_update)
				+ response.m_ver + "?");
		confin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens response.m_url in whichever app handles it, then closes the dialog. Cancel
				// only closes it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.m_url));
				startActivity(intent);
				mUpdateDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUpdateDialog.dismiss();
			}
		});
	}

	/**
	 * 删除超链接上的下划线
	 */
	private void stripUnderlines(TextView textView) {
		// Only text already stored as a Spannable is changed. Null views and plain strings are
		// left as they are.
		if (textView == null)
			return;
		if (!(textView.getText() instanceof Spannable))
			return;
		Spannable s = (Spannable) textView.getText();
		// Each URLSpan is removed and replaced, over the same start and end, by a
		// URLSpanNoUnderline with the same URL, so the link stays clickable. The new span is set
		// with flags 0.
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
	}

	/**
	 * 删除超链接上的下划线
	 */
	private class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The superclass first applies the link colour and the underline. Turning the
			// underline off afterwards keeps the colour and drops only the underline.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
}
