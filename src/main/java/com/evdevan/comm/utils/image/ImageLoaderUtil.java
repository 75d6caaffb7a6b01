/*
 * Loads images into ImageViews through two libraries: Universal Image Loader (UIL) for loadImage,
 * loadCircleImage, loadImageFile and getBitmap, and Glide for the displayImage family and the
 * circle-crop, GIF and top-rounded helpers. The UIL paths share one global ImageLoader, which
 * initImageLoader sets up lazily on first use with an ImageDownloader on the application context.
 * Those paths then build DisplayImageOptions from the placeholder ids and corner radius: memory
 * and disk caching, RGB_565 decoding, a 100 ms delay, and a rounded or circle displayer. The Glide
 * paths check for a null context, a destroyed Activity or a fragment without an activity before
 * starting a request.
 */
package com.evdevan.comm.utils.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.image.transformations.RoundedCornersTransformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    private Bitmap bitmap;

    /**
     * Shared Glide options for round images: the image is circle-cropped and default_user_head
     * shows while loading and on failure. The request runs at high priority with no animation, and
     * Glide chooses the disk cache strategy. Only displayCircleCropImage uses it.
     */
    private static RequestOptions guessRequestOptions = RequestOptions.circleCropTransform()
            .error(R.drawable.default_user_head)
            .priority(Priority.HIGH)
            .dontAnimate()
            .placeholder(R.drawable.default_user_head)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    /**
     * Plain UIL load with the loader's default display options: no placeholder and no rounding.
     */
    public static void loadImage(String url, ImageView imageView) {
        ImageLoader mImageLoader = ImageLoader.getInstance();
        initImageLoader(mImageLoader);
        mImageLoader.displayImage(url, imageView);

    }

    /**
     * Sets up the process-wide ImageLoader once, with an ImageDownloader built on the application
     * context; later calls see isInited() true and leave it alone. Every UIL path here calls it
     * before loading, so callers need no setup of their own.
     */
    private static void initImageLoader(ImageLoader mImageLoader) {
        if (!mImageLoader.isInited()) {
            mImageLoader.init(new ImageLoaderConfiguration.Builder(BaseApplication.baseApplication)
                    .imageDownloader(new ImageDownloader(BaseApplication.baseApplication)).build());
        }
    }

    /**
     * @param url
     * @param imageView
     * @param id        占位图片
     */
    public static void loadImage(String url, ImageView imageView, int id) {
        // The same id serves as both the loading and the error image, and the radius is 0.
        // RoundedBitmapDisplayer(0) therefore leaves the corners square.
        loadImage(url, imageView, id, id, 0, 0, 0);
    }

    /**
     * @param url
     * @param imageView
     * @param id        占位图片
     */
    public static void loadCircleImage(String url, ImageView imageView, int id) {
        // Circle variant: the same id for loading and error, drawn by CircleBitmapDisplayer.
        loadImageCircle(url, imageView, id, id, 0, 0, 0);
    }

    /**
     * @param url
     * @param imageView
     * @param id        占位图片
     * @param angle     圆角半径
     */
    public static void loadImage(String url, ImageView imageView, int id, int angle) {
        loadImage(url, imageView, id, id, 0, 0, angle);
    }

    /**
     * @param path
     * @param imageView
     * @param id        占位图片
     * @param angle     圆角半径
     */
    public static void loadImageFile(String path, ImageView imageView, int id, int angle) {
        // The path is prefixed with "file://" before loading.
        loadImage("file://" + path, imageView, id, id, 0, 0, angle);
    }

    /**
     * @param path
     * @param imageView
     * @param id        占位图片
     */
    public static void loadImageFile(String path, ImageView imageView, int id) {
        loadImage("file://" + path, imageView, id, id, 0, 0, 0);
    }

    public static DisplayImageOptions getImageDisplayOptions(
            int loadingImageId, int errorImageId, int angle) {


        // Base options: RGB_565 decoding, memory and disk caching, a 100 ms delay before each
        // load, EXIF orientation honoured, and a RoundedBitmapDisplayer with radius angle, so an
        // angle of 0 gives square corners.
        DisplayImageOptions.Builder configBuilder = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(angle)).considerExifParams(true);
        // Ids of 0 or less are skipped, so a load with id 0 shows no image while loading and none
        // on failure or for an empty URI.
        if (loadingImageId > 0) {
            configBuilder.showImageOnLoading(loadingImageId);
        }

        // One id covers both a failed load and an empty or null URI.
        if (errorImageId > 0) {
            configBuilder.showImageOnFail(errorImageId);
            configBuilder.showImageForEmptyUri(errorImageId);
        }

        return configBuilder.build();
    }


    public static DisplayImageOptions getImageCircleDisplayOptions(
            int loadingImageId, int errorImageId, int angle) {
        // Unlike the rounded options, the loading and error ids are set unconditionally, and the
        // image is drawn as a circle.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageId).showImageForEmptyUri(errorImageId)
                .showImageOnFail(errorImageId).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).delayBeforeLoading(100)
                .displayer(new CircleBitmapDisplayer())
                .considerExifParams(true).build();
    }

    private static void loadImage(String url, ImageView imageView,
                                  int loadingImageId, int errorImageId, int width, int height, int angle) {
        DisplayImageOptions config = getImageDisplayOptions(loadingImageId,
                errorImageId, angle);
        ImageLoader mImageLoader = ImageLoader.getInstance();
        initImageLoader(mImageLoader);
        // Checked again after initImageLoader, so the display only starts once the loader is set
        // up.
        if (mImageLoader.isInited()) {
            ImageViewAware aware = new ImageViewAware(imageView);
            mImageLoader.displayImage(url, aware, config, null, null);
        }
    }

    private static void loadImageCircle(String url, ImageView imageView,
                                        int loadingImageId, int errorImageId, int width, int height, int angle) {
        // The false flag tells ImageViewAware not to check the view's actual measured size.
        ImageViewAware aware = new ImageViewAware(imageView, false);
        DisplayImageOptions config = getImageCircleDisplayOptions(loadingImageId,
                errorImageId, angle);
        ImageLoader mImageLoader = ImageLoader.getInstance();
        initImageLoader(mImageLoader);
        if (mImageLoader.isInited()) {
            mImageLoader.displayImage(url, aware, config, null, null);
        }
    }

    /**
     * Starts an asynchronous load that reports to listener, then loads the same URL synchronously
     * and returns that bitmap, so the calling thread blocks until it is decoded. The method
     * returns null when the loader isn't initialised.
     */
    public static Bitmap getBitmap(String url, int loadingImageId,
                                   int errorImageId, int angle, ImageLoadingListener listener) {
        DisplayImageOptions config = getImageDisplayOptions(loadingImageId,
                errorImageId, angle);
        ImageLoader mImageLoader = ImageLoader.getInstance();
        initImageLoader(mImageLoader);
        if (mImageLoader.isInited()) {
            mImageLoader.loadImage(url, config, listener);
            return mImageLoader.loadImageSync(url, config);
        }
        return null;
    }

    /**
     * Glide load tied to context. A destroyed Activity is skipped because Glide refuses loads for
     * one, a null context is only logged, and any exception from the request is printed rather
     * than thrown.
     */
    public static void displayImage(Context context, String uri, ImageView imageView) {
        try {
            if (context != null) {
                //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
                if (context instanceof Activity) {
                    if (!((Activity) context).isDestroyed()) {
                        Glide.with(context).load(uri).into(imageView);
                    }
                } else {
                    Glide.with(context).load(uri).into(imageView);
                }
                //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
            } else {
                LogUtils.i("Picture loading failed,context is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same checks as the overload above, but initGlide also shows holderResourceId while loading
     * and on error.
     */
    public static void displayImage(Context context, String uri, ImageView imageView, int holderResourceId) {
        try {
            if (context != null) {
                //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
                if (context instanceof Activity) {
                    if (!((Activity) context).isDestroyed()) {
                        initGlide(context, uri, imageView, holderResourceId);
                    }
                } else {
                    initGlide(context, uri, imageView, holderResourceId);
                }
                //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
            } else {
                LogUtils.i("Picture loading failed,context is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request with Glide's automatic disk cache strategy, using one drawable as both
     * placeholder and error image.
     */
    private static void initGlide(Context context, String uri, ImageView imageView, int holderResourceId) {
        Glide.with(context).load(uri)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(holderResourceId)
                        .placeholder(holderResourceId)).into(imageView);
    }

    /**
     * Activity overload: a destroyed Activity is logged and skipped, and activity itself must not
     * be null. The annotation covers isDestroyed, which exists from API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void displayImage(Activity activity, String uri, ImageView imageView) {

        //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(uri).into(imageView);
        } else {
            LogUtils.d("Picture loading failed,activity is Destroyed");
        }
        //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅

    }

    /**
     * Support-library fragment overload: loads only while the fragment has an activity, since
     * Glide ties the request to the fragment's lifecycle; otherwise it only logs.
     */
    public static void displayImage(Fragment fragment, String uri, ImageView imageView) {

        /*✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅*/
        if (fragment != null && fragment.getActivity() != null) {
            Glide.with(fragment).load(uri).into(imageView);
        } else {
            LogUtils.d("Picture loading failed,fragment is null");
        }
        //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅

    }

    /**
     * Same check for a platform android.app.Fragment.
     */
    public static void displayImage(android.app.Fragment fragment, String uri, ImageView imageView) {
        /*✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅*/
        if (fragment != null && fragment.getActivity() != null) {
            Glide.with(fragment).load(uri).into(imageView);
        } else {
            LogUtils.d("Picture loading failed,android.app.Fragment is null");
        }
        //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
    }


    /**
     * Loads a drawable resource id, centre-cropped at high priority. The listener returns false in
     * both callbacks, so Glide still delivers the image or the error to the view as usual.
     */
    public static void displayGifDrawable(Context mContext, ImageView iv_setting_banner, int resId) {
        RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(options).into(iv_setting_banner);
    }

    /**
     * Circle-crop load with guessRequestOptions under the same destroyed-Activity check; a null
     * context does nothing and logs nothing.
     */
    public static void displayCircleCropImage(Context context, String uri, ImageView imageView) {
        if (context != null) {
            //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
            if (context instanceof Activity) {
                if (!((Activity) context).isDestroyed()) {
                    Glide.with(context).load(uri).apply(guessRequestOptions).into(imageView);
                }
            } else {
                Glide.with(context).load(uri).apply(guessRequestOptions).into(imageView);
            }
            //✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅✅ ✅ ✅优化Glide报错✅ ✅ ✅ ✅ ✅  ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅ ✅
        }
    }

    /**
     * Shows an already loaded Drawable with only the top corners rounded: the radius is 12 dp
     * converted to pixels by ScreenUtils.dip2px, with a margin of 0. optionalTransform lets Glide
     * skip the rounding for resource types it can't transform, instead of failing. Any null
     * argument makes the call do nothing.
     */
    public static void displayConfirmGuessTopImage(Context context, Drawable resource, ImageView imageView) {
        if (context != null && resource != null && imageView != null) {
            RequestOptions requestOptions =
                    new RequestOptions().optionalTransform(new
                            RoundedCornersTransformation(ScreenUtils.dip2px(12.0F), 0,
                            RoundedCornersTransformation.CornerType.TOP));
            Glide.with(context).load(resource).apply(requestOptions).into(imageView);
        }
    }
}
