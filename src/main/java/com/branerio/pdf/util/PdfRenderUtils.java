/*
 * Opens MuPDF documents, renders page regions into bitmaps and keeps page PNGs in a cache
 * directory keyed by file and page index. It converts on-screen rectangles into PDF coordinates,
 * where y grows upward from the page bottom, builds iText images at those positions, and stamps
 * them onto pages through PdfStamper. Images built by createResourceImage or createFileImage are
 * meant to be passed in a list to stampImages. Further helpers decode bitmaps as RGB_565, size a
 * preview to a dp-based square and keep a dragged view inside bounds. The shared state is static:
 * cache paths resolved at class load and a few public offsets.
 */
package com.branerio.pdf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFCore;
import com.branerio.pdf.model.StampImage;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * PDF渲染工具类
 * 提供PDF文档打开、页面渲染、图片盖章和坐标转换等功能
 * 支持MuPDF文档处理
 */
public class PdfRenderUtils {
    // 默认图片缓存目录
    public static final String imageCacheDir =
            StoragePaths.getExternalSubDir(StoragePaths.imageDir);
    /**
     * Both directory fields are resolved through StoragePaths during class initialization, and the
     * directories are created if missing. That step uses StoragePaths' static context, so
     * StoragePaths.setContext must run before anything touches this class, or initialization
     * fails.
     */
    public static final String pdfDir =
            StoragePaths.getExternalSubDir(StoragePaths.pdfDir);
    /**
     * Chunk size in bytes for copyStream's read/write loop.
     */
    public static final int copyBufferSize = 1024;
    // 小尺寸
    public static final float sizeSmall = 60;
    // 大尺寸
    public static final float sizeLarge = 85;
    public static float offsetX = 30;
    public static float offsetY = 35;
    public static float offsetPadding = 21;

    /**
     * 打开PDF文档
     *
     * @param context 上下文
     * @param path    PDF文件路径
     * @return MuPDFCore文档对象，失败返回null
     */
    public static MuPDFCore openDocument(Context context, String path) {
        // Returns null when MuPDFCore cannot open the path (any exception) and when it opens a
        // document with zero pages. In the second case, onDestroy releases the core before it is
        // dropped.
        MuPDFCore document = null;
        try {
            document = new MuPDFCore(context, path);
            if (document.countPages() == 0) {
                document.onDestroy();
                document = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }
        return document;
    }

    /**
     * 将Assets中的PDF文件复制到缓存目录
     *
     * @param context   上下文
     * @param assetPath Assets中的文件路径
     * @return 复制后的文件对象
     * @throws IOException 文件操作异常
     */
    public static File copyAssetToCache(Context context, String assetPath) throws IOException {
        // Every asset is copied to the same fixed file name in the cache directory, so each call
        // overwrites the previous copy.
        File outFile = new File(context.getCacheDir(), "pdfview.pdf");
        if (assetPath.contains("/")) {
            outFile.getParentFile().mkdirs();
        }
        InputStream is = context.getAssets().open(assetPath);
        // copyStream closes the asset stream, so it is not left open here even when the copy
        // fails.
        copyStream(is, outFile);
        return outFile;
    }

    /**
     * 复制流到文件
     *
     * @param is         输入流
     * @param destinFile 目标文件
     * @throws IOException IO操作异常
     */
    public static void copyStream(InputStream is, File destinFile) throws IOException {
        FileOutputStream fos = null;
        try {
            // Opening the FileOutputStream truncates any existing destination file.
            fos = new FileOutputStream(destinFile);
            int count;
            byte[] buffer = new byte[copyBufferSize];
            while (true) {
                // read returns -1 only at end of stream. A read may fill less than the buffer, so
                // only count bytes are written.
                count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                fos.write(buffer, 0, count);
            }
        } finally {
            // Nested finally blocks close the output even if closing the input throws. Because the
            // input is closed here, callers hand over ownership of it.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * 检查指定页面的图片是否已缓存
     *
     * @param fileKey 文件标识
     * @param index   页面索引
     * @return 是否存在缓存
     */
    public static boolean hasCachedPageImage(String fileKey, int index) {
        // Cache entries are named fileKey_index.png in imageCacheDir; for example, fileKey "doc"
        // and index 3 give doc_3.png. saveCachedPageImage appends only ".png", so it must be given
        // "fileKey_index" for these lookups to match.
        File file = new File(imageCacheDir, fileKey + "_" + index + ".png");
        return file.exists();
    }

    /**
     * 获取缓存的页面图片路径
     *
     * @param fileKey 文件标识
     * @param index   页面索引
     * @return 图片文件路径
     */
    public static String getCachedPageImagePath(String fileKey, int index) {
        File file = new File(imageCacheDir, fileKey + "_" + index + ".png");
        // Returns the path whether or not the file exists, so hasCachedPageImage is the check.
        return file.getAbsolutePath();
    }

    /**
     * 渲染PDF页面
     *
     * @param core       PDF核心对象
     * @param pageNumber 页码
     * @param bitmapBox  位图尺寸
     * @param offset     偏移量
     * @return 渲染后的位图
     */
    public static Bitmap renderPage(MuPDFCore core, int pageNumber,
                                    Rect bitmapBox, Point offset) {
        // The bitmap matches bitmapBox's size. bitmapBox's left, top and size plus offset's x and
        // y are passed unchanged to drawPage, with a new Cookie for each call.
        Bitmap bitmap = Bitmap.createBitmap(bitmapBox.width(), bitmapBox.height(),
                Bitmap.Config.ARGB_8888);
        MuPDFCore.Cookie cookie = core.new Cookie();
        core.drawPage(bitmap, pageNumber, offset.x, offset.y, bitmapBox.left, bitmapBox.top,
                bitmapBox.width(), bitmapBox.height(), cookie);
        return bitmap;

    }

    /**
     * Builds a new Point from the value getPDFRectByPage returns, so changes to the result do not
     * reach that value.
     */
    public static Point getPageSize(MuPDFCore core, int pageIndex) {
        Point bitmapSize = core.getPDFRectByPage(pageIndex);
        return new Point(bitmapSize);
    }

    /**
     * 将图片添加到PDF文件
     *
     * @param images      待添加的图片列表
     * @param pdfFile     PDF文件路径
     * @param outPdf      输出PDF路径
     * @throws IOException 文件操作异常
     * @throws DocumentException PDF处理异常
     */
    public static void stampImages(List<StampImage> images, String pdfFile, String outPdf)
            throws IOException, DocumentException {
        // The reader is opened before the try, so if the output file cannot be created the reader
        // is still closed in the finally.
        PdfReader reader = new PdfReader(pdfFile);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(outPdf);
            PdfStamper stamper = new PdfStamper(reader, os);
            // Each image is drawn over the existing content of its page. iText page numbers start
            // at 1, so getPageIndex must be 1-based. Images need absolute positions, which
            // createResourceImage and createFileImage set.
            for (StampImage im : images) {
                PdfContentByte canvas = stamper.getOverContent(im.getPageIndex());
                canvas.addImage(im.getImage());
            }
            // Closing the stamper writes the stamped PDF to os. If a stamp fails before this
            // point, only the stream and the reader are closed.
            stamper.close();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } finally {
                reader.close();
            }
        }
    }

    /**
     * 将视图坐标转换为PDF坐标
     *
     * @param pageRect  页面矩形
     * @param rect      待转换的矩形
     * @param bitmapBox 位图尺寸
     * @return PDF坐标点
     */
    public static PointF mapPointToPdf(RectF pageRect, RectF rect, Point bitmapBox) {
        // ratio converts view pixels to PDF units, offsets are taken from the page's top-left, and
        // y is flipped to a bottom-left origin. For example, pageRect left 10, top 20, width 300
        // and bitmapBox (600, 800) give ratio 2. A rect at left 60, top 70, height 40 then maps to
        // x=100, y=100, height 80, and the result is (100, 800-100-80) = (100, 620).
        float ratio = bitmapBox.x / pageRect.width();
        float height = rect.height() * ratio;
        float x = (rect.left - pageRect.left) * ratio;
        float y = (rect.top - pageRect.top) * ratio;
        return new PointF(x, bitmapBox.y - y - height);
    }

    /**
     * 将资源图片转换为iText图片对象
     *
     * @param context   上下文
     * @param bitmapId  资源图片ID
     * @param pageRect  页面矩形
     * @param rect      图片位置矩形
     * @param bitmapBox 位图尺寸
     * @return iText图片对象
     * @throws IOException              IO操作异常
     * @throws BadElementException      图片元素异常
     */
    public static Image createResourceImage(Context context, int bitmapId, RectF pageRect, RectF rect,
                                            Point bitmapBox) throws IOException, BadElementException {
        Image image = null;
        // Same mapping as mapPointToPdf: offsets and size are multiplied by ratio into PDF units.
        float ratio = bitmapBox.x / pageRect.width();
        float x = (rect.left - pageRect.left) * ratio;
        float y = (rect.top - pageRect.top) * ratio;
        float width = rect.width() * ratio;
        float height = rect.height() * ratio;
        // The resource is decoded to fit inside that PDF-unit width and height, truncated to int
        // and never enlarged, then PNG-encoded so iText can read it.
        Bitmap bitmap = BitmapUtils2.decodeResourceScaled(context.getResources(), bitmapId, (int) width, (int) height);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        image = Image.getInstance(bytes);
        Log.e("create", "width : " + image.getWidth());
        // iText places an image by its lower-left corner with y growing upward, hence bitmapBox.y
        // - y - height.
        image.setAbsolutePosition(x, bitmapBox.y - y - height);
        return image;
    }

    /**
     * 将文件路径图片转换为iText图片对象
     *
     * @param bitmapPath 图片文件路径
     * @param pageRect   页面矩形
     * @param rect       绘制矩形
     * @param bitmapBox  位图尺寸
     * @return iText图片对象
     * @throws IOException              IO操作异常
     * @throws BadElementException      图片元素异常
     */
    public static Image createFileImage(String bitmapPath, RectF pageRect, Rect rect,
                                        Point bitmapBox) throws IOException, BadElementException {
        Image image = null;
        float ratio = bitmapBox.x / pageRect.width();
        float x = (rect.left - pageRect.left) * ratio;
        float y = (rect.top - pageRect.top) * ratio;
        float width = rect.width() * ratio;
        float height = rect.height() * ratio;
        // Same as createResourceImage, but the source is an image file and rect has integer edges.
        Bitmap bitmap = BitmapUtils2.decodeScaledFile(bitmapPath, (int) width, (int) height);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        image = Image.getInstance(bytes);
        Log.e("create", "width : " + image.getWidth());
        image.setAbsolutePosition(x, bitmapBox.y - y - height);
        return image;
    }

    /**
     * 计算图片缩放比例
     *
     * @param options   BitmapFactory选项
     * @param minWidth  最小宽度
     * @param minHeight 最小高度
     * @return 缩放扩展
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minWidth, int minHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int beWidth = width;
        int beHeight = height;
        int be = 1;
        // Same rule as BitmapUtils2's version: the largest power of two keeping both halved sides
        // at or above the minimums. For example, 640×480 with minimums 100×100 steps to 320×240,
        // 160×120 and 80×60, so it returns 4.
        while (true) {
            if (beWidth < minWidth || beHeight < minHeight)
                break;
            beWidth /= 2;
            beHeight /= 2;
            be *= 2;
        }
        if (be > 1)
            be /= 2;
        return be;
    }

    /**
     * 以RGB_565解码图片文件
     *
     * @param imagePath 图片文件路径
     * @param minWidth  最小宽度
     * @param minHeight 最小高度
     * @return 位图对象
     */
    public static Bitmap decodeRgbFile(String imagePath, int minWidth, int minHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4, halving memory compared
        // with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = computeSampleSize(options, minWidth, minHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        return scaleBitmapToFit(bitmap, minWidth, minHeight);
    }

    /**
     * 解码字节数组RGB图片
     *
     * @param byteArr   图片字节数组
     * @param minWidth  最小宽度
     * @param minHeight 最小高度
     * @return 位图对象
     */
    public static Bitmap decodeRgbBytes(byte[] byteArr, int minWidth, int minHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // byteArr must be non-null; it is decoded twice, once for bounds and once for pixels.
        BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = computeSampleSize(options, minWidth, minHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length,
                options);
        return scaleBitmapToFit(bitmap, minWidth, minHeight);
    }

    /**
     * 位图缩放至指定尺寸
     *
     * @param bitmap    原始位图
     * @param minWidth  最小宽度
     * @param minHeight 最小高度
     * @return 缩放后的位图
     */
    private static Bitmap scaleBitmapToFit(Bitmap bitmap, int minWidth, int minHeight) {
        if (bitmap == null)
            return null;
        // sizeLarge is compared against raw pixel sizes here, not dp. For a larger bitmap, 300×200
        // into 150×150 gives ratios 0.5 and 0.75, so scale 0.5 and a 150×100 result.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 如果位图宽或高小于85，直接返回
        if (!(bitmapWidth < sizeLarge) && !(bitmapHeight < sizeLarge)) {
            // 计算X和Y轴方向的缩放比例
            double xScale = minWidth / (double) bitmapWidth;
            double yScale = minHeight / (double) bitmapHeight;

            // 选择较小的缩放比例进行缩放
            float scale = (xScale < yScale) ? (float) xScale : (float) yScale;

            // 确保缩放比不大于1
            if (!(scale < 1)) {
                scale = 1f;
            }

            // 使用`Matrix`进行缩放
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // 创建新的缩放后的位图
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight
                    , matrix, true);

            // 如果缩放后位图和原位图不相同，则回收原位图以节省内存
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            return scaledBitmap;
        }
        return bitmap;
    }

    /**
     * 缩放因子辅助类
     */
    private static class ScaleFactors {
        /**
         * scaleX and scaleY are the target side divided by the bitmap's width and height. scale is
         * the smaller of the two, which fits the whole bitmap inside a square of that side.
         */
        public float scaleX;
        public float scaleY;
        public float scale;

        public ScaleFactors(float scaleX, float scaleY, float scale) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.scale = scale;
        }
    }

    /**
     * 计算缩放因子
     *
     * @param factor 缩放因子
     * @param bitmap 位图
     * @return 缩放因子辅助类
     */
    private static ScaleFactors computeScale(float factor, Bitmap bitmap) {
        // For example, factor 170 and a 340×85 bitmap give scaleX 0.5, scaleY 2 and scale 0.5.
        float scaleX = factor / bitmap.getWidth();
        float scaleY = factor / bitmap.getHeight();
        float scale = Math.min(scaleX, scaleY);
        return new ScaleFactors(scaleX, scaleY, scale);
    }

    /**
     * 获取适配后的尺寸
     *
     * @param context 上下文
     * @param bitmap  位图
     * @return 适配后的位置
     */
    public static Point getFittedSize(Context context, Bitmap bitmap) {
        Point point = new Point();
        // The square's side is sizeLarge converted from dp through DisplayUtils.dpToPx.
        float factor = DisplayUtils.dpToPx(context, sizeLarge);
        ScaleFactors factors = computeScale(factor, bitmap);
        // The bitmap keeps its own size only when it is smaller than the square on both axes.
        // Otherwise it is scaled by the smaller ratio, so the 340×85 example with factor 170 gives
        // 170×42 after int truncation. A side exactly equal to the square takes the scaling branch
        // with a scale of at most 1.
        if (factors.scaleX > 1 && factors.scaleY > 1) {
            point.x = bitmap.getWidth();
            point.y = bitmap.getHeight();
        } else {
            point.x = (int) (factors.scale * bitmap.getWidth());
            point.y = (int) (factors.scale * bitmap.getHeight());
        }
        return point;
    }

    /**
     * Returns, per axis, half the difference between the bitmap scaled by computeScale's smaller
     * ratio and the view's current size. Unlike getFittedSize, the scale is applied even when it
     * exceeds 1. With factor 170, a 340×85 bitmap and a 200×60 view, the result is ((170-200)/2,
     * (42.5-60)/2) = (-15, -8.75). The locals offsetX and offsetY shadow the static fields of the
     * same name.
     */
    public static PointF getCenteredOffset(Context context, Bitmap bitmap, View imageView) {
        float factor = DisplayUtils.dpToPx(context, sizeLarge);
        ScaleFactors factors = computeScale(factor, bitmap);
        float offsetX = (factors.scale * bitmap.getWidth() - imageView
                .getWidth()) / 2f;
        float offsetY = (factors.scale * bitmap.getHeight() - imageView
                .getHeight()) / 2f;
        return new PointF(offsetX, offsetY);
    }

    /**
     * 夹取到边界内
     *
     * @param x       X坐标
     * @param y       Y坐标
     * @param bound   边界
     * @param target  目标视图
     * @param offsets 偏移量
     * @return 位置点
     */
    public static PointF clampToBounds(float x, float y, RectF bound, View target,
                                       PointF offsets) {
        // Each axis is checked against the low edge first, and the high edge only if the low edge
        // did not clamp, so a target wider than bound stays clamped to the left. The view's scale
        // factors are applied to its size. For example, bound right 500, width 100 at scaleX 1.5,
        // offsets.x 10 and x 400 give 560 > 500, so x becomes 500-10-150 = 340.
        if (x - offsets.x < bound.left) {
            x = bound.left + offsets.x;
        } else if (target.getWidth() * target.getScaleX() + x + offsets.x > bound.right) {
            x = bound.right - offsets.x - target.getWidth() * target.getScaleX();
        }
        if (y - offsets.y < bound.top) {
            y = bound.top + offsets.y;
        } else if (target.getHeight() * target.getScaleY() + y + offsets.y > bound.bottom) {
            y = bound.bottom - offsets.y - target.getHeight() * target.getScaleY();
        }
        return new PointF(x, y);
    }

    /**
     * 保存缓存图片
     *
     * @param context 上下文
     * @param name    文件名
     * @param bitmap  位图
     */
    public static void saveCachedPageImage(Context context, String name, Bitmap bitmap) {
        // Recreates the cache directory if it was removed after class initialization created it.
        File dirFile = new File(imageCacheDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // 这里我们统一以png格式保存
        String newName = name + ".png";
        File file = new File(dirFile, newName);
        FileOutputStream out = null;
        boolean saved = false;
        try {
            // Write failures are only printed; a file that was not fully written is deleted, so
            // hasCachedPageImage finds no partial entry.
            out = new FileOutputStream(file);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // saved follows compress's result, so a false return from compress also leads to the
            // delete in the finally, just as an exception does.
            saved = compressed;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Close runs again here to cover the exception paths; closing an already
                    // closed FileOutputStream has no effect.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!saved) {
                file.delete();
            }
        }
    }

    /**
     * 页面图片信息类
     */
    public class PageImage {
        /**
         * Package-private fields pair a rendered bitmap with its page index. PageImage is a
         * non-static inner class, so creating one needs an enclosing PdfRenderUtils instance.
         */
        Bitmap bitmap;
        int pageIndex;

        public PageImage(Bitmap bitmap, int pageIndex) {
            this.bitmap = bitmap;
            this.pageIndex = pageIndex;
        }
    }
}
