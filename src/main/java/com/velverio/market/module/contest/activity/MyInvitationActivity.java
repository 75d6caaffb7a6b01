/*
 * Shows the signed-in user's invitation statistics for one contest and lets them share an
 * invitation or go on to registration. onCreate copies the contest extras into static fields,
 * which every instance of this class shares. initView then binds the views and fires two
 * independent requests. getInviteData fills the counters, the bonus and the invitation picture
 * through setContent, while getUserInviteData only stores the invitation link and code. A tap on
 * the picture shares only once that link has arrived. A tap on tixian forwards whatever bonus the
 * statistics reply has set so far.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.match.ResponseMyInvite;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.PicassoUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseUserInvite;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Reached either through the route path or through startActivity below; in both cases onCreate
 * reads the same four extra keys.
 */
@Route(path = "/match/myinvitation")
public class MyInvitationActivity extends MarketBaseActivity implements View.OnClickListener {

    private static final String TAG = "MyInvitationActivity";
    //赛事id
    private static String matchNo;
    private ImageView gameUserIconIv;
    private TextView gameNameTv;
    private TextView tixianTv;
    private TextView inviteNumberTv;
    private TextView awardMoneyTv;
    private TextView shen_yu_ci_shu_tv;
    private Button btNext;
    /**
     * Stays 0.0 until the statistics reply reaches setContent, so an early tixian tap forwards
     * 0.0.
     */
    private double bonus;
    private ImageView invite_iv;
    private String inviteFriendsPicUrl;
    /**
     * Holds the last bitmap handed to the share dialog, either the downloaded image or the bundled
     * icon; onDestroy recycles it.
     */
    private Bitmap shareBitmap;
    /** 邀请链接的url */
    private String inviteUrl;
    //邀请码
    private String inviteNo;
    //邀请url
    private static String shareUrl;
    //赛事名
    private static String matchName;
    //赛事合作商
    private static String matchCooperator;

    /**
     * @param context
     * @param matchName 比赛名称
     * @param matchNo 比赛id
     * @param matchCooperator 比赛合作商
     * @param shareUrl 邀请url，用于分享
     */
    public static void startActivity(Context context,String matchName, String matchNo, String matchCooperator, String shareUrl) {
        // The extra keys here must match the strings onCreate reads, or the static fields come
        // back null.
        Intent intent = new Intent(context, MyInvitationActivity.class);
        intent.putExtra("matchNo", matchNo);
        intent.putExtra("matchName",matchName);
        intent.putExtra("matchCooperator",matchCooperator);
        intent.putExtra("shareUrl",shareUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        Intent intent = getIntent();
        // Without an intent the static fields keep whatever a previous instance stored.
        if (intent != null){
            matchNo = intent.getStringExtra("matchNo");
            matchName = intent.getStringExtra("matchName");
            matchCooperator = intent.getStringExtra("matchCooperator");
            shareUrl = intent.getStringExtra("shareUrl");
        }
        initView();
    }

    private void initView() {
        setTitleBackPress();
        gameUserIconIv = (ImageView) findViewById(R.id.game_user_icon_iv);
        gameNameTv = (TextView) findViewById(R.id.game_name_tv);
        tixianTv = (TextView) findViewById(R.id.tixian_tv);
        inviteNumberTv = (TextView) findViewById(R.id.invite_number_tv);
        awardMoneyTv = (TextView) findViewById(R.id.award_money_tv);
        shen_yu_ci_shu_tv = (TextView) findViewById(R.id.shen_yu_ci_shu_tv);
        btNext = (Button) findViewById(R.id.bt_next);
        invite_iv = (ImageView) findViewById(R.id.invite_iv);

        gameNameTv.setText(AccountUtils.getUserName(this));
        AccountUtils.showUserIcon(context,gameUserIconIv,false);
        invite_iv.setOnClickListener(this);
        tixianTv.setOnClickListener(this);
        // The two replies may arrive in either order; each callback writes only its own fields and
        // views.
        getInviteData();
        getUserInviteData();
    }

    private void getUserInviteData(){
        ContestService.getInstance().getInvitation(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ResponseUserInvite>() {
            @Override
            public void onSuccess(ResponseUserInvite responseUserInvite) {
                // A reply with null data leaves inviteUrl empty, so the share tap keeps showing
                // the toast.
                if (responseUserInvite.getData() != null) {
                    inviteUrl = responseUserInvite.getData().getUrl();
                    inviteNo = responseUserInvite.getData().getNo();
                }
            }
            @Override
            protected void onFailure(int errorCode, String errorMessage, String responseString) {
                JToast.toast(context,errorMessage);
            }
        });
    }

    //获取邀请统计数据
    private void getInviteData() {
        ContestService.getInstance().getUserInvitelist(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ResponseMyInvite>() {
            @Override
            public void onSuccess(ResponseMyInvite responseMyInvite) {
                // Null data leaves every counter at its layout default and bonus at 0.0.
                if (responseMyInvite.getData() != null) {
                    setContent(responseMyInvite);
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage, String responseString) {
                Log.e(TAG, responseString);
                JToast.toast(context, errorMessage);
            }
        });

    }


    /**
     * 给布局设置内容
     *
     * @param response
     */
    private void setContent(ResponseMyInvite response) {
        ResponseMyInvite.DataBean dataBean = response.getData();
        bonus = dataBean.getBonus();
        inviteNumberTv.setText(dataBean.getInvitenumber() + context.getString(R.string.base_people));
        // bonus is a double, so concatenation prints its Java form followed by the unit text: 10
        // shows as "10.0", and 12.5 as "12.5".
        awardMoneyTv.setText(bonus + (LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN));
        shen_yu_ci_shu_tv.setText(String.valueOf(dataBean.getSimulatecount()) + getString(R.string.base_ci));
        inviteFriendsPicUrl = dataBean.getInvitationurl();
        // A null or empty picture URL falls back to the bundled invite_icon; otherwise the URL is
        // loaded with that same drawable passed along.
        if (inviteFriendsPicUrl != null && !inviteFriendsPicUrl.equals("")) {
            PicassoUtils.newInstance().showImage(context,inviteFriendsPicUrl,R.drawable.invite_icon,invite_iv);
        } else {
            PicassoUtils.newInstance().getPicasso(context).load(R.drawable.invite_icon).into(invite_iv);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tixian_tv) {
            GameRegisterActivity.startActivity(context, matchNo,bonus,0,matchCooperator);
        } else if (v.getId() == R.id.invite_iv) {
            // Sharing is gated on inviteUrl, not on shareUrl, which is only used as the image to
            // load and as the last dialog argument.
            if (!TextUtils.isEmpty(inviteUrl)) {
                // Both listener outcomes open the same share dialog, so a failed download still
                // shares, just with the bundled share icon in place of the image.
                ImageLoader.getInstance().loadImage(shareUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        shareBitmap = loadedImage;
                        DialogUtils.shareInvitation(MyInvitationActivity.this,inviteUrl,
                                matchName,shareBitmap,shareUrl);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        shareBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ixnelia_share_icon);
                        DialogUtils.shareInvitation(MyInvitationActivity.this,inviteUrl,
                                matchName,shareBitmap,shareUrl);
                    }
                });
            }else
                JToast.toast(context,getString(R.string.match_end_tips));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check stops a second recycle when the bitmap was already released
        // elsewhere.
        if (shareBitmap != null && !shareBitmap.isRecycled())
            shareBitmap.recycle();
    }

}
