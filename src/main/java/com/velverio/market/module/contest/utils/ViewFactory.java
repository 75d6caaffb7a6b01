/*
 * Builds banner ImageViews by inflating view_banner with no parent and loading a URL into it. Each
 * method uses its own loader, scale type and fallback drawable. With a null root, the inflater
 * drops the layout root's own layout params.
 */
package com.velverio.market.module.contest.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.image.PicassoUtils;
import com.velverio.market.R;

public class ViewFactory {
    public static ImageView getImageView(final Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,
                null);
        ImageLoaderUtil.loadImage(
                url, imageView, R.drawable.trade_ashare_ad_error);
        return imageView;
    }


    public static ImageView getImageBySize(final Context context, String url, int defW, int defH) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,
                null);
        ImageLoaderUtil.loadImage(
                url, imageView, R.drawable.default_error);
        return imageView;
    }

    public static ImageView getADImage(final Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,
                null);
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtil.displayImage(context,
                url, imageView, R.drawable.homepage_ad_default);
        return imageView;
    }


    public static ImageView getHomeADImage(final Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner,
                null);
        // CENTER_CROP fills the view, keeps the aspect ratio and trims the overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        PicassoUtils mPicassoUtils = PicassoUtils.newInstance();

        // The same drawable serves as the placeholder while loading and as the error image.
        mPicassoUtils.getPicasso(context).load(url).placeholder(R.drawable.homepage_ad_default)
                .error(R.drawable.homepage_ad_default).into(imageView);
        return imageView;
    }
}
