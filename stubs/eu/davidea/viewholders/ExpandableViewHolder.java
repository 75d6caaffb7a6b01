/*
 * Stand-in for FlexibleAdapter (eu.davidea). The one version served is built on androidx, and the
 * app uses the support library: written from the app's callers, with only the members they use.
 */
package eu.davidea.viewholders;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/** The view holder of a FlexibleAdapter's row: clicks, the drag handle, activation. */
public class ExpandableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected final FlexibleAdapter mAdapter;

    public ExpandableViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        mAdapter = adapter;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public int getFlexibleAdapterPosition() {
        return getAdapterPosition();
    }

    /** Starts a drag when the handle is touched. */
    protected void setDragHandleView(@NonNull View dragHandleView) {
        dragHandleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mAdapter.isHandleDragEnabled()) {
                    mAdapter.startDrag(ExpandableViewHolder.this);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        mAdapter.onItemClick(getFlexibleAdapterPosition());
        toggleActivation();
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    /** Shows whether the row is selected. */
    public void toggleActivation() {
        itemView.setActivated(mAdapter.isSelected(getFlexibleAdapterPosition()));
    }

    public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
    }

    public float getActivationElevation() {
        return 0f;
    }

    protected boolean shouldActivateViewWhileSwiping() {
        return false;
    }

    protected boolean shouldAddSelectionInActionMode() {
        return false;
    }
}
