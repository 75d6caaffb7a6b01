/*
 * Screen that shows the app version and logo and offers an update check. onCreate runs setViews,
 * changeViewSkin, setListeners and init in that order; the skin and listener steps use the views
 * that setViews looks up, so they must come after it. Tapping the update row starts the
 * force-update check in VersionBUpdateUtils, and seven taps on the logo or version text open the
 * UETool menu. brokerUpdate and youmengUpdate are two further update flows: the first asks
 * VersionBService and offers an APK link in a dialog, and the second calls BaseService.updateApp
 * and decrypts its reply.
 */
package com.evdevan.versionb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestCheckVersion;
import com.evdevan.comm.service.configService.ResponseCheckVersion;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseUpdateKey;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.versionb.R;
import com.evdevan.versionb.service.VersionBService;
import com.evdevan.versionb.utils.VersionBUpdateUtils;

import me.ele.uetool.UETool;

public class AboutBrokerActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlUpdate;
    private TextView tv_version;
    /**
     * Counts taps on the logo or version text since the screen last paused; onPause resets it.
     */
    private int clickNum = 0;
    private ImageButton mIbBack;
    private ImageView mIvIcon;
    private TextView tv_update;
    private View divider1;
    private View divider2;
    private TextView tv_findnew_version;
    private RelativeLayout rl_title_bar;
    private TextView mTvStatusBar;
    private RelativeLayout rl_content;
    private CleanCacheDialog mUpdateDialog;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.versionb_activity_about_broker);

        setViews();

        changeViewSkin();

        setListeners();

        init();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_version, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(mRlUpdate, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_update, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_findnew_version, BaseConfig.IS_NIGHT_SKIN);
    }

    private void setViews() {
        tv_update = (TextView) findViewById(R.id.tv_update);
        divider1 = findViewById(R.id.divider1);
        divider2 =  findViewById(R.id.divider2);
        rl_content =  (RelativeLayout) findViewById(R.id.rl_content);
        rl_title_bar =  (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);

        // With a translucent status bar, the spacer view takes the status bar's height so the
        // title bar sits below it; otherwise the spacer is removed from the layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        tv_title = (TextView) findViewById(R.id.tv_title);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
        // A bool resource sets the update row's visibility, but the isTradeBook check below makes
        // it visible in any case.
        if (context.getResources().getBoolean(R.bool.broker_support_updata_check)) {
            mRlUpdate.setVisibility(View.VISIBLE);
        } else {
            mRlUpdate.setVisibility(View.GONE);
        }
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_findnew_version = (TextView) findViewById(R.id.tv_findnew_version);

        mIvIcon = (ImageView) findViewById(R.id.iv_pic);
        String brokerKey = context.getResources().getString(R.string.broker_key);
        // Looks up the logo drawable by name: brokerKey plus _login_icon in this package, so a key
        // of abc looks for abc_login_icon.
        int drawableResID = context.getResources().getIdentifier(brokerKey+"_login_icon", "drawable", this.getPackageName());
        mIvIcon.setImageResource(drawableResID);
        if (BaseApplication.isTradeBook()) {
            mRlUpdate.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mRlUpdate.setOnClickListener(this);
        mIvIcon.setOnClickListener(this);
        tv_version.setOnClickListener(this);
    }

    private void init() {
        // Version label is the app name, then " V", then the about version name. youmengUpdate is
        // the only shown code that makes the up-to-date label visible.
        tv_version.setText(getString(R.string.app_name) + " V" + AppHelper.getAboutVersionName(context));
        tv_title.setText(getString(R.string.base_about) + getString(R.string.app_name));
        tv_findnew_version.setText(getString(R.string.already_up_to_date));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because the counter resets here, the seven taps must all happen during one stay on the
        // screen.
        clickNum = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen with a left-in, right-out transition.
        if (id == R.id.ib_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.rl_update) {
            //检测是否有强制更新
            VersionBUpdateUtils.getInstance().checkForceUpdate(this,false);
        } else if (id == R.id.iv_pic || id == R.id.tv_version) {
            // Hidden gesture: the seventh tap makes clickNum 7, which passes the greater-than-6
            // test, resets the counter and opens the UETool menu. Trade-book builds first show a
            // toast with the channel, version code and build time.
            clickNum++;
            if (clickNum > 6) {
                clickNum = 0;
                if (BaseApplication.isTradeBook()) {
                    JToast.toast(context, AppHelper.getUmengChannel(context) +
                            AppHelper.getAppVersionCode(context) + ":"
                            + AppHelper.getBuildTime(context));
                }
                UETool.showUETMenu();
            }
        }
    }

    private void brokerUpdate() {
        // Builds a version query that names this app and its organisation. For example, broker key
        // ABC gives the app name "abc for android", and org key XYZ gives "org_xyz_mob". If
        // reading the installed version name throws, the method returns without querying.
        RequestCheckVersion req = new RequestCheckVersion();
        try {
            req.m_appName = context.getResources().getString(R.string.broker_key).toLowerCase() + " for android";
            req.m_appVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            req.m_devType = "android";
            req.m_sysType = "android";
            req.m_sysVer = Build.VERSION.RELEASE;
            req.m_org = "org_" + context.getResources().getString(R.string.org_broker_key).toLowerCase() + "_mob";
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        VersionBService.getInstance(context).queryBrokerUpdate(req, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                ResponseCheckVersion responseCheckVersion = (ResponseCheckVersion) response;
                LogUtil.e("brokerUpdate  @@@ ", "success..........");
                try {
                    // Offers an update only when the URL ends in .apk and the installed version
                    // name sorts before m_ver in a case-insensitive string comparison; for
                    // example, 1.2.0 against 1.3.0 compares negative and opens the dialog.
                    // Otherwise, including when the URL is null, the "already newest" toast is
                    // shown.
                    if (responseCheckVersion.m_url != null
                            && responseCheckVersion.m_url.endsWith(".apk")
                            && getPackageManager().getPackageInfo(getPackageName(), 0).versionName.compareToIgnoreCase(responseCheckVersion.m_ver) < 0) {
                        showUpdateDialog(responseCheckVersion);
                    } else {
                        JToast.toast(context, context.getResources().getString(R.string.personal_about_broker_is_newest));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JToast.toast(context, context.getResources().getString(R.string.personal_about_broker_get_app_ver_error));
                }

            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                ResponseCheckVersion responseCheckVersion = (ResponseCheckVersion) response;
                LogUtil.e("brokerUpdate  @@@ ", "failed...........");
                // The failure toast adds the server's m_msg after a colon.
                JToast.toast(context, context.getResources().getString(R.string.personal_about_broker_get_update_error) + ": " + responseCheckVersion.m_msg);
            }
        });
    }

    private void showUpdateDialog(final ResponseCheckVersion response) {
        // Builds the confirm dialog from the clean-cache layout and reuses its confirm and cancel
        // views for the update question. Each call replaces mUpdateDialog, and touching outside
        // the dialog closes it.
        View cleanCacheDialog = View.inflate(context, R.layout.personal_dialog_cleancache, null);
        mUpdateDialog = new CleanCacheDialog(context,cleanCacheDialog, R.style.mydialog);
        mUpdateDialog.setContentView(cleanCacheDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window mWindow = mUpdateDialog.getWindow();
        mWindow.setWindowAnimations(R.style.main_menu_animstyle);//添加动画
        mUpdateDialog.setCanceledOnTouchOutside(true);//设置点击其他区域消失
        mUpdateDialog.show();

        TextView tv_comfin = (TextView) cleanCacheDialog.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) cleanCacheDialog.findViewById(R.id.tv_cancel);
        TextView tvContent = (TextView) cleanCacheDialog.findViewById(R.id.tv_content);
        // The question text ends with the offered version and a question mark.
        tvContent.setText(getString(R.string.personal_about_broker_want_to_update) + response.m_ver + "?");
        tv_comfin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the download URL to whichever app handles ACTION_VIEW for it,
                // then closes the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.m_url));
                startActivity(intent);
                mUpdateDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
            }
        });
    }



    /**
     * isShow selects interactive mode, with a loading dialog and toasts for empty or failed
     * results. In silent mode nothing is toasted, and a non-empty decrypted reply only reveals the
     * new-version label.
     */
    private void youmengUpdate(final boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }

        BaseService.getInstance().updateApp(AccountUtils.getRequestSmart(this), "android",
                context.getString(R.string.org_broker_key), new BaseCallBack<ResponseUpdateKey>() {
                    @Override
                    public void onSuccess(ResponseUpdateKey responseUpdateKey) {
                        try {
                            String info = responseUpdateKey.getData();
                            // The server data is decrypted with AESOperator, and an empty result
                            // means there is no update.
                            info = AESOperator.getInstance().decrypt(info);
                            LogUtils.d(info);
                            if (!TextUtils.isEmpty(info)) {
                                if (!isShow) {
                                    tv_findnew_version.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (isShow) {
                                    JToast.toastCenter(context, context.getResources().getString(R.string.zan_wu_geng_xin));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the loading dialog closes even when
                        // decryption throws; it is also called in silent mode, where no dialog was
                        // shown.
                        closeLoadingDialog();
                    }

                    @Override
                    protected void onFailure(int code, String msg, String bizMsg) {
                        if (isShow) {
                            JToast.toastCenter(context, context.getResources().getString(R.string.geng_xin_shi_bai));
                        }
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Link span that keeps URLSpan's default link drawing but turns off the underline.
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
