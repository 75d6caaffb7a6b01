/*
 * Binds the ten view fields of NewStockHistorySponsordAdapter.ViewHolder to the views of an
 * inflated row, and clears them again. The constructor finds each id under the given source view
 * and stores that view in the matching holder field. unbind nulls those fields and then drops its
 * own reference to the holder, so a binding can be cleared only once.
 */
package com.velverio.market.module.newstock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.velverio.market.module.newstock.view.MyCHScrollView3;

public class NewStockHistorySponsordAdapter$ViewHolder_ViewBinding<T extends NewStockHistorySponsordAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    protected T target;


    /**
     * Each lookup goes through findRequiredViewAsType, which throws if source has no view with
     * that id or the view is not of the given class. The quoted field name is what that error
     * message uses. So the row layout must contain all ten ids with these view types.
     */
    @UiThread
    public NewStockHistorySponsordAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.newstock_history_sponsor_title2 = Utils.findRequiredViewAsType(source, R.id.newstock_history_sponsor_title2, "field 'newstock_history_sponsor_title2'", LinearLayout.class);
        target.ll_rengouzanbi = Utils.findRequiredViewAsType(source, R.id.ll_rengouzanbi, "field 'll_rengouzanbi'", LinearLayout.class);
        target.ll_background_flashing = Utils.findRequiredViewAsType(source, R.id.ll_background_flashing, "field 'll_background_flashing'", LinearLayout.class);
        target.history_item1 = Utils.findRequiredViewAsType(source, R.id.history_item1, "field 'history_item1'", TextView.class);
        target.history_item2 = Utils.findRequiredViewAsType(source, R.id.history_item2, "field 'history_item2'", TextView.class);
        target.history_item3 = Utils.findRequiredViewAsType(source, R.id.history_item3, "field 'history_item3'", TextView.class);
        target.history_item4 = Utils.findRequiredViewAsType(source, R.id.history_item4, "field 'history_item4'", TextView.class);
        target.history_item5 = Utils.findRequiredViewAsType(source, R.id.history_item5, "field 'history_item5'", TextView.class);
        target.history_item6 = Utils.findRequiredViewAsType(source, R.id.history_item6, "field 'history_item6'", TextView.class);
        target.newstock_chide_item_CHScroll = Utils.findRequiredViewAsType(source, R.id.newstock_chide_item_CHScroll, "field 'newstock_chide_item_CHScroll'", MyCHScrollView3.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared binding has a null target, so a second call to unbind throws here instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newstock_history_sponsor_title2 = null;
        target.ll_rengouzanbi = null;
        target.ll_background_flashing = null;
        target.history_item1 = null;
        target.history_item2 = null;
        target.history_item3 = null;
        target.history_item4 = null;
        target.history_item5 = null;
        target.history_item6 = null;
        target.newstock_chide_item_CHScroll = null;

        // Cleared after the fields, so this binding no longer refers to the holder or, through it,
        // to the row's views.
        this.target = null;
    }
}
