/*
 * Adds a single empty item between home sections. The holder wraps a bare View created in code
 * with no content, and binding does nothing. With the base class's linear helper, it occupies one
 * row of its own.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 首页空白栏，用来做delegateAdapter的分割线
 */

public class HomeBlankAdapter extends BaseDelegateAdapter<HomeBlankAdapter.ViewHolder> {

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated and nothing is set on the view.
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    /**
     * Needs no view references, since the item has no content to bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
