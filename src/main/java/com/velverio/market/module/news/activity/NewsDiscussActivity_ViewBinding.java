/*
 * ButterKnife view binding for NewsDiscussActivity: the constructor looks up each required view in
 * source, stores it in the activity's package-visible fields, and routes clicks on cancel and
 * submit to target.onClick through a debouncing listener. unbind reverses this by nulling the
 * fields and detaching both listeners, and may run only once.
 */
package com.velverio.market.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class NewsDiscussActivity_ViewBinding<T extends NewsDiscussActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View mCancelView;
    private View mSubmitView;

    @UiThread
    public NewsDiscussActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws when the id is absent; the description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        mCancelView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        mSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // These views get no listener, only a typed lookup that also throws on a wrong view class.
        target.mEdContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'mEdContent'", EditText.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.tv_status_bar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tv_status_bar'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvCancel = null;
        target.mTvSubmit = null;
        target.mEdContent = null;
        target.rl_title=null;
        target.tv_status_bar=null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // callbacks.
        mCancelView.setOnClickListener(null);
        mCancelView = null;

        mSubmitView.setOnClickListener(null);
        mSubmitView = null;

        this.target = null;
    }
}
