/*
 * Provides a compact pull-to-refresh header for the SmartRefreshLayout library. It inflates its
 * own layout, loads three localized prompts and picks day or night colours once, at construction.
 * The layout then drives it through onStateChanged. That method swaps the prompt text and toggles
 * between an arrow, which flips as the pull passes the release point, and a frame-animated spinner
 * shown while refreshing. The drag callbacks are empty, so the look depends only on the state, not
 * on the pull distance. setRefreshView separately fills the last-update time and a random stored
 * message.
 */
package com.velverio.market.module.markets.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Implements RefreshHeader by being its own view: getView returns this, so this instance is what
 * the layout places above the content.
 */
public class SmartRefreshSmallHeaderView extends RelativeLayout implements RefreshHeader{

    // 下拉刷新
    private String mPullDownRefreshText = "";

    // 释放刷新
    private String mReleaseRefreshText = "";

    // 正在刷新
    private String mRefreshingText = "";

    private ImageView mHeaderChrysanthemumIv;

    private ImageView mHeaderArrowIv;

    private TextView mHeaderStatusTv;

    /**
     * Frame animation taken from the spinner ImageView's drawable; it is started and stopped only
     * in onStateChanged.
     */
    private AnimationDrawable mHeaderChrysanthemumAd;

    /**
     * Kept so the night or day colour lookups in initView can reach resources.
     */
    private Context mContext;
    private TextView tv_refresh_prompt;
    private TextView tv_normal_refresh_time;
    private LinearLayout refresh_container_ll;

    public SmartRefreshSmallHeaderView(Context context){
        super(context);
        initView(context);
    }

    public SmartRefreshSmallHeaderView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared by both constructors, so the header behaves the same whether it is created in code or
     * inflated from XML with attributes.
     */
    private void initView(Context context){
        this.mContext= context;
        // Attaching to this makes the inflated children part of this RelativeLayout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.jyb_view_refresh_header_small, this);
        // Must run before the status text is set below, because the three prompt fields stay empty
        // strings until it fills them.
        initAnimation(context);
        setBackgroundColor(Color.TRANSPARENT);

        mHeaderStatusTv = (TextView) findViewById(R.id.tv_normal_refresh_header_status);
        refresh_container_ll = (LinearLayout) findViewById(R.id.refresh_container_ll);
        tv_refresh_prompt= (TextView) findViewById(R.id.tv_refresh_prompt);
        tv_normal_refresh_time = (TextView) findViewById(R.id.tv_normal_refresh_time);
        mHeaderArrowIv = (ImageView) findViewById(R.id.iv_normal_refresh_header_arrow);
        mHeaderChrysanthemumIv = (ImageView) findViewById(R.id.iv_normal_refresh_header_chrysanthemum);

        // The spinner ImageView's source must be an animation-list drawable, otherwise this cast
        // throws during construction.
        mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();

        mHeaderStatusTv.setText(mPullDownRefreshText);

        // The skin flag is read only here, so a later skin switch does not recolour an existing
        // header. In day mode the background stays transparent from the earlier call.
        if(MarketConfig.IS_NIGHT_SKIN){
            tv_refresh_prompt.setTextColor(mContext.getResources().getColor(R.color.night_base_text_color_666));
            mHeaderStatusTv.setTextColor(mContext.getResources().getColor(R.color.night_base_text_color_666));
            tv_normal_refresh_time.setTextColor(mContext.getResources().getColor(R.color.night_base_text_color_666));
            setBackgroundColor(mContext.getResources().getColor(R.color.night_base_bg));
        }else{
            tv_normal_refresh_time.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_999));
            mHeaderStatusTv.setTextColor(mContext.getResources().getColor(R.color.jyb_base_color_999));
            tv_refresh_prompt.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
        }
    }

    /**
     * 初始化各状态的提示文字
     */
    private void initAnimation(Context context) {
        mPullDownRefreshText = context.getString(R.string.pull_to_refresh_pull_label);
        mReleaseRefreshText = context.getString(R.string.pull_to_refresh_release_label);
        mRefreshingText = context.getString(R.string.pull_to_refresh_refreshing_label);
    }

    /**
     * Fills the last-update line with a localized prefix plus the refresh time. It then shows a
     * random stored message as the prompt, or hides the prompt when that message is blank.
     */
    private void setRefreshView() {
        try {
            tv_normal_refresh_time.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZUI_HOU_GENG_XIN + JDate.getRefreshTime());
            UpdateMessageBean mMessageBean = UpdateMessageService.getRandomMessage();

            // With no stored message, the prompt keeps whatever text and visibility it already
            // had.
            if(mMessageBean != null){
                // Trimming first means a message of only spaces counts as blank and hides the
                // prompt.
                String content = mMessageBean.getContent().trim();
                if (!TextUtils.isEmpty(content)) {
                    tv_refresh_prompt.setVisibility(View.VISIBLE);
                    tv_refresh_prompt.setText(content);
                } else {
                    tv_refresh_prompt.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any exception from the lookups or formatting is only printed, which can leave the
            // views partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Pull progress is ignored; the visuals change only on state transitions.
     */
    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Zero asks the layout for no extra time to keep the header shown after the refresh
        // finishes.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as the finishing states, hit default and leave the views as they
        // were last set.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderStatusTv.setText(mPullDownRefreshText);
                // INVISIBLE keeps the spinner's layout space while it is hidden, whereas the arrow
                // is removed with GONE while refreshing.
                mHeaderChrysanthemumIv.setVisibility(INVISIBLE);
                mHeaderChrysanthemumAd.stop();
                mHeaderArrowIv.setVisibility(VISIBLE);
                // Rotating back to 0 undoes the flip from ReleaseToRefresh when the user drags
                // back above the threshold.
                mHeaderArrowIv.animate().rotation(0);
                break;
            case Refreshing:
                mHeaderStatusTv.setText(mRefreshingText);
                mHeaderArrowIv.clearAnimation();
                mHeaderArrowIv.setVisibility(GONE);
                mHeaderChrysanthemumIv.setVisibility(VISIBLE);
                mHeaderChrysanthemumAd.start();
                break;
            case ReleaseToRefresh:
                mHeaderStatusTv.setText(mReleaseRefreshText);
                mHeaderChrysanthemumIv.setVisibility(INVISIBLE);
                mHeaderChrysanthemumAd.stop();
                mHeaderArrowIv.setVisibility(VISIBLE);
                // Animates the arrow a half turn to show that letting go will start the refresh.
                mHeaderArrowIv.animate().rotation(-180);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetY) {

    }
}
