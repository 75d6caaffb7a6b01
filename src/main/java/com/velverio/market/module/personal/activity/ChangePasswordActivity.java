/*
 * Shows a change-password form with one old-password field and two new-password fields, checks the
 * input on the device, then sends a password-change request through the shared personal logic
 * object. onCreate fixes the setup order: the loading dialog and the view lookups must exist
 * before skinning and listeners touch them. A tap on the next button trims the three fields, stops
 * with a toast at the first failed check, and otherwise calls requstChangePassword. That method
 * tags the request with an account type taken from the stored login type. The success callback
 * closes the screen, the failure callback only shows the server message, and onStop dismisses the
 * dialog and calls the logic object's clear method.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestSetUserPassword;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;

/**
 * 修改密码的页面
 */
public class ChangePasswordActivity extends BasePersonalActivity implements View.OnClickListener {

    private ImageButton mIbBack;
    private EditText mEtOld1, mEtNew1, mEtNew2;
    private Button mBtNext;
    /**
     * Trimmed copies of the three fields, filled on each next-button tap and then read by
     * requstChangePassword, so that method relies on onClick having filled them first.
     */
    private String old1, new1, new2;
    /**
     * Created in initBase before any other setup step; shown while the request runs and dismissed
     * by both callbacks and by onStop.
     */
    private LoadingDialog loading;

    private LinearLayout ll_content;
    /**
     * Row containers whose backgrounds changeViewSkin swaps between the night and day drawables.
     */
    private RelativeLayout rl_title_bar, rl_old, rl_new1, rl_new2;

    /**
     * Spacer above the title bar, sized to the status bar height when mTranslucent is set and
     * hidden otherwise.
     */
    private TextView mTvStatusBar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_changepassword);
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        init();
    }

    /**
     * Applies the night or day look according to BaseConfig.IS_NIGHT_SKIN, read at the moment this
     * runs from onCreate.
     */
    private void changeViewSkin() {
        // Colors the status bar spacer, the title bar and the back button together.
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title_bar,mIbBack);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(ll_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(mEtOld1,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(mEtNew1,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor_0f131d(mEtNew2,BaseConfig.IS_NIGHT_SKIN);
        // Both branches set the same three properties (row background, hint color, text color) on
        // the same three fields, so a new field needs lines in each branch.
        if(BaseConfig.IS_NIGHT_SKIN){
            rl_old.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_setphone_bg_night));
            rl_new1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_setphone_bg_night));
            rl_new2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_setphone_bg_night));
            mEtOld1.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            mEtNew1.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            mEtNew2.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            mEtOld1.setTextColor(getResources().getColor(R.color.night_base_text_color_333));
            mEtNew1.setTextColor(getResources().getColor(R.color.night_base_text_color_333));
            mEtNew2.setTextColor(getResources().getColor(R.color.night_base_text_color_333));
        }else {
            mEtOld1.setTextColor(getResources().getColor(R.color.jyb_base_color_333));
            mEtNew1.setTextColor(getResources().getColor(R.color.jyb_base_color_333));
            mEtNew2.setTextColor(getResources().getColor(R.color.jyb_base_color_333));

            mEtOld1.setHintTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            mEtNew1.setHintTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            mEtNew2.setHintTextColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            rl_old.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_setphone_bg));
            rl_new1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_setphone_bg));
            rl_new2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_setphone_bg));
        }
    }

    private void initBase() {
        loading = new LoadingDialog(this);
    }

    private void setViews() {
        rl_old = (RelativeLayout)findViewById(R.id.rl_old);
        rl_new1 = (RelativeLayout)findViewById(R.id.rl_new1);
        rl_new2 = (RelativeLayout)findViewById(R.id.rl_new2);
        ll_content = (LinearLayout)findViewById(R.id.ll_content);
        rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity; giving the spacer the status bar's height
        // keeps the title bar below the status bar.
        if(mTranslucent){
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mEtOld1 = (EditText) findViewById(R.id.et_oldpassword);
        mEtNew1 = (EditText) findViewById(R.id.et_newpassword);
        mEtNew2 = (EditText) findViewById(R.id.et_newpassword2);
        mBtNext = (Button) findViewById(R.id.bt_next);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_back) {
            // The slide animation pair is applied right after finish, so it is used for this
            // screen's exit.
            finish();
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (i == R.id.bt_next) {
            // 校验输入的密码
            old1 = mEtOld1.getText().toString().trim();
            // Values are trimmed, so leading or trailing spaces never reach the server and a field
            // holding only spaces counts as empty.
            new1 = mEtNew1.getText().toString().trim();
            new2 = mEtNew2.getText().toString().trim();
            // Checks run in this order and return at the first failure: old password empty, new
            // password empty, the two new entries differ, then length. For example, an empty new
            // field with a filled confirm field shows the empty-field message, not the mismatch
            // message.
            if (old1.length() == 0) {
                JToast.toast(this, context.getResources().getString(R.string.entry_origin_password));
                return;
            }
            if (new1.length() == 0) {
                JToast.toast(this, context.getResources().getString(R.string.entry_new_password));
                return;
            }
            if (!new1.equals(new2)) {
                JToast.toast(this, context.getResources().getString(R.string.both_of_the_password_different));
                return;
            }
            // Length is counted after trimming and must be 6 to 15 characters inclusive: "abc12"
            // (5 characters) and any 16-character entry are rejected, while "abc123" passes.
            if (new1.length() > 15 || new1.length() < 6) {
                JToast.toast(this, context.getResources().getString(R.string.password_just_need_615));
                return;
            }
            // 请求服务器修改密码
            requstChangePassword();
        }
    }

    /**
     * 请求服务器接口修改密码接口
     */
    private void requstChangePassword() {

        // The request goes through putSession before the fields are filled.
        RequestSetUserPassword reqSetPassword = putSession(new RequestSetUserPassword());
        // The old-equals-new check sits here, after putSession but before any network call, so
        // matching passwords return without showing the loading dialog.
        reqSetPassword.m_old = old1;
        reqSetPassword.m_new = new1;

        if (reqSetPassword.m_old.equals(reqSetPassword.m_new)) {
            JToast.toast(this, context.getResources().getString(R.string.old_and_new_can_not_be_same));
            return;
        }
        // 按登录方式设置账号类型
        switch (mUserContext.getInt("logintype", 0)) {
            case 0:
                reqSetPassword.m_subType = "txz";
                break;
            case 1:
                reqSetPassword.m_subType = "mobile";
                break;
            case 2:
                reqSetPassword.m_subType = "mail";
                break;
            default:
                break;
        }
        // Shown just before the call so that either callback can dismiss it.
        loading.show();
        mPersonalLogic.setUserPasswordLogic(reqSetPassword, new SuccessCallBack() {

            // On success the server's own message is shown and the screen closes; the failure path
            // keeps the form open so the user can try again.
            @Override public void success(Response response) {
                loading.dismiss();
                JToast.toast(ChangePasswordActivity.this, response.m_msg);
                finish();
            }
        }, new FailedCallBack() {

            @Override public void failed(Response reponse) {
                loading.dismiss();
                JToast.toast(ChangePasswordActivity.this, reponse.m_msg);
            }
        });
    }

    /**
     * Runs on every stop, including the one that follows finish in the success callback.
     */
    @Override protected void onStop() {
        loading.dismiss();
        mPersonalLogic.setUserPasswordLogicClear();
        super.onStop();
    }

    private void init() {
    }

}
