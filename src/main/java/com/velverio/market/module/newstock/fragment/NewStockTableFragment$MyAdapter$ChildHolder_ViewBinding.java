/*
 * Binds each view field of a child row holder to its view in an inflated row layout, and clears
 * those fields again on unbind. The constructor looks each field up by resource id in the given
 * root view and keeps the holder as target. unbind nulls the same fields and then the target
 * itself. Construction must come before unbind, and each binding can be unbound only once.
 */
package com.velverio.market.module.newstock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * The type parameter lets one binding serve the child holder or any subclass of it. target is the
 * only state, and it is null once unbound.
 */
public class NewStockTableFragment$MyAdapter$ChildHolder_ViewBinding<T extends NewStockTableFragment.MyAdapter.ChildHolder> implements Unbinder {
    protected T target;

    @UiThread
    public NewStockTableFragment$MyAdapter$ChildHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source, or the view found is not of
        // the stated class, Utils throws and names the field in the message. A layout change that
        // drops or retypes a view therefore fails here, not later as a null field.
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
        target.tv_companyname = Utils.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tv_companyname'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_title_companyname = Utils.findRequiredViewAsType(source, R.id.tv_title_companyname, "field 'tv_title_companyname'", TextView.class);
        target.tv_title_time = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tv_title_time'", TextView.class);
        // These two dividers are bound as plain View, so no class check is made for them.
        target.line_item_title = Utils.findRequiredView(source, R.id.line_item_title, "field 'line_item_title'");
        target.line_item_end = Utils.findRequiredView(source, R.id.line_item_end, "field 'line_item_end'");
        target.img_extend_sanjiao = Utils.findRequiredViewAsType(source, R.id.img_extend_sanjiao, "field 'img_extend_sanjiao'", ImageView.class);
        target.img_extend = Utils.findRequiredViewAsType(source, R.id.img_extend, "field 'img_extend'", ImageView.class);
        target.rl_extend = Utils.findRequiredViewAsType(source, R.id.rl_extend, "field 'rl_extend'", RelativeLayout.class);
        target.tv_baojianren = Utils.findRequiredViewAsType(source, R.id.tv_baojianren, "field 'tv_baojianren'", TextView.class);
        target.tv_zhuyaoyewu = Utils.findRequiredViewAsType(source, R.id.tv_zhuyaoyewu, "field 'tv_zhuyaoyewu'", TextView.class);
        target.ll_baojianrencontent = Utils.findRequiredViewAsType(source, R.id.ll_baojianrencontent, "field 'll_baojianrencontent'", LinearLayout.class);
        target.tv_zhuyaoyewucontent = Utils.findRequiredViewAsType(source, R.id.tv_zhuyaoyewucontent, "field 'tv_zhuyaoyewucontent'", TextView.class);
        target.tv_zhaogushu = Utils.findRequiredViewAsType(source, R.id.tv_zhaogushu, "field 'tv_zhaogushu'", TextView.class);
        target.btn_showmore = Utils.findRequiredViewAsType(source, R.id.btn_showmore, "field 'btn_showmore'", Button.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
        target.rl_zhaogushu = Utils.findRequiredViewAsType(source, R.id.rl_zhaogushu, "field 'rl_zhaogushu'", RelativeLayout.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the null check serve as the unbound marker: the last step sets
        // target to null, so a repeated call throws instead of passing silently.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_title = null;
        target.rl_item = null;
        target.tv_companyname = null;
        target.tv_date = null;
        target.tv_title_companyname = null;
        target.tv_title_time = null;
        target.line_item_title = null;
        target.line_item_end = null;
        target.img_extend_sanjiao = null;
        target.img_extend = null;
        target.rl_extend = null;
        target.tv_baojianren = null;
        target.tv_zhuyaoyewu = null;
        target.ll_baojianrencontent = null;
        target.tv_zhuyaoyewucontent = null;
        target.tv_zhaogushu = null;
        target.btn_showmore = null;
        target.rl_nodata = null;
        target.rl_zhaogushu = null;
        target.tv_nodata = null;

        // Dropping the holder reference marks this binding as spent for the check above.
        this.target = null;
    }
}
