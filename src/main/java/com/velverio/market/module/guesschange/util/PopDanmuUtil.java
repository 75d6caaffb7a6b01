/*
 * Plays a looping feed of pop-up guess records inside a vertical LinearLayout. init stores the
 * container, item layout and click listener, picks the rise and fall colours, and installs a
 * LayoutTransition whose appear and disappear animators scale each row from a corner. start copies
 * the records and posts a runnable that adds one row every postTime ms, cycling through the list,
 * while each row fades and removes itself after showTime ms. init must run before start, because
 * start and every row use the list, context and container it sets; clearAnim stops the cycle, and
 * destory also drops the container and context.
 */
package com.velverio.market.module.guesschange.util;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.GuessRecordData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopDanmuUtil {

    private Context mContext;

    private int index = 0;
    private LayoutTransition mTransitioner;
    private LinearLayout danmakuContainer;
    private int itemResId;

    private List<GuessRecordData> datas;

    private ResInterface resInterface;
    private MyHandler mHandler;
    private MyRunnable mRunnable;
    /**
     * Delay in ms between two added rows; MyRunnable copies it when start builds it, so setTime
     * changes the pace only from the next start.
     */
    private int postTime = 1500;
    /**
     * Defaults to 1500 * 4 = 6000 ms and follows setTime. By default items are added every 1500 ms
     * and each stays 6000 ms, so about four are on screen at once.
     */
    private int showTime = postTime * 4 ;

    /**
     * Colour scheme read from preferences in init: 0 makes rises red and falls green, and any
     * other value swaps them.
     */
    private int style;
    private int upColor;
    private int downColor;
    /**
     * Display metrics filled and cached by getDip on its first call.
     */
    private DisplayMetrics metrics;

    interface ResInterface {
        void loadImage(View view);
    }

    public PopDanmuUtil init(Context context, LinearLayout danmakuView, int itemResId, OnPopDanmuItemClickListener onPopDanmuItemClickListener) {

        this.mContext = context;
        this.itemResId = itemResId;
        this.danmakuContainer = danmakuView;
        this.onPopDanmuItemClickListener = onPopDanmuItemClickListener;
        style = JPreferences.getInstance(mContext).getInt("hzldfg", 0);
        if (style == 0) {
            upColor = mContext.getResources().getColor(R.color.night_base_red_color);
            downColor = mContext.getResources().getColor(R.color.night_base_green_color);
        } else {
            upColor = mContext.getResources().getColor(R.color.night_base_green_color);
            downColor = mContext.getResources().getColor(R.color.night_base_red_color);
        }
        datas = new ArrayList<>();

        initTransition(danmakuContainer);
        setTransition();
        return this;
    }


    /**
     * Sets the posting interval and keeps showTime at four times it, e.g. 2000 gives a row every
     * 2000 ms, each shown for 8000 ms. showTime is read for each new row, so it applies at once;
     * the interval applies only after the next start.
     */
    public void setTime(int time) {
        this.postTime = time;
        this.showTime = time * 4;
    }

    public void setResInterface(ResInterface resInterface) {
        this.resInterface = resInterface;
    }

    /**
     * Replaces the records and restarts the cycle from the first one: the old runnable is removed
     * before the list is refilled, and the first row appears 500 ms later. The new runnable reads
     * this same datas list, not a copy, so later changes to the list change what it shows.
     */
    public void start(List<GuessRecordData> newDatas) {
        if (datas.size() != 0) {
            datas.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        datas.addAll(newDatas);
        mHandler = new MyHandler(mContext);
        mRunnable = new MyRunnable(datas, mHandler);
        mHandler.postDelayed(mRunnable, 500);
    }

    // Shows the records one after another, starting over after the last one
    private class MyRunnable implements Runnable {

        private MyHandler myHandler;
        private List<GuessRecordData> tempDatas;
        /**
         * Its own position in the list, separate from the outer index field, starting at 0 for
         * each new runnable.
         */
        private int index;
        private int postTime;

        public MyRunnable(List<GuessRecordData> tempDatas, MyHandler myHandler) {
            this.tempDatas = tempDatas;
            this.myHandler = myHandler;
            this.index = 0;
            this.postTime = PopDanmuUtil.this.postTime;
        }

        @Override
        public void run() {
            // An empty list ends the loop, because nothing is posted again.
            if (tempDatas.isEmpty()) {
                return;
            }
            addContentToDanmaku(tempDatas.get(index));
            index ++;
            // Reposts before wrapping the index: with three records the rows go 0, 1, 2, then
            // index becomes 3, which exceeds size - 1 = 2 and resets to 0.
            myHandler.postDelayed(this, postTime);
            if (index > tempDatas.size() - 1)
                index = 0;
        }

    }

    /**
     * Handler used here only to post and remove the runnable; handleMessage adds nothing to the
     * default behaviour.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Context> mWeakReference;

        public MyHandler(Context context) {
            this.mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    private void initTransition(ViewGroup vg) {
        mTransitioner = new LayoutTransition();
        vg.setLayoutTransition(mTransitioner);
    }

    // Items grow in from the bottom-left corner and shrink away towards the top-left corner
    @SuppressLint("ObjectAnimatorBinding")
    private void setTransition() {
        // LayoutTransition runs this animator on each appearing child in place of the given
        // target, which is why the listener casts the target to a View. Setting the pivot to x 0
        // and y at the row height when the animation starts makes the row grow out of its
        // bottom-left corner.
        ObjectAnimator animIn = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 0, 1f), PropertyValuesHolder.ofFloat("scaleX", 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).setDuration(mTransitioner.getDuration(LayoutTransition.APPEARING));
        animIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                view.setPivotX(0);
                view.setPivotY(view.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mTransitioner.setAnimator(LayoutTransition.APPEARING, animIn);

        // Disappearing rows fade and shrink toward pivot (0, 0), the top-left corner, over the
        // transition's disappearing duration.
        ObjectAnimator animOut = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("alpha", 1f, 0f), PropertyValuesHolder.ofFloat("scaleX", 1f, 0f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)).setDuration(mTransitioner.getDuration(LayoutTransition.DISAPPEARING));
        animOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                view.setPivotX(0);
                view.setPivotY(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, animOut);
    }

    private void addContentToDanmaku(GuessRecordData guessRecordData) {
        if (guessRecordData == null || mContext == null){
            return;
        }
        // The removal is posted on the row view, not on mHandler, so clearAnim does not cancel the
        // removal of rows already shown.
        View danmakuView = createDanmakuView(guessRecordData);
        LinearLayout.LayoutParams lp = createDanmakuLP();
        danmakuContainer.addView(danmakuView, lp);
        danmakuView.postDelayed(autoRemoveSelf(danmakuView), showTime);
    }

    private View createDanmakuView(GuessRecordData guessRecordData) {

        View view = LayoutInflater.from(mContext).inflate(itemResId, null);
        TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        TextView tvGuessValue = (TextView) view.findViewById(R.id.tvGuessValue);
        TextView tvGuessReason = (TextView) view.findViewById(R.id.tvGuessReason);
        ImageView civ = (ImageView) view.findViewById(R.id.ivUserPic);
        float guessNum = guessRecordData.getGuessNum();
        // Zero counts as a rise and gets upColor and a leading plus sign; negatives get downColor
        // and no added sign.
        if (guessNum >= 0){
            tvGuessValue.setTextColor(upColor);
            tvGuessValue.setText(String.valueOf("+" + GuessChangeUtils.dealGuessNum(guessNum) + "%"));
        }else{
            tvGuessValue.setTextColor(downColor);
            tvGuessValue.setText(String.valueOf(GuessChangeUtils.dealGuessNum(guessNum) + "%"));
        }

        tvGuessReason.setText(guessRecordData.getContent());
        // Both texts are set before the width sum below, because getTextViewWidth measures the
        // current text. Example: screen 1080 px, name 200 px, value 120 px, 45 dp = 135 px at
        // density 3 gives a max width of 1080 - (200 + 60 + 120 + 135) = 565 px.
        tvUserName.setText(guessRecordData.getUserName() + ":");
        // The reason text gets the screen width left over by the other views
        tvGuessReason.setMaxWidth(ScreenUtils.getScreenWidth() - (getTextViewWidth(tvUserName) + 30 * 2 + getTextViewWidth(tvGuessValue) + ScreenUtils.dip2px(45)));
        ImageLoaderUtil.displayCircleCropImage(mContext, guessRecordData.getImgUrl(), civ);

        if (resInterface != null) {
            resInterface.loadImage(view);
        }
        // Fades from opaque to clear over showTime + 1000 ms, so the row is removed at showTime
        // before the fade finishes; fillAfter keeps the final alpha while the view stays attached.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(showTime + 1000);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPopDanmuItemClickListener != null){
                    onPopDanmuItemClickListener.onPopDanmuItemClick();
                }
            }
        });

        return view;
    }

    /**
     * UNSPECIFIED specs give the width the current text wants with no limit, regardless of the
     * room the row later gets.
     */
    private int getTextViewWidth(TextView tv){
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        tv.measure(widthMeasureSpec, heightMeasureSpec);

        return tv.getMeasuredWidth();
    }

    private LinearLayout.LayoutParams createDanmakuLP() {

        // Rows wrap their content, with 5 dp margins on the left, on the right and below, and none
        // above.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) getDip(5);
        lp.setMargins(margin, 0, margin, margin);
        return lp;
    }

    private Runnable autoRemoveSelf(final View v) {
        return new Runnable() {
            @Override
            public void run() {

                if (danmakuContainer != null && v != null) {
                    danmakuContainer.removeView(v);
                }
            }
        };
    }

    /**
     * Converts the value as dp to pixels. mContext must be an Activity for the lookup; if it
     * throws, the error is logged and the unfilled metrics object is still cached and used by this
     * and later calls.
     */
    private float getDip(int px) {
        if (metrics == null) {
            metrics = new DisplayMetrics();
            try{
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }catch(Exception e){
                Log.e("",e.getMessage());
            }
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, metrics);
    }


    /**
     * Stops the posting cycle, while rows already added keep their own pending removals. start
     * builds a new handler, so the feed can be restarted after this.
     */
    public void clearAnim() {
        if (danmakuContainer != null) {
            danmakuContainer.clearAnimation();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        if (mRunnable != null) {
            mRunnable = null;
        }
    }

    /**
     * After clearAnim, drops the container and context; row removals still pending then see a null
     * container and skip.
     */
    public void destory() {
        clearAnim();
        if (danmakuContainer != null) {
            danmakuContainer = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    public interface OnPopDanmuItemClickListener{
        void onPopDanmuItemClick();
    }

    /**
     * Optional: with null, tapping a row does nothing.
     */
    private OnPopDanmuItemClickListener onPopDanmuItemClickListener;
}
