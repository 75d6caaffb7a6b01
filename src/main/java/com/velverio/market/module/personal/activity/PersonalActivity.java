/*
 * Builds and maintains the personal-center screen: profile header, menu entries, the
 * invite-friends banner, the latest-activity notice and, outside product builds, a debug panel.
 * onCreate looks up every view and then attaches listeners, and it also starts the advertisement
 * logic that fills rlAD. Each onResume re-applies the day or night skin, reloads the avatar and
 * message dot, and calls initData, which starts the activity and advertisement requests and
 * refreshes the visible account data. onClick sends each menu entry to its screen. Posted events
 * refresh the title on network changes, re-check broker state, or close the screen on logout or an
 * invalid session.
 */
package com.velverio.market.module.personal.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.bean.NetworkStateEvent;
import com.evdevan.comm.event.BindAVersionBrokerEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.ActiveInfo;
import com.evdevan.comm.service.account.RequestActive;
import com.evdevan.comm.service.account.ResponseActive;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.NetWorkConnectChangeHelper;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.view.CircleImageView;
import com.evdevan.sharelibs.UmengShareUtils;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.guesschange.activity.GuessChangeIndexActivity;
import com.velverio.market.module.home.ui.ExprienceVideoActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.personal.logic.PersonalActivityADLogic;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route without
 * referring to the class.
 */
@Route(path = "/user/personal")
public class PersonalActivity extends BasePersonalActivity implements View.OnClickListener {
    /**
     * Static, so the newest activity fetched by queryNewActive outlives this Activity instance and
     * is shared with any later one in the same process; initData reads it and replaces it with an
     * empty ActiveInfo when it is still null.
     */
    public static ActiveInfo mActiveInfo;
    private static final String TAG = "PersonalActivity";

    private ImageButton mIbBack;

    private RelativeLayout mRlUserData;
    private TextView mTvNickName;
    private CircleImageView mCiFavicon;

    private TextView mTvOpenAccount;
    private TextView mTvCollection;
    private TextView mTvMyOpinion;
    private TextView mFeedback;
    private TextView mTvSetting;
    private TextView mTvExVideo;
    private TextView mTvShare;
    private TextView mTvTest;
    private TextView mTvDemo;

    private ImageView ivLqjl;
    private ImageView iv_active_reddot;//是否显示红点
    private ImageView red_dot_iv;
    private RelativeLayout rl_active;
    private ImageView iv_hotActivity;
    private TextView tv_czd;

    private LinearLayout mLlTest;
    private LinearLayout mLlDemo;

    private TextView mTvDebug;
    private TextView tv_msg, tv_title, tv_demo;//是否显示活动文字
    private ScrollView scroll_content;

    private PersonalActivityADLogic personalActivityADLogic;
    private RelativeLayout rl_title_bar, rlInvite, rlAD;
    private LinearLayout ll_content;
    private RelativeLayout rl_content;
    private TextView remenhuodong;
    private ImageView iv_person_settin, iv_person_notify, invited_img;
    private TextView mTvStatusBar, invited_text;
    private View divider12, divider11, divider10, divider9, divider14,
            divider13, divider8, divider7, divider4, divider3,
            divider2, divider1, viewGap5dp;
    private TextView tv_jybid;
    /**
     * Text colors tv_msg has in the layout, captured in setViews before any skin change, so the
     * day branch of changeViewSkin can put back the exact original colors after the night branch
     * has set a fixed gray.
     */
    private ColorStateList tvMsgDayColors;

    private LinearLayout llContentItem;
    private RelativeLayout rlBDZH, rlYQHY, rlHQFW;
    /**
     * True while an advertisement request from queryAdvertisementListBlank is in flight; further
     * calls are dropped until a callback clears it.
     */
    private boolean hasPendingQuery;
    /**
     * Invite link taken from the datatype 15 advertisement; while it is empty, tapping rlYQHY
     * triggers a fresh request instead of opening the share screen.
     */
    private String inviteUrl;
    private NetWorkConnectChangeHelper netWorkConnectChangeHelper;
    private IWXAPI iwxapi;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setViews, because every findViewById there would otherwise
        // return null; setViews must also come before setListeners, which dereferences the fields
        // it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity);
        netWorkConnectChangeHelper = new NetWorkConnectChangeHelper(this);
        iwxapi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
        setViews();
        setListeners();
        // Closes the login screen, which may still be on the back stack when this screen is
        // reached right after signing in.
        MarketActivityStartUtils.finishLoginActivity();
        // The ad logic receives rlAD, so it can only be built after setViews has looked that
        // container up; onResume later calls updateThemeSkin on this same instance.
        personalActivityADLogic = new PersonalActivityADLogic(this, rlAD);
        personalActivityADLogic.getAdDataRequest();
    }

    //监听网络是否连接
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateEvent(NetworkStateEvent event) {
        // Guards against an event that is handled while the helper field is still null; onResume
        // makes the same call without the check because onCreate has run by then.
        if (netWorkConnectChangeHelper != null) {
            netWorkConnectChangeHelper.dealResumeNetworkConnectChangePageTitle(tv_title);
        }
    }

    /**
     * Paints the screen in the night or day palette chosen by BaseConfig.IS_NIGHT_SKIN. Both
     * branches set the same views, so switching skins while the Activity stays alive fully
     * overwrites the previous look. It runs from onResume and onNewIntent, after setViews has
     * filled every field it touches.
     */
    private void changeViewSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            rl_content.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            viewGap5dp.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            divider1.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            mIbBack.setImageResource(R.drawable.base_back_icon);
            ll_content.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            mRlUserData.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            llContentItem.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            rlBDZH.setBackgroundResource(R.drawable.personal_content_item_bg_dark);
            rlYQHY.setBackgroundResource(R.drawable.personal_content_item_bg_dark);
            rlHQFW.setBackgroundResource(R.drawable.personal_content_item_bg_dark);
            mTvCollection.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mTvMyOpinion.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mFeedback.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mTvExVideo.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mTvOpenAccount.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            remenhuodong.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mTvNickName.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            // The night text color is a fixed literal, whereas the day branch restores the colors
            // captured in setViews.
            tv_msg.setTextColor(Color.parseColor("#88929E"));

            divider2.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            divider3.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            divider4.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            divider8.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            divider9.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));
            divider12.setBackgroundColor(ContextCompat.getColor(this, R.color.skin_personal_setting_dark_color));

            mTvDebug.setBackgroundResource(R.color.skin_personal_setting_dark_color);
            mTvDebug.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            mTvTest.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_white));
            scroll_content.setBackgroundResource(R.color.skin_personal_setting_dark_color);

        } else {
            rl_content.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_white_f8));
            rl_title_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_transparent));
            // Setting the drawable right after the transparent color replaces that color, leaving
            // the title bar with the day title-bar background.
            rl_title_bar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.base_title_bar_bg));
            viewGap5dp.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_white_f8));
            divider1.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_white_f8));
            ll_content.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_white_f8));
            mRlUserData.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_white_f8));

            llContentItem.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_white_f8));
            rlBDZH.setBackgroundResource(R.drawable.personal_content_item_bg);
            rlYQHY.setBackgroundResource(R.drawable.personal_content_item_bg);
            rlHQFW.setBackgroundResource(R.drawable.personal_content_item_bg);
            mTvCollection.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            mTvMyOpinion.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            mFeedback.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            mTvExVideo.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            mTvOpenAccount.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            remenhuodong.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            mTvNickName.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            tv_msg.setTextColor(tvMsgDayColors);

            divider2.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_e5e5));
            divider3.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_e5e5));
            divider4.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_e5e5));
            divider8.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_e5e5));
            divider9.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_e5e5));
            divider12.setBackgroundColor(ContextCompat.getColor(this, R.color.jyb_base_color_e5e5));

            mTvDebug.setBackgroundResource(R.color.jyb_base_white_f8);
            mTvDebug.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            mTvTest.setTextColor(ContextCompat.getColor(this, R.color.jyb_base_color_2424));
            scroll_content.setBackgroundResource(R.color.jyb_base_white_f8);
        }

        // After the branch, the pressed-state backgrounds of the tappable rows and the title bar
        // are handed to ChangeSkinUtils with the same night flag, so they follow the chosen
        // palette too.
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(mTvCollection, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(mTvMyOpinion, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(mFeedback, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(mTvExVideo, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(mTvOpenAccount, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(rl_active, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setPersonalCenterBackgroundItemClickDrawable(mTvTest, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skin is applied on every resume, not only in onCreate, so a skin changed on another
        // screen, for example in settings, shows here on return.
        changeViewSkin();
        showUserFavicon();
        // Recomputes whether the message-center dot is visible each time the screen comes back.
        HomeUtils.setIsShowCenterMessage(this, iv_person_notify, red_dot_iv);
        personalActivityADLogic.updateThemeSkin();
        // initData starts network requests on every resume; the advertisement request inside it is
        // skipped if an earlier one is still pending.
        initData();
        netWorkConnectChangeHelper.dealResumeNetworkConnectChangePageTitle(tv_title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When an existing instance is brought back with a new intent, only the skin and data are
        // refreshed, with no new avatar load or ad-skin update.
        super.onNewIntent(intent);
        changeViewSkin();
        initData();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view registered in setListeners; the view id picks
        // the branch, and an id with no matching branch does nothing.
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
            // Back uses the reverse slide pair (left_in/right_out), while forward navigation below
            // uses right_in/left_out.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

        } else if (R.id.rl_user == id) {
            Intent intent_person = new Intent();
            intent_person.setClass(this, PersonDataActivity.class);
            startActivity(intent_person);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_open_account == id) {
            Intent intent_open = new Intent();
            intent_open.setClass(this, OpenAccountActivity.class);
            startActivity(intent_open);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_collection == id) {
            Intent intent_collection = new Intent();
            intent_collection.setClass(this, CollectionActivity.class);
            startActivity(intent_collection);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (id == R.id.rlHQFW) {
            Intent intent_collection = new Intent();
            // Tells the value-added services screen whether WeChat is installed and supported, so
            // that screen knows whether WeChat payment can be offered; unlike the other entries,
            // no custom transition is applied.
            intent_collection.putExtra("couldWXPay", UmengShareUtils.isWxInstallAndSupported(this));
            intent_collection.setClass(context, MyAddValueServiceActivity.class);
            startActivity(intent_collection);
        } else if (R.id.tv_my_opinion == id) {
            Intent intent_opinion = new Intent();
            intent_opinion.setClass(this, MyPointActivity.class);
            startActivity(intent_opinion);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_feedback == id) {
            Intent intent_feedback = new Intent();
            intent_feedback.setClass(this, FeedBackActivity_Mike.class);
            startActivity(intent_feedback);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_setting == id) {
            Intent intent_setting = new Intent();
            intent_setting.setClass(this, SettingActivity.class);
            startActivity(intent_setting);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_ex_video == id) {
            Intent intent_ex_video = new Intent();
            intent_ex_video.setClass(this, ExprienceVideoActivity.class);
            startActivity(intent_ex_video);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.rl_active == id) {
            Intent ac = new Intent();
            ac.setClass(this, PersonalActiveActivity.class);
            startActivity(ac);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (R.id.rlYQHY == id) {//share
            // A link already loaded by the resume-time query opens the share screen at once;
            // otherwise queryAdvertisementListBlank is called with true so it opens the share
            // screen itself once the link arrives.
            if (!TextUtils.isEmpty(inviteUrl)) {
                ShareAndGiveLevel2Activity.intentMe(inviteUrl, this);
            } else {
                queryAdvertisementListBlank(true);
            }

        } else if (R.id.tv_test == id) {
            Intent intent_test = new Intent();
            intent_test.setClass(this, ChangeUATServiceActivity.class);
            startActivity(intent_test);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.tv_demo == id) {
            // the demo entry has no action
        } else if (R.id.iv_person_settin == id) {
            // Same target as the tv_setting entry, reached from the settings icon in the title
            // bar.
            Intent intent_setting = new Intent();
            intent_setting.setClass(this, SettingActivity.class);
            startActivity(intent_setting);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else if (R.id.iv_person_notify == id) {
            MarketActivityStartUtils.startMessageCenterActivity(context);

        } else if (R.id.rlBDZH == id) {//绑定变交易标志
            Intent intent_open = new Intent();
            intent_open.setClass(this, AccountBindActivity.class);
            startActivity(intent_open);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (R.id.tv_czd == id) {
            Intent intent_guess_change = new Intent();
            intent_guess_change.setClass(this, GuessChangeIndexActivity.class);
            startActivity(intent_guess_change);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOutEvent event) {
        finish();
    }

    /**
     * Looks up every view field and sets visibility that is fixed for the session. It must finish
     * before setListeners, changeViewSkin and initData, which all dereference these fields.
     */
    private void setViews() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // Sizes the fake status-bar view so content starts below the system status bar, which goes
        // with isTranslucentSystemBar returning true.
        HomeUtils.setHomeStatusHeight(mTvStatusBar);
        tv_title = (TextView) findViewById(R.id.tv_title);

        llContentItem = (LinearLayout) findViewById(R.id.llContentItem);
        rlBDZH = (RelativeLayout) findViewById(R.id.rlBDZH);
        rlYQHY = (RelativeLayout) findViewById(R.id.rlYQHY);
        rlHQFW = (RelativeLayout) findViewById(R.id.rlHQFW);
        viewGap5dp = findViewById(R.id.viewGap5dp);
        rlInvite = (RelativeLayout) findViewById(R.id.rlInvite);
        rlAD = (RelativeLayout) findViewById(R.id.rlAD);
        ivLqjl = (ImageView) findViewById(R.id.ivLqjl);
        red_dot_iv = (ImageView) findViewById(R.id.red_dot_iv);

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        remenhuodong = (TextView) findViewById(R.id.remenhuodong);

        scroll_content = (ScrollView) findViewById(R.id.scroll_content);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlUserData = (RelativeLayout) findViewById(R.id.rl_user);
        mTvOpenAccount = (TextView) findViewById(R.id.tv_open_account);
        mTvCollection = (TextView) findViewById(R.id.tv_collection);
        mTvMyOpinion = (TextView) findViewById(R.id.tv_my_opinion);
        mFeedback = (TextView) findViewById(R.id.tv_feedback);
        mTvSetting = (TextView) findViewById(R.id.tv_setting);
        mTvExVideo = (TextView) findViewById(R.id.tv_ex_video);
        mCiFavicon = (CircleImageView) findViewById(R.id.iv_userpic);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        mTvDebug = (TextView) findViewById(R.id.tv_debug);
        rl_active = (RelativeLayout) findViewById(R.id.rl_active);//点击活动grid
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mLlTest = (LinearLayout) findViewById(R.id.ll_test);
        mTvTest = (TextView) findViewById(R.id.tv_test);
        iv_active_reddot = (ImageView) findViewById(R.id.iv_active_reddot);//是否显示活动数字
        iv_hotActivity = (ImageView) findViewById(R.id.iv_active);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        // Taken here, before changeViewSkin first runs, so these are the layout's own colors and
        // not a night color.
        tvMsgDayColors = tv_msg.getTextColors();
        mLlDemo = (LinearLayout) findViewById(R.id.ll_demo);
        mTvDemo = (TextView) findViewById(R.id.tv_demo);
        iv_person_settin = (ImageView) findViewById(R.id.iv_person_settin);
        iv_person_notify = (ImageView) findViewById(R.id.iv_person_notify);
        tv_jybid = (TextView) findViewById(R.id.tv_jybid);
        tv_demo = (TextView) findViewById(R.id.tv_demo);

        invited_img = findViewById(R.id.invited_img);
        invited_text = findViewById(R.id.invited_text);

        tv_czd = findViewById(R.id.tv_czd);

        // The invite row is removed entirely unless the application reports isTradeBook.
        if (!MarketApplication.isTradeBook()) {
            rlInvite.setVisibility(View.GONE);
        }

        if (MarketApplication.isProduct) {
            mLlDemo.setVisibility(View.GONE);
        } else {
            mLlDemo.setVisibility(View.GONE);//如果这里为GONE 则mTvDemo也会不显示
        }

        // initDividerLine has to come before setOpenState, because setOpenState changes the
        // visibility of divider2 and would fail on a null field otherwise.
        initDividerLine();
        setOpenState();
    }

    /**
     * Shows the cached avatar bitmap when AccountUtils has one; otherwise updateFavicon is asked
     * to load the avatar into the view.
     */
    private void showUserFavicon() {
        if (mCiFavicon != null) {
            Bitmap b = AccountUtils.getUserBitmap(context);
            if (b == null) {
                AccountUtils.updateFavicon(context, mCiFavicon);
            } else {
                mCiFavicon.setImageBitmap(b);
            }
        }
    }

    /**
     * Only the divider fields are looked up here; changeViewSkin recolors divider1 to divider4 and
     * divider8, divider9 and divider12, and setOpenState toggles divider2.
     */
    private void initDividerLine() {
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        divider3 = findViewById(R.id.divider3);
        divider4 = findViewById(R.id.divider4);
        divider7 = findViewById(R.id.divider7);
        divider8 = findViewById(R.id.divider8);
        divider9 = findViewById(R.id.divider9);
        divider10 = findViewById(R.id.divider10);
        divider11 = findViewById(R.id.divider11);
        divider12 = findViewById(R.id.divider12);
        divider13 = findViewById(R.id.divider13);
        divider14 = findViewById(R.id.divider14);
    }

    /**
     * Sticky subscription: greenrobot EventBus delivers the latest posted BindAVersionBrokerEvent
     * as soon as the subscriber registers, so a broker binding made before this screen existed
     * still updates the open-account entry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBindAVersionBrokerEvent(BindAVersionBrokerEvent event) {
        setOpenState();
    }

    private boolean isBindPhone;

    /**
     * The open-account entry and the divider under it are shown only when
     * BaseConfig.isATradeBroker is false and are hidden together, so no stray divider is left. The
     * phone-binding flag is refreshed at the same time.
     */
    private void setOpenState() {
        mTvOpenAccount.setVisibility(!BaseConfig.isATradeBroker ? View.VISIBLE : View.GONE);
        divider2.setVisibility(!BaseConfig.isATradeBroker ? View.VISIBLE : View.GONE);
        isBindPhone = AccountUtils.isBindPhone(this);
    }

    /**
     * Every listener is this Activity, so onClick must handle each of these view ids.
     */
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mRlUserData.setOnClickListener(this);
        mTvOpenAccount.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        mTvMyOpinion.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        mTvExVideo.setOnClickListener(this);
        rlInvite.setOnClickListener(this);
        mTvTest.setOnClickListener(this);
        mTvDemo.setOnClickListener(this);
        rl_active.setOnClickListener(this);
        iv_person_settin.setOnClickListener(this);
        iv_person_notify.setOnClickListener(this);
        rlHQFW.setOnClickListener(this);
        rlYQHY.setOnClickListener(this);
        rlBDZH.setOnClickListener(this);

        // The guess-change entry opens GuessChangeIndexActivity through the tv_czd branch of
        // onClick.
        tv_czd.setOnClickListener(this);
    }

    /**
     * 查询最新的一条活动
     */
    private void queryNewActive() {
        // putSession returns the request that is used, so the reassignment keeps whatever session
        // data the base class attaches.
        RequestActive ra = new RequestActive();
        ra = putSession(ra);
        // Asks for page 1 with one item of any type, so at most the newest activity comes back.
        ra.page = String.valueOf("1");
        ra.num = "1";
        ra.type = "all";
        PersonalLogic.getInstance(this).queryActivePost(ra, new SuccessCallBack() {

            @Override
            public void success(Response response) {
                ResponseActive ractive = (ResponseActive) response;
                List<ActiveInfo> actives = ractive.actives;
                // An empty list leaves mActiveInfo unchanged, so the last activity seen stays in
                // use.
                if (actives.size() > 0) {
                    mActiveInfo = actives.get(0);
                }
            }
        }, new FailedCallBack() {

            @Override
            public void failed(Response response) {

            }
        });
    }

    /**
     * Refreshes the screen from stored data. It starts the advertisement and latest-activity
     * requests and then fills the views from what is held right now: mActiveInfo, the user
     * preferences in mUserContext and build flags.
     */
    private void initData() {

        // Passing false only refreshes the invite banner and cached link; it never opens the share
        // screen or shows a toast.
        queryAdvertisementListBlank(false);
        queryNewActive();

        // The check below reads mActiveInfo as it stands at this point; the callback of
        // queryNewActive assigns it only when that callback runs, so an empty ActiveInfo is
        // created to give the m_pt read an object when none is held yet.
        if (mActiveInfo == null) {
            mActiveInfo = new ActiveInfo();
        }

        // The notice is compared with a title stored per user under the uid followed by
        // "active_title"; with uid "42" the key is "42active_title". A different title shows the
        // red dot and the text, an equal one hides both, and an empty m_pt leaves both as they
        // were.
        if (!mActiveInfo.m_pt.equals("")) {
            String uid = JYB_User.getInstance(this).getString("uid", "");
            String oldpt = JPreferences.getInstance(this).getString(uid + "active_title", "");
            if (!mActiveInfo.m_pt.equals(oldpt)) {
                iv_active_reddot.setVisibility(View.VISIBLE);
                tv_msg.setText(mActiveInfo.m_pt);
                tv_msg.setVisibility(View.VISIBLE);
            } else {
                iv_active_reddot.setVisibility(View.GONE);
                tv_msg.setVisibility(View.GONE);
            }
        }
        // Product builds always hide the debug text and test entry. Other builds show them only
        // when VersionBConfig reports the UAT service as open, and then list the price server, the
        // stored account fields, the push registration id and the portfolio codes.
        if (MarketApplication.isProduct) {
            mTvDebug.setVisibility(View.GONE);
            mLlTest.setVisibility(View.GONE);
        } else if (VersionBConfig.isOpenUATService(context)) {
            mTvDebug.setVisibility(View.VISIBLE);
            mLlTest.setVisibility(View.VISIBLE);
            String debugInfo = "报价服务器: " + ServerManager.getInstance().getPriceServer() + "\n";
            debugInfo += "uid = " + mUserContext.getString("uid", "") + "\n";
            debugInfo += "session = " + mUserContext.getString("session", "") + "\n";
            debugInfo += "昵称 = " + mUserContext.getString("u_unn", "") + "\n";
            debugInfo += "头像 = " + mUserContext.getString("u_icon", "") + "\n";
            debugInfo += "ph = " + mUserContext.getString("u_phone", "") + "\n";
            debugInfo += "ph_verified = " + mUserContext.getInt("u_phone_verified", 0) + "\n";
            debugInfo += "mail = " + mUserContext.getString("u_email", "") + "\n";
            debugInfo += "mail_verified = " + mUserContext.getInt("u_email_verified", 0) + "\n";
            debugInfo += "pt = " + mUserContext.getInt("user_market_pt", 0) + "\n";
            debugInfo += "has_pass = " + mUserContext.getInt("u_has_pass", 0) + "\n";
            // Both login fields fall back to defaults when absent: US_UNLOGIN for the state and -1
            // for the type.
            debugInfo += "登录状态：" + mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) + "\n";
            debugInfo += "登录类型：" + mUserContext.getInt("logintype", -1) + "\n";
            String registrationID = JPushInterface.getRegistrationID(context);
            debugInfo += registrationID + "\n";
            debugInfo += "我的自选股代码" + PortfolioLogic.getInstance(this).myStock.toString() + "\n";


            mTvDebug.setText(debugInfo);
        } else {
            mTvDebug.setVisibility(View.GONE);
            mLlTest.setVisibility(View.GONE);
        }

        int loginState = mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
        mRlUserData.setVisibility(View.VISIBLE);
        // Falls back to an empty nickname when none is stored; the id line is the jiao_yi_bao_hao
        // string followed directly by the user id.
        mTvNickName.setText(mUserContext.getString("u_unn", ""));
        tv_jybid.setText(getResources().getString(R.string.jiao_yi_bao_hao) + AccountUtils.getUserId(context));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads the advertisement list and takes the invite entry from it. With ifGotoShare false it
     * only updates the banner text, image and inviteUrl; with true it also opens the share screen
     * or shows a toast on failure. hasPendingQuery makes calls one at a time: a tap on rlYQHY
     * while the resume-time request is still running is only logged and opens nothing.
     */
    private void queryAdvertisementListBlank(final boolean ifGotoShare) {
        if (!hasPendingQuery) {
            hasPendingQuery = true;
            HomeService.getInstance().queryAdvertisementListWithCache(this, AccountUtils.getRequestSmart(context), 15, "", AccountUtils.getRequestOrgBrokerKey(), new BaseCacheCallBack<ResponseAdlist>() {
                @Override
                public void onFailure(String strMsg) {
                    LogUtils.d("mytag onFinish");
                    if (ifGotoShare)
                        JToast.toast(context, R.string.no_share_url);
                    // Cleared on failure too, so later calls are not blocked for good.
                    hasPendingQuery = false;
                }

                @Override
                public void onFinish(ResponseAdlist info) {
                    // A result arriving after the Activity is destroyed is ignored before any view
                    // is touched.
                    if (isDestroyed()){
                        return ;
                    }
                    if (info != null) {
                        List<ResponseAdlist.DataBean> datas = info.getData();
                        if (datas != null && datas.size() > 0) {
                            // Every entry with datatype 15 is applied in list order, so if several
                            // match, the last one decides the banner and inviteUrl.
                            for (int i = 0; i < datas.size(); i++) {
                                ResponseAdlist.DataBean bean = datas.get(i);
                                // 15: invite-friends advertisement
                                if (bean.getDatatype() == 15) {
                                    String name = bean.getTitle();
                                    inviteUrl = bean.getUrl();
                                    invited_text.setText(name);
                                    ImageLoaderUtil.displayImage(PersonalActivity.this, bean.getResourceurl(), invited_img);

                                    // A matching entry with an empty link stops processing only
                                    // when the user asked to share; the flag is cleared before
                                    // this early return because the reset at the end is skipped.
                                    if (TextUtils.isEmpty(inviteUrl) && ifGotoShare) {
                                        JToast.toast(context, R.string.share_url_notnull);
                                        hasPendingQuery = false;
                                        return;
                                    }
                                    if (ifGotoShare){
                                        ShareAndGiveLevel2Activity.intentMe(inviteUrl,context);
                                    }
                                }
                            }
                        } else {
                            // An empty list or a null response leaves the banner as it was and
                            // warns only when the user asked to share.
                            if (ifGotoShare)
                                JToast.toast(context, R.string.no_share_url);
                        }
                    } else {
                        if (ifGotoShare)
                            JToast.toast(context, R.string.no_share_url);
                    }
                    // Reached after a normal finish, clearing the guard so the next call can query
                    // again.
                    hasPendingQuery = false;
                }

            });
        } else {
            LogUtils.d("mytag click too quickly return");
        }
    }

    @Override
    protected boolean isTranslucentSystemBar() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent event) {
        finish();
    }

}
