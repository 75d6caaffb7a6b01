package com.evdevan.comm.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

    /** bitmap with watermark drawn over its bottom left corner, paddingLeft and paddingBottom dp in. */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap bitmap, Bitmap watermark, int paddingLeft, int paddingBottom) {
        if (bitmap == null || watermark == null) {
            return bitmap;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(watermark, paddingLeft * density,
                out.getHeight() - watermark.getHeight() - paddingBottom * density, null);
        return out;
    }

    /** The pictures one under another, in order, on a white ground as wide as the widest. */
    public static Bitmap getBigBitmap(List<Bitmap> bitmaps) {
        int width = 1, height = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                width = Math.max(width, bitmap.getWidth());
                height += bitmap.getHeight();
            }
        }
        Bitmap out = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, top, null);
                top += bitmap.getHeight();
            }
        }
        return out;
    }

    /**
     * The view drawn at the screen's width and scale times its height (a layout that is not on the
     * screen, such as the QR code strip, is measured and laid out for it).
     */
    public static Bitmap getQRCodeLayout2(View view, Context context, double scale) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = Math.max(1, (int) (metrics.heightPixels * scale));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return getShotView(view);
    }

    /** top with bottom under it, bottom moved left and down by the given pixels. */
    public static Bitmap getSynthesisbitmap(Context context, Bitmap top, Bitmap bottom, int left, int space) {
        Bitmap out = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth() + left),
                top.getHeight() + space + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, left, top.getHeight() + space, null);
        return out;
    }

    /**
     * shareView with the pop-up over it as the screen shows it: at x, and upY (a bull's pop-up above
     * the row) or downY (a bear's, below it) from the row at rowLocation on screen.
     */
    public static Bitmap doubleScreenCapture(Activity activity, View shareView, View popView, int x, int upY, int downY, boolean isniu, int[] rowLocation) {
        Bitmap out = getShotView(shareView).copy(Bitmap.Config.ARGB_8888, true);
        int[] shareLocation = new int[2];
        shareView.getLocationOnScreen(shareLocation);
        int y = rowLocation[1] - shareLocation[1] + (isniu ? upY : downY);
        new Canvas(out).drawBitmap(getShotView(popView), x, y, null);
        return out;
    }

    /** Told whether a picture was saved. */
    public interface SaveImageCallBack {
        void onSaveImage(boolean saved);
    }

    /** The activity's window as it is drawn now. */
    public static Bitmap captureActivityScreen(Activity activity) {
        return getShotView(activity.getWindow().getDecorView());
    }

    /** bitmap without its bottom height pixels (all of it where height is 0 or less). */
    public static Bitmap cropBitmap(Bitmap bitmap, int height) {
        if (height <= 0 || height >= bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - height);
    }

    /** The view laid out at width (its own height) and drawn. */
    public static Bitmap createView2Bitmap(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return getShotView(view);
    }

    /** The view laid out at width by height and drawn on color. */
    public static Bitmap createView2Bitmap(View view, int width, int height, int color) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        view.draw(canvas);
        return bitmap;
    }

    /** Every row of the list, laid out at its width and drawn one under another. */
    public static Bitmap getShotListView(ListView list) {
        List<Bitmap> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(createView2Bitmap(list.getAdapter().getView(i, null, list), list.getWidth()));
        }
        return getBigBitmap(rows);
    }

    /** Every item of the recycler, bound and drawn one under another at its width. */
    public static Bitmap recycler2Bitmap(RecyclerView recycler) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<Bitmap> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(createView2Bitmap(holder.itemView, recycler.getWidth()));
        }
        return getBigBitmap(rows);
    }

    /** The whole page of the web view, not only its shown part. */
    public static Bitmap getWebViewBitmap(Activity activity, WebView webView) {
        int height = Math.max(webView.getHeight(), (int) (webView.getContentHeight() * activity.getResources().getDisplayMetrics().density));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, webView.getWidth()), Math.max(1, height), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** bitmap made smaller, half its size at a time, until its JPEG is at most 32 KB (a share thumbnail's limit). */
    public static Bitmap comp(Bitmap bitmap) {
        Bitmap out = bitmap;
        while (jpegSize(out) > 32 * 1024 && out.getWidth() > 1 && out.getHeight() > 1) {
            out = Bitmap.createScaledBitmap(out, out.getWidth() / 2, out.getHeight() / 2, true);
        }
        return out;
    }

    /** bitmap scaled to at most 150 pixels a side (a share thumbnail). */
    public static Bitmap suoxiao(Bitmap bitmap) {
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.size();
    }

    /** bitmap blurred: each pixel the mean of the square of radius pixels around it. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                        int c = in[dy * w + dx];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Saves bitmap as a JPEG named name in the app's files and gives the file back. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Keeps the user's picture as a JPEG named name in the app's folder on external storage. */
    public static void saveUserPic(Bitmap bitmap, String name) {
        savePic(bitmap, name);
    }

    /** Saves a picture into the app's folder on external storage on a worker thread; the callback hears how it went. */
    public static void savePic(final Bitmap bitmap, final String name, final SaveImageCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = savePic(bitmap, name);
                if (callBack != null) {
                    callBack.onSaveImage(saved);
                }
            }
        }).start();
    }

    private static boolean savePic(Bitmap bitmap, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), adress);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
