/*
 * Framework-fragment version of the lazy-loading base: it inflates the layout from getLayoutId,
 * calls initView, and holds back onFirstUserVisible until both onActivityCreated and the first
 * setUserVisibleHint(true) have called initPrepare. Later hint changes, resumes and pauses go to
 * onUserVisible and onUserInvisible, and isVisible keeps the last state. Unlike the support
 * version, the view is inflated fresh every time and onActivityCreated has no once-only guard.
 */
package com.evdevan.comm.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载BaseFragment
 */
public abstract class BaseLazyLoadSystemFragment extends Fragment {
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
    protected View mContentView;
    protected Context context;
    /**
     * 当前Fragment是否可见
     */
    protected boolean isVisible = true;
    private int layoutID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating against container with attachToRoot false keeps the XML layout params and
        // leaves attaching to the framework; initView runs after mContentView is set so it can
        // find child views.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every onActivityCreated reaches initPrepare, so once mIsPrepared is true a later call,
        // for example after the view is recreated, fires onFirstUserVisible again.
        initPrepare();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Older platforms call only the Activity overload, so both overloads store the context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    private void initData() {

    }


    /**
     * 初始化视图
     */
    protected abstract void initView(Bundle savedInstanceState);


    /**
     * 获取资源ID
     */
    public abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the initial load goes through initPrepare.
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
        if (getUserVisibleHint()) {
            isVisible = false;
            onUserInvisible();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                initPrepare();
            } else {
                isVisible = true;
                onUserVisible();
            }
        } else {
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
     * The first call only marks readiness, and each later call fires onFirstUserVisible.
     */
    public synchronized void initPrepare() {
        if (mIsPrepared) {
            onFirstUserVisible();
        } else {
            mIsPrepared = true;
        }
    }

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
     * Fragment不可见时调用此方法
     * <p/>
     * 建议不要在此方法中处理相关逻辑
     */
    public void onUserInvisible() {

    }

    /**
     * 当前Fragment第一次可见时调用此方法
     * <p/>
     * 建议在此方法中实现需在第一次可见时执行的逻辑
     */
    protected abstract void onFirstUserVisible();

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
