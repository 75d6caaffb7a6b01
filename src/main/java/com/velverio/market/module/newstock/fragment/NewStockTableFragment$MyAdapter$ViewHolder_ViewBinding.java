/*
 * Binds the four view fields of a group header holder to views in the inflated header layout and
 * clears them on unbind. The constructor must run first. unbind nulls each field and then the
 * target, so a second call throws IllegalStateException.
 */
package com.velverio.market.module.newstock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class NewStockTableFragment$MyAdapter$ViewHolder_ViewBinding<T extends NewStockTableFragment.MyAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NewStockTableFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a wrong view class throws at bind time, with the field named in the
        // message.
        target.rl_list_title = Utils.findRequiredViewAsType(source, R.id.rl_list_title, "field 'rl_list_title'", RelativeLayout.class);
        target.tv_list_title = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);
        target.img_title_extend = Utils.findRequiredViewAsType(source, R.id.img_title_extend, "field 'img_title_extend'", ImageView.class);
        // The divider is bound as a plain View, so no class check is made.
        target.line_item_title1 = Utils.findRequiredView(source, R.id.line_item_title1, "field 'line_item_title1'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_list_title = null;
        target.tv_list_title = null;
        target.img_title_extend = null;
        target.line_item_title1 = null;

        this.target = null;
    }
}
