/*
 * Exposes the single RecyclerView of game_activity_main as a final field. Instances come from
 * inflate, which always uses the default component and the layout's resource id, or from bind on a
 * view already inflated from that layout.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.market.R;

/**
 * Layout file game_activity_main.xml.
 */
public abstract class GameActivityMainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is passed straight to ViewDataBinding, and the subclass passes 0.
     */
    protected GameActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static GameActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Unlike the row bindings, there is no overload that takes a component or leaves out the
        // parent.
        return android.databinding.DataBindingUtil.<GameActivityMainBinding>inflate(inflater, R.layout.game_activity_main, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static GameActivityMainBinding bind(@NonNull View view) {
        // The view must have been inflated from R.layout.game_activity_main, because the result is
        // cast to this type.
        return (GameActivityMainBinding)bind(android.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.game_activity_main);
    }
}
