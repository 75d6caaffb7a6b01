/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 * Items are shown in the order given; with headers shown, each header stands before the first
 * item of its section. Rows are dragged by a long press or a handle, within what the move
 * listener allows.
 */
package eu.davidea.flexibleadapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        boolean onItemClick(int position);
    }

    public interface OnItemMoveListener {
        boolean shouldMoveItem(int fromPosition, int toPosition);

        void onItemMove(int fromPosition, int toPosition);
    }

    public interface OnItemSwipeListener {
        void onItemSwipe(int position, int direction);
    }

    public interface OnActionStateListener {
        void onActionStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
    }

    private List<T> mItems = new ArrayList<>();
    private List<T> mSource = new ArrayList<>();
    private final Set<Integer> mSelected = new HashSet<>();
    private final Object mListeners;
    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private boolean mLongPressDrag, mHandleDrag, mSwipe, mHeadersShown;

    public FlexibleAdapter(@Nullable List<T> items, @Nullable Object listeners) {
        mListeners = listeners;
        if (items != null) {
            updateDataSet(items, false);
        }
    }

    public static void enableLogs(int level) {
        Log.setLevel(level);
    }

    /** Shows the given items (copied), with the headers of their sections when headers are shown. */
    public void updateDataSet(List<T> items, boolean animate) {
        // animate is ignored: the whole list is redrawn at once, whereas the library can animate
        // the changes.
        mSource = new ArrayList<>(items);
        mItems = new ArrayList<>();
        for (T item : mSource) {
            IHeader header = getHeaderOf(item);
            if (mHeadersShown && header != null && !mItems.contains(header)) {
                mItems.add((T) header);
            }
            mItems.add(item);
        }
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void updateDataSet(List<T> items) {
        updateDataSet(items, false);
    }

    /**
     * No search text is applied: the list is shown as it stands, whereas the library filters it
     * against the adapter's search text.
     */
    public void filterItems(@NonNull List<T> newItems) {
        updateDataSet(newItems, false);
    }

    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (T item : mItems) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), this);
            }
        }
        throw new IllegalStateException("no item has layout " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItem(position).bindViewHolder(this, holder, position, Collections.emptyList());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = new ItemTouchHelper(new TouchCallback());
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public FlexibleAdapter<T> setLongPressDragEnabled(boolean enabled) {
        mLongPressDrag = enabled;
        return this;
    }

    public FlexibleAdapter<T> setHandleDragEnabled(boolean enabled) {
        mHandleDrag = enabled;
        return this;
    }

    public boolean isHandleDragEnabled() {
        return mHandleDrag;
    }

    public FlexibleAdapter<T> setSwipeEnabled(boolean enabled) {
        mSwipe = enabled;
        return this;
    }

    /** Items always follow their header here: removing a header leaves its items without one. */
    public FlexibleAdapter<T> setUnlinkAllItemsOnRemoveHeaders(boolean unlink) {
        return this;
    }

    /**
     * The constructor has already built the rows by the time this is chained, so headers of
     * constructor items appear only after a later updateDataSet or showAllHeaders, unlike the
     * library, which shows them at start-up.
     */
    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean display) {
        mHeadersShown = display;
        return this;
    }

    public FlexibleAdapter<T> showAllHeaders() {
        mHeadersShown = true;
        updateDataSet(mSource, false);
        return this;
    }

    public boolean isHeader(T item) {
        return item instanceof IHeader;
    }

    public IHeader getHeaderOf(T item) {
        return item instanceof ISectionable ? ((ISectionable) item).getHeader() : null;
    }

    public boolean hasSameHeader(T item, IHeader header) {
        return header != null && header.equals(getHeaderOf(item));
    }

    /** The headers on screen, in order. */
    public List<IHeader> getHeaderItems() {
        List<IHeader> headers = new ArrayList<>();
        for (T item : mItems) {
            if (isHeader(item)) {
                headers.add((IHeader) item);
            }
        }
        return headers;
    }

    /** The items of a header's section, in the order on screen. */
    public List<ISectionable> getSectionItems(IHeader header) {
        List<ISectionable> section = new ArrayList<>();
        for (int position : getSectionItemPositions(header)) {
            section.add((ISectionable) mItems.get(position));
        }
        return section;
    }

    public List<Integer> getSectionItemPositions(IHeader header) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (hasSameHeader(mItems.get(i), header)) {
                positions.add(i);
            }
        }
        return positions;
    }

    /** The header of the section that the row at this position is in. */
    public IHeader getSectionHeader(int position) {
        T item = getItem(position);
        return isHeader(item) ? (IHeader) item : getHeaderOf(item);
    }

    public void removeItem(int position) {
        mSource.remove(mItems.remove(position));
        // Selected positions after the removed row keep their numbers here, so each now marks the
        // row below its old one, whereas the library shifts them down.
        mSelected.remove(position);
        notifyItemRemoved(position);
    }

    public void swapItems(List<T> items, int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void swapSelection(int fromPosition, int toPosition) {
        boolean from = mSelected.remove(fromPosition);
        boolean to = mSelected.remove(toPosition);
        if (from) {
            mSelected.add(toPosition);
        }
        if (to) {
            mSelected.add(fromPosition);
        }
    }

    public boolean isSelected(int position) {
        return mSelected.contains(position);
    }

    public void invalidateItemDecorations(long delay) {
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.invalidateItemDecorations();
                }
            }, delay);
        }
    }

    /** A tap on a row: the click listener decides, and a handled tap selects the row. */
    public void onItemClick(int position) {
        if (mListeners instanceof OnItemClickListener && ((OnItemClickListener) mListeners).onItemClick(position)) {
            if (!mSelected.remove(position)) {
                mSelected.add(position);
            }
        }
    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(holder);
        }
    }

    private class TouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            T item = getItem(viewHolder.getAdapterPosition());
            if (item == null) {
                return 0;
            }
            // Dragging is only up and down, even in a grid, whereas the library allows all four
            // directions there and no swipe.
            int drag = item.isDraggable() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            int swipe = mSwipe && item.isSwipeable() ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            return makeMovementFlags(drag, swipe);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mLongPressDrag;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mSwipe;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            if (mListeners instanceof OnItemMoveListener && !((OnItemMoveListener) mListeners).shouldMoveItem(fromPosition, toPosition)) {
                return false;
            }
            swapItems(mItems, fromPosition, toPosition);
            swapSelection(fromPosition, toPosition);
            if (mListeners instanceof OnItemMoveListener) {
                ((OnItemMoveListener) mListeners).onItemMove(fromPosition, toPosition);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if (mListeners instanceof OnItemSwipeListener) {
                ((OnItemSwipeListener) mListeners).onItemSwipe(viewHolder.getAdapterPosition(), direction);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (mListeners instanceof OnActionStateListener) {
                ((OnActionStateListener) mListeners).onActionStateChanged(viewHolder, actionState);
            }
        }
    }
}
