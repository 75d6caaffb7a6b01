/*
 * Static helpers shared by the SDK's screens: title bar styling by the IS_NIGHT_SKIN flag, a
 * process-wide double-tap guard, Gson conversion, reading assets, saving Base64 PDFs under the
 * cache's jybopen folder, and camera, video-frame and bitmap helpers. The PDF methods build on one
 * another: getSDPath picks the cache root, getCachePDFProtocolFile adds the folder and the .pdf
 * suffix, and the check and write methods use that same path. IS_NIGHT_SKIN and the last click
 * time are static state shared by every caller.
 */
package com.evdevan.opensdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.opensdk.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 开户SDK的公用方法：文件、图片、JSON、标题栏
 */
public class OpenSdkUtils {
    /** 开户SDK在缓存目录下的文件夹名 */
    public static final String JYB_OPEN_FILENAME = "jybopen";
    /** 夜间皮肤 */
    public static boolean IS_NIGHT_SKIN = false;
    /**
     * One Gson instance serves every conversion; Gson can be shared across threads.
     */
    private static final Gson GSON = new Gson();
    private static final long FAST_CLICK_MS = 1000;
    /**
     * Starts one full window back, so the very first click is never counted as fast.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    /**
     * byteToFile calls this on the caller's thread before it returns: onFailure after a write
     * error, otherwise onSuccess.
     */
    public interface SavePDFListener {
        void onSuccess(String filePath);

        void onFailure(String msg);
    }

    /** 状态栏透明，内容延伸到状态栏下（须在 setContentView 之前调用） */
    public static void setTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** 标题栏按皮肤着色，状态栏占位高度为系统状态栏高度 */
    public static void changeTitleBar(Context context, TextView statusBar, RelativeLayout titleBar, ImageButton back, ImageView refresh) {
        // getIdentifier returns 0 when the platform has no such dimen, and the bar then keeps its
        // laid-out height.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0 && statusBar != null) {
            statusBar.setHeight(context.getResources().getDimensionPixelSize(id));
        }
        // The static flag is read at call time, so screens styled earlier keep their colours until
        // this runs again for them.
        if (IS_NIGHT_SKIN) {
            int color = context.getResources().getColor(R.color.jyb_open_night_title_bar);
            statusBar.setBackgroundColor(color);
            titleBar.setBackgroundColor(color);
            back.setImageResource(R.drawable.jyb_open_night_back_icon);
            if (refresh != null) {
                refresh.setImageResource(R.drawable.jyb_open_night_refresh_icon);
            }
        } else {
            statusBar.setBackgroundResource(R.drawable.jyb_open_status_bar_bg);
            titleBar.setBackgroundResource(R.drawable.jyb_open_base_title_bar_bg);
            back.setImageResource(R.drawable.jyb_open_base_back);
            if (refresh != null) {
                refresh.setImageResource(R.drawable.jyb_open_personal_refresh);
            }
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 一秒内的第二次点击算作连点 */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClickTime;
        // With clicks at 5000 and 5400 ms, the second is fast and the window stays at 5000. A
        // click at 6000 ms is 1000 ms later, so it passes and restarts the window. A negative gap
        // is not counted as fast.
        boolean fast = since >= 0 && since < FAST_CLICK_MS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * Returns null when the asset can't be opened or read, so callers must check for it.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 外部缓存目录，没有时用内部缓存目录 */
    public static String getSDPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static String getCachePDFProtocolFile(Context context, String fileName) {
        // For fileName "agreement" this gives <cache>/jybopen/agreement.pdf; the .pdf is added
        // here, so pass the name without it.
        return getSDPath(context) + File.separator + JYB_OPEN_FILENAME + File.separator + fileName + ".pdf";
    }

    public static boolean isHasCachePDFProtocolFile(Context context, String fileName) {
        // Uses isFile, so a directory at that path counts as not cached.
        return new File(getCachePDFProtocolFile(context, fileName)).isFile();
    }

    /** 把Base64编码的PDF写入缓存文件 */
    public static void byteToFile(Context context, String fileName, String base64, SavePDFListener listener) {
        File file = new File(getCachePDFProtocolFile(context, fileName));
        // Creates the jybopen folder on first use; the stream then creates the file itself.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            // Removes a partly written file so isHasCachePDFProtocolFile won't report it as
            // cached. This path also covers bad Base64, which decode rejects with an exception.
            file.delete();
            listener.onFailure("协议文件保存失败");
            return;
        }
        // Reached only after the stream has closed, so the file is complete when the listener sees
        // it.
        listener.onSuccess(file.getAbsolutePath());
    }

    /** 调用系统相机拍照，照片写入 uri */
    public static void takePicture(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write the photo to uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 视频的第一帧 */
    public static Bitmap getVideoImage(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Any failure, such as a missing or unreadable path, gives null instead of an
            // exception.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Runs on every path, including after the frame is returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 按不超过 1280 像素的边长缩小读取图片 */
    public static Bitmap getBitmapScaledByFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits: for 4000 x 3000 it tries 4000, 2000 and
        // then 1000, so sample is 4 and the image comes out 1000 x 750. If the bounds can't be
        // read, outWidth and outHeight are -1, sample stays 1 and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        // Full-quality JPEG.
        return Bitmap2Bytes(bitmap, 100);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null bitmap gives an empty array, not null.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
