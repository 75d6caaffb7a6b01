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
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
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

    private static final int THUMB_SIZE = 150;

    /** A small copy for a share's thumbnail: the longer side at most THUMB_SIZE pixels. */
    public static Bitmap suoxiao(Bitmap bitmap) {
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Saves bitmap as a JPEG named name in the app's folder on external storage; the file, or null. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + adress);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Keeps the user's picture under name in the app's folder on external storage. */
    public static void saveUserPic(Bitmap bitmap, String name) {
        saveBitmap(null, bitmap, name);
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

    /** The pictures one under the other, as wide as the widest; null entries are left out. */
    public static Bitmap getBigBitmap(List<Bitmap> bitmaps) {
        int width = 1;
        int height = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                width = Math.max(width, b.getWidth());
                height += b.getHeight();
            }
        }
        Bitmap out = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        int top = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                canvas.drawBitmap(b, 0, top, null);
                top += b.getHeight();
            }
        }
        return out;
    }

    /** src with the watermark drawn in its bottom-left corner, paddingLeft and paddingBottom dp in from the edges. */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            float density = context.getResources().getDisplayMetrics().density;
            new Canvas(out).drawBitmap(watermark, paddingLeft * density,
                    out.getHeight() - watermark.getHeight() - paddingBottom * density, null);
        }
        return out;
    }

    /** A view that is not on screen, laid out at width by height (px) and drawn over the colour. */
    public static Bitmap createView2Bitmap(View view, int width, int height, int color) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        view.draw(canvas);
        return out;
    }

    /** Every item of the list, also those scrolled out of sight, one under the other at the list's width. */
    public static Bitmap recycler2Bitmap(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<Bitmap> items = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                items.add(drawItem(holder.itemView, recyclerView.getWidth()));
            }
        }
        return getBigBitmap(items);
    }

    /** Every row of the list, headers and footers included, one under the other at the list's width. */
    public static Bitmap getShotListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<Bitmap> items = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(drawItem(adapter.getView(i, null, listView), listView.getWidth()));
            }
        }
        return getBigBitmap(items);
    }

    private static Bitmap drawItem(View item, int width) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(View.MeasureSpec.makeMeasureSpec(Math.max(1, width), View.MeasureSpec.EXACTLY), heightSpec);
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        Bitmap out = Bitmap.createBitmap(Math.max(1, item.getMeasuredWidth()), Math.max(1, item.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(out));
        return out;
    }

    /** A blurred copy of bitmap: each pixel the mean of the square radius pixels around it, both ways. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxBlur(pixels, pass, w, h, radius, 1, w);
        boxBlur(pass, pixels, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One direction of the blur: lines of length len, step apart inside a line, lineStep between lines. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /** Tells whether a picture was saved. */
    public interface SaveImageCallBack {
        void onSaveImage(boolean saved);
    }

    /** Saves bitmap as a JPEG named name in the app's folder on external storage, then tells callBack. */
    public static void savePic(Bitmap bitmap, String name, SaveImageCallBack callBack) {
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), adress);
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
    public static Bitmap getWebViewBitmap(Activity activity, android.webkit.WebView webView) {
        int width = webView.getWidth();
        int height = (int) (webView.getContentHeight() * activity.getResources().getDisplayMetrics().density);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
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
}
