/*
 * Shows a loading row whose image spins endlessly once it is bound. The adapter holds one animator
 * and replaces it on every bind.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.evdevan.comm.view.BaseBindingViewHolder;
import com.velverio.market.R;
import com.velverio.market.databinding.HomeAdapterLoadingViewBinding;

/**
 * loading的adapter
 */
public class HomeLoadingAdapter extends BaseDelegateAdapter<BaseBindingViewHolder<HomeAdapterLoadingViewBinding>>{
    /**
     * Holds only the animator from the most recent bind.
     */
    private ObjectAnimator animator;

    @NonNull
    @Override
    public BaseBindingViewHolder<HomeAdapterLoadingViewBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeAdapterLoadingViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter_loading_view, parent, false);
        return new BaseBindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseBindingViewHolder<HomeAdapterLoadingViewBinding> holder, int position) {
        // Cancelling the previous animator before building a new one keeps a single rotation
        // running across repeated binds.
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(holder.getBinding().ivLoading, "rotation", 0, 359);
        animator.setRepeatCount(ValueAnimator.INFINITE);// 动画重复执行次数
        animator.setDuration(1000);
        // Linear timing, infinite repeats and a 1000 ms period give a constant-speed turn of
        // roughly one revolution per second.
        animator.setInterpolator(new LinearInterpolator());

        animator.start();
    }
}
