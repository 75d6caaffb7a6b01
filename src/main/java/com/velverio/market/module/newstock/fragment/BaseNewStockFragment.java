/*
 * Base class for the new-stock fragments that tracks whether the fragment is shown to the user.
 * Each change of the visibility hint calls onVisible, which runs the subclass's lazyLoad, or calls
 * onInvisible. It also swaps a screen's content for an empty-state layout, choosing the no-data or
 * failure picture and message from the request status.
 */
package com.velverio.market.module.newstock.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

public abstract class BaseNewStockFragment extends BaseFragment {

    /**
     * Copies getUserVisibleHint after every setUserVisibleHint call, so subclasses can check it
     * outside the callbacks.
     */
    protected boolean isVisible;//此Fragment是否可见

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass after it is stored, so isVisible and the
        // callback match what the framework holds. onVisible runs on every switch to visible, not
        // only the first.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        // lazyLoad therefore runs each time the fragment becomes visible. A subclass that must
        // load once has to guard that itself.
        lazyLoad();
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    /**
     * 不可见
     */
    protected void onInvisible() {
    }
    /**
     * 显示空页面
     *
     * @param requestStatus
     * @param content       网络请求内容显示布局,用于失败时的隐藏
     * @param tv_blank      因为失败去改变网络图片加载失败文字
     * @param view_empty    网络请求失败空页面或者无数据空页面,用于失败或者无数据的时候显示
     */
    protected void showEmptyView(int requestStatus, View content, String tv_blank, View view_empty) {
        // Content is hidden before the status is checked. A status other than the inherited NODATA
        // or FAILURE shows the empty layout with its picture and text views left as they were.
        content.setVisibility(View.GONE);
        view_empty.setVisibility(View.VISIBLE);
        ImageView iv_blank = (ImageView) view_empty.findViewById(R.id.iv_blank);
        ImageView iv_fail = (ImageView) view_empty.findViewById(R.id.iv_fail);
        TextView tv_content = (TextView) view_empty.findViewById(R.id.tv_content);
        // The text colour follows the night-skin flag as it is at call time.
        ChangeSkinUtils.getInstance().setBase666Color(tv_content, MarketConfig.IS_NIGHT_SKIN);
        if (requestStatus == NODATA) {
            iv_blank.setVisibility(View.VISIBLE);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            // A null or empty tv_blank falls back to the default no-data string from resources.
            // The failure branch below falls back to the localised network-error text instead.
            if (TextUtils.isEmpty(tv_blank)) {
                tv_content.setText(context.getResources().getString(R.string.base_load_data_no_data4));
            } else {
                tv_content.setText(tv_blank);
            }
        } else if (requestStatus == FAILURE) {
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tv_blank)) {
                tv_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
            } else {
                tv_content.setText(tv_blank);
            }
        }
    }
    /**
     * 显示空页面
     *  @param requestStatus
     * @param content       网络请求内容显示布局,用于失败时的隐藏
     * @param tv_blank      因为失败去改变网络图片加载失败文字
     * @param view_empty    网络请求失败空页面或者无数据空页面,用于失败或者无数据的时候显示
     * @param resourceId    图片ImageView的ResourceId
     */
    protected void showEmptyView(int requestStatus, View content, String tv_blank, View view_empty, int resourceId) {
        // Same flow as the four-argument overload, except that resourceId replaces the picture of
        // whichever image view the status makes visible: iv_blank for NODATA, iv_fail for FAILURE.
        content.setVisibility(View.GONE);
        view_empty.setVisibility(View.VISIBLE);
        ImageView iv_blank = (ImageView) view_empty.findViewById(R.id.iv_blank);
        ImageView iv_fail = (ImageView) view_empty.findViewById(R.id.iv_fail);
        TextView tv_content = (TextView) view_empty.findViewById(R.id.tv_content);

        ChangeSkinUtils.getInstance().setBase666Color(tv_content, MarketConfig.IS_NIGHT_SKIN);
        if (requestStatus == NODATA) {
            iv_blank.setVisibility(View.VISIBLE);
            iv_blank.setImageResource(resourceId);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tv_blank)) {
                tv_content.setText(context.getResources().getString(R.string.base_load_data_no_data4));
            } else {
                tv_content.setText(tv_blank);
            }
        } else if (requestStatus == FAILURE) {
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            iv_fail.setImageResource(resourceId);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tv_blank)) {
                tv_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
            } else {
                tv_content.setText(tv_blank);
            }
        }
    }
}
