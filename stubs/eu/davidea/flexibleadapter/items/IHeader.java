/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** A header: shown before the first item of its section. */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
