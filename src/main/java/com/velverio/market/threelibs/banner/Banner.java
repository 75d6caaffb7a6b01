/*
 * Builds the carousel on a ViewPager it creates itself, fed by a BannerAdapter that makes one
 * ImageView per picture and hands loading to the ImageLoader. One Runnable on the main-looper
 * Handler advances the page and reposts itself, and start and onDetachedFromWindow are the only
 * places that cancel it.
 */
package com.velverio.market.threelibs.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velverio.market.threelibs.banner.listener.OnBannerClickListener;
import com.velverio.market.threelibs.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures that turns by itself every few seconds: setImages, setImageLoader, then start.
 * A tap tells the listeners which picture it was.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between turns, and also the wait before the first turn after start.
     */
    private static final long DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private OnBannerClickListener bannerClickListener;
    /**
     * Moves one page on and wraps: with 3 pictures and page 2 showing, (2 + 1) % 3 gives page 0.
     * With one picture or none it stops posting itself, so turning stays off until start runs
     * again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Copies the given items into the banner's own list, so later changes to the caller's list
     * don't reach it; a null list throws from addAll.
     */
    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    /** Shows the pictures from the first and starts turning them. */
    public Banner start() {
        // Removing first keeps repeated start calls from stacking two timers that would turn twice
        // as fast.
        handler.removeCallbacks(turn);
        viewPager.setAdapter(new BannerAdapter());
        handler.postDelayed(turn, DELAY_TIME);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer once the view leaves the window; reattaching doesn't resume turning
        // without another start.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Without a loader the page stays blank but still answers taps.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        // The two listeners get the same tap numbered differently: the third
                        // picture reports 2 here and 3 below.
                        bannerListener.OnBannerClick(position);
                    }
                    if (bannerClickListener != null) {
                        bannerClickListener.OnBannerClick(position + 1);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Puts a picture, given by its address or resource, into an ImageView. */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }
}
