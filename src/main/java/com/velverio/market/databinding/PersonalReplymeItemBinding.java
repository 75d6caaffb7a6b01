/*
 * Abstract binding for a reply list row. It holds non-null references to the row's eight views and
 * two Bindable variables, a night-mode flag and a MyPoint, whose setters a subclass supplies.
 * Static inflate overloads build a new personal_replyme_item tree through DataBindingUtil, and
 * bind wraps one that is already inflated. Overloads without a component use DataBindingUtil's
 * default.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevan.comm.service.account.MyPoint;

public abstract class PersonalReplymeItemBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mIsNight;

    @Bindable
    protected MyPoint mPoint;

    protected PersonalReplymeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.evdevan.comm.view.CircleImageView ciUsericon
        , android.view.View line
        , android.widget.RelativeLayout rlContainer
        , android.widget.RelativeLayout rlSeedetail
        , android.widget.TextView tvContent
        , android.widget.TextView tvSeedetail
        , android.widget.TextView tvTag
        , android.widget.TextView tvTitle
        ) {
            // localFieldCount tells the base class how many observable fields it must track.
            super(bindingComponent, root, localFieldCount);
        // Each view is assigned once here and stays fixed for the binding's lifetime because the
        // fields are final.
        this.ciUsericon = ciUsericon;
        this.line = line;
        this.rlContainer = rlContainer;
        this.rlSeedetail = rlSeedetail;
        this.tvContent = tvContent;
        this.tvSeedetail = tvSeedetail;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
    }
    /**
     * Subclasses decide whether setting a point marks anything dirty.
     */
    public abstract void setPoint(@Nullable MyPoint Point);

    public abstract void setIsNight(@Nullable java.lang.Boolean IsNight);

    @Nullable
    public java.lang.Boolean getIsNight() {
        return mIsNight;
    }

    @Nullable
    public MyPoint getPoint() {
        return mPoint;
    }
        @NonNull
    public final com.evdevan.comm.view.CircleImageView ciUsericon;
        @NonNull
    public final android.view.View line;
        @NonNull
    public final android.widget.RelativeLayout rlContainer;
        @NonNull
    public final android.widget.RelativeLayout rlSeedetail;
        @NonNull
    public final android.widget.TextView tvContent;
        @NonNull
    public final android.widget.TextView tvSeedetail;
        @NonNull
    public final android.widget.TextView tvTag;
        @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public static PersonalReplymeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalReplymeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If attachToRoot is true the row is added to root. Otherwise root only supplies layout
        // params for the inflated root view.
        return (PersonalReplymeItemBinding)android.databinding.DataBindingUtil.<PersonalReplymeItemBinding>inflate(inflater, com.velverio.market.R.layout.personal_replyme_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonalReplymeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PersonalReplymeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the XML layout params of the root view are not resolved against
        // any parent.
        return (PersonalReplymeItemBinding)android.databinding.DataBindingUtil.<PersonalReplymeItemBinding>inflate(inflater, com.velverio.market.R.layout.personal_replyme_item, null, false, bindingComponent);
    }
    public static PersonalReplymeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PersonalReplymeItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one. The
        // cast assumes the view came from personal_replyme_item.
        return (PersonalReplymeItemBinding)bind(bindingComponent, view, com.velverio.market.R.layout.personal_replyme_item);
    }

}
