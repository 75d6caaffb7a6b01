/*
 * Shows a list of image URLs as swipeable, zoomable pages. Each page is a new
 * SubsamplingScaleImageView that Glide fills later from a downloaded file. The pager adds and
 * removes these views directly. The adapter records the page the pager last reported as primary,
 * so callers can reach it through getCurrentView. Every page is rebuilt whenever the data set
 * changes.
 */
package com.velverio.market.module.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

public class NewPhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageUrls;
    /**
     * Last view passed to setPrimaryItem; it stays null until the pager first reports a primary
     * page.
     */
    private SubsamplingScaleImageView mCurrentView;

    public NewPhotoPagerAdapter(ArrayList<String> imageUrls, Context context){
        this.imageUrls = imageUrls;
        this.context = context;
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        SubsamplingScaleImageView subsamplingScaleImageView= new SubsamplingScaleImageView(context);
        // downloadOnly fetches the URL into a local file instead of decoding a bitmap, because
        // SubsamplingScaleImageView loads the image itself from a file path. The view shows
        // nothing until this callback fires.
        Glide.with(context).load(imageUrls.get(position)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The image starts at scale 1, centre point (0,0) and orientation 0. The File is
                // stored as the view's tag, so the downloaded file can be read back from the page.
                subsamplingScaleImageView.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(1,new PointF(0,0),0));
                subsamplingScaleImageView.setTag(resource);
            }
        });

        container.addView(subsamplingScaleImageView ,ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key. That is why isViewFromObject compares by identity and
        // destroyItem can cast the key back to a View.
        return  subsamplingScaleImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView = (SubsamplingScaleImageView) object;
        super.setPrimaryItem(container, position, object);
    }

    public SubsamplingScaleImageView getCurrentView() {
        return mCurrentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so each image is requested from Glide again.
        return POSITION_NONE;
    }

}
