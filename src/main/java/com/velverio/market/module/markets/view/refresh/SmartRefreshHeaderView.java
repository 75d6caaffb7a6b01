/*
 * A header view for SmartRefreshLayout. Construction inflates the header layout, loads three
 * status strings and finds the views. It then applies the guess colors when isGuess is true, or
 * otherwise the night or day colors chosen by MarketConfig.IS_NIGHT_SKIN. After that,
 * onStateChanged drives the display. The None and pull-down states update the last-refresh time
 * and prompt and point the arrow at 0 degrees. The release state turns the arrow to -180 degrees,
 * and the refreshing state swaps the arrow for the running spinner animation.
 */
package com.velverio.market.module.markets.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.db.bean.UpdateMessageBean;
import com.evdevan.comm.db.service.UpdateMessageService;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * @Description: smart-refresh-layout的头部view，自定义
 */

public class SmartRefreshHeaderView extends LinearLayout implements RefreshHeader {

    private TextView mHeaderStatusTv;
    /**
     * These three start empty and are replaced in initAnimation, which init runs before the first
     * setText.
     */
    private String mPullDownRefreshText = "";
    private String mReleaseRefreshText = "";
    private String mRefreshingText = "";
    private ImageView mHeaderArrowIv;
    private ImageView mHeaderChrysanthemumIv;
    private AnimationDrawable mHeaderChrysanthemumAd;
    private TextView tv_normal_refresh_time;
    private LinearLayout refresh_container_ll;
    private TextView tv_refresh_prompt;
    /**
     * This is set only in init, and changeSkin, changeGuessSkin and setLightSkin all read it, so
     * they must not run before init.
     */
    private Context mContext;


    public SmartRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * When isGuess is true, changeSkin is skipped and the guess colors are applied directly after
     * init.
     */
    public SmartRefreshHeaderView(Context context, boolean isGuess) {
        super(context);
        if(isGuess){
            init(context);
            changeGuessSkin();
        }else {
            initView(context);
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.jyb_view_refresh_header, this);
        // This must come before setText at the end of init, or the status would show the empty
        // default text.
        initAnimation(context);
        setBackgroundColor(Color.TRANSPARENT);
        mHeaderStatusTv = (TextView) findViewById(R.id.tv_normal_refresh_header_status);
        refresh_container_ll = (LinearLayout) findViewById(R.id.refresh_container_ll);
        tv_refresh_prompt = (TextView) findViewById(R.id.tv_refresh_prompt);
        tv_normal_refresh_time = (TextView) findViewById(R.id.tv_normal_refresh_time);
        mHeaderArrowIv = (ImageView) findViewById(R.id.iv_normal_refresh_header_arrow);
        mHeaderChrysanthemumIv = (ImageView) findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        // The cast requires the spinner image in the layout to carry an AnimationDrawable, because
        // onStateChanged starts and stops it.
        mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
        mHeaderStatusTv.setText(mPullDownRefreshText);
    }

    private void initView(Context context) {
        this.init(context);
        changeSkin();
    }


    /**
     * The night flag is read on each call, so calling this again after the flag changes recolors a
     * header that already exists.
     */
    public void changeSkin() {
        if (MarketConfig.IS_NIGHT_SKIN) {
            tv_refresh_prompt.setTextColor(mContext.getResources().getColor(R.color.night_base_text_color_666));
            mHeaderStatusTv.setTextColor(mContext.getResources().getColor(R.color.night_base_text_color_666));
            tv_normal_refresh_time.setTextColor(mContext.getResources().getColor(R.color.night_base_text_color_666));
            setBackgroundColor(mContext.getResources().getColor(R.color.night_base_bg));
        } else {
            tv_normal_refresh_time.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_999));
            mHeaderStatusTv.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_999));
            tv_refresh_prompt.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_666));
            setBackgroundColor(mContext.getResources().getColor(R.color.jyb_base_color_transparent));
        }
    }
    public void changeGuessSkin() {
            tv_normal_refresh_time.setTextColor(mContext.getResources().getColor(R.color.guess_change_8ec3));
            mHeaderStatusTv.setTextColor(mContext.getResources().getColor(R.color.guess_change_8ec3));
            tv_refresh_prompt.setTextColor(mContext.getResources().getColor(R.color.guess_change_8ec3));
            setBackgroundColor(mContext.getResources().getColor(R.color.guess_change_title_color));
    }

    /**
     * This uses the same text colors as the day branch of changeSkin, but sets the skin_base_bg
     * background instead of a transparent one.
     */
    public void setLightSkin() {
        tv_normal_refresh_time.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_999));
        mHeaderStatusTv.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_999));
        tv_refresh_prompt.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_666));
        setBackgroundColor(mContext.getResources().getColor(R.color.skin_base_bg));
    }

    private void initAnimation(Context context) {
        mPullDownRefreshText = context.getString(R.string.pull_to_refresh_pull_label);
        mReleaseRefreshText = context.getString(R.string.pull_to_refresh_release_label);
        mRefreshingText = context.getString(R.string.pull_to_refresh_refreshing_label);
    }

    /**
     * 上次刷新时间
     */
    private void setRefreshView() {
        try{
            // The time line is the localized prefix followed by JDate.getRefreshTime. If this or
            // the message lookup throws, the catch prints the stack trace and the views keep their
            // previous text.
            tv_normal_refresh_time.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZUI_HOU_GENG_XIN + JDate.getRefreshTime());
            UpdateMessageBean message = UpdateMessageService.getRandomMessage();
            // A null message leaves the prompt's visibility and text as they were. Content that is
            // empty after trim hides the prompt entirely.
            if (message != null) {
                String promptStr = message.getContent().trim();
                if (!TextUtils.isEmpty(promptStr)) {
                    tv_refresh_prompt.setVisibility(VISIBLE);
                    tv_refresh_prompt.setText(promptStr);
                } else {
                    tv_refresh_prompt.setVisibility(GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch(newState){
            case None:
            case PullDownToRefresh:
                // This runs on every entry into None or PullDownToRefresh, so each pull and each
                // reset shows a fresh time and a newly picked prompt.
                setRefreshView(); //上次刷新时间
                mHeaderStatusTv.setText(mPullDownRefreshText);
                mHeaderChrysanthemumIv.setVisibility(INVISIBLE);
                mHeaderChrysanthemumAd.stop();
                mHeaderArrowIv.setVisibility(VISIBLE);
                // Rotating back to 0 undoes the -180 flip from ReleaseToRefresh when the user
                // drags back up past the threshold.
                mHeaderArrowIv.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mHeaderStatusTv.setText(mReleaseRefreshText);
                mHeaderChrysanthemumIv.setVisibility(INVISIBLE);
                mHeaderChrysanthemumAd.stop();
                mHeaderArrowIv.setVisibility(VISIBLE);
                mHeaderArrowIv.animate().rotation(-180);
                break;
            case Refreshing:
                mHeaderStatusTv.setText(mRefreshingText);
                mHeaderArrowIv.clearAnimation();
                // GONE frees the arrow's space, so the spinner shown next takes its place in the
                // layout.
                mHeaderArrowIv.setVisibility(GONE);
                mHeaderChrysanthemumIv.setVisibility(VISIBLE);
                mHeaderChrysanthemumAd.start();
                break;
            // These states change nothing, so the header keeps whatever the previous state drew.
            case ReleaseToTwoLevel:
                break;
            case RefreshReleased:
                break;
            default:
                break;
        }

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

}
