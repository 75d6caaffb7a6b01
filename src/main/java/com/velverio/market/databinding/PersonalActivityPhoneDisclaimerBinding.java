/*
 * Declares the view fields and the isNight property for the phone-disclaimer activity layout: a
 * back button, a title bar with its title, a status-bar spacer and the disclaimer text. It also
 * offers static inflate and bind factories that go through DataBindingUtil with this layout's
 * resource. The factories without a component argument use the default component, and a subclass
 * implements setIsNight.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;

public abstract class PersonalActivityPhoneDisclaimerBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibBack;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final TextView tradeDisclaimer;
    @NonNull
    public final TextView tvStatusBar;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected Boolean mIsNight;

    /**
     * The view arguments arrive already cast by the subclass from its mapped bindings array.
     */
    protected PersonalActivityPhoneDisclaimerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton ibBack
        , RelativeLayout rlTitleBar
        , TextView tradeDisclaimer
        , TextView tvStatusBar
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ibBack = ibBack;
        this.rlTitleBar = rlTitleBar;
        this.tradeDisclaimer = tradeDisclaimer;
        this.tvStatusBar = tvStatusBar;
        this.tvTitle = tvTitle;
    }

        /**
         * Abstract so the implementation can record a dirty bit and request a rebind.
         */
        public abstract void setIsNight(@Nullable Boolean isNight);
        /**
         * Returns null until setIsNight has been called.
         */
        @Nullable
        public Boolean getIsNight() {
            return mIsNight;
        }

    @NonNull
    public static PersonalActivityPhoneDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalActivityPhoneDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing this layout's binding for this resource id.
        return (PersonalActivityPhoneDisclaimerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.personal_activity_phone_disclaimer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonalActivityPhoneDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalActivityPhoneDisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, as for an activity content view set later.
        return (PersonalActivityPhoneDisclaimerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.personal_activity_phone_disclaimer, null, false, bindingComponent);
    }
    public static PersonalActivityPhoneDisclaimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PersonalActivityPhoneDisclaimerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (PersonalActivityPhoneDisclaimerBinding)bind(bindingComponent, view, R.layout.personal_activity_phone_disclaimer);
    }
}
