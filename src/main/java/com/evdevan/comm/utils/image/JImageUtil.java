package com.evdevan.comm.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures: views drawn into bitmaps, the round avatar, and pictures kept in the app's files.
 */
public class JImageUtil {

    /** The app's folder on external storage, under which shared pictures are saved. */
    public static final String adress = "/jyb/";

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The view as it is drawn now, at its laid-out size. */
    public static Bitmap getShotView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap screenCapture(View view) {
        return getShotView(view);
    }

    /** The middle square of bitmap, cut round. */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }

    /** The picture kept under name in the app's files, or null. */
    public static Bitmap getImageFromDataFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static void saveImageToDataFile(Context context, String name, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Tells whether a picture was saved. */
    public interface SaveImageCallBack {
        void onSaveImage(boolean saved);
    }

    /** Saves bitmap as a JPEG named name in the app's folder on external storage, then tells callBack. */
    public static void savePic(Bitmap bitmap, String name, SaveImageCallBack callBack) {
        File folder = new File(Environment.getExternalStorageDirectory(), adress);
        boolean saved = false;
        if (bitmap != null && (folder.isDirectory() || folder.mkdirs())) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (callBack != null) {
            callBack.onSaveImage(saved);
        }
    }

    /** A copy small enough to share: a JPEG of at most 100 KB, lowering the quality step by step. */
    public static Bitmap comp(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The view laid out at the given width and its own height, drawn into a bitmap. */
    public static Bitmap createView2Bitmap(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return getShotView(view);
    }

    /** What the activity's window shows now. */
    public static Bitmap captureActivityScreen(Activity activity) {
        return getShotView(activity.getWindow().getDecorView());
    }

    /** The bitmap without its bottom height pixels (a bottom bar that the picture leaves out). */
    public static Bitmap cropBitmap(Bitmap bitmap, int height) {
        int keep = Math.max(1, Math.min(bitmap.getHeight(), bitmap.getHeight() - height));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), keep);
    }

    /** The whole page of the web view, not only the part on screen; null where it has no size. */
    public static Bitmap getWebViewBitmap(Activity activity, WebView webView) {
        int width = webView.getWidth();
        int height = (int) (webView.getContentHeight() * activity.getResources().getDisplayMetrics().density);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
