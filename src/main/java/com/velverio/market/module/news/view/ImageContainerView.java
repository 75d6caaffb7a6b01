/*
 * Full-screen image viewer that attaches itself to a given parent and pages through a list of
 * image URLs. showImage removes it from any former parent and hides the status bar. It then sets a
 * fresh NewPhotoPagerAdapter on the ViewPager found in onFinishInflate and builds one indicator
 * dot per image. Every touch also passes through a GestureDetector: a single tap below and to the
 * right of the save button's corner saves the current page's image on a worker thread, and any
 * other tap detaches the viewer and restores the saved system UI flags. Save results come back as
 * toasts posted to the UI thread.
 */
package com.velverio.market.module.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.JImageUtil;
import com.velverio.market.R;
import com.velverio.market.module.news.adapter.NewPhotoPagerAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 显示图片的容器
 *
 */

public class ImageContainerView extends RelativeLayout {
    /**
     * Holds -1 until showImage records the flags in force before going full screen; detachSelf
     * restores them.
     */
    private int systemUIStatus = -1;
    public ViewPager viewPager;
    private NewPhotoPagerAdapter newAdapter;
    /**
     * Index of the shown page and its highlighted dot. It is set before initIndicator, which
     * highlights that dot.
     */
    private int mCurrentIndex;
    private LinearLayout menuDot;
    private GestureDetector gestureDetector;
    private ImageView btnSaveImage;
    private JImageUtil.SaveImageCallBack callBack;
    private ViewPager.OnPageChangeListener pageListener;

    public ImageContainerView(Context context) {
        super(context);
    }

    public ImageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.image_viewpager);
        btnSaveImage = (ImageView) findViewById(R.id.btn_save_image);
        menuDot = (LinearLayout) findViewById(R.id.image_container_dot);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        gestureDetector = new GestureDetector(this.getContext(), new ImageGestureDetector());
    }

    /**
     * The detector sees every event before the children handle it, whether or not they consume it,
     * so taps on the images still close the viewer or save.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 显示图片控件并初始化信息
     * @param group
     * @param imgUrl
     * @param pos
     */
    public void showImage(ViewGroup group, ArrayList<String> imgUrl, int pos) {
        // A view can have only one parent, so the viewer is taken off the old parent before it is
        // added again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The save callback is built once and reused by later calls.
        if (callBack == null) {
            callBack = new JImageUtil.SaveImageCallBack() {
                @Override
                public void onSaveImage(boolean saved) {
                    if (saved) {
                        toastOnUi("图片已保存到" + JImageUtil.adress + "文件夹");
                    } else {
                        toastOnUi("图片保存失败");
                    }
                }
            };
        }
        // With a null group the viewer stays detached and nothing is set up.
        if (group != null) {
            mCurrentIndex = pos;
            group.addView(this);
            systemUIStatus = getSystemUiVisibility();
            setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN);// 隐藏状态栏
            initIndicator(imgUrl.size());
            newAdapter = new NewPhotoPagerAdapter(imgUrl, getContext());
            viewPager.setAdapter(newAdapter);
            viewPager.setCurrentItem(pos);
        }

    }

    /**
     * Builds a save button 25 dp from the bottom-right corner of group, but only when the layout
     * supplied none.
     */
    private void createImageView(ViewGroup group) {
        if (btnSaveImage == null) {
            btnSaveImage = new ImageView(getContext());
            btnSaveImage.setImageResource(R.drawable.save_image);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 25);
            layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 25);
            group.addView(btnSaveImage, layoutParams);
            btnSaveImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage();
                }
            });
        }
    }

    class ImageGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap counts as save when it is strictly right of and below the button's top-left
            // corner. With the button at 900, 1700, a tap at 950, 1750 saves and a tap at 950,
            // 1000 closes the viewer.
            if (e.getX() > btnSaveImage.getX() && e.getY() > btnSaveImage.getY()) {
                saveImage();
            } else {
                detachSelf();
            }
            return false;
        }

    }

    /**
     * Clears the dots and the page listener left by any earlier call, so repeated showImage calls
     * do not stack them. Fewer than two images hide the dots and add no listener.
     */
    private void initIndicator(int size) {
        if (menuDot.getChildCount() > 0) {
            menuDot.removeAllViews();
        }
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (size < 2) {
            menuDot.setVisibility(INVISIBLE);
            return;
        }
        menuDot.setVisibility(VISIBLE);
        for (int i = 0; i < size; i++) {
            View imageView = View.inflate(getContext(), R.layout.home_menu_dot, null);
            menuDot.addView(imageView);
        }
        ((ViewGroup) menuDot.getChildAt(mCurrentIndex)).getChildAt(0).setBackgroundResource(R.drawable.home_index_dot_focused);
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((ViewGroup) menuDot.getChildAt(mCurrentIndex)).getChildAt(0).setBackgroundResource(R.drawable.home_index_dot_normal);
                mCurrentIndex = position;
                ((ViewGroup) menuDot.getChildAt(mCurrentIndex)).getChildAt(0).setBackgroundResource(R.drawable.home_index_dot_focused);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * Does nothing when already detached. Otherwise it restores the system UI flags saved by
     * showImage and empties the pager.
     */
    private void detachSelf() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            setSystemUiVisibility(systemUIStatus);
            viewPager.removeAllViews();
        }
    }

    private void showPopWindow() {
        showImageDialog(getContext());
    }


    /**
     * Decoding and writing the file happen on a new thread. The current page's view must carry its
     * image File as its tag; with no current view, or no file on disk, nothing is saved and no
     * toast appears.
     */
    private void saveImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SubsamplingScaleImageView currentView = newAdapter.getCurrentView();
                if (currentView != null) {
                    File file = (File) currentView.getTag();
                    if (file != null && file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        JImageUtil.savePic(bitmap, file.getName(), callBack);
                    }
                }
            }
        }).start();
    }

    /**
     * Builds a name from the current time in yyMMdd_HHmmss form, followed by .png.
     */
    private String getImageName() {
        return new SimpleDateFormat("yyMMdd_HHmmss").format(new Date()) + ".png";
    }

    /**
     * Posts the toast to the UI thread, so it can be called from the save thread. A context that
     * is not an Activity fails the cast, and the exception is caught and printed.
     */
    public void toastOnUi(final String msg) {
        try {
            final Activity activity = (Activity) getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JToast.toast(activity, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a bottom sheet as wide as the window and as tall as the dimension resource. Save
     * starts saveImage and then dismisses the sheet; Cancel or a tap outside only dismisses it.
     */
    public void showImageDialog(Context context){
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.news_pop_win, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = DensityUtil.getWindowsWidth(context);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.trade_bottom_trade_dialog_height);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        Button btnSave = (Button) contentView.findViewById(R.id.btn_save_image);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel_image);


        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                bottomDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }
}
