/*
 * Hands each banner picture to Glide, which loads the given source and sets the result into the
 * banner's image view.
 */
package com.velverio.market.view.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velverio.market.threelibs.banner.Banner;

/** Loads a banner's pictures with Glide. */
public class GlideImageLoader implements Banner.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
