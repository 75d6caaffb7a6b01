/*
 * Renders each PushTimeBean as a data-bound list row. onCreateViewHolder inflates the row layout
 * and wraps its binding in a holder. onBindViewHolder passes the night-skin flag and the bean to
 * the binding, writes the bean's time as text in the "yyyy-MM-dd HH:mm" pattern, and then flushes
 * the bindings.
 */
package com.velverio.market.module.personal.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.view.BaseBindingViewHolder;
import com.velverio.market.R;
import com.velverio.market.databinding.PersonalPushTimeItemBinding;
import com.velverio.market.module.personal.bean.PushTimeBean;

import me.drakeet.multitype.ItemViewBinder;

public class PushTimeViewBinder extends ItemViewBinder<PushTimeBean, BaseBindingViewHolder<PersonalPushTimeItemBinding>> {
    @NonNull
    @Override
    protected BaseBindingViewHolder<PersonalPushTimeItemBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PersonalPushTimeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.personal_push_time_item, parent, false);
        return new BaseBindingViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseBindingViewHolder<PersonalPushTimeItemBinding> holder, @NonNull PushTimeBean pushTimeBean) {

        holder.getBinding().setIsNight(BaseConfig.IS_NIGHT_SKIN);
        holder.getBinding().setPushBean(pushTimeBean);
        // The time is put into the text view directly, using JDate on the bean's time field with
        // the minute-precision pattern.
        holder.getBinding().tvPushtime.setText(JDate.getTimeFromCurrentTime(pushTimeBean.time,"yyyy-MM-dd HH:mm"));

        // Applies the pending binding values now rather than on a later frame, so a recycled row
        // does not briefly show the previous item's values.
        holder.getBinding().executePendingBindings();
    }
}
