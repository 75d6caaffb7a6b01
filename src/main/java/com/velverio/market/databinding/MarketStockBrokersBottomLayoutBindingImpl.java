/*
 * Binds the stock-brokers bottom bar to two variables: a StockBrokersBottomViewHolder that
 * receives clicks, and an isNight flag that picks day or night colors and icons. Each setter
 * stores its value, sets its own dirty bit (0x1 for click, 0x2 for isNight) and schedules a
 * rebind. invalidateAll sets 0x4, which stands for both variables at once. executeBindings takes
 * and clears the dirty bits under a lock, then reapplies only the groups whose bits are set. Every
 * access to mDirtyFlags is guarded by synchronized(this), because setters and the rebind pass can
 * run on different threads.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.BR;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.viewholder.StockBrokersBottomViewHolder;

public class MarketStockBrokersBottomLayoutBindingImpl extends MarketStockBrokersBottomLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no binding expression get fixed slots 7 to 9 of the bindings
        // array. Slots 0 to 6 belong to the root and the six tagged views, which is why
        // mapBindings is asked for 10 slots.
        sViewsWithIds.put(R.id.bottom_ll, 7);
        sViewsWithIds.put(R.id.tv_blank, 8);
        sViewsWithIds.put(R.id.tv_gotrade, 9);
    }
    /**
     * Created lazily on the first pass that has a non-null click, then kept and re-pointed on
     * later passes.
     */
    private OnClickListenerImpl mClickListener;

    public MarketStockBrokersBottomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 10-element array, indexed as the static
        // table and the layout tags describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MarketStockBrokersBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false. The casts must follow the superclass constructor's
        // parameter order; slot 0 is the root RelativeLayout.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clears the layout tags that mapBindings used to find each bound view.
        this.divide.setTag(null);
        this.llStockBottomContainer.setTag(null);
        this.tvChangeStyle.setTag(null);
        this.tvComment.setTag(null);
        this.tvDeleteMystock.setTag(null);
        this.tvMystockAdd.setTag(null);
        this.tvNotice.setTag(null);
        // Links this binding to the root view so it can be found again from that view later.
        setRootTag(root);
        // The first pass therefore applies both the theme group and the listener group, with
        // isNight treated as false and click as null until they are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x4 overlaps both masks used in
                // executeBindings (0x5 and 0x6) and so covers every pending bit it replaces.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit means a pass is still owed. There are no included layouts whose own
            // pending state would need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so the caller can tell it
        // was ignored. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((StockBrokersBottomViewHolder) variable);
        }
        else if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable StockBrokersBottomViewHolder Click) {
        // The field is written before the dirty bit, so a pass that sees the bit also sees the new
        // holder.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding get told that the click property changed.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setIsNight(@Nullable Boolean isNight) {
        this.mIsNight = isNight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass snapshots the bits and resets them together. A setter that runs after this
        // block sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StockBrokersBottomViewHolder click = mClick;
        Boolean isNight = mIsNight;
        OnClickListenerImpl clickOnBottomViewClick = null;
        int divideBackgroundColor = 0;
        int tvChangeStyleTextColor = 0;
        int tvCommentBackgroundColor = 0;
        Drawable tvCommentDrawableTop = null;
        int tvCommentTextColor = 0;
        Drawable tvDeleteMystockDrawableTop = null;
        int tvDeleteMystockTextColor = 0;
        Drawable tvMystockAddDrawableTop = null;
        int tvMystockAddTextColor = 0;
        int tvNoticeTextColor = 0;

        // Worked example: after only setClick the bits are 0x1. Then 0x1 & 0x5 is nonzero, so the
        // listener is refreshed, while 0x1 & 0x6 is 0, so the theme group is skipped. With a null
        // click the listener stays null, and the five views lose their listener further down.
        if ((dirtyFlags & 0x5L) != 0 && click != null) {
            // one listener instance is reused across rebinds
            if (mClickListener == null) {
                mClickListener = new OnClickListenerImpl();
            }
            // setValue returns this for a non-null holder, so the variable ends up holding the
            // shared listener.
            clickOnBottomViewClick = mClickListener.setValue(click);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null isNight into false, so an unset flag picks the day resources.
            boolean night = ViewDataBinding.safeUnbox(isNight);
            if (night) {
                dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L
                        | 0x40000L | 0x100000L | 0x400000L;
            } else {
                dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L
                        | 0x80000L | 0x200000L;
            }
            // Each lookup below picks the night resource or the day resource for one view
            // property.
            tvNoticeTextColor = getColorFromResource(this.tvNotice, night ? R.color.night_base_text_color_333 : R.color.skin_base_text_color_333);
            tvCommentDrawableTop = getDrawableFromResource(this.tvComment, night ? R.drawable.stock_notice_icon_night : R.drawable.stock_notice_icon);
            tvMystockAddTextColor = getColorFromResource(this.tvMystockAdd, night ? R.color.night_base_text_color_333 : R.color.skin_base_text_color_333);
            tvMystockAddDrawableTop = getDrawableFromResource(this.tvMystockAdd, night ? R.drawable.night_stock_addstock_icon : R.drawable.market_icon_add_portfolio);
            tvDeleteMystockDrawableTop = getDrawableFromResource(this.tvDeleteMystock, night ? R.drawable.delete_mystock_icon_night : R.drawable.delete_mystock_icon);
            tvCommentBackgroundColor = getColorFromResource(this.tvComment, night ? R.color.night_base_bg : R.color.skin_base_bg);
            tvDeleteMystockTextColor = getColorFromResource(this.tvDeleteMystock, night ? R.color.night_base_text_color_333 : R.color.skin_base_text_color_333);
            tvCommentTextColor = getColorFromResource(this.tvComment, night ? R.color.night_base_text_color_333 : R.color.skin_base_text_color_333);
            // The divider's day color comes from a different palette than the day colors of the
            // text views.
            divideBackgroundColor = getColorFromResource(this.divide, night ? R.color.night_base_item_divide_color : R.color.jyb_base_color_e5e5);
            tvChangeStyleTextColor = getColorFromResource(this.tvChangeStyle, night ? R.color.night_base_text_color_333 : R.color.skin_base_text_color_333);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each color int is wrapped as a drawable before it is set as a background.
            ViewBindingAdapter.setBackground(this.divide, Converters.convertColorToDrawable(divideBackgroundColor));
            this.tvChangeStyle.setTextColor(tvChangeStyleTextColor);
            ViewBindingAdapter.setBackground(this.tvComment, Converters.convertColorToDrawable(tvCommentBackgroundColor));
            TextViewBindingAdapter.setDrawableTop(this.tvComment, tvCommentDrawableTop);
            this.tvComment.setTextColor(tvCommentTextColor);
            TextViewBindingAdapter.setDrawableTop(this.tvDeleteMystock, tvDeleteMystockDrawableTop);
            this.tvDeleteMystock.setTextColor(tvDeleteMystockTextColor);
            TextViewBindingAdapter.setDrawableTop(this.tvMystockAdd, tvMystockAddDrawableTop);
            this.tvMystockAdd.setTextColor(tvMystockAddTextColor);
            this.tvNotice.setTextColor(tvNoticeTextColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // All five views share one listener. The holder's onBottomViewClick receives the
            // clicked view, which tells it which action was tapped.
            this.tvChangeStyle.setOnClickListener(clickOnBottomViewClick);
            this.tvComment.setOnClickListener(clickOnBottomViewClick);
            this.tvDeleteMystock.setOnClickListener(clickOnBottomViewClick);
            this.tvMystockAdd.setOnClickListener(clickOnBottomViewClick);
            this.tvNotice.setOnClickListener(clickOnBottomViewClick);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The holder that clicks are forwarded to. It is replaced on each pass that rebinds the
         * click.
         */
        private StockBrokersBottomViewHolder value;
        public OnClickListenerImpl setValue(StockBrokersBottomViewHolder value) {
            this.value = value;
            // Returning null for a null holder lets the caller hand no listener to the views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            this.value.onBottomViewClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
