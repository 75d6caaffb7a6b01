/*
 * Builds the test_grade binding by finding each of nine views by ID and handing them to the base
 * class fields. No variables or expressions are declared, so the dirty flags only record that a
 * pass is owed. executeBindings clears them without touching any view.
 */
package com.velverio.market.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.R;

public class TestGradeBindingImpl extends TestGradeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.button3, 2);
        sViewsWithIds.put(R.id.et_stock, 3);
        sViewsWithIds.put(R.id.home_index_layout, 4);
        sViewsWithIds.put(R.id.loop_viewpager_line, 5);
        sViewsWithIds.put(R.id.convenientBanner, 6);
        sViewsWithIds.put(R.id.home_index_layout_new, 7);
        sViewsWithIds.put(R.id.line_home_index, 8);
        sViewsWithIds.put(R.id.home_index_dot, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TestGradeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 is the root, plus the nine mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TestGradeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in base-class parameter order, and each slot number comes from the table
        // above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear, because the other views were found by ID.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag here and only means a pass is owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing is ever reported as changed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, because no expression writes to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
