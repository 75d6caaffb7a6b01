/*
 * Abstract binding for the test_grade layout that holds references to nine views and declares no
 * variables. Static inflate overloads build a new view tree through DataBindingUtil, while bind
 * attaches to a tree that is already inflated. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TestGradeBinding extends ViewDataBinding {

    /**
     * Views arrive in alphabetical order of field name, and a subclass must pass them in exactly
     * this order.
     */
    protected TestGradeBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button button3
        , com.bigkoo.convenientbanner.ConvenientBanner convenientBanner
        , android.widget.EditText etStock
        , android.widget.LinearLayout homeIndexDot
        , android.widget.LinearLayout homeIndexLayout
        , android.widget.LinearLayout homeIndexLayoutNew
        , android.view.View lineHomeIndex
        , android.view.View loopViewpagerLine
        , android.widget.TextView tvContent
        ) {
            // localFieldCount tells the base class how many observable fields it must track.
            super(bindingComponent, root, localFieldCount);
        // Each view is assigned once here and stays fixed because the fields are final.
        this.button3 = button3;
        this.convenientBanner = convenientBanner;
        this.etStock = etStock;
        this.homeIndexDot = homeIndexDot;
        this.homeIndexLayout = homeIndexLayout;
        this.homeIndexLayoutNew = homeIndexLayoutNew;
        this.lineHomeIndex = lineHomeIndex;
        this.loopViewpagerLine = loopViewpagerLine;
        this.tvContent = tvContent;
    }
        @NonNull
    public final android.widget.Button button3;
        /**
         * Typed as the banner library's own class, so callers reach its API without casting.
         */
        @NonNull
    public final com.bigkoo.convenientbanner.ConvenientBanner convenientBanner;
        @NonNull
    public final android.widget.EditText etStock;
        @NonNull
    public final android.widget.LinearLayout homeIndexDot;
        @NonNull
    public final android.widget.LinearLayout homeIndexLayout;
        @NonNull
    public final android.widget.LinearLayout homeIndexLayoutNew;
        @NonNull
    public final android.view.View lineHomeIndex;
        @NonNull
    public final android.view.View loopViewpagerLine;
        @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public static TestGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If attachToRoot is true the tree is added to root. Otherwise root only supplies layout
        // params.
        return (TestGradeBinding)android.databinding.DataBindingUtil.<TestGradeBinding>inflate(inflater, com.velverio.market.R.layout.test_grade, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TestGradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestGradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout params are not resolved against one.
        return (TestGradeBinding)android.databinding.DataBindingUtil.<TestGradeBinding>inflate(inflater, com.velverio.market.R.layout.test_grade, null, false, bindingComponent);
    }
    public static TestGradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TestGradeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps an existing view instead of inflating. The cast assumes that view came from
        // test_grade.
        return (TestGradeBinding)bind(bindingComponent, view, com.velverio.market.R.layout.test_grade);
    }

}
