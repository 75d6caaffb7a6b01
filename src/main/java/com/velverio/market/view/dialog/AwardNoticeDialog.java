/*
 * Shows a two-page award popup: the notice page fills a push-message template with the match,
 * user, week, rank and prize values and highlights the rank and prize, and tapping its open icon
 * spins the icon while the user's prize details and invite link are requested. When the prize
 * request succeeds, the spin is cancelled and the pager flips to the result page with totals and
 * rankings, from which the user can share a screenshot or go on to collect the money. The
 * constructor builds the dialog and both pages at once, and show() displays it. The push values
 * saved on the notice page (match number, name, uid, cooperator) are read later by the result
 * page, the requests and the click handler.
 */
package com.velverio.market.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.activity.GameRegisterActivity;
import com.velverio.market.module.contest.bean.ResponsePushAward;
import com.velverio.market.module.home.mapper.ShareTypeMapper;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMyAllPrize;
import com.velverio.market.service.contestService.response.ResponseUserInvite;
import com.velverio.market.service.home.response.ResponseShareUrl;
import com.velverio.market.service.personalService.PersonalService;
import com.velverio.market.util.BitmapHelper;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.view.viewpager.FlipHorizontalTransformer;
import com.velverio.market.view.viewpager.PagingViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 获奖显示提示页
 */

public class AwardNoticeDialog implements View.OnClickListener {

    /**
     * Holds the notice page at index 0 and the result page at index 1; paging is disabled, so the
     * only move is setCurrentItem(1) when the open animation ends.
     */
    private PagingViewPager viewPager;
    private Context context;
    /**
     * The single dialog built in initView; show(), both delete icons and the collect button all
     * act on this instance.
     */
    private CleanCacheDialog mChooseDialog;
    private ImageView awardOpenIv;
    private TextView awardContentTv;
    private RelativeLayout award_header_bg;
    private TextView awardNameTv;
    private TextView awardMoneyTv;
    private TextView awardInviteTv;
    private ImageView awardIconIv;
    private TextView weekRankTv;
    private TextView totalRankTv;
    private TextView awardTimeTv;
    /**
     * Kept as a field because the share button screenshots this page.
     */
    private View resultView;
    private String matchname;
    private String unm;
    private String uid;
    private String rank;
    private String cooperator;
    /**
     * Filled asynchronously by the invitation request; stays null if that request fails or returns
     * no data, and nothing in this class reads it.
     */
    public String invitataionUrl;
    /**
     * Cropped screenshot of the result page, reused by the share callback after the upload request
     * returns.
     */
    private Bitmap bitmap;
    private String shareUrlPath;
    private double allbonus; // 总奖金：含节点活动和邀请有礼
    private double invitBonus; // 邀请奖金
    private double prizebonus; // 节点活动奖金
    /**
     * Match number from the push, sent with both prize and invitation requests and passed on when
     * collecting the prize.
     */
    private String matchno;

    /**
     * Everything, including the notice text, is built here, but nothing is visible until show() is
     * called.
     */
    public AwardNoticeDialog(Context context, ResponsePushAward award, String noticeTemplate) {
        this.context = context;
        initView(award,noticeTemplate);
    }

    /**
     * 初始化view
     */
    public CleanCacheDialog initView(ResponsePushAward award,String noticeTemplate){
        // Inflated with no parent, so the wrap-content layout params passed to setContentView
        // decide the size.
        View view = View.inflate(context, R.layout.dialog_awardnotice_layout, null);
        mChooseDialog = new CleanCacheDialog(context, view, R.style.mydialog);
        mChooseDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mChooseDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        // Outside touches do not close the dialog; only the delete icons or the collect button
        // dismiss it.
        mChooseDialog.setCanceledOnTouchOutside(false);
        initViewPager(view, mChooseDialog,award,noticeTemplate);
        // The constructor ignores this return value; the same dialog is already stored in
        // mChooseDialog.
        return mChooseDialog;
    }


    public void show() {
        // Skips the call when the dialog is already on screen, so repeated show() calls do not
        // stack.
        if (mChooseDialog != null && !mChooseDialog.isShowing()) {
            mChooseDialog.show();
        }
    }

    private void initViewPager(View view,CleanCacheDialog mDialog,ResponsePushAward award,String noticeTemplate) {
        viewPager = (PagingViewPager) view.findViewById(R.id.vp);
        ArrayList<View> list = new ArrayList<>();
        View noticeView = View.inflate(context,R.layout.dialog_award_notice,null);
        resultView = View.inflate(context,R.layout.dialog_award_result,null);
        list.add(noticeView);
        list.add(resultView);
        viewPager.setAdapter(new MyAdapter(list));
        viewPager.setPagingEnabled(false);// 设置viewpager不可以滑动
        viewPager.setPageTransformer(true, new FlipHorizontalTransformer());// 设置viewpager翻转动画
        // The notice page must be set up first, because getReplaceContent there sets unm and uid,
        // which initResultView reads to fill the name and load the icon; with the order swapped
        // both would still be null.
        initNoticeView(noticeView,mDialog,award,noticeTemplate);
        initResultView(resultView,mDialog);
    }

    /**
     * 初始化结果页面
     * @param resultView
     */
    private void initResultView(View resultView, CleanCacheDialog mDialog) {
        ImageView deleteIv = (ImageView) resultView.findViewById(R.id.award_delete_iv);
        award_header_bg = (RelativeLayout) resultView.findViewById(R.id.award_header_bg);
        awardIconIv = (ImageView) resultView.findViewById(R.id.award_icon_iv);
        awardNameTv = (TextView) resultView.findViewById(R.id.award_name_tv);
        awardMoneyTv = (TextView) resultView.findViewById(R.id.award_money_tv);
        ImageView getMoneyIv = (ImageView) resultView.findViewById(R.id.get_money_iv);
        awardInviteTv = (TextView) resultView.findViewById(R.id.award_invite_tv);
        weekRankTv = (TextView) resultView.findViewById(R.id.week_rank_tv);
        totalRankTv = (TextView) resultView.findViewById(R.id.total_rank_tv);
        awardTimeTv = (TextView) resultView.findViewById(R.id.award_time_tv);
        Button shareBtn = (Button) resultView.findViewById(R.id.share_btn);
        awardNameTv.setText(unm);
        // The date shown is when the dialog was built, not a time taken from the award data.
        String dateStr = JDate.getDateStringCurrent();
        LogUtils.d(dateStr);
        awardTimeTv.setText(dateStr);
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(context), uid, awardIconIv);
        // The result page's buttons share the class-level onClick, while the notice page's delete
        // icon has its own listener.
        shareBtn.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        getMoneyIv.setOnClickListener(this);
    }

    /**
     * 初始化通知页面
     * @param view
     * @param mDialog
     * @param awardTemplate
     */
    private void initNoticeView(View view, final CleanCacheDialog mDialog, ResponsePushAward award,String awardTemplate) {
        ImageView deleteIv = (ImageView) view.findViewById(R.id.award_delete_iv);
        awardContentTv = (TextView) view.findViewById(R.id.award_content_tv);
        awardOpenIv = (ImageView) view.findViewById(R.id.award_open_iv);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        getReplaceContent(award,awardTemplate);
        awardOpenIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignores taps while the spin runs, so a second tap cannot start another animator
                // and another pair of requests.
                if (awardOpenAnim != null && awardOpenAnim.isRunning()) {
                    return;
                }
                showOpenAmin();
                // Runs after showOpenAmin so awardOpenAnim already exists when a callback needs to
                // stop it.
                getMyAllPize();
            }
        });
    }

    private ObjectAnimator awardOpenAnim;
    private void showOpenAmin() {
        // One turn per second, rotating about the vertical axis from 360 back to 0 degrees.
        awardOpenAnim =
                ObjectAnimator.ofFloat(awardOpenIv, "rotationY", 360F, 0f).setDuration(1000);
        // The spin repeats for practically ever and stops only when a request callback cancels or
        // ends it; cancel() also fires onAnimationEnd, and that is what flips the pager to the
        // result page.
        awardOpenAnim.setRepeatCount(10000000);
        awardOpenAnim.start();
        awardOpenAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Animated move, so the flip transformer set on the pager is played on the way to
                // the result page.
                viewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * 领取我的奖励信息
     */
    private void getMyAllPize() {
        // Fetches the prize totals for this match; only this request decides whether the pager
        // flips.
        ContestService.getInstance().getMyAllPrize(AccountUtils.getRequestSmart(context), matchno, new BaseCallBack<ResponseMyAllPrize>() {
            @Override
            public void onSuccess(ResponseMyAllPrize response) {
                ResponseMyAllPrize.DataBean data = response.getData();
                if (data!=null){
                    setResultView(data);
                }
                // Runs even when data is null, so the result page still appears, showing only
                // name, date and icon.
                awardOpenAnim.cancel();
            }

            @Override
            protected void onFailure(int errorNumber, String errorMsg, String result) {
                // On failure the spin stops and the notice page stays, so the open icon can be
                // tapped again.
                awardOpenAnim.removeAllListeners();
                awardOpenAnim.end();
                JToast.toast(context, errorMsg);
            }
        });



        // Runs alongside the prize request with no ordering between the two callbacks; failures
        // are ignored.
        ContestService.getInstance().getInvitation(AccountUtils.getRequestSmart(context), matchno, new BaseCallBack<ResponseUserInvite>() {
            @Override
            public void onSuccess(ResponseUserInvite response) {
                ResponseUserInvite.DataBean dataBean = response.getData();
                if(dataBean!=null) {
                    invitataionUrl = dataBean.getUrl();
                }
            }

            @Override
            protected void onFailure(int errorNumber, String errorMsg, String result) {

            }
        });
    }

    /**
     * 对结果页面赋值
     * @param data
     */
    private void setResultView(ResponseMyAllPrize.DataBean data) {
        // Shown by string concatenation of a double, so 100 appears as "100.0" and 12.5 as "12.5".
        allbonus = data.getAllbonus();
        cooperator = data.getCooperator();
        awardMoneyTv.setText(allbonus+"");
        ResponseMyAllPrize.DataBean.InviteprizeBean inviteprize = data.getInviteprize();
        List<ResponseMyAllPrize.DataBean.PrizesBean> prizes = data.getPrizes();
        // Without invite data, invitBonus stays 0 and the invite line keeps its layout text.
        if(inviteprize!=null){
            invitBonus = inviteprize.getBonus();
            int validnumber = inviteprize.getValidnumber();
            // Example: validnumber 3 and bonus 20.0 give the first string, "3", the second string,
            // the reward word, "20.0" and the currency word, joined in that order.
            awardInviteTv.setText(context.getResources().getString(R.string.cheng_gong_yao_qing) + validnumber +
                    context.getResources().getString(R.string.wei_hao_you_can_sai) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REWARD+ invitBonus + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
        }
        if (prizes!=null){
            for (int i = 0; i < prizes.size(); i++) {
                ResponseMyAllPrize.DataBean.PrizesBean prizesBean = prizes.get(i);
                int prizetype = prizesBean.getPrizetype();
                // Type 0 fills the weekly rank line and any other type fills the total rank line;
                // if several prizes share a type, the last one in the list wins.
                if(prizetype == 0){
                    weekRankTv.setText(context.getResources().getString(R.string.zhou_pai_ming_di) + prizesBean.getRank() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MING +LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REWARD+prizesBean.getBonus()+ LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
                }else{
                    totalRankTv.setText(context.getResources().getString(R.string.zhong_pai_ming_di) + prizesBean.getRank() + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_MING+context.getResources().getString(R.string.yu_ji_jiang_li) +
                            prizesBean.getBonus()+ LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_YUAN);
                }
            }
        }

    }


    /**
     * 用推送内容替换模板中的占位符，并高亮名次和奖励后显示
     * @param award
     * @param awardTemplate
     */
    private void getReplaceContent(ResponsePushAward award,String awardTemplate) {
        // Saves the push values in fields that the result page, the requests and onClick read
        // later.
        matchname= award.getMatchname();
        matchno = award.getMatchno();
        cooperator = award.getCooperator();
        unm = award.getUnm();
        uid = award.getUid();
        String week = award.getWeek();
        rank = award.getRank();
        String awardStr = award.getAward();
        // Each value keeps only its part before the first "|", e.g. a rank of "5|8" becomes "5".
        rank = getFirstStr(rank);
        matchname = getFirstStr(matchname);
        unm =  getFirstStr(unm);
        week = getFirstStr(week);
        awardStr = getFirstStr(awardStr);
        LogUtils.d( rank +awardStr);

        // Each placeholder is replaced everywhere it occurs; a template without it is left
        // unchanged.
        if (awardTemplate.contains("##matchname##")) {
            awardTemplate = awardTemplate.replace("##matchname##", matchname);
        }
        if (awardTemplate.contains("##unm##")) {
            awardTemplate = awardTemplate.replace("##unm##", unm);
        }
        if (awardTemplate.contains("##week##")) {
            awardTemplate = awardTemplate.replace("##week##", week);
        }
        if (awardTemplate.contains("##rank##")) {
            awardTemplate = awardTemplate.replace("##rank##", rank);
        }
        if (awardTemplate.contains("##award##")) {
            awardTemplate = awardTemplate.replace("##award##", awardStr);
        }
        // Highlighting looks for the first occurrence of the rank text in the filled string, so if
        // the rank is "3" and the week earlier in the text is also "3", the week's digit is styled
        // instead.
        int rankStartIndex = awardTemplate.indexOf(rank);
        int awardStartIndex = awardTemplate.indexOf(awardStr);
        SpannableString ss = new SpannableString(awardTemplate);
        // indexOf gives -1 when the text is absent, and then no span is added.
        if (rankStartIndex >= 0) {
            ss.setSpan(new TextAppearanceSpan(context, R.style.style0), rankStartIndex, rankStartIndex+rank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (awardStartIndex >= 0) {
            ss.setSpan(new TextAppearanceSpan(context, R.style.style1), awardStartIndex, awardStartIndex+awardStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text view uses the spannable buffer type, which keeps the spans on the displayed
        // text.
        awardContentTv.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns the part before the first "|", e.g. "5|8" gives "5" and "|8" gives "". A value with
     * no "|" is returned whole, and a null value throws.
     */
    private String getFirstStr(String str) {
        if (str.contains("|")) {
            String[] destInviteStr = str.split("\\|");
            return destInviteStr[0];
        }
        return str;
    }

    /**
     * Serves the two prebuilt pages instead of creating views per position.
     */
    public class MyAdapter extends PagerAdapter {
        ArrayList<View> imageViews;

        public MyAdapter(ArrayList<View> imageViews){
            this.imageViews = imageViews;
        }
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViews.get(position);
            // Adds the prebuilt view itself and returns it as the key, so isViewFromObject can
            // compare by identity.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }


    }

    @Override
    public void onClick(View v) {
        // Only the result page's delete icon reaches here; the notice page's icon uses its own
        // listener.
        if(v.getId()==R.id.award_delete_iv){
            mChooseDialog.dismiss();
        }else if(v.getId() == R.id.share_btn){
            LogUtils.d(matchname);
            String advertisement = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ADVERTISEMENT1;
            // Captures the result page as currently drawn, then passes the capture and 55 to
            // cropBitmap before sharing.
            bitmap = JImageUtil.screenCapture(resultView);
            bitmap = BitmapHelper.cropBitmap(context,bitmap,55);
            shareUrl(advertisement);
        }else if(v.getId()==R.id.get_money_iv){
            mChooseDialog.dismiss();
            // Example: allbonus 150 and invitBonus 50 give prizebonus 100; with no invite bonus
            // the prize part is the whole total.
            if(invitBonus!=0){
                prizebonus = allbonus - invitBonus;
            }else {
                prizebonus = allbonus;
            }
            // If the prize request never succeeded, the three amounts are still 0 when passed
            // here.
            GameRegisterActivity.startActivity(context,matchno, prizebonus,invitBonus,cooperator);
        }
    }


    /**
     * 分享结果页截图
     * @param content
     */
    private void shareUrl(final String content){

        // Uploads the screenshot and advertisement text and gets back a share link and an image
        // URL.
        PersonalService.getInstance().getShareUrl(AccountUtils.getRequestSmart(context), bitmap, content, ShareTypeMapper.SHARE_TYPE_MATCHWARD, new BaseCallBack<ResponseShareUrl>() {
            @Override
            public void onSuccess(ResponseShareUrl response) {
                ResponseShareUrl.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    shareUrlPath = dataBean.getUrl();
                    String imageUrl = dataBean.getImage();
                    // Opens sharing only when the response has data; otherwise the tap ends with
                    // no message.
                    MarketDialogUtils.shareAll(context, 3, shareUrlPath, content,matchname ,bitmap,imageUrl);
                }
            }

            @Override
            protected void onFailure(int errorNumber, String errorMsg, String result) {
                // Shows the server's error text; the screenshot stays in the field and is replaced
                // on the next tap.
                JToast.toast(context, errorMsg);
            }
        });
    }
}
