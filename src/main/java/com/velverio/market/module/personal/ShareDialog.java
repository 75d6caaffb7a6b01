/*
 * Builds share messages for WeChat chats or Moments, Facebook, Weibo and QQ, shaped by an integer
 * share code and a caller-supplied map. showSharePop stores both. For codes 1, 2 and 6 a
 * main-thread Handler adds a screen capture to the map, uploads it via quickRequest and opens the
 * bottom sheet, while other codes open the sheet at once. onClick routes sheet taps to the WeChat
 * and Facebook senders. For codes 1 and 2 the WeChat link comes from the upload's answer:
 * requestShare shares at once if it has arrived, or else records the platform in state for the
 * answer handler to finish.
 */
package com.velverio.market.module.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.event.ShareResultEvent;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.SharedBottomDialog;
import com.evdevan.sharelibs.MyUmengShareConfig;
import com.evdevan.sharelibs.UmengShareUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.personal.activity.FeedBackActivity_Mike;
import com.velverio.market.module.personal.activity.PersonDataActivity;
import com.velverio.market.util.WeixinUtil;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One instance serves one Activity. The context, the WeChat and QQ handles and the Handler are
 * fixed in the constructor, while each showSharePop call overwrites the share code, texts and map
 * that every later click reads.
 */
public class ShareDialog implements View.OnClickListener {


    /**
     * Created in showSharePop with the caller's context, or by requestShare on the application
     * context if still null. It is shown while an upload answer is awaited and dismissed by both
     * quickRequest callbacks.
     */
    LoadingDialog loading;
    /**
     * 微信
     */
    private IWXAPI WXApi;
    /**
     * QQ
     */
    private Tencent mTencent;
    /**
     * The sheet currently on screen. Senders dismiss it before or after sending, and the cancel
     * button also sets it to null.
     */
    private Dialog mShareDialog;
    /**
     * Holds the caller's map itself, not a copy. The Handler and quickRequest put "bitmap",
     * "sharetxt" and "picUrl" into it, so it must accept put calls. Keys read elsewhere include
     * "bitmap", "content", "msg", "sharetxt", "title" and "picUrl".
     */
    private Map<String, Object> map;

    private String news_title = "";
    private String news_url = "";
    private String ticaititle = "";
    /**
     * Image address taken from data.image in the upload answer. Facebook on Google Play builds
     * needs it, and for code 6 it also becomes the map's "picUrl".
     */
    String imageNewStock="";
    /**
     * Upload result for the current share. It is empty while the upload is pending, "fail" after
     * an error or an empty url, and otherwise holds the link sent to WeChat or QQ. quickRequest
     * resets it to empty when it starts.
     */
    private String shareUrlPath="";
    /**
     * Platform ("wx", "pyq" or "qq") chosen while the upload was pending. A non-empty value means
     * quickRequest's answer handler must send the share itself. requestShare clears it when it
     * shares at once or sees "fail".
     */
    private String state="";
    /**
     * Share code set by showSharePop and read by the Handler and the senders. Code 1 uploads as
     * "subject", 2 as "trade" and 6 as "newstock". Codes 0, 3 and 4 have their own layouts, and
     * other values fall to each sender's last branch.
     */
    private int share;

    /**
     * Takes an Activity because the sheet, the screen capture and the WeChat/QQ calls run against
     * it. The WeChat handle is created from the weixin_appid string and the QQ handle from
     * qq_app_id, both read from resources.
     */
    public ShareDialog( Activity contexts) {
        this.context = contexts;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //注册微信
        WXApi = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.weixin_appid), true);
        // 腾讯分享组件
        mTencent = Tencent.createInstance(context.getResources().getString(R.string.qq_app_id), context.getApplicationContext() );

        // Bound to the main looper, so the capture and the sheet run on the UI thread after
        // showSharePop has returned.
        mHandler = new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                View contentView = View.inflate(context, R.layout.subject_share_pop, null);
                Bitmap tradeBmp;
                // Branches on the share field, not msg.what, so the what values set in
                // showSharePop don't pick the branch. A share code other than 1, 2 or 6 does
                // nothing here.
                switch (share) {
                    case 1:
                        // msg.obj is the mContext given to showSharePop, cast to Activity. For
                        // these codes that context must therefore be an Activity, or the cast
                        // throws.
                        tradeBmp = JImageUtil.captureActivityScreen((Activity) msg.obj);
                        map.put("bitmap", tradeBmp);
                        // quickRequest starts the upload before the sheet appears, so the answer
                        // may arrive before or after the user picks WeChat. requestShare handles
                        // both orders.
                        quickRequest("subject", map);
                        showOldDialog(contentView);
                        break;
                    case 2:
                        tradeBmp = JImageUtil.captureActivityScreen((Activity) msg.obj);
                        // Code 2 stamps the ixnelia_watermark_icon drawable onto the capture
                        // through createWaterMaskLeftBottom with offsets 0 and 0. The stamped
                        // bitmap is both uploaded and later used as the share image.
                        Bitmap waremark = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_watermark_icon);
                        tradeBmp = JImageUtil.createWaterMaskLeftBottom(context,tradeBmp, waremark, 0, 0);
                        map.put("bitmap", tradeBmp);
                        quickRequest("trade", map);
                        mShareDialog = new SharedBottomDialog(context, ShareDialog.this);
                        mShareDialog.show();
                        break;
                    case 6:
                        // Code 6 keeps a bitmap the caller already put in the map and captures the
                        // screen only when none is there.
                        if (null==(Bitmap)map.get("bitmap")) {
                            tradeBmp = JImageUtil.captureActivityScreen((Activity) msg.obj);
                            map.put("bitmap", tradeBmp);
                        }
                        quickRequest("newstock", map);
                        showOldDialog(contentView);
                        break;
                }
            }
        };

    }

    private Activity context;
    private LayoutInflater inflater;


    /**
     * 底部的展示方式
     *
     * @param contentView
     */
    private void showOldDialog(View contentView) {
        // Each call builds a new SharedBottomDialog with this object as its listener, so the
        // sheet's buttons land in onClick.
        mShareDialog = new SharedBottomDialog(context, this);
        mShareDialog.show();

    }


    /**
     * 分享弹窗
     */
    public void showSharePop(Context mContext,Map<String,Object> map, int share, String news_title, String news_url, String ticaititle) {
        View.inflate(context, R.layout.subject_share_pop, null);
        // The loading dialog uses the caller's context. requestShare only creates one itself when
        // this line has not run.
        loading = new LoadingDialog(mContext);

        // Default promotional text: the base_advertisement2 string, two spaces, then a fixed
        // app-store page link. Weibo codes 0 and 2 and QQ code 0 send it.
        shareADText = context.getResources().getString(R.string.base_advertisement2) + "  " + "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.market";

        // Each call replaces the map, code and texts left by an earlier call. shareUrlPath and
        // state, however, are only reset by quickRequest, which runs for codes 1, 2 and 6 alone.
        this.map = map;
        this.share = share;
        this.news_title = news_title;
        this.news_url = news_url;
        this.ticaititle = ticaititle;


        // Codes 1, 2 and 6 go through the Handler for capture and upload. Code 1 waits 100 ms
        // first; codes 2 and 6 are queued without delay but still run only after this method
        // returns.
        if(share==1){
            Message msgSub = new Message();
            msgSub.what = 1;
            msgSub.obj = mContext;
            mHandler.sendMessageDelayed(msgSub, 100);
        }else if(share==2){
            Message msgTra = new Message();
            msgTra.what = 1;
            msgTra.obj = mContext;
            mHandler.sendMessage(msgTra);
        }else if(share==6){
            Message msgTra = new Message();
            msgTra.what = 6;
            msgTra.obj = mContext;
            mHandler.sendMessage(msgTra);
        }else {
            // Other codes show the sheet at once, with no capture or upload, so their senders rely
            // on what the caller put into the map.
            mShareDialog = new SharedBottomDialog(context, this);
            mShareDialog.show();

        }

    }

    private Handler mHandler;

    private String shareADText;

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The not-installed toast joins three strings with no separator:
        // fen_xiang_qian_qing_an_zhuang, then base_weixin, then android_ke_hu_duan.
        String noinstallWX = context.getString(R.string.fen_xiang_qian_qing_an_zhuang);
        String weixin = context.getString(R.string.base_weixin);
        String client = context.getString(R.string.android_ke_hu_duan);
        int id = v.getId();
        // fridend_group passes type 1, which selects WXSceneTimeline, while wechat passes 0 for
        // WXSceneSession. Both first check that WeChat is installed and supported.
        if (id == R.id.fridend_group) {
            // 分享到朋友圈
            if (UmengShareUtils.isWxInstallAndSupported(context)) {
                shareToWXOrPYQ(1, this.map);
            } else {
                JToast.toast(context, "" + noinstallWX + weixin + client);
            }
        } else if (id == R.id.twitter) {
            // twitter only shows a fixed toast; nothing is sent.
            JToast.toast(context, "twitter分享");
        } else if (id == R.id.wechat) {
            // 分享给微信好友
            if (UmengShareUtils.isWxInstallAndSupported(context)) {
                shareToWXOrPYQ(0, this.map);
            } else {
                JToast.toast(context, "" + noinstallWX + weixin + client);
            }
        } else if (id == R.id.facebook) {
            // 分享到facebook
            if (UmengShareUtils.isFaceBookInstall(context)) {
                try {
                    // On Google Play builds shareToFB returns early without sharing when
                    // imageNewStock is empty, yet the sheet is still dismissed on the next line.
                    // An exception skips the dismiss and is only printed.
                    shareToFB(this.map);
                    mShareDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                JToast.toast(context, "" + context.getString(R.string.fen_xiang_qian_qing_an_zhuang) + "facebook" + context.getString(R.string.android_ke_hu_duan));
            }
        } else if (id == R.id.cancel) {
            // 取消
            mShareDialog.dismiss();
            // After cancel the field is null, so any path that dismisses the sheet needs a fresh
            // showSharePop before the next share.
            mShareDialog = null;
        } else if (id == R.id.yjfk) {
            //意见反馈,跳转至意见反馈页面
            FeedBackActivity_Mike.startMe(context);
        }
    }

    /**
     * 新浪微博分享
     */
    private void shareToSinaWB() {
        // Sends to Weibo through MyUmengShareConfig. Each branch picks the text and image from the
        // share code, then dismisses the sheet.
        if (share == 0) { //算是默认分享
            MyUmengShareConfig.getInstance().shareToWeiBo(context,shareADText, R.drawable.ixnelia_share_icon);
            mShareDialog.dismiss();
        }
        if (share == 4) {

            // Example: news_title "A", content "B" and news_url "u" give "A   B    u" (three
            // spaces, then four). A missing content key is printed as "null".
            String shareText = news_title + "   " + map.get("content") + "    " + news_url;
            Bitmap bitmap = (Bitmap) map.get("bitmap");
            if (bitmap == null) {
                // A missing capture falls back to the ixnelia_share_icon drawable, as in the other
                // branches of the senders.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }

            MyUmengShareConfig.getInstance().shareToWeiBo(context, shareText, bitmap);
            mShareDialog.dismiss();

        } else if (share == 3) {
            @SuppressWarnings("deprecation")
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            String shareText = "";
            // A title equal to the BASE_ADVERTISEMENT1 text is left out, so the message starts
            // with the content.
            if(TextUtils.equals(news_title, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ADVERTISEMENT1)){
                shareText = "";
            }else {
                shareText = news_title + "   ";
            }
            // Example: title "T", content "C" and sharetxt "S" give "T   C   ||", then app_name, a
            // space and "S".
            shareText += map.get("content") + "   " + "||" + context.getString(R.string.app_name) + " " + map.get("sharetxt") ;
            Bitmap bitmap;
            if ((Bitmap) map.get("bitmap") != null) {
                bitmap = (Bitmap) map.get("bitmap");
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }

            MyUmengShareConfig.getInstance().shareToWeiBo(context, shareText, bitmap);
            mShareDialog.dismiss();
        }else if (share == 1) {

            // Code 1 text is ticaititle, two spaces, the map's "msg", five spaces, "||", app_name,
            // "-", share_adventrue2, four spaces and the fixed store link.
            String shareText = ticaititle + "  " + map.get("msg") + "     " + "||"+context.getString(R.string.app_name) +"-"+context.getString(R.string.share_adventrue2)+"    "+"http://a.app.qq.com/o/simple.jsp?pkgname=com.example.market";
            Bitmap bitmap;
            if ( (Bitmap) map.get("bitmap") != null) {
                bitmap = (Bitmap) map.get("bitmap");
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }

            MyUmengShareConfig.getInstance().shareToWeiBo(context,shareText, bitmap);
            mShareDialog.dismiss();

        }else if (share == 2) {//图片+广告文字
            String shareText = (String) map.get("sharetxt");
            String shareTemp = (String) map.get("msg");
            String ldr = "\n";
            String shareADText;
            // This local shareADText shadows the field: it is a newline plus the field's text. The
            // result is sharetxt + msg + newline + ad text, and a null sharetxt starts the text
            // with "null".
            shareADText = ldr + this.shareADText;
            shareText += shareTemp + shareADText;
            Bitmap bitmap = (Bitmap) map.get("bitmap");
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            MyUmengShareConfig.getInstance().shareToWeiBo(context,shareText, bitmap);
            mShareDialog.dismiss();

        }else if (share == 6) {
            String shareText;
            if(TextUtils.equals(news_title, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ADVERTISEMENT1)){
                shareText = "";
            }else {
                shareText = news_title + "   ";
            }
             // Code 6 appends news_url directly after the content, with no separator. After an
             // upload this is the url that quickRequest stored from the answer.
             shareText = shareText + map.get("content") + this.news_url;

            Bitmap bitmap;
            if ((Bitmap) map.get("bitmap") != null) {
                bitmap = (Bitmap) map.get("bitmap");
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }

            MyUmengShareConfig.getInstance().shareToWeiBo(context,shareText, bitmap);
            mShareDialog.dismiss();

        } else {
            Bitmap bitmap;
            if ((Bitmap) map.get("bitmap") != null) {
                bitmap = (Bitmap) map.get("bitmap");
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            // Other codes send the map's "sharetxt" as the whole text.
            String shareText = (String) map.get("sharetxt");

            MyUmengShareConfig.getInstance().shareToWeiBo(context,shareText, bitmap);
            mShareDialog.dismiss();

        }
    }

    /**
     * 微信分享
     *
     * @param type 0 微信好友，其他 朋友圈
     */
    private void shareToWXOrPYQ(final int type, Map<String, Object> map) {
        // The sheet is dismissed before any branch runs, including the branches that only hand
        // work to requestShare.
        mShareDialog.dismiss();
        if (share == 0) {// 算是默认分享
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://download.example/Web/Down.aspx";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = context.getString(R.string.app_name)+"-"+context.getString(R.string.share_adventrue);
            msg.description = context.getString(R.string.app_name) + "(IxneLia)" + context.getString(R.string.duo_shichang_kaihu_jiaoyi);
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ixnelia_share_icon);
            msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Each request gets a "webpage" prefix plus the current milliseconds as its
            // transaction id.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            WXApi.sendReq(req);
        }

        // Codes 4, 3 and 6 build the same web-page message: news_url as the link, news_title as
        // the title and the map's "content" as the description.
        if (share == 4) {

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = news_url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = news_title;
            msg.description = (String) map.get("content");
            Bitmap thumb;
            // A capture is reduced by JImageUtil.suoxiao before bmpToByteArray turns it into
            // thumbData. The fallback icon is used as it is.
            if ((Bitmap) map.get("bitmap") != null) {
                thumb = (Bitmap) map.get("bitmap");
                // 压缩图片
                thumb = JImageUtil.suoxiao(thumb);
            } else {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            WXApi.sendReq(req);
        } else if (share == 3) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = news_url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = news_title;
            msg.description = (String) map.get("content");
            Bitmap thumb;
            if ((Bitmap) map.get("bitmap") != null) {
                thumb = (Bitmap) map.get("bitmap");
                // 压缩图片
                thumb = JImageUtil.suoxiao(thumb);
            } else {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            WXApi.sendReq(req);

        } else if (share == 1) {
            // Codes 1 and 2 don't build the message here. requestShare needs the link from the
            // upload that showSharePop started, and "wx" or "pyq" later fixes the scene in
            // shareUrl.
            if (type == 0) {//微信.图片  +  文字

                requestShare("subject", "wx", map);

            } else {// 或朋友圈  图片 + 文字
                requestShare("subject", "pyq", map);
            }

        }else if (share == 2) {//模拟交易分享


            if (type == 0) {//微信.图片  +  文字

                requestShare("trade", "wx", map);

            } else {// 或朋友圈  图片 + 文字
                requestShare("trade", "pyq", map);
            }

        }else if (share == 6) {//新股分享
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = news_url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = news_title;
            msg.description = (String) map.get("content");
            Bitmap thumb;
            if ((Bitmap) map.get("bitmap") != null) {
                thumb = (Bitmap) map.get("bitmap");
                // 压缩图片
                thumb = JImageUtil.suoxiao(thumb);
            } else {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            }
            msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            WXApi.sendReq(req);

        } else {

            // The last branch shares the map's bitmap itself as an image object, with the icon as
            // thumbnail, "sharetxt" as both title and description, and an "img" transaction
            // prefix.
            Bitmap bmp2 = (Bitmap) map.get("bitmap");

            WXImageObject imgObj2 = new WXImageObject(bmp2);

            WXMediaMessage msg2 = new WXMediaMessage();
            msg2.mediaObject = imgObj2;

            Bitmap thumbBmp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            msg2.thumbData = WeixinUtil.bmpToByteArray(thumbBmp2, true);  // 设置缩略图
            msg2.title = (String) map.get("sharetxt");
            msg2.description = (String) map.get("sharetxt");

            SendMessageToWX.Req req2 = new SendMessageToWX.Req();
            req2.transaction = buildTransaction("img");
            req2.message = msg2;
            req2.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WXApi.sendReq(req2);

        }
    }

    /**
     * facebook 分享
     */
    private void shareToFB(Map<String, Object> map) {

        // The Facebook image is the map's bitmap or, failing that, the icon. The text joins
        // "sharetxt" and "msg" with the newlines removed from msg, so "a\nb" becomes "ab".
        Bitmap che_thumb;
        if (map.get("bitmap") != null) {
            che_thumb = (Bitmap) map.get("bitmap");
        } else {
            che_thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
        }


        String shareText = (String) map.get("sharetxt");
        String shareTemp = (String) map.get("msg");
        String title = (String) map.get("title");

        if(!TextUtils.isEmpty(shareTemp)){
           if(shareTemp.contains("\n")){
               shareTemp = shareTemp.replace("\n","");
           }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        che_thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Code 0 shares the fixed download url with app_name, the base_advertisement2 text and
        // imageNewStock, then stops.
        if(share == 0){//算是默认分享
            MyUmengShareConfig.getInstance().shareToFaceBook(context, BaseConfig.downIxneliaApkUrl, context.getString(R.string.app_name), context.getResources().getString(R.string.base_advertisement2), imageNewStock);
            return;
        }
        // Builds not from Google Play send text plus bitmap. Google Play builds send a link
        // instead: imageNewStock serves as both link and image, with the map's "title" and msg +
        // sharetxt, the reverse of the other branch's order.
        if(!AppHelper.isGooglePlay(context)){
            MyUmengShareConfig.getInstance().shareToFaceBook(context, shareText+shareTemp, che_thumb);
        }else{
            // Without an image address from the upload answer, nothing is shared and the method
            // returns quietly.
            if(TextUtils.isEmpty(imageNewStock)){
                return;
            }
            MyUmengShareConfig.getInstance().shareToFaceBook(context, imageNewStock, title, shareTemp+shareText, imageNewStock);
        }
    }

    /**
     * QQ 分享
     */
    private void shareTomyQQ(Map<String, Object> map) {

        // Builds a Bundle for Tencent.shareToQQ. The mounted-storage check runs before any branch
        // because local images are written there through saveQQpic.
        final Bundle params = new Bundle();

        String sDStateString = "";
        sDStateString = Environment.getExternalStorageState();    // 获取sdcard状态
        if (!sDStateString.equals(android.os.Environment.MEDIA_MOUNTED)) {
            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
            return;
        }

        if(share == 0){//默认
            // Code 0 shares the fixed download page, with shareADText as the summary and the icon
            // saved as tradebook_icon.jpg. A failed save ends the method with no share.
            params.putInt("req_type", 1);
            params.putString("title", context.getString(R.string.app_name)+"(IxneLia)");
            params.putString("summary", shareADText);
            params.putString("targetUrl", "http://download.example/Web/Down.aspx");

            Bitmap quan_thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
            File pic = saveQQpic(quan_thumb, "tradebook_icon.jpg");
            if (pic == null) {
                return;
            }
            params.putString("imageUrl", pic.getAbsolutePath());
            params.putString("appName", "??" + context.getString(R.string.app_name)+"(IxneLia)");
            // share_qq_ext_str is the XING_QI_JI text followed directly by the qq_app_id string.
            String openShareStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).XING_QI_JI + context.getResources().getString(R.string.qq_app_id);
            params.putString("share_qq_ext_str", openShareStr);

        }
        else if (share == 4) {
            params.putString("title", news_title);
            params.putString("summary", context.getString(R.string.duo_shichang_kaihu_jiaoyi));
            params.putString("targetUrl", news_url);

            Bitmap quan_thumb;
            // Code 4 uses the map's bitmap with no icon fallback. It is saved under the same
            // tradebook_icon.jpg name that codes 0, 3 and 6 also overwrite.
            quan_thumb = (Bitmap) map.get("bitmap");

            File pic = saveQQpic(quan_thumb, "tradebook_icon.jpg");
            if (pic == null) {
                return;
            }
            params.putString("imageUrl", pic.getAbsolutePath());
            params.putString("appName", "??" + context.getString(R.string.app_name)+"(IxneLia)");
            String openShareStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).XING_QI_JI + context.getResources().getString(R.string.qq_app_id);
            params.putString("share_qq_ext_str", openShareStr);

        }else if (share == 3) {
            params.putString("targetUrl", news_url);
            params.putString("title", news_title);

            // A non-empty "picUrl" is sent as imageUrl directly; otherwise the icon is saved
            // locally and its path is sent. For code 6, quickRequest fills "picUrl" from the
            // upload answer.
            String url = (String) map.get("picUrl");
            if (url == null || url.equals("")) {
                Bitmap quan_thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
                File pic = saveQQpic(quan_thumb, "tradebook_icon.jpg");
                if (pic == null) {
                    return;
                }
                params.putString("imageUrl", pic.getAbsolutePath());
            } else {
                params.putString("imageUrl", url);
            }

            params.putString("summary", (String) map.get("content"));
            params.putString("appName", "??" + context.getString(R.string.app_name)+"(IxneLia)");
            String openShareStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).XING_QI_JI + context.getResources().getString(R.string.qq_app_id);
            params.putString("share_qq_ext_str", openShareStr);
        }
        else if (share == 6) {//新股

            params.putInt("req_type", 1);

            params.putString("targetUrl", news_url);

            params.putString("title", news_title);
            params.putInt("req_type", 1);
            String url = (String) map.get("picUrl");
            if (url == null || url.equals("")) {
                Bitmap quan_thumb1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
                File pic = saveQQpic(quan_thumb1, "tradebook_icon.jpg");
                if (pic == null) {
                    return;
                }
                params.putString("imageUrl", pic.getAbsolutePath());
            } else {
                params.putString("imageUrl", url);
            }

            params.putString("summary", (String) map.get("content"));
            params.putString("appName", "??" + context.getString(R.string.app_name)+"(IxneLia)");
            String openShareStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).XING_QI_JI + context.getResources().getString(R.string.qq_app_id);
            params.putString("share_qq_ext_str", openShareStr);

        } else if(share==1||share==2){
            // Codes 1 and 2 send only the capture, saved as ticai.jpg and passed as imageLocalUrl
            // with req_type 5. No targetUrl or summary is set.
            params.putString("title", context.getResources().getString(R.string.app_name));
            Bitmap quan_thumb4 = (Bitmap) map.get("bitmap");
            File pic = saveQQpic(quan_thumb4, "ticai.jpg");
            if (pic == null) {
                return;
            }
            params.putString("imageLocalUrl", pic.getAbsolutePath());
            params.putInt("req_type", 5);
        }else { // 分享本地图片
            File savedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyMMddHHmmss");
            // The name is the local time as yyMMddHHmmss, so shares within the same second write
            // the same file. The folder is not created here. A missing folder ends in a printed
            // IOException and a toast, and nothing is shared.
            File file = new File(savedir, dateFormat1.format(new Date()) + ".jpg");
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    Bitmap mWaterBmp= (Bitmap)map.get("bitmap");
                    mWaterBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
                return;
            }
            // The timestamped file is passed as imageLocalUrl with req_type 5, just as for codes 1
            // and 2.
            params.putString("imageLocalUrl", file.getAbsolutePath());
            params.putInt("req_type", 5);
        }

        // The result is posted on the default EventBus: ShareResultEvent(true) on completion, and
        // false on error or cancel.
        mTencent.shareToQQ(context, params, new IUiListener() {
			    @Override
			    public void onComplete(Object o) {
                    LogUtils.d("QQ+ onComplete");
                    EventBus.getDefault().post(new ShareResultEvent(true));
			    }

			    @Override
			    public void onError(UiError e) {
                    EventBus.getDefault().post(new ShareResultEvent(false));
			    }

			    @Override
			    public void onCancel() {
                    LogUtils.d("QQ+ onCancel");
                    EventBus.getDefault().post(new ShareResultEvent(false));
			    }
		    });
    }

    /**
     * 微信分享唯一标识
     *
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // Gives the prefix followed by the current time in milliseconds, so "webpage" yields
        // "webpage" plus those digits. A null type gives the digits alone. Two calls with the same
        // prefix in the same millisecond produce the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * @param share   分享类型
     * @param state   分享到平台（微信，朋友圈，qq）
     * @param params
     */
    private void requestShare(final String share,final String state,final Map<String, Object> params) {
        // Expects the sheet flow to have run, since the map and mShareDialog come from
        // showSharePop. A null loading is replaced by one built on the application context.
        if(loading==null){
            loading = new LoadingDialog(MarketApplication.baseContext);
        }

        // An empty path means the upload answer has not arrived yet. The platform is kept in state
        // and the loading dialog shown, and quickRequest's onResponse calls shareUrl when the
        // answer comes. A platform other than "wx", "pyq" or "qq" leaves state as it was.
        if (shareUrlPath.equals("")) {

            if (state.equals("wx")) {
                this.state = state;
            } else if (state.equals("pyq")) {
                this.state = state;
            } else if(state.equals("qq"))  {
                this.state = state;
            }
            loading.show();
        }else if(shareUrlPath.equals("fail")){
            this.state = "";
            JToast.toast(context, context.getResources().getString(R.string.qing_qiu_tu_pian_shibai));
            mShareDialog.dismiss();
        }else {
            // A link that has already arrived is used at once, with state cleared because nothing
            // is left pending.
            this.state = "";
            shareUrl(shareUrlPath,share,state,params);
        }

    }

    /**
     * 分享Url请求
     */
    private void shareUrl(final String shareUrlPath, final String share, final String state, final Map<String, Object> map) {

        // Sends the uploaded link. "trade" titles the message with the map's "sharetxt" and
        // "subject" with its "title", both using "msg" as the description. Any other share or
        // state value sends nothing.
        if (share.equals("trade")) {
            if (state.equals("wx")) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrlPath;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = (String) map.get("sharetxt");
                msg.description = (String) map.get("msg");
                Bitmap thumb;
                if ((Bitmap) map.get("bitmap") != null) {
                    thumb = (Bitmap) map.get("bitmap");
                    // 压缩图片
                    thumb = JImageUtil.suoxiao(thumb);
                } else {
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
                }
                msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The scene comes from state, not from a type argument: "wx" always sends to
                // WXSceneSession and "pyq" to WXSceneTimeline.
                req.scene =  SendMessageToWX.Req.WXSceneSession;
                WXApi.sendReq(req);
            } else if (state.equals("pyq")) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrlPath;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = (String) map.get("sharetxt");
                msg.description = (String) map.get("msg");
                Bitmap thumb;
                if ((Bitmap) map.get("bitmap") != null) {
                    thumb = (Bitmap) map.get("bitmap");
                    // 压缩图片
                    thumb = JImageUtil.suoxiao(thumb);
                } else {
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
                }
                msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline ;
                WXApi.sendReq(req);
            } else if (state.equals("qq")) {
                // trade with "qq" runs shareUrlQQ on a new thread, while subject with "qq" calls
                // it on the caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        shareUrlQQ(shareUrlPath,share,map);
                    }
                }).start();
            }
        }else if(share.equals("subject")){
            if (state.equals("wx")) {

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrlPath;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = (String) map.get("title");
                msg.description = (String) map.get("msg");
                Bitmap thumb;
                if ((Bitmap) map.get("bitmap") != null) {
                    thumb = (Bitmap) map.get("bitmap");
                    // 压缩图片
                    thumb = JImageUtil.suoxiao(thumb);
                } else {
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
                }
                msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                WXApi.sendReq(req);
            } else if (state.equals("pyq")) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrlPath;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = (String) map.get("title");
                msg.description = (String) map.get("msg");
                Bitmap thumb;
                if ((Bitmap) map.get("bitmap") != null) {
                    thumb = (Bitmap) map.get("bitmap");
                    // 压缩图片
                    thumb = JImageUtil.suoxiao(thumb);
                } else {
                    thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
                }
                msg.thumbData = WeixinUtil.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline ;
                WXApi.sendReq(req);
            } else if (state.equals("qq")) {
                shareUrlQQ(shareUrlPath,share,map);
            }
        }

    }

    /**
     * QQ 快捷分享
     */
    private void shareUrlQQ(String shareUrlPath,String share,Map<String, Object> params) {
        // Builds a link share to QQ around shareUrlPath. The capture is saved as
        // qq_subject_icon.jpg for both subject and trade, and a failed save ends without sharing.
        // Any other share value leaves the Bundle empty but still calls shareToQQ.
        final Bundle param = new Bundle();
        String sDStateString = "";
        sDStateString = Environment.getExternalStorageState();    // 获取sdcard状态
        if (!sDStateString.equals(Environment.MEDIA_MOUNTED)) {
            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
            return;
        }
        if(share.equals("subject")){
            param.putInt("req_type", 1);
            param.putString("title", (String) params.get("title"));
            param.putString("summary", (String) params.get("msg"));
            param.putString("targetUrl", shareUrlPath);
            File pic = saveQQpic((Bitmap) params.get("bitmap"), "qq_subject_icon.jpg");
            if (pic == null) {
                return;
            }
            param.putString("imageUrl", pic.getAbsolutePath());
            param.putString("appName", "??" + context.getString(R.string.app_name)+"(IxneLia)");
            String openShareStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).XING_QI_JI + context.getResources().getString(R.string.qq_app_id);
            param.putString("share_qq_ext_str", openShareStr);
        }else if(share.equals("trade")){
            param.putInt("req_type", 1);
            param.putString("title", (String) params.get("sharetxt"));
            param.putString("summary", (String) params.get("msg"));
            param.putString("targetUrl", shareUrlPath);

            File pic = saveQQpic((Bitmap) params.get("bitmap"), "qq_subject_icon.jpg");
            if (pic == null) {
                return;
            }
            param.putString("imageUrl", pic.getAbsolutePath());
            param.putString("appName", "??" + context.getString(R.string.app_name)+"(IxneLia)");
            String openShareStr = LanguageTransferUtils.getInstance(MarketApplication.baseContext).XING_QI_JI + context.getResources().getString(R.string.qq_app_id);
            param.putString("share_qq_ext_str", openShareStr);
        }

        // context is cast to BaseActivity here, so this path needs the Activity to be one. Success
        // and error show toasts; cancel does nothing.
        mTencent.shareToQQ((BaseActivity) context, param, new IUiListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
                JToast.toast(context, context.getResources().getString(R.string.share_success));
            }

            @Override
            public void onError(UiError e) {
                JToast.toast(context, e.errorMessage);
            }

        });

    }

    /**
     * 保存QQ分享的图片
     *
     * @return
     */
    private File saveQQpic(Bitmap mWaterBmp, String filename) {
        // Writes the bitmap as JPEG at quality 100 under the given name, inside the
        // PersonDataActivity.adress folder on external storage, and returns that file. Any earlier
        // file with that name is replaced.
        File savedir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress,
                filename);
        // A failed createNewFile is only printed. Opening the FileOutputStream below then decides
        // whether the write goes ahead.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // compress returns false when it cannot encode. Turning that into an IOException
                // sends it down the same toast-and-null path as a write error.
                if (!mWaterBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                    throw new IOException("JPEG not written");
                }
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Writing failed: the user is told, and null keeps callers from sharing an empty or
            // partial file.
            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
            return null;
        }
        return file;
    }




    /**
     * 快捷请求方式
     *
     * @param share
     * @param params
     */
    private void quickRequest(final String share, final Map<String, Object> params) {


        // Both are reset before the upload, so requestShare treats the share as pending until this
        // call's answer or error sets them.
        state = "";
        shareUrlPath = "";

        File file = null;
        try {
            Bitmap mBitmap = (Bitmap) params.get("bitmap");
            File savedir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            // The capture is always written to getshareurl.jpg at quality 80, replacing the
            // previous upload file. Any failure here is only printed, and the upload still goes
            // ahead with that file.
            file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress, "getshareurl.jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                try {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestSmart req = new RequestSmart();
        // The URL is the price server host, the /jybapp/h5service/share path, and whatever
        // putSession returns for a new RequestSmart.
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer()).setPath("/jybapp/h5service/share").append(MainTabActivity.baseActivity.putSession(req)).build();
        LogUtil.e("分享请求url", url);
        // Multipart POST with the image as the "file" part, plus the map's "title" and the share
        // name ("subject", "trade" or "newstock") as "type". Connect, read and write timeouts are
        // 20000 ms each.
        OkHttpUtils.post().addFile("file", "getshareurl.jpg", file)//
                .url(url).addParams("title", (String) params.get("title")).addParams("type", share).build()
                .connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("response", e.getMessage() + "");
                loading.dismiss();
                shareUrlPath = "fail";
                JToast.toast(MarketApplication.baseContext, context.getString(R.string.jie_tu_qingqiu_fenxiang_shibai));
                LogUtil.e(context.getString(R.string.jie_tu_qingqiu_fenxiang_shibai), LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FAIL);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("response", response);
                try {
                    loading.dismiss();
                    // Expected answer: a JSON object whose "data" object carries "url", the link
                    // to share, and "image", the image address.
                    JSONObject object = new JSONObject(response);
                    int result = object.optInt("result");
                    String msg = object.optString("msg");
                    // getJSONObject throws when "data" is missing or not an object. The catch
                    // below then marks shareUrlPath as "fail", with loading already dismissed.
                    JSONObject data =  object.getJSONObject("data");
                        if(data!=null){
                          shareUrlPath = data.optString("url");
                            imageNewStock= data.optString("image");
                        }
                        LogUtils.d("截图分享的url地址",shareUrlPath);

                        // For "newstock", the link also becomes news_url and the map's "sharetxt",
                        // and the image address becomes its "picUrl". The senders for code 6 read
                        // these values.
                        if(share.equals("newstock")){
                            news_url = data.optString("url");
                            params.put("sharetxt",news_url);
                            params.put("picUrl",imageNewStock);
                        }

                        // An answer with an empty url counts as a failure: {"data":{"url":""}}
                        // leaves shareUrlPath set to "fail".
                        if(shareUrlPath.equals("")){
                            shareUrlPath = "fail";
                        }
                        // If the user picked a platform while waiting, state holds it and the
                        // share is sent now. With state empty, the link waits for the next
                        // requestShare.
                        if (!state.equals("")) {
                            if (state.equals("wx")) {
                               shareUrl(shareUrlPath, share, state, params);
                            } else if (state.equals("pyq")) {
                                shareUrl(shareUrlPath, share, state, params);
                            } else if(state.equals("qq"))  {
                                shareUrl(shareUrlPath, share, state, params);
                            }
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error keeps any link already stored from this answer. It marks the
                    // path "fail" only if no link was set.
                    if (shareUrlPath.equals("")) {
                        shareUrlPath = "fail";
                    }
                }
            }

        });

    }

}
