/*
 * Lazy-loading fragment base that holds back the first data load until the view is ready and the
 * fragment is shown to the user. initPrepare is a two-step gate: its first call only marks
 * readiness, and its second, from either onActivityCreated or the first setUserVisibleHint(true),
 * fires onFirstUserVisible. Later hint changes, resumes and pauses go to onUserVisible and
 * onUserInvisible, and isVisible records the last state. The inflated content view is kept across
 * view recreation, and helpers handle the empty, error and loading states.
 */
package com.evdevan.comm.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;

public abstract class BaseLazyLoadFragment extends BaseFragment {
    protected View mContentView;
    /**
     * 懒加载过程中判断Fragment视图是否初始化完毕的标记
     */
    protected boolean mIsPrepared = false;
    /**
     * 第一次onResume时不调用{@link #onUserVisible()}方法的标志位
     */
    protected boolean mIsFirstResume = true;
    /**
     * Fragment第一次启动时不会调用{@link #onUserVisible()}方法,用来标志位,使第一次时也可以调用{@link #onFirstUserVisible()}方法
     */
    protected boolean mIsFirstVisible = true;
    /**
     * Fragment的第一次启动时不会调用{@link #onUserInvisible()}方法,用来标志位,使第一次时也可以调用{@link #onFirstUserInvisible()}方法
     */
    protected boolean mIsFirstInvisible = true;
    protected String TAG;
    /**
     * 当前Fragment是否可见
     */
    protected boolean isVisible = true;
    //加载动画
    private ImageView ivLoading;
    /**
     * Makes sure only the first onActivityCreated counts as one of the two initPrepare steps.
     */
    private boolean mActivityCreatedOnce = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First of the two initPrepare calls; the other comes from the first
        // setUserVisibleHint(true). A recreated view does not repeat it.
        if (!mActivityCreatedOnce) {
            mActivityCreatedOnce = true;
            initPrepare();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initPrepare handles the initial setup; later resumes
        // report visibility only when the hint says the page is shown.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            isVisible = true;
            onUserVisible();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause reports the page as hidden only when its hint marks it as shown, so pages whose
        // hint is false get no callback.
        if (getUserVisibleHint()) {
            isVisible = false;
            onUserInvisible();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first true hint is the other initPrepare step; if the view is not ready yet,
            // onFirstUserVisible waits until onActivityCreated makes the second call.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                initPrepare();
            } else {
                isVisible = true;
                onUserVisible();
            }
        } else {
            // The first false hint goes to onFirstUserInvisible and leaves isVisible untouched.
            if (mIsFirstInvisible) {
                mIsFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                isVisible = false;
                onUserInvisible();
            }
        }
    }

    /**
     * The first call only marks readiness, and each later call fires onFirstUserVisible. If
     * setUserVisibleHint(true) is never called, only one call happens and onFirstUserVisible never
     * runs.
     */
    public synchronized void initPrepare() {
        if (mIsPrepared) {
            onFirstUserVisible();
        } else {
            mIsPrepared = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only while no view is kept and must call setContentView. Later calls
        // detach the kept view from its old parent, because a view that already has a parent
        // cannot be added to a new container.
        if (mContentView == null) {
            initView(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    protected View setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null root drops the layout parameters of the root element in the XML.
        mContentView = LayoutInflater.from(context).inflate(layoutResID, null);
        return mContentView;
    }

    protected void setContentView(View mContentView) {
        this.mContentView = mContentView;
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * mContentView must already be set; the result is cast to whatever view type the caller
     * assigns it to.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        return mContentView.findViewById(id);
    }

    protected abstract void onFirstUserVisible();

    /**
     * 当前Fragment可见时调用此方法
     * <p/>
     * 第一次不会调用此方法，如需在第一次时调用此方法，请调用{@link #onFirstUserVisible()}方法
     * <p/>
     * 建议在此方法中加载数据
     * */
    public void onUserVisible() {

    }

    /**
     * 加载失败显示数据
     *
     * @param type        缺省页类型（如：1：页面或试图没有内容 0：页面或试图加载出错）
     * @param contentView 主要内容布局
     * @param message     显示文字信息
     * @param emptyView   被显示的缺省页布局
     */
    protected void showEmptyView(int type, View contentView, String message, View emptyView) {
        // Content is hidden and the empty layout shown before type is checked, so a type other
        // than NODATA or FAILURE leaves the icons and text as they were. The empty layout must
        // contain iv_blank, iv_fail and tv_content.
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        ImageView iv_blank = (ImageView) emptyView.findViewById(R.id.iv_blank);
        ImageView iv_fail = (ImageView) emptyView.findViewById(R.id.iv_fail);
        TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
        ChangeSkinUtils.getInstance().setBase666Color(tv_content, BaseConfig.IS_NIGHT_SKIN);
        if (type == NODATA) {
            iv_blank.setVisibility(View.VISIBLE);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            // A null or empty message falls back to the default no-data string.
            if (TextUtils.isEmpty(message)) {
                tv_content.setText(context.getResources().getString(R.string.base_load_data_no_data4));
            } else {
                tv_content.setText(message);
            }
        } else if (type == FAILURE) {
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            // The failure default comes from LanguageTransferUtils, not from string resources.
            if (TextUtils.isEmpty(message)) {
                tv_content.setText(LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR3);
            } else {
                tv_content.setText(message);
            }
        }
    }

    /**
     * 加载失败显示数据
     *
     * @param type        缺省页类型（如：1：页面或试图没有内容 0：页面或试图加载出错）
     * @param contentView 主要内容布局
     * @param message     显示文字信息
     * @param emptyView   被显示的缺省页布局
     * @param iamgeRes 显示的图片
     */
    protected void showEmptyView(int type, View contentView, String message, View emptyView, int iamgeRes) {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        ImageView iv_blank = (ImageView) emptyView.findViewById(R.id.iv_blank);
        ImageView iv_fail = (ImageView) emptyView.findViewById(R.id.iv_fail);
        TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
        ChangeSkinUtils.getInstance().setBase666Color(tv_content, BaseConfig.IS_NIGHT_SKIN);

        if (type == NODATA) {//没有数据
            iv_blank.setVisibility(View.VISIBLE);
            // The given image replaces the icon of the state being shown: iv_blank here and
            // iv_fail in the failure branch.
            iv_blank.setImageResource(iamgeRes);
            iv_fail.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(message)) {
                tv_content.setText(context.getResources().getString(R.string.base_load_data_no_data4));
            } else {
                tv_content.setText(message);
            }
        } else if (type == FAILURE) {//网络错误或者加载出错
            iv_blank.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            iv_fail.setImageResource(iamgeRes);
            tv_content.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(message)) {
                tv_content.setText(LanguageTransferUtils.getInstance().BASE_NET_WORK_ERROR3);
            } else {
                tv_content.setText(message);
            }
        }
    }


    /**
     * 开启加载动画
     */
    public void startLoading() {
        // The content layout must contain iv_loading with an AnimationDrawable as its drawable, or
        // the cast throws ClassCastException.
        ivLoading = (ImageView) mContentView.findViewById(R.id.iv_loading);
        ivLoading.setVisibility(View.VISIBLE);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        mAnimationDrawable.start();

    }

    /**
     * 关闭加载动画
     */
    public void endLoading() {
        // Does nothing if startLoading never ran; otherwise it only hides the image.
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Fragment不可见时调用此方法
     * <p/>
     * 建议不要在此方法中处理相关逻辑
     */
    public void onUserInvisible() {

    }

    /**
     * 当前Fragment第一次不可见时调用此方法
     * <p/>
     * 建议在此方法中实现需在第一次不可见时执行的逻辑
     * <p/>
     * 一般来说不会使用到此方法，具体需求视项目具体业务
     */
    public void onFirstUserInvisible() {

    }


}
