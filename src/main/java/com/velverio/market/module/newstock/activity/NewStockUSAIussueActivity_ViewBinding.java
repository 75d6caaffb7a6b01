/*
 * Binds NewStockUSAIussueActivity's annotated view fields to the views found in a root view and
 * routes clicks from three of them to its onClick. The constructor looks up each required view by
 * id and assigns it to the target. For the buy button, the underwriter row and the prospectus
 * link, it also sets a DebouncingOnClickListener that forwards to target.onClick. unbind clears
 * those fields and listeners and drops the target, and it throws IllegalStateException if called
 * again.
 */
package com.velverio.market.module.newstock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;

public class NewStockUSAIussueActivity_ViewBinding<T extends NewStockUSAIussueActivity> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131493130;
    private View view2131494993;
    private View view2131494562;

    @UiThread
    public NewStockUSAIussueActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if source has no view with this id or the view has the
        // wrong type; the quoted text names the field in that error.
        target.mTv_newstock_Name = Utils.findRequiredViewAsType(source, R.id.newstock_Name, "field 'mTv_newstock_Name'", TextView.class);
        target.mTv_newstock_code = Utils.findRequiredViewAsType(source, R.id.newstock_code, "field 'mTv_newstock_code'", TextView.class);
        target.mTv_newstock_fa_xing_jia = Utils.findRequiredViewAsType(source, R.id.newstock_fa_xing_jia, "field 'mTv_newstock_fa_xing_jia'", TextView.class);
        target.mTv_newstock_fa_xing_shu_liang = Utils.findRequiredViewAsType(source, R.id.newstock_fa_xing_shu_liang, "field 'mTv_newstock_fa_xing_shu_liang'", TextView.class);
        target.mTv_newstock_zui_di_ren_gou_shu_liang = Utils.findRequiredViewAsType(source, R.id.newstock_zui_di_ren_gou_shu_liang, "field 'mTv_newstock_zui_di_ren_gou_shu_liang'", TextView.class);
        target.mTv_newstock_shen_gou_qi_shi_ri = Utils.findRequiredViewAsType(source, R.id.newstock_shen_gou_qi_shi_ri, "field 'mTv_newstock_shen_gou_qi_shi_ri'", TextView.class);
        target.mTv_newstock_shen_gou_jie_zhi_ri = Utils.findRequiredViewAsType(source, R.id.newstock_shen_gou_jie_zhi_ri, "field 'mTv_newstock_shen_gou_jie_zhi_ri'", TextView.class);
        target.mTv_newstock_result_for_public_day = Utils.findRequiredViewAsType(source, R.id.newstock_result_for_public_day, "field 'mTv_newstock_result_for_public_day'", TextView.class);
        target.mTv_newstock_listingDate = Utils.findRequiredViewAsType(source, R.id.newstock_listingDate, "field 'mTv_newstock_listingDate'", TextView.class);
        target.mTv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTv_empty_content'", TextView.class);
        // The buy button is both a field and a click source, so it is found untyped, cast for the
        // field, and kept as-is for unbind.
        view = Utils.findRequiredView(source, R.id.btn_buy_newstock, "field 'mBtn_buy_newstock' and method 'onClick'");
        target.mBtn_buy_newstock = Utils.castView(view, R.id.btn_buy_newstock, "field 'mBtn_buy_newstock'", Button.class);
        view2131493130 = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so quick
        // repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLl_bookrunner = Utils.findRequiredViewAsType(source, R.id.ll_bookrunner, "field 'mLl_bookrunner'", LinearLayout.class);
        target.mLl_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLl_content'", LinearLayout.class);
        target.mEmpty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmpty_view'");
        target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.newstock_brief_issuedataAll_title, "field 'mTopTitleView'", TopTitleView.class);
        target.ib_expand_runner = Utils.findRequiredViewAsType(source, R.id.ib_expand_runner, "field 'ib_expand_runner'", ImageButton.class);
        // This row is not a field of the target; only its click listener is set.
        view = Utils.findRequiredView(source, R.id.rl_bookrunner_click, "method 'onClick'");
        view2131494993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.newstock_brief_issuedataAll_zgExplain, "method 'onClick'");
        view2131494562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field leaves the activity with no references to the views it was
        // bound to.
        target.mTv_newstock_Name = null;
        target.mTv_newstock_code = null;
        target.mTv_newstock_fa_xing_jia = null;
        target.mTv_newstock_fa_xing_shu_liang = null;
        target.mTv_newstock_zui_di_ren_gou_shu_liang = null;
        target.mTv_newstock_shen_gou_qi_shi_ri = null;
        target.mTv_newstock_shen_gou_jie_zhi_ri = null;
        target.mTv_newstock_result_for_public_day = null;
        target.mTv_newstock_listingDate = null;
        target.mTv_empty_content = null;
        target.mBtn_buy_newstock = null;
        target.mLl_bookrunner = null;
        target.mLl_content = null;
        target.mEmpty_view = null;
        target.mTopTitleView = null;
        target.ib_expand_runner = null;

        // Each listener is removed before its view reference is dropped, because the listener
        // holds the target.
        view2131493130.setOnClickListener(null);
        view2131493130 = null;
        view2131494993.setOnClickListener(null);
        view2131494993 = null;
        view2131494562.setOnClickListener(null);
        view2131494562 = null;

        this.target = null;
    }
}
