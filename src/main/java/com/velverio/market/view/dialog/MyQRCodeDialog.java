/*
 * Shows a full-window dialog with a QR image and a row of share buttons, and hands a share image
 * to one of several social SDKs when a button is tapped. The constructor inflates the layout,
 * creates the WeChat and QQ API objects from app ids in string resources, and wires the buttons to
 * onClick. showSharePop must run before any tap, because it stores the host context and the share
 * bitmap that onClick and the share methods read. The share methods cast that context to
 * BaseActivity, and each falls back to a bundled drawable when the share bitmap is null.
 */
package com.velverio.market.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.sharelibs.MyUmengShareConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.PersonDataActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义分享弹出框
 */
public class MyQRCodeDialog extends Dialog implements View.OnClickListener {
    private IWXAPI WXApi;
    /**
     * Image handed to the share methods; set only by showSharePop and may be null, in which case
     * each share method decodes a drawable resource instead.
     */
    Bitmap bmap;
    private Tencent mTencent;
    private RelativeLayout mLayout;
    /**
     * Host context from showSharePop, not the one given to the constructor; onClick dereferences
     * it, so it is null until the dialog has been shown this way.
     */
    private Context context;
    private ImageView imageView;

    /**
     * Content is sized to the full window width and height, and the translucent status flag lets
     * it draw under the status bar.
     */
    public MyQRCodeDialog(Context context) {
        super(context, R.style.mydialog1x);
        View contentView = View.inflate(context, R.layout.qr_code_share_dialog, null);
        int windowsWidth = DensityUtil.getWindowsWidth(context);
        int windowsHeight = DensityUtil.getWindowsHeight(context);
        Window window1 = getWindow();
        window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(contentView, new ViewGroup.LayoutParams(windowsWidth, windowsHeight));
        initSDK(context);
        initView();
    }

    /**
     * Both API objects are built once here from app-id string resources and reused by every share
     * call.
     */
    private void initSDK(Context context) {
        WXApi = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.weixin_appid), true);
        mTencent = Tencent.createInstance(context.getResources().getString(R.string.qq_app_id), context.getApplicationContext());
    }

    public void initView() {
        mLayout = (RelativeLayout) findViewById(R.id.two_code_relatvielayout);
        mLayout.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.two_code_imageview);
        RelativeLayout close = (RelativeLayout) findViewById(R.id.layout_colse);
        View fridendgroup = findViewById(R.id.fridend_group);
        View wechat = findViewById(R.id.wechat);
        View qq = findViewById(R.id.qq);
        View sina_weibo = findViewById(R.id.sina_weibo);
        View facebook_share = findViewById(R.id.facebook);

        close.setOnClickListener(this);
        fridendgroup.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina_weibo.setOnClickListener(this);
        facebook_share.setOnClickListener(this);


        // Window animation and outside-touch cancel are set after the views exist, since getWindow
        // is already valid once setContentView has run.
        getWindow().setWindowAnimations(R.style.qr_animstyle);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 显示分享弹窗
     *
     * @param context      当前展示的Activity
     * @param map          弹窗中显示的图片
     * @param shareDefBmap 分享用的图片
     */
    public void showSharePop(Context context, Bitmap map, Bitmap shareDefBmap) {
        // The context must be a BaseActivity, because shareTomyQQ, shareToSinaWB and shareToFB
        // cast it.
        this.context = context;
        bmap = shareDefBmap;
        // The displayed image and the shared image are separate: map is only shown, while
        // shareDefBmap is what gets sent.
        imageView.setImageBitmap(map);
        show();
    }

    /**
     * 将图片分享到微信/朋友圈
     *
     * @param flag 0：朋友圈，1：微信好友
     */
    private void shareToWXOrPYQ(int flag, Bitmap defBmap) {
        // A null bitmap is replaced by a decoded drawable, so the request always carries an image.
        Bitmap bitmap = defBmap;
        if (defBmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
        }
        // Both branches build the same image message and differ only in the scene field; a flag
        // other than 0 or 1 sends nothing but still dismisses the dialog.
        if (flag == 0) {
            WXImageObject imageObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;   //分享到朋友圈
            WXApi.sendReq(req);
        } else if (flag == 1) {
            WXImageObject imageObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;   // 分享到对话
            WXApi.sendReq(req);
        }
        dismiss();
    }

    /**
     * 分享到自己的qq
     */
    private void shareTomyQQ(Bitmap defBmap) {
        final Bundle params = new Bundle();
        Bitmap bitmap = defBmap;
        if (defBmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
        }
        // The image is saved to external storage first because the QQ share below takes a local
        // file path, so nothing is sent unless storage is mounted.
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
            // 存储路径
            File picFile = saveQQpic(bitmap, "tradebook_QRCode.jpg");  // QQ分享需要本地图片，所以先保存图片
            // A failed save shows the storage toast and returns before any request is built.
            if (picFile == null) {
                JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
                return;
            }
            String pic = picFile.getAbsolutePath();
            // The bundle carries the request type and the absolute path of the saved file under
            // the keys the QQ SDK reads.
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", pic);
            // The listener only logs the outcome; the dialog itself is dismissed by onClick right
            // after this call returns.
            mTencent.shareToQQ((BaseActivity) context, params, new IUiListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object arg0) {
                    Log.e("MyQRCodeDialog", "分享QQ成功");
                }

                @Override
                public void onError(UiError arg0) {
                    Log.e("MyQRCodeDialog", "分享QQ失败");
                }
            });

        } else {
            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SD_CARD_CAN_NOT_USE);
        }

    }

    /**
     * 分享至微博
     */
    private void shareToSinaWB(Bitmap defBmap) {
        // The share text is a string resource followed by a fixed download address, passed with
        // the image to the shared Umeng helper.
        String content = context.getResources().getString(R.string.base_advertisement2) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.velverio.meltero";
        Bitmap bitmap = defBmap;
        if (defBmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_share_icon);
        }
        MyUmengShareConfig.getInstance().shareToWeiBo((BaseActivity) context, content, bitmap);
        dismiss();
    }

    /**
     * 分享至facebook
     */
    private void shareToFB(Bitmap defBmap) {
        // The fallback here uses a different drawable from the other share methods.
        Bitmap bitmap = null;
        if (defBmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ixnelia_logo_qrcode);
        } else {
            bitmap = defBmap;
        }
        // The bitmap is encoded as PNG at quality 100 into memory, and the raw bytes are what the
        // helper receives.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // The bytes are passed on only when AppHelper.isGooglePlay returns false; otherwise the
        // encoded bytes are discarded.
        if (!AppHelper.isGooglePlay(context)) {
            MyUmengShareConfig.getInstance().shareToFaceBook((BaseActivity) context, bytes);
        }
    }

    @Override
    public void onClick(View view) {
        // The three message strings are fetched on every click, which needs context to be set
        // already.
        int id = view.getId();
        String str = context.getString(R.string.fen_xiang_qian_qing_an_zhuang);
        String wechat = context.getString(R.string.base_weixin);
        String androidkehuduan = context.getString(R.string.android_ke_hu_duan);
        //关闭弹窗
        if (id == R.id.layout_colse) {
            dismiss();
        }
        // 分享到朋友圈
        else if (id == R.id.fridend_group) {
            // Each share branch first checks for the target app's package and, if it is absent,
            // shows a toast built from a prefix string, the platform name and a suffix string
            // instead of sharing.
            if (isWXInstalled()) {
                shareToWXOrPYQ(0, bmap);
            } else
                JToast.toast(context, str + wechat + androidkehuduan);

        } else if (id == R.id.wechat) {
            if (isWXInstalled()) {
                shareToWXOrPYQ(1, bmap);
            } else
                JToast.toast(context, str + wechat + androidkehuduan);

        } else if (id == R.id.qq) {
            // shareTomyQQ does not dismiss the dialog itself, so the dismiss happens here,
            // including after the storage toast.
            if (isQQInstalled()) {
                shareTomyQQ(bmap);
                dismiss();
            } else {
                JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang) + "QQ" + context.getString(R.string.android_ke_hu_duan));
            }

        } else if (id == R.id.facebook) {
            if (isFacebookInstalled()) {
                shareToFB(bmap);
            } else {
                JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang) + "facebook" + context.getString(R.string.android_ke_hu_duan));
            }

        } else if (id == R.id.sina_weibo) {
            if (isSinaWBInstalled()) {
                shareToSinaWB(bmap);
            } else {
                JToast.toast(context, context.getString(R.string.fen_xiang_qian_qing_an_zhuang) + context.getString(R.string.xin_lang_wei_bo) + context.getString(R.string.android_ke_hu_duan));
            }

        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    private TextObject getTextObj(String showTexrString) {
        TextObject textObject = new TextObject();
        textObject.text = showTexrString;
        return textObject;
    }

    /**
     * The image view must hold a BitmapDrawable, or the cast throws ClassCastException.
     */
    private ImageObject getImageObj(ImageView share_img) {
        ImageObject imageObj = new ImageObject();
        imageObj.setImageObject(((BitmapDrawable) share_img.getDrawable()).getBitmap());
        return imageObj;
    }

    private String buildTransaction(final String type) {

        // The transaction id is the type followed by the current time in milliseconds, for example
        // "img" plus those digits, or just the digits when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 分享QQ，要保存图片
    private File saveQQpic(Bitmap savebitmap, String name) {
        // The directory is the external storage root joined with PersonDataActivity.adress, and it
        // is created with any missing parents.
        File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress, name);
        // If createNewFile fails, the stack trace is printed; opening the stream below then fails
        // too, and null is returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100. If writing fails, the error is printed and null is returned
            // instead of an empty or partial file.
            if (!savebitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    // The stream is closed in finally on both the success and the error paths, and
                    // a close failure is only printed.
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the compressed bytes were written and flushed.
        return file;
    }

    //判断facebook是否存在
    private boolean isFacebookInstalled() {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed,
        // which maps to false; any successful lookup means true.
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    //判断QQ是否存在
    private boolean isQQInstalled() {
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    //判断微信是否存在
    private boolean isWXInstalled() {
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    //判断新浪是否存在
    private boolean isSinaWBInstalled() {
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
