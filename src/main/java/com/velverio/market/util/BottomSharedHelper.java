/*
 * Builds a shareable long image: a screen capture, or a caller-supplied bitmap, with a footer
 * holding a QR code for a download URL drawn below it. The public dealBitmapShared overloads store
 * crop height, title, description and source bitmap in static fields; initSharedBottomView then
 * inflates and themes the footer, optionally waits for a Glide icon load, and shareImage starts
 * DealSharedBottomBitmapTask to encode the QR off the main thread. The task's result reaches
 * MyHandler, which composes the image, opens the share dialog and resets part of the static state.
 * Because that state is static, overlapping calls overwrite each other's values.
 */
package com.velverio.market.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;

import java.lang.ref.WeakReference;

public class BottomSharedHelper {

    public final static String DEFAULT_ANDROID_DOWNLOAD_URL = "https://android.myapp.com/myapp/detail.htm?apkName=com.velverio.meltero&ADTAG=mobile";//默认的下载地址

    /**
     * Read once, when the class is first loaded, from the shared-preferences key app_download_url;
     * later changes to that preference are not seen.
     */
    public final static String ANDROID_DOWNLOAD_URL = CommSharedUtil.getInstance(MarketApplication.baseContext).getString("app_download_url");//下载app地址

    /**
     * Set only by the bitmap-taking overloads; mode 1 draws it instead of a screen capture and
     * clears it afterwards.
     */
    private static Bitmap originBitmap;
    /**
     * Height handed to JImageUtil.cropBitmap before the footer is added; reset to 0 after each
     * composed image.
     */
    private static int bottomCoverHeight = 0;
    /**
     * mTitle and mDes are never cleared, so overloads that do not set them reuse the last stored
     * values.
     */
    private static String mTitle;
    private static String mDes;

    /**
     * one travels through as the Message.what the handler switches on: 0 always captures the
     * screen, 1 uses originBitmap when it is set.
     */
    private static void initSharedBottomView(Activity mContext, @NonNull String DowmUrl, final int one) {
        //底部view
        final View view = View.inflate(mContext, R.layout.shared_bottom_foot_bitmap, null);
        //最底部布局的分割线
        final View viewLine = view.findViewById(R.id.viewLine);
        final RelativeLayout rl_versionb = view.findViewById(R.id.rl_versionb);
        final RelativeLayout rl_ixnelia = view.findViewById(R.id.rl_ixnelia);
        final ImageView iv_versionb_sharelogo = (ImageView) view.findViewById(R.id.iv_versionb_sharelogo);

        // Footer colours follow the night-skin flag at the moment of the call.
        if (MarketConfig.IS_NIGHT_SKIN) {
            view.setBackgroundResource(R.color.color_1D2230);
            viewLine.setBackgroundResource(R.color.color_030810);
        } else {
            view.setBackgroundResource(R.color.color_F6F6F6);
            viewLine.setBackgroundResource(R.color.color_E5E5E5);
        }

        //是否是tradego，否则为vb
        if (BaseApplication.isTradeBook()) {//ixnelia
            rl_versionb.setVisibility(View.GONE);
            rl_ixnelia.setVisibility(View.VISIBLE);
        } else {
            // Outside ixnelia the caller's URL is ignored and the VersionB download URL is encoded
            // instead.
            DowmUrl = MarketConfig.VersionB_ShareAppDownUrl;
            rl_versionb.setVisibility(View.VISIBLE);
            rl_ixnelia.setVisibility(View.GONE);
        }

        // Without an icon URL the QR step starts at once; otherwise it waits for the icon so the
        // footer image includes it, and since shareImage is reached only from onResourceReady, an
        // icon that never loads means no share.
        if (TextUtils.isEmpty(MarketConfig.VersionB_ShareIconUrl)) {
            shareImage(mContext, view, DowmUrl, one);
        } else {
            // A final copy is needed because the anonymous target cannot capture the reassigned
            // parameter.
            final String finalDowmUrl = DowmUrl;
            // Disk caching is off for the icon, so it is not read back from Glide's disk cache on
            // later shares.
            Glide.with(mContext)
                    .load(MarketConfig.VersionB_ShareIconUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            iv_versionb_sharelogo.setImageDrawable(resource);
                            shareImage(mContext, view, finalDowmUrl, one);
                        }
                    });
        }

    }

    private static void shareImage(Activity mContext, View view, String DowmUrl, int one) {
        // A new handler is made on every call, bound to this call's footer view.
        MyHandler mHandler = new MyHandler(mContext, view);
        new DealSharedBottomBitmapTask(mHandler, mContext, DowmUrl, one).execute();
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected while a QR task is pending;
         * handleMessage then returns without drawing.
         */
        private WeakReference<Context> mWeakReference;
        private View view;
        private ImageView imageView;

        public MyHandler(Context context, View view) {
            mWeakReference = new WeakReference<>(context);
            this.view = view;
            // The QR target follows the same ixnelia check that chose which footer block is
            // visible.
            if (BaseApplication.isTradeBook()) {
                imageView = (ImageView) this.view.findViewById(R.id.ivQrCode);
            } else {
                imageView = (ImageView) this.view.findViewById(R.id.ivVersionBQrCode);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity mContext = (Activity) mWeakReference.get();
            if (mContext == null) {
                return;
            }
            if (msg.what == 0) {
                // The QR is set on the footer before the footer is rendered, so it appears in the
                // shared image.
                Bitmap qrCode = (Bitmap) msg.obj;
                if (null != qrCode) {
                    imageView.setImageBitmap(qrCode);
                }
                //进行截屏
                int screenHeight = ScreenUtil.getScreenHeight(mContext);
                int screenWidth = ScreenUtil.getScreenWidth(mContext);
                // The footer, now holding the QR, becomes a bitmap at screen width; its height is
                // the band added under the source.
                Bitmap view2Bitmap = JImageUtil.createView2Bitmap(view, screenWidth);
                Bitmap bitmap = JImageUtil.captureActivityScreen(mContext);
                //裁剪bitmap
                bitmap = JImageUtil.cropBitmap(bitmap, bottomCoverHeight);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Canvas height is footer height plus the smaller of screen height and cropped
                // capture height: screen 1920, cropped capture 1720 and footer 300 give a
                // 2020-high canvas with the footer at y 1720.
                if (screenHeight >= bitmapHeight) {
                    screenHeight = bitmapHeight;
                }

                Bitmap createBitmap = Bitmap.createBitmap(bitmapWidth, view2Bitmap.getHeight() + screenHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);

                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(view2Bitmap, 0, screenHeight, null);
                //保存
                canvas.save();

                GuessChangeUtils.buildNewSharedDialog(mContext, createBitmap, mTitle, mDes);
                // Resetting the crop keeps a later dealBitmapShared(Activity, String) call from
                // reusing it; title and description stay as they are.
                bottomCoverHeight = 0;
            } else if (msg.what == 1) {
                Bitmap qrCode = (Bitmap) msg.obj;
                if (null != qrCode) {
                    imageView.setImageBitmap(qrCode);
                }
                int screenHeight = ScreenUtil.getScreenHeight(mContext);
                int screenWidth = ScreenUtil.getScreenWidth(mContext);
                Bitmap view2Bitmap = JImageUtil.createView2Bitmap(view, screenWidth);
                //外部传入了图片时使用外部的图片，否则进行截屏
                Bitmap bitmap = originBitmap != null ? originBitmap : JImageUtil.captureActivityScreen(mContext);
                int leaveHeight = 0;
                //裁剪bitmap
                bitmap = JImageUtil.cropBitmap(bitmap, bottomCoverHeight - leaveHeight);

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                Bitmap createBitmap = Bitmap.createBitmap(bitmapWidth, view2Bitmap.getHeight() + bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);

                canvas.drawBitmap(bitmap, 0, 0, null);
                //画出底部的二维码和文字
                canvas.drawBitmap(view2Bitmap, 0, bitmapHeight, null);
                //保存
                canvas.save();

                GuessChangeUtils.buildNewSharedDialog(mContext, createBitmap, mTitle, mDes);
                bottomCoverHeight = 0;
                originBitmap = null;
            }
        }
    }


    /**
     * Encodes url into a QR bitmap with a 62 dp size argument on a background thread and hands it
     * to its own MyHandler, using what as the mode.
     */
    public static class DealSharedBottomBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        private String url;
        private WeakReference<Activity> weakAty;
        private int what;
        private MyHandler mHandler;

        public DealSharedBottomBitmapTask(MyHandler mHandler, Activity mContext, String url, int what) {
            this.weakAty = new WeakReference<Activity>(mContext);
            this.url = url;
            this.mHandler = mHandler;
            this.what = what;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Activity activity = weakAty.get();
            // If the activity is gone, no QR is made and onPostExecute sends nothing.
            if (activity == null) {
                return null;
            }
            //生成二维码
            return CreateCodeUtil.createQRCodeBitmap(url, ScreenUtils.dip2px(62));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap, from a gone activity or failed encoding, ends the flow silently: no
            // message, no dialog and no reset of the static fields.
            if (bitmap != null) {
                Message msg = Message.obtain();
                msg.obj = bitmap;
                msg.what = what;
                // MyHandler was built with no Looper argument, so the message is handled on the
                // thread where shareImage created it.
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 处理对应的底部下载地址二维码
     *
     * @param mContext
     */
    public static void dealBitmapShared(Activity mContext, @NonNull String DowmUrl) {
        // Mode 0 with whatever crop height, title and description are already stored.
        initSharedBottomView(mContext, DowmUrl, 0);
    }

    /**
     * 处理对应的底部下载地址二维码
     *
     * @param mContext
     * @param cuttingHeight 剪切的高度
     */
    public static void dealBitmapShared(Activity mContext, String title, String des, @NonNull String DowmUrl, int cuttingHeight) {
        // Static fields must be assigned before the flow starts, because the handler reads them
        // later and asynchronously.
        bottomCoverHeight = cuttingHeight;
        mTitle = title;
        mDes = des;
        dealBitmapShared(mContext,DowmUrl);
    }

    /**
     * Mode 1 with a caller bitmap; passing null makes the handler capture the screen instead.
     */
    public static void dealBitmapShared(Activity mContext, @NonNull String DowmUrl,Bitmap bitmap, int cuttingHeight) {
        bottomCoverHeight = cuttingHeight;
        originBitmap = bitmap;
        initSharedBottomView(mContext,DowmUrl, 1);
    }

    public static void dealBitmapShared(Activity mContext, String title, String des, @NonNull String DowmUrl, Bitmap bitmap, int cuttingHeight) {
        bottomCoverHeight = cuttingHeight;
        mTitle = title;
        mDes = des;
        originBitmap = bitmap;
        initSharedBottomView(mContext,DowmUrl, 1);
    }
}
