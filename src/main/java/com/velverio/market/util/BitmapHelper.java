/*
 * Static bitmap helpers for subsampled decoding, size-targeted and matrix scaling, rotation, blur,
 * bottom cropping and recycling. Bitmap2NewFile chains several of them: it reads only the image
 * bounds, picks a sample size toward 150x150 with calculateInSampleSize, decodes, shrinks the
 * result toward about 80 KB with imageZoom, writes it as a .jpg on external storage and recycles
 * it. Apart from doRecycledIfNot, blurBitmap is the only method that recycles a bitmap passed to
 * it.
 */
package com.velverio.market.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.FileUtils;
import com.velverio.market.module.personal.activity.PersonDataActivity;

import java.io.ByteArrayOutputStream;

public class BitmapHelper {

    /**
     * 计算合适的缩放比
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options,
                                                              int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Stays 1, meaning no subsampling, when the image already fits within both requested
        // sides.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) { //原尺寸比想要的size大时才执行压缩

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Example: a 900-wide, 1200-high image against 150x150 gives heightRatio 8 and
            // widthRatio 6; the smaller, 6, is kept so both decoded sides stay at or above the
            // request.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        options.inSampleSize = inSampleSize;
        // Turning bounds-only mode off lets the caller pass these same options straight to a real
        // decode, as Bitmap2NewFile does.
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * 压缩头像
     */
    public static String Bitmap2NewFile(Activity activity, String fullPathname, String imageId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight without allocating pixels, so a large file
        // is measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fullPathname, options);

        options = calculateInSampleSize(options, 150, 150);
        Bitmap bm = BitmapFactory.decodeFile(fullPathname, options);

        // imageZoom hands back either this bitmap or a scaled one, depending on its estimated JPEG
        // size.
        bm = imageZoom(bm, 80);

        String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath() + PersonDataActivity.adress;
        String fullpath = srcPath + imageId + ".jpg";
        FileUtils.bitmapToFile(bm, fullpath);
        BitmapHelper.doRecycledIfNot(bm);
        return fullpath;
    }

    /**
     * 设置bitmap的大小，单位KB
     *
     * @param bitmap 处理的bitmap
     * @param toSize 目标大小
     * @return 压缩好的bitmap
     */
    public static Bitmap imageZoom(Bitmap bitmap, double toSize) {
        double scaleSize = 0;
        ByteArrayOutputStream bmpstream = new ByteArrayOutputStream();
        // The quality-50 JPEG serves only as a size estimate; its bytes are discarded and the
        // returned bitmap is not compressed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bmpstream);
        byte[] content = bmpstream.toByteArray();
        // Integer division truncates to whole KB before widening: 1535 bytes counts as 1 KB.
        double byteSize = content.length / 1024;
        scaleSize = byteSize / toSize;
        // Dividing each side by sqrt(scaleSize) divides the pixel count by scaleSize: 320 KB
        // against toSize 80 gives 4, so 800x600 becomes 400x300. At or under the target the input
        // comes back unchanged.
        if (scaleSize > 1) {
            double newWeight = bitmap.getWidth() / Math.sqrt(scaleSize);
            double newHeight = bitmap.getHeight() / Math.sqrt(scaleSize);
            bitmap = BitmapHelper.scaleWithWH(bitmap, newWeight, newHeight);
        }
        return bitmap;
    }

    /**
     * 按照给定的宽高缩放图片
     *
     * @param bitmap
     * @param w
     * @param h
     * @return Bitmap
     */
    public static Bitmap scaleWithWH(Bitmap bitmap, double w, double h) {
        // Zero targets or a null bitmap return the input itself rather than a scaled bitmap.
        if (w == 0 || h == 0 || bitmap == null) {
            return bitmap;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Per-axis factors are target over current size, so unequal ratios stretch the image;
            // the final true enables filtering.
            float scaleWidth = (float) (w / (double) width);    // 按固定宽高缩放
            float scaleHeight = (float) (h / (double) height);
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
    }

    /**
     * 按照指定的矩阵信息缩放图片
     *
     * @param bitmap
     * @param matrix
     * @return Bitmap
     */
    public static Bitmap scaleWithMatrix(Bitmap bitmap, Matrix matrix) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按照XY比例缩放图片
     *
     * @param bitmap 原图bitmap实例
     * @param sx     X坐标的缩放比例
     * @param sy     Y坐标的缩放比例
     * @return 缩放好的目标bitmap实例
     */
    public static Bitmap scaleWithXY(Bitmap bitmap, float sx, float sy) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        matrix.postScale(sx, sy); //长和宽放大缩小的比例

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 按照XY比例缩放图片
     *
     * @param bitmap 原图bitmap实例
     * @param xy     X、Y坐标的缩放比例
     * @return 缩放好的目标bitmap实例
     */
    public static Bitmap scaleWithXY(Bitmap bitmap, float xy) {
        return scaleWithXY(bitmap, xy, xy);
    }

    /**
     * 将图片按照指定的角度旋转
     *
     * @param angdegree 角度
     */
    public static Bitmap rotate(int angdegree, Bitmap bm) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angdegree);
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        return bm;
    }

    /**
     * 优先回收bitmap
     */
    public static void doRecycledIfNot(Bitmap bitmap) {
        // Callers must pass a non-null bitmap; the isRecycled check makes a second call on the
        // same bitmap harmless.
        if (bitmap.isRecycled()==false) {

        bitmap.recycle();
        }
    }

    /**
     * 高斯模糊
     * @param context
     * @param bitmap 需要模糊的图片
     * @param radius 模糊的程度
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        // Output has the input's exact size because the intrinsic writes one output pixel per
        // input pixel.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25; values outside that make setRadius
        // throw.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        // The input is recycled here, so callers must use the returned bitmap and drop the
        // original.
        bitmap.recycle();
        rs.destroy();
        return outBitmap;
    }

    public static Bitmap cropBitmap(Context context, Bitmap bitmap,int heightDip) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        try {
            // Keeps the top and drops heightDip, converted to pixels, from the bottom: at 3 px per
            // dip, 50 on a 1920-high bitmap leaves 1770. A remaining height of zero or less makes
            // createBitmap throw, which is returned as null.
            return Bitmap.createBitmap(bitmap, 0, 0, w, h - DensityUtil.dip2px(context,heightDip));
        } catch (Exception e){
            return null;
        }
    }
}
