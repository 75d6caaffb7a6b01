/*
 * Binds or changes the mobile number on the signed-in account through a two-step server flow.
 * First, a captcha from the shared CaptheCodeWindow leads to sendCode, which asks the server to
 * send an SMS code; then the Next button submits that code through checkCode. The phone field is
 * checked against the selected area label (11 digits for the +86 label, 8 otherwise), and the
 * get-code button depends on both that length and a 60-second countdown that a background thread
 * drives through mHandler. A -491 server result switches to a rebind path that shows confirmation
 * dialogs and passes the returned out_uid into checkCode. Leaving without a verified number either
 * ends the login flow with a false result or logs out and then signs in anonymously.
 */
package com.velverio.market.module.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteService;
import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.CleanCacheDialog;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.view.CaptheCodeWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity registers itself as click listener, phone text watcher and captcha receiver in
 * setListeners, and removes itself from the shared captcha window in onDestroy.
 */
@Route(path = "/user/setphone")
public class SetPhoneActivity extends BasePersonalActivity implements View.OnClickListener ,TextWatcher,CaptheCodeWindow.ReciveCaptheCode
{
    public static final int SET_PHONE = 10;
    /**
     * Both exits that set a result use BIND_PHONE_SUCCESS. The boolean extra
     * "bindPhoneSuccessfull" tells the caller the outcome: checkCode sets it to true and
     * crossBindPhone sets it to false.
     */
    public static final int BIND_PHONE_SUCCESS = 20;

    /**
     * These are intent extra keys read in initIntent. onResume compares the FROM_PAGE value
     * against GOODS_LIST, and compares the FROM_PLAYING_GAME value against the key string itself.
     */
    public static final String GOODS_TYPE = "goodstype";
    public static final String FROM_PAGE = "from_page";
    public static final String GOODS_LIST = "goods_list";

    public static final String FROM_PLAYING_GAME = "FROM_PLAYING_GAME";

    private TextView tvLeftTitle;
    private LinearLayout rlContent;
    private RelativeLayout rl_title_bar;
    private RelativeLayout phone_number_rl,pass_rl;

    private Button mBtCode;
    private Button mBtNext;
    private EditText mEtPhone, mEtCode;
    private ImageButton mIbBack;

    private ImageView img_arrow;
    private TextView mTvtv_y2, tv_title, mTvBindNumber,tv_86,mTvNewbind,forget_password_tv,not_set_phone,textmetion;
    private LinearLayout tv_86_layout, ll_bindnumber;


    /**
     * The area picker is kept in a field so that its option's click handler can dismiss it.
     */
    private PopupWindow popupWindow;
    private InputMethodManager imm;
    private Intent intent;
    /**
     * Holds the last value delivered by the captcha window; sendCode copies it into the request.
     */
    private String captheCode;

    /**
     * Holds the seconds shown on the get-code button. Only mHandler decrements it, on the main
     * thread. When a message arrives while it is 0, the countdown ends and the value is reset to
     * 60, so setting it to 0 from elsewhere makes the next tick end the countdown.
     */
    public int countDownNumber = 60;
    // 验证码是否可以点击
    private boolean isEnableClick = false;
    // 是否是能点击的状态
    private boolean isTimeEnd = true;

    /**
     * Read from the "isASignActivity" extra in init.
     */
    private boolean isASign = false;

    private CleanCacheDialog mCleanDialog;
    /**
     * Counts the ticks the countdown thread still has to send. It is read and decremented under
     * the activity's lock, and setting it to 0 makes the thread leave its loop after the current
     * one-second sleep.
     */
    private int target;

    private LoadingDialog loading;
    private String fromPage,goodsType,fromPlayingGame;
    /**
     * Becomes true only after checkCode succeeds; onBackPressed uses it to skip the logout path.
     */
    private boolean bindPhoneSuccessfull = false;
    /**
     * phoneNumber holds the field's digits with spaces removed, captured at click time.
     * getRightNum, sendCode, reboundPhone and checkCode all read this field, not the live input.
     */
    private String phoneNumber,checkCode;
    /**
     * After sendCode gets the -491 result, this holds the number that received it.
     */
    private String hasBeenRemindNumber = "";
    /**
     * Normally 0. sendCode's failure handler sets it to -491, and that value makes commit take the
     * rebind dialog. onTextChanged resets it to 0, so editing the number returns to the plain
     * path.
     */
    private int haeBeenRemind;
    private CaptheCodeWindow captheCodeWindow;

    /**
     * The get-code click sets this to 1; onReciveCaptheCode calls sendCode only while it equals 1.
     */
    private int showCaptheType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_setphone);

        // The extras are read first, because onResume later depends on them.
        initIntent();

        // Must run before setListeners, which registers on captheCodeWindow; setViews must run
        // before changeViewSkin and setListeners, because both use the bound views.
        initBase();
        setViews();
        changeViewSkin();
        setListeners();
        // Runs last and leaves the code button disabled until a number of valid length is typed.
        init();
    }

    /**
     * The night skin recolours the title bar, input rows, area label, both edit fields and
     * buttons; the day skin sets only the status bar and the disabled code-button background.
     */
    private void changeViewSkin() {
        if(BaseConfig.IS_NIGHT_SKIN){
            ImmersionBar.with(this).statusBarColor(R.color.skin_dark_color).fitsSystemWindows(true).statusBarDarkFont(false).init();
            rlContent.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this,R.color.skin_dark_color));
            mIbBack.setImageResource(R.drawable.base_back_icon);
            tvLeftTitle.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            phone_number_rl.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_bg_dark));
            pass_rl.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_bg_dark));
            tv_86.setTextColor(ContextCompat.getColor(this,R.color.jyb_base_white));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg_dark));
            mEtPhone.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtPhone.setTextColor(Color.parseColor("#FFFFFF"));
            mEtPhone.setHintTextColor(Color.parseColor("#888A96"));
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.base_edit_right_delete_dark);
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its minimum size first; otherwise the delete icon would have no size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mEtPhone.setCompoundDrawables(null,null,drawable,null);
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
            mEtCode.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
            mEtCode.setBackgroundColor(Color.parseColor("#2D2F3D"));
            mEtCode.setTextColor(Color.parseColor("#FFFFFF"));
            mEtCode.setHintTextColor(Color.parseColor("#888A96"));
            mBtNext.setBackgroundResource(R.drawable.personal_bundle_phone_next_dark);
        }else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.jyb_base_white).statusBarDarkFont(true).init();
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    private void initIntent() {
        // Each extra is null when absent; onResume guards those values with TextUtils.isEmpty
        // before comparing them.
        Intent intent = getIntent();
        fromPage = intent.getStringExtra(FROM_PAGE);
        goodsType = intent.getStringExtra(GOODS_TYPE);
        fromPlayingGame = intent.getStringExtra(FROM_PLAYING_GAME);
    }

    private void initBase() {
        // getInstance returns a shared window, which is why onDestroy has to clear the listener
        // set on it.
        captheCodeWindow = CaptheCodeWindow.getInstance();
        haeBeenRemind = 0;
        loading = new LoadingDialog(this);
    }

    private void setViews() {
        // Kept so the back handler can hide the soft keyboard before finishing.
        imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);

        textmetion = (TextView) findViewById(R.id.textmetion);

        rlContent = (LinearLayout) findViewById(R.id.rlContent);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        phone_number_rl = (RelativeLayout) findViewById(R.id.phone_number_rl);
        pass_rl = (RelativeLayout) findViewById(R.id.pass_rl);
        tv_86_layout = (LinearLayout) findViewById(R.id.tv_86_layout);
        img_arrow = (ImageView) findViewById(R.id.phone_icon);

        tv_86 = (TextView) findViewById(R.id.tv_86);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlrl_n1 = (RelativeLayout) findViewById(R.id.rl_n1);
        mRlrl_n3 = (RelativeLayout) findViewById(R.id.rl_n3);
        mTvtv_y2 = (TextView) findViewById(R.id.tv_y2);
        mRlrl_n2 = (RelativeLayout) findViewById(R.id.rl_n2);
        mBtCode = (Button) findViewById(R.id.bt_getcode);
        mEtPhone = (EditText) findViewById(R.id.et_ph);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtNext = (Button) findViewById(R.id.bt_next);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_bindnumber = (LinearLayout) findViewById(R.id.ll_bindnumber);
        mTvBindNumber = (TextView) findViewById(R.id.tv_bindnumber);
        mTvNewbind = (TextView) findViewById(R.id.tv_newbind);
        forget_password_tv = (TextView) findViewById(R.id.forget_password_tv);
        not_set_phone = (TextView) findViewById(R.id.not_set_phone);
        tvLeftTitle = (TextView) findViewById(R.id.tvLeftTitle);
        // The skip option is shown only in the trade-book build; onResume may hide it again for
        // the goods-list and playing-game cases.
        if(!MarketApplication.isTradeBook()) {
            not_set_phone.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mBtCode.setOnClickListener(this);
        mBtNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        tv_86_layout.setOnClickListener(this);
        not_set_phone.setOnClickListener(this);
        captheCodeWindow.setOnReciveCaptheCodeListener(this);
        // Clears the number when a touch is released over the right-side delete icon. The compound
        // drawable array is ordered left, top, right, bottom, so index 2 is the right icon. For
        // example, with width 600, right padding 20 and icon width 40, the icon starts at x 540,
        // so a release at x 560 clears the text. Returning false lets the EditText still handle
        // the touch for focus and cursor.
        mEtPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable rightDrawable = mEtPhone.getCompoundDrawables()[2];
                if(rightDrawable == null){
                    return false;
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    int left = mEtPhone.getWidth() - mEtPhone.getPaddingRight() - rightDrawable.getIntrinsicWidth();
                    if (event.getX() > left){
                        mEtPhone.setText("");
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置其他数据
     */
    private void init() {
        // Disables the button and sets the disabled background together, so the look matches the
        // enabled state from the start.
        intent = getIntent();
        isASign = intent.getBooleanExtra("isASignActivity", false);
        setBTcodeEnabledFalseBackground();
        mBtCode.setEnabled(false);  // 状态要同步
    }

    /**
     * Chooses the disabled background for the current skin; it is called wherever the code button
     * becomes disabled.
     */
    private void setBTcodeEnabledFalseBackground() {
        if(BaseConfig.IS_NIGHT_SKIN) {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_night);
        }else {
            mBtCode.setBackgroundResource(R.drawable.personal_bundle_phone_codeunable_next);
        }
    }

    @Override
    protected void onResume() {
        // The mode is chosen again on every resume from the stored u_phone_verified flag. A value
        // of 0 means set-number mode, with goods-list and playing-game variants; any other value
        // means change-number mode, which shows the current number.
        super.onResume();
        // 如果没有绑定手机，就显示设置手机号
        if (mUserContext.getInt("u_phone_verified", 0) == 0) {
            tvLeftTitle.setText(context.getResources().getString(R.string.set_phone_number));
            ll_bindnumber.setVisibility(View.GONE);
            mTvNewbind.setVisibility(View.GONE);
            // From the goods list, the Next button reads as login and the hint depends on the
            // goods type: only "30300" selects set_phone_buy_apps, and an empty or any other value
            // selects the second string.
            if(!TextUtils.isEmpty(fromPage) && fromPage.equals(GOODS_LIST)) {
                mTvNewbind.setVisibility(View.VISIBLE);
                not_set_phone.setVisibility(View.GONE);
                tvLeftTitle.setText(context.getResources().getString(R.string.set_phone_number2));
                mBtNext.setText(context.getResources().getString(R.string.login));
                if(TextUtils.isEmpty(goodsType)) {
                    mTvNewbind.setText(context.getResources().getString(R.string.set_phone_buy_apps2));
                }else {
                    if(goodsType.equals("30300")) {
                        mTvNewbind.setText(context.getResources().getString(R.string.set_phone_buy_apps));
                    }else {
                        mTvNewbind.setText(context.getResources().getString(R.string.set_phone_buy_apps2));
                    }
                }
            }else if(!TextUtils.isEmpty(fromPlayingGame) && fromPlayingGame.equals(FROM_PLAYING_GAME)) {
                tvLeftTitle.setText(context.getResources().getString(R.string.set_phone_number));
                ChangeSkinUtils.getInstance().setBase666Color(mTvNewbind, BaseConfig.IS_NIGHT_SKIN);
                mTvNewbind.setText(context.getResources().getString(R.string.base_set_phone_metion));
                mTvNewbind.setVisibility(View.VISIBLE);
                not_set_phone.setVisibility(View.GONE);
            }
        } else {
            // 这里显示改绑，需要改文字
            tvLeftTitle.setText(context.getResources().getString(R.string.change_phone_number));
            ll_bindnumber.setVisibility(View.VISIBLE);
            String lastru_phone = mUserContext.getString("u_phone", "");
            if (!lastru_phone.equals("")) {
                // 中国
                if (lastru_phone.length() == 11) {
                    // Groups the stored number for display. For example, 11 characters
                    // "12345678901" become "123 4567 8901", and 8 characters "12345678" become
                    // "1234 5678"; any other length is shown as stored.
                    lastru_phone = lastru_phone.substring(0, 3) + " " + lastru_phone.substring(3, 7) + " " + lastru_phone.substring(7, 11);

                }
                // 香港
                else if (lastru_phone.length() == 8) {
                    lastru_phone = lastru_phone.substring(0, 4) + " " + lastru_phone.substring(4, 8);
                }
            }
            mTvBindNumber.setText(lastru_phone);
            mTvNewbind.setVisibility(View.GONE);
        }
    }

    // 验证码倒计时
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The handler is created during activity construction, so it runs on the main thread.
        // Trace: a start sets countDownNumber to 60 and target to 61, so messages 1 to 60 lower
        // the count from 59 to 0 and show it with an "S". Message 61 finds 0, marks the countdown
        // ended, re-enables the button only if isEnableClick says the current number has the right
        // length, and resets the count to 60.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countDownNumber == 0) {
                    isTimeEnd = true;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).HUO_QU_YAN_ZHENG_MA);
                    if (isEnableClick) {
                        mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                        mBtCode.setEnabled(true);
                    } else {
                        setBTcodeEnabledFalseBackground();
                        mBtCode.setEnabled(false);
                    }
                    countDownNumber = 60;
                } else {
                    isTimeEnd = false;
                    setBTcodeEnabledFalseBackground();
                    mBtCode.setEnabled(false);
                    countDownNumber--;
                    mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU + countDownNumber + "S");
                }

            }

        }
    };
    /**
     * A label equal to the +86 string uses the mainland check; any other label uses the Hong Kong
     * check. The check reads the phoneNumber field, not the label argument, so callers must set
     * phoneNumber first.
     */
    private boolean getRightNum(String text){
        if(text.equals(context.getResources().getString(R.string.home_ch_86))){
            return StringHelper.isRightCNNum(phoneNumber);
        }
        return StringHelper.isRightHKNum(phoneNumber);
    }

    /**
     * out_uid stays "--" until a -491 response supplies the other account's id; isMobileUser
     * chooses the wording in the reminder dialog.
     */
    private String out_uid = "--";
    private boolean isMobileUser = false;

    /**
     * Logs out, resets the stored trade type and market sort preferences, leaves trading, then
     * starts an anonymous login whose success finishes the page. The event is posted sticky, so
     * subscribers that register later still receive it.
     */
    private void logout2() {
        RequestLogout requestLogout = putSession(new RequestLogout());
        loading.show();
        mPersonalLogic.logout(requestLogout, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                // The logout always completes; only the message is skipped once the page has left
                // the foreground.
                boolean resumed = isPageResumed();
                loading.dismiss();
                JPreferences.getInstance(SetPhoneActivity.this).setString("flag_user_choose_tradeType", "MN");
                BaseRouteService.clearAStock();
                JPreferences.getInstance(context).setString("marketsorted","");
                if(resumed) {
                    JToast.toast(SetPhoneActivity.this, response.m_msg);
                }
                exitTrade();
                annlogin();
                // 发送登出消息
                EventBus.getDefault().postSticky(new LoginOutEvent());
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                // Once the page has left the foreground, both the dismiss and the message are
                // skipped; onStop already dismisses the loading dialog.
                if(!isPageResumed()) {
                    return;
                }
                loading.dismiss();
                JToast.toast(SetPhoneActivity.this, response.m_msg);
            }
        });
    }

    /**
     * Shows the loading dialog only while the page is resumed; success dismisses it and finishes,
     * and failure shows the server message.
     */
    private void annlogin() {
        if(isPageResumed()) {
            loading.show();
        }
        PersonalLogic.getInstance(SetPhoneActivity.this).AnonymousLogin(putSession(new Request()), new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();
                finish();
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(SetPhoneActivity.this, response.m_msg);
            }
        });
    }

    /**
     * Shown after sendCode gets -491. The text embeds out_uid twice, and both copies are
     * highlighted. Confirm asks for a code again through reboundPhone; cancel finishes and opens
     * LoginActivity with the typed number and what set to 3; the close area only dismisses.
     */
    private void reboundPhone_window() {
        View view = View.inflate(this, R.layout.personal_dialog_rebind_phone, null);
        TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        RelativeLayout guanbixx_layout = (RelativeLayout) view.findViewById(R.id.guanbixx_layout);
        String content = context.getResources().getString(R.string.rebound_phone_remind6) + out_uid + context.getResources().getString(R.string.rebound_phone_remind7) + out_uid + context.getResources().getString(R.string.rebound_phone_remind12);
        content = StringHelper.formatTextViewContent(content);
        tv_content.setText(getSpannableString_byRebind(content, out_uid));
        tv_cancel.setText(context.getResources().getString(R.string.rebound_phone_remind8) + out_uid);
        tv_comfin.setText(context.getResources().getString(R.string.rebound_phone_remind9));
        // mCleanDialog is shared by both dialogs, so each click handler dismisses whichever dialog
        // was built last.
        mCleanDialog = new CleanCacheDialog(SetPhoneActivity.this, view, R.style.mydialog);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCleanDialog.setContentView(view, lp);
        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();
        tv_comfin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
                reboundPhone();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
                finish();

                Intent intent = new Intent(SetPhoneActivity.this, LoginActivity.class);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("what", 3);
                startActivity(intent);
            }
        });

        guanbixx_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
            }
        });
    }

    @NonNull
    private SpannableString getSpannableString_byRebind(String content, String str) {
        int indext1 = content.indexOf(str);
        int indext2 = content.lastIndexOf(str);
        SpannableString spannableString = new SpannableString(content);
        if(indext1 != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.jyb_base_color_308));

                    ds.setUnderlineText(false);
                }
            }, indext1, indext1 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(indext2 != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.jyb_base_color_308));

                    ds.setUnderlineText(false);
                }
            }, indext2, indext2 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    /**
     * Shown by commit while haeBeenRemind is -491. The text variant depends on isMobileUser, and
     * confirm submits the code through checkCode with out_uid, not an empty id.
     */
    private void reboundPhone_by_remind() {
        View view = View.inflate(this, R.layout.personal_dialog_verify_phone, null);
        TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_comfin.setText(context.getResources().getString(R.string.rebound_phone_remind10));

        String indentCode = out_uid;

        String content3_1 = context.getResources().getString(R.string.rebound_phone_remind2) + indentCode + context.getResources().getString(R.string.rebound_phone_remind13);


        String content3_2 = context.getResources().getString(R.string.rebound_phone_remind3) + indentCode + context.getResources().getString(R.string.rebound_phone_remind4);

        String content = isMobileUser ? content3_1 : content3_2;

        tv_content.setText(getSpannableString_byRebind(content, indentCode));

        mCleanDialog = new CleanCacheDialog(SetPhoneActivity.this, view, R.style.mydialog);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCleanDialog.setContentView(view, lp);

        mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        mCleanDialog.setCanceledOnTouchOutside(true);
        mCleanDialog.show();
        tv_comfin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCleanDialog.dismiss();
                checkCode(checkCode, out_uid);
            }
        });
    }

    /**
     * Asks for a new SMS code through the verify endpoint with the "sendCode" action and
     * verification off. Success starts the countdown. On failure, dismissByResultType decides
     * whether the captcha window closes, and -491 shows the ALREADY_HAS text instead of the server
     * message.
     */
    private void reboundPhone() {
        loading.show();
        RequestVerifyMobileNumber requestBindMobile = putSession(new RequestVerifyMobileNumber());
        requestBindMobile.m_mobileNumber = phoneNumber;
        requestBindMobile.m_action = "sendCode";
        requestBindMobile.m_isVerify = false;
        mPersonalLogic.VerifyMobileNumberPost2(requestBindMobile, new SuccessCallBack() {
            @Override
            public void success(Response response) {

                startCountDown();

            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                captheCodeWindow.dismissByResultType(response.m_result);
                if (response.m_result == -491) {
                    String msg = LanguageTransferUtils.getInstance(MarketApplication.baseContext).ALREADY_HAS;
                    JToast.toast(SetPhoneActivity.this, msg);
                    return;
                }
                JToast.toast(SetPhoneActivity.this, response.m_msg);
            }
        });

    }

    /**
     * Dismisses the loading dialog and the captcha window, shows the 60-second label, disables the
     * button and starts 61 ticks, following the same pattern as sendCode's success handler.
     */
    private void startCountDown() {
        loading.dismiss();
        captheCodeWindow.dismiss();
        setBTcodeEnabledFalseBackground();
        // 严禁恶意轰炸
        mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
        mBtCode.setEnabled(false); // 最好也从这里设置false
        target = 61;
        countDownNumber = 60;
        Log.e("setphone", "倒计时");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // An interrupted sleep is ignored. Each message is sent before target is
                // decremented, so when another thread sets target to 0, one more message still
                // arrives; the area switch relies on this, because it also sets countDownNumber to
                // 0 so that this last message resets the button.
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception exception) {
                    }
                    mHandler.sendEmptyMessage(0);
                    synchronized (SetPhoneActivity.this) {
                        target--;
                        if (target <= 0) {
                            break;
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // 如果当前用户phone没有绑定 则直接登出
            if(JYB_User.getInstance(context).getInt("u_phone_verified", 0) == 0) {
                if(MarketApplication.isTradeBook()) {
                    crossBindPhone();
                }else {
                    logout2();
                }
            }
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(mEtPhone.getWindowToken(), 0);
            }
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.bt_getcode) {
            //获取验证码
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");

            String area = tv_86.getText().toString();
            String lastru_phone = mUserContext.getString("u_phone", "");
            if (!getRightNum(area)) {
                ERPhone();
                return;
            }
            OKPhone();
            // A matching stored number is rejected only after the format check has passed and the
            // error rows have been cleared.
            if(phoneNumber.equals(lastru_phone)){
                JToast.toast(context,R.string.bu_neng_geng_huan_dang_qian_shou_ji_hao);
                return;
            }

            // Only the captcha window is shown here; the SMS request is sent later, when
            // onReciveCaptheCode receives the captcha.
            showCaptheType = 1;
            captheCodeWindow.showWindow(this);
        } else if (id == R.id.bt_next) {
            //提交数据
            phoneNumber = mEtPhone.getText().toString().replace(" ", "");
            if(phoneNumber.equals("")) {
                JToast.toast(this,context.getResources().getString(R.string.please_entry_phone_number));
                return;
            }
            // The code is checked only after the number passes, so an empty code shows the code
            // error row and an invalid number shows a message.
            checkCode = mEtCode.getText().toString();

            String area_ = tv_86.getText().toString();
            if(!getRightNum(area_)) {

                JToast.toast(SetPhoneActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).INPUT_PHONE_ERROR);
                return;
            }
            if (checkCode.equals("")) {
                ERCode();
                return;
            }
            OKCode();

            commit();
        } else if (id == R.id.tv_86_layout) {// 国家选项
            showPopwindow_ph_phone(tv_86_layout);
        } else if (id == R.id.not_set_phone) {
            // Skipping takes the same path as the back button for an unverified account, then
            // finishes the page.
            if(MarketApplication.isTradeBook()) {
                crossBindPhone();
            }else {
                logout2();
            }
            finish();
        }
    }

    /**
     * Sets the false result and ends the login flow, but does not finish this page; each caller
     * finishes it afterwards.
     */
    private void crossBindPhone() {
        Intent intent = new Intent();
        intent.putExtra("bindPhoneSuccessfull", false);
        setResult(BIND_PHONE_SUCCESS, intent);
        MarketActivityStartUtils.finishLoginActivity();
    }

    /**
     * While the -491 state holds, the user must confirm the reminder before the code goes out with
     * out_uid; otherwise the code is submitted with an empty id.
     */
    private void commit() {
        if (haeBeenRemind == -491) {
            reboundPhone_by_remind();
        } else {
            checkCode(checkCode, "");
        }
    }

    /*
     * 区号选择弹窗
     */
    private void showPopwindow_ph_phone(View view) {
        // The label shown when the picker opens is captured here, and the picker offers only the
        // other of the two area labels.
        final String stringname = tv_86.getText().toString();
        View locationView = LayoutInflater.from(context).inflate(R.layout.areacodepopwindow, null);
        TextView pop_tv_86 = (TextView) locationView.findViewById(R.id.pop_tv_86);
        LinearLayout tv_86_layout = (LinearLayout) locationView.findViewById(R.id.tv_86_layout);
        if(MarketConfig.IS_NIGHT_SKIN){
            pop_tv_86.setTextColor(Color.parseColor("#FFFFFF"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg_dark));
        }else {
            pop_tv_86.setTextColor(Color.parseColor("#2D2F3D"));
            tv_86_layout.setBackground(ContextCompat.getDrawable(this,R.drawable.personal_setphone_86bg));
        }
        if(stringname.equals(context.getResources().getString(R.string.home_ch_86))){
            pop_tv_86.setText(context.getResources().getString(R.string.home_hk_852));
        }else{
            pop_tv_86.setText(context.getResources().getString(R.string.home_ch_86));
        }

        // The picker is made focusable and dismisses on outside touches, with a transparent
        // background drawable set; its dismiss listener resets the arrow icon.
        popupWindow = new PopupWindow(locationView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PaintDrawable dw = new PaintDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("popwindow", event.toString());
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                img_arrow.setImageResource(R.drawable.disclosure_arrow);
            }
        });
        popupWindow.showAsDropDown(view);
        pop_tv_86.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing the option swaps the label and clears the number; the text watcher then
                // disables the button again because the length no longer matches.
                if(stringname.equals(context.getResources().getString(R.string.home_ch_86))){
                    tv_86.setText(context.getResources().getString(R.string.home_hk_852));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }else{
                    tv_86.setText(context.getResources().getString(R.string.home_ch_86));
                    popupWindow.dismiss();
                    mEtPhone.setText("");
                }
                // Setting target to 0 under the lock ends the countdown thread, and setting
                // countDownNumber to 0 makes its last message reset the button for the new area.
                synchronized (SetPhoneActivity.this) {
                    target = 0;
                }
                countDownNumber = 0;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit drops the -491 rebind state. Formatting receives the area label, so spacing
        // follows the selected area, and an empty field is left unformatted.
        haeBeenRemind = 0;
        if (s != null && s.length() != 0) {
            String area = tv_86.getText().toString();

            StringHelper.formatEditext(s, start, before, mEtPhone,area, context);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is counted without spaces. For example, "123 4567 8901" under +86 gives 11
        // digits, so the button is enabled only if no countdown is running. During a countdown,
        // isEnableClick is still recorded, so the handler can enable the button when the countdown
        // ends.
        String phoneNumber = s.toString();
        phoneNumber = phoneNumber.replace(" ", "");
        String area = tv_86.getText().toString();
        if (area.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (phoneNumber.length() == 11) {
                isEnableClick = true;
            } else {
                isEnableClick = false;
            }
        } else {
            if (phoneNumber.length() == 8) {
                isEnableClick = true;
            } else {
                isEnableClick = false;
            }
        }
        if (area.equals(context.getResources().getString(R.string.home_ch_86))) {
            if (phoneNumber.length() == 11 && isTimeEnd) {

                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                mBtCode.setTextColor(Color.parseColor("#888A96"));
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
                OKCode();
            }
        } else {
            if (phoneNumber.length() == 8 && isTimeEnd) {
                mBtCode.setTextColor(getResources().getColor(R.color.jyb_base_white));
                mBtCode.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                mBtCode.setEnabled(true);
            } else {
                setBTcodeEnabledFalseBackground();
                mBtCode.setEnabled(false);
                OKCode();
            }
        }
    }

    /**
     * The three error rows are toggled by the OK and ER methods; rl_n3 is hidden by all four of
     * them.
     */
    private RelativeLayout mRlrl_n1;

    private RelativeLayout mRlrl_n3;

    private RelativeLayout mRlrl_n2;

    /**
     * Sends the typed number and the received captcha to request an SMS code. Success starts the
     * same 61-tick countdown as startCountDown and shows the server message. On failure, -491
     * stores the other account's id and kind, enters the rebind state and opens the rebind dialog;
     * other failure results show no message here.
     */
    private void sendCode() {
        RequestBindMobile requestBindMobile = putSession(new RequestBindMobile());

        requestBindMobile.m_method = "sendCode";
        requestBindMobile.m_oldMobile = "";
        requestBindMobile.m_newMobile = phoneNumber;
        requestBindMobile.m_verify_code = "";
        requestBindMobile.m_new_pwd = "";
        requestBindMobile.captchecode = this.captheCode;
        loading.show();
        mPersonalLogic.bindMobilePost(1, false, requestBindMobile, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();
                captheCodeWindow.dismiss();
                setBTcodeEnabledFalseBackground();
                // 严禁恶意轰炸
                mBtCode.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).CHONG_XIN_HUO_QU_60S);
                mBtCode.setEnabled(false); // 最好也从这里设置false
                target = 61;
                countDownNumber = 60;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception exception) {
                            }
                            mHandler.sendEmptyMessage(0);
                            // Uses the same lock as the area switch and onDestroy, which set
                            // target to 0 to stop this loop.
                            synchronized (SetPhoneActivity.this) {
                                target--;
                                if (target <= 0) {
                                    break;
                                }
                            }
                        }
                    }
                }).start();
                JToast.toast(SetPhoneActivity.this, response.m_msg);
                OKPhone();
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                captheCodeWindow.dismissByResultType(response.m_result);
                if (response.m_result == -491) {
                    out_uid = response.out_uid;
                    isMobileUser = response.isMobileUser;
                    hasBeenRemindNumber = phoneNumber;
                    haeBeenRemind = -491;
                    reboundPhone_window();
                    return;
                }

            }
        });
    }

    /**
     * outuid is empty on the normal path and holds out_uid after the rebind reminder. Success
     * reports a true result to the caller and closes the page; failure shows the server message
     * and stays.
     */
    private void checkCode(String checkCode, String outuid) {
        RequestBindMobile requestBindMobile = putSession(new RequestBindMobile());

        requestBindMobile.m_method = "checkCode";
        requestBindMobile.m_oldMobile = "";
        requestBindMobile.m_newMobile = phoneNumber;
        requestBindMobile.m_verify_code = checkCode;
        requestBindMobile.m_new_pwd = null;
        requestBindMobile.m_outuid = outuid;
        loading.show();
        mPersonalLogic.bindMobilePost(1, true, requestBindMobile, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                loading.dismiss();
                JToast.toast(SetPhoneActivity.this, response.m_msg);
                bindPhoneSuccessfull = true;
                Intent intent = new Intent();
                intent.putExtra("bindPhoneSuccessfull", true);
                setResult(SetPhoneActivity.BIND_PHONE_SUCCESS, intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {
                loading.dismiss();
                JToast.toast(SetPhoneActivity.this, response.m_msg);

            }
        });
    }

    /**
     * OKPhone and OKCode set the same state: only the mTvtv_y2 view is visible.
     */
    private void OKPhone() {
        mRlrl_n1.setVisibility(View.GONE);
        mTvtv_y2.setVisibility(View.VISIBLE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    private void OKCode() {
        mRlrl_n1.setVisibility(View.GONE);
        mTvtv_y2.setVisibility(View.VISIBLE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    /**
     * Shows only the phone error row.
     */
    private void ERPhone() {
        mRlrl_n1.setVisibility(View.VISIBLE);
        mTvtv_y2.setVisibility(View.GONE);
        mRlrl_n2.setVisibility(View.GONE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    /**
     * Shows only the code error row.
     */
    private void ERCode() {
        mRlrl_n1.setVisibility(View.GONE);
        mTvtv_y2.setVisibility(View.GONE);
        mRlrl_n2.setVisibility(View.VISIBLE);
        mRlrl_n3.setVisibility(View.GONE);
    }

    private void exitTrade() {
        BaseRouteService.exitTradeAgent();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Dismisses the loading dialog so it does not stay over a stopped page, then calls
     * bindMobilePostClear on the logic object.
     */
    @Override
    protected void onStop() {
        loading.dismiss();
        mPersonalLogic.bindMobilePostClear();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The captcha window is shared, so the listener is removed to stop later captchas from
        // reaching this destroyed page.
        captheCodeWindow.setOnReciveCaptheCodeListener(null);
        synchronized (this) {
            // Stops the countdown thread after its current sleep; the next line drops ticks that
            // are already queued.
            target = 0;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean isTranslucentSystemBar() {
        return false;
    }

    private String TAG = "SetPhoneActivity";
    @Override
    public void onBackPressed() {
        // 如果还未绑定手机成功，交易账户结束登录流程，否则登出
        if (bindPhoneSuccessfull || mUserContext.getInt("u_phone_verified", 0) == 1) {
            Log.e(TAG,"");
        }else {
            if(MarketApplication.isTradeBook()) {
                crossBindPhone();
            }else {
                logout2();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onReciveCaptheCode(String captheCode) {
        // showCaptheType stays 1 after the first get-code click, so each later captcha delivered
        // to this page also triggers sendCode.
        this.captheCode = captheCode;
        if(showCaptheType==1){
            sendCode();
        }

    }
}
