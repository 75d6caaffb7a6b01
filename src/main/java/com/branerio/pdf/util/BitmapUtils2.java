/*
 * Static Android bitmap helpers for rotating, PNG-encoding to Base64 or bytes, size-limited
 * decoding from files and resources, overlaying with white-to-transparent replacement, and drawing
 * a Drawable into a bitmap. The decodeScaled helpers share one pattern. A bounds-only decode reads
 * the size, computeSampleSize picks a power-of-two sample size, and a real decode follows. A
 * Matrix scale through Bitmap.createBitmap comes last, and it recycles the intermediate bitmap
 * when a new one was made. No state is kept between calls.
 */
package com.branerio.pdf.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 位图处理工具类
 * 提供位图旋转、编码、绘制等常用操作
 */
public class BitmapUtils2 {
    /**
     * 旋转位图
     *
     * @param source 原始位图
     * @param angle  旋转角度（度）
     * @return 旋转后的位图
     */
    public static Bitmap rotate(Bitmap source, float angle) {
        // Rotation is about the origin, and createBitmap shifts the result so it fits, so a 90°
        // turn of a 100×50 bitmap yields a 50×100 one. Filtering is off, so angles that are not
        // multiples of 90 are resampled without smoothing.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }


    /**
     * 将位图编码为Base64字符串
     *
     * @param bitmap 待编码的位图
     * @return Base64编码字符串，编码失败返回null
     */
    public static String encodeToBase64(Bitmap bitmap) {
        // Stays null for a null bitmap or when an IOException is caught, so callers must handle a
        // null result.
        String base64 = null;
        if (bitmap != null) {
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect. NO_WRAP keeps the Base64 text on one line.
                base64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }


    /**
     * 从指定路径解码采样位图
     *
     * @param imagePath 图片路径
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return 解码后的位图
     */
    public static Bitmap decodeSampledFile(String imagePath, int maxWidth, int maxHeight) {
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight; no pixels are
        // allocated.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxHeight || width > maxWidth) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            while ((heightRatio / inSampleSize) > maxHeight
                    && (widthRatio / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        // 设置采样率，并关闭仅解析边界
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        // When either side exceeds its limit, the sample size becomes the larger rounded-up ratio
        // and replaces the value set above. For example, a 4000×3000 image with limits 1000×1000
        // gives ceil(3000/1000)=3 and ceil(4000/1000)=4, so inSampleSize is 4. An image already
        // within both limits keeps 1.
        int heightRatio = (int) Math.ceil(options.outHeight / (float) maxHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) maxWidth);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        // 解析图片
        options.inJustDecodeBounds = false;
        // Returns whatever BitmapFactory decodes, which is null when the path cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 计算图片缩放比例
     *
     * @param options   BitmapFactory选项
     * @param minWidth  最小宽度
     * @param minHeight 最小高度
     * @return 缩放比例
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minWidth, int minHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int beWidth = width;
        int beHeight = height;
        int be = 1;
        // Halves both sides until either falls below its minimum, then steps back one halving.
        // This gives the largest power of two at which both halved sides stay at or above the
        // minimums. For example, 1000×800 with minimums 200×200 goes 500×400 (2), 250×200 (4),
        // 125×100 (8), so 4 is returned. An image already below a minimum gives 1.
        while (true) {
            if (beWidth < minWidth || beHeight < minHeight) {
                break;
            }
            beWidth /= 2;
            beHeight /= 2;
            be *= 2;
        }
        if (be > 1) {
            be /= 2;
        }
        return be;
    }

    /**
     * 以固定比例缩放显示本地图片，缩放比不超过1
     */
    public static Bitmap decodeScaledFile(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 默认的就是该参数
        // After sampling, the image is scaled by the smaller axis ratio so it fits inside
        // width×height with its aspect ratio kept. For example, a decoded 250×200 with target
        // 200×200 gives ratios 0.8 and 1.0, so scale 0.8 and a 200×160 result.
        options.inSampleSize = computeSampleSize(options, width, height);
        Bitmap bmpScaled = BitmapFactory.decodeFile(imagePath, options);
        if (bmpScaled == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int bitmapWidth = bmpScaled.getWidth();
        int bitmapHeight = bmpScaled.getHeight();
        double xScale = width / (double) bitmapWidth;
        double yScale = height / (double) bitmapHeight;
        float scale = 1f;
        if (xScale < yScale) {
            scale = (float) xScale;
        } else {
            scale = (float) yScale;
        }
        // Capping at 1 means an image already smaller than the target is never enlarged.
        if (!(scale < 1)) {
            scale = 1f;
        }
        matrix.postScale(scale, scale);
        // Filtering smooths the downscale. With scale 1, createBitmap may hand back the same
        // bitmap, which is why the recycle below is guarded by an identity check.
        Bitmap bmpScaled2 = Bitmap.createBitmap(bmpScaled, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        if (bmpScaled2 != bmpScaled) {
            bmpScaled.recycle();
        }
        return bmpScaled2;
    }

    /**
     * 以固定比例缩放显示本地图片，不限制缩放比
     */
    public static Bitmap decodeScaledFileFit(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 默认的就是该参数
        options.inSampleSize = computeSampleSize(options, width, height);
        Bitmap bmpScaled = BitmapFactory.decodeFile(imagePath, options);
        if (bmpScaled == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int bitmapWidth = bmpScaled.getWidth();
        int bitmapHeight = bmpScaled.getHeight();
        double xScale = width / (double) bitmapWidth;
        double yScale = height / (double) bitmapHeight;
        float scale = 1f;
        if (xScale < yScale) {
            scale = (float) xScale;
        } else {
            scale = (float) yScale;
        }
        // No cap here, so small images are enlarged to fit. For example, a decoded 250×200 with
        // target 400×400 gives ratios 1.6 and 2.0 and a 400×320 result.
        matrix.postScale(scale, scale);
        Bitmap bmpScaled2 = Bitmap.createBitmap(bmpScaled, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        if (bmpScaled2 != bmpScaled) {
            bmpScaled.recycle();
        }
        return bmpScaled2;
    }

    /**
     * 以固定比例显示res下的图片，缩放比不超过1
     */
    public static Bitmap decodeResourceScaled(Resources res, int resId, int width, int height) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Same flow as decodeScaledFile but from a resource id. The resource is decoded twice,
        // once for bounds and once for pixels.
        BitmapFactory.decodeResource(res, resId, options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 默认的就是该参数
        options.inSampleSize = computeSampleSize(options, width, height);
        Bitmap bmpScaled = BitmapFactory.decodeResource(res, resId, options);
        if (bmpScaled == null) {
            return null;
        }
        Matrix matrix = new Matrix();

        int bitmapWidth = bmpScaled.getWidth();
        int bitmapHeight = bmpScaled.getHeight();
        double xScale = width / (double) bitmapWidth;
        double yScale = height / (double) bitmapHeight;
        float scale = 1f;
        if (xScale < yScale) {
            scale = (float) xScale;
        } else {
            scale = (float) yScale;
        }
        if (!(scale < 1)) {
            scale = 1f;
        }
        matrix.postScale(scale, scale);
        Bitmap bmpScaled2 = Bitmap.createBitmap(bmpScaled, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        if (bmpScaled2 != bmpScaled) {
            bmpScaled.recycle();
        }
        return bmpScaled2;
    }

    /**
     * 合并两个位图，并将白色替换为透明
     *
     * @param overlay  叠加位图
     * @param original 原始位图
     * @return 合并后的位图
     */
    public static Bitmap drawOverlay(Bitmap overlay, Bitmap original) {
        // A null original yields null. A null overlay skips the drawing, and only the color
        // replacement runs.
        if (original == null) {
            return null;
        }
        if (overlay != null) {
            // Drawing writes into original itself, so original must be mutable, since Canvas
            // rejects immutable bitmaps. Original keeps the overlay afterward, while the
            // white-to-transparent change lands only in the returned copy.
            Canvas canvas = new Canvas(original);
            canvas.drawBitmap(overlay, 0, 0, new Paint());
        }
        return replaceColor(original, Color.WHITE, Color.TRANSPARENT);
    }

    /**
     * 替换位图中的特定颜色
     *
     * @param src     原始位图
     * @param oldColor 要替换的颜色
     * @param newColor 新颜色
     * @return 替换后的位图
     */
    public static Bitmap replaceColor(Bitmap src, int oldColor, int newColor) {
        Bitmap alpha_bitmap = src.copy(Bitmap.Config.ARGB_8888, true);//注意参数2，一定要设置为true，否则会出现Immutable bitmap passed to setPixels的java.lang.IllegalStateException
        int width = alpha_bitmap.getWidth();//得到bitmap的宽
        int height = alpha_bitmap.getHeight();//得到bitmap的高
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // src is never written; all changes go to the copy. Matching is exact on the full
                // ARGB int, so only opaque pure white matches Color.WHITE and near-white
                // anti-aliased pixels stay. The loop makes width×height getPixel calls.
                int color = alpha_bitmap.getPixel(j, i);
                if (color == oldColor) {//匹配到要替换的颜色，则替换为新颜色
                    alpha_bitmap.setPixel(j, i, newColor);
                }
            }
        }
        return alpha_bitmap;
    }

    /**
     * 将位图转换为PNG格式的字节数组
     *
     * @param bitmap 原始位图
     * @return PNG格式字节数组
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 has no effect for lossless PNG; the whole encoded image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 将 Drawable 转换为 Bitmap
     *
     * @param drawable 原始Drawable
     * @return 转换后的位图
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic sizes must be positive because createBitmap rejects zero or negative
        // dimensions, so drawables without an intrinsic size, which report -1, fail here.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.getOpacity();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // draw paints into the drawable's bounds, so setting them to the full bitmap makes it fill
        // the canvas. This also replaces any bounds the caller had set on the drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
