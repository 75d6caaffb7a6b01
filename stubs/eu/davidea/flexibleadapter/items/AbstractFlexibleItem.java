/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** An item that holds whether it may be dragged and swiped. */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    private boolean mDraggable;
    private boolean mSwipeable;

    @Override
    public boolean isDraggable() {
        return mDraggable;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    @Override
    public boolean isSwipeable() {
        return mSwipeable;
    }

    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }
}
