/*
 * Binds one row of an editable stock list, showing the item's title and subtitle, delete and
 * move-to-top buttons, and a drag handle when the adapter enables handle drag. Button taps go to
 * the OnItemOperateListener set through setDeleteListener, together with the holder's adapter
 * position at the moment of the tap. Colors are applied again on every bind from
 * MarketConfig.IS_NIGHT_SKIN, so recycled rows follow the current skin. Rows are grouped under a
 * HeaderItem and can be filtered by title and subtitle.
 */
package com.velverio.market.module.portfolio.bean;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.io.Serializable;
import java.util.List;

public class SimpleItem extends AbstractModelItem<SimpleItem.ParentViewHolder>
        implements ISectionable<SimpleItem.ParentViewHolder, HeaderItem>, IFilterable, Serializable {
    private static final long serialVersionUID = -6882745111884490060L;

    /**
     * Section this row belongs to, exchanged with the adapter through getHeader and setHeader.
     */
    HeaderItem header;
    /**
     * Receives both delete and move-to-top taps. It may stay null, and then the buttons do
     * nothing.
     */
    private OnItemOperateListener onItemOperateListener;

    /**
     * Just an empty-full Constructor.
     *
     * @param id An Id but it could be anything you want.
     */
    public SimpleItem(String id) {
        super(id);
        // Every row allows drag and swipe gestures from construction on.
        setDraggable(true);
        setSwipeable(true);
    }

    public SimpleItem(String id, HeaderItem header) {
        this(id);
        this.header = header;
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mystock_edit_item;
    }

    @Override
    public ParentViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // A new holder is made for each inflated view; the item keeps no reference to it.
        return new ParentViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, final ParentViewHolder holder, final int position, List payloads) {
        // The title goes into the tv_code view, while the subtitle goes into tv_name through
        // StringHelper.myStockWidthAdpater further down.
        holder.mSubtitle.setText(getTitle());
        // Listeners are rebuilt on each bind and report the holder's current position. Without a listener the
        // click does nothing.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOperateListener!=null){
                    onItemOperateListener.onDeleteClick(holder.getFlexibleAdapterPosition());
                }

                holder.getFlexibleAdapterPosition();
                holder.getOldPosition();
                holder.getAdapterPosition();

            }
        });
        holder.iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOperateListener!=null){
                    // Reports the position at tap time, so a row that was dragged after its bind
                    // still reports where it is now.
                    onItemOperateListener.onToTopClick(holder.getFlexibleAdapterPosition());
                }
            }
        });
        StringHelper.myStockWidthAdpater(holder.mTitle, this.getSubtitle());

        // Applied last on each bind, so the skin colors replace whatever a previous bind left on a
        // recycled view.
        changeViewSkin(holder);
    }



    /**
     * The title, subtitle and divider each get their day or night color, chosen by IS_NIGHT_SKIN.
     */
    private void changeViewSkin(ParentViewHolder holder) {
        ChangeSkinUtils.getInstance().setBase333Color(holder.mTitle, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.mSubtitle, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(holder.mystock_eidt_item_divider, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * The filter is done on the Title and Subtitle fields.
     *
     * @param constraint the query
     * @return true if Title or Subtitle contains the entered text
     */
    @Override
    public boolean filter(String constraint) {
        // Compares the constraint as given against the lowercased, trimmed title and subtitle. A
        // null title or subtitle fails only its own half of the test.
        return (getTitle() != null && getTitle().toLowerCase().trim()
                .contains(constraint)) || (getSubtitle() != null && getSubtitle().toLowerCase().trim()
                .contains(constraint));
    }

    @Override
    public String toString() {
        return "SimpleItem[" + super.toString() + "]";
    }

    static final class ParentViewHolder extends ExpandableViewHolder {

        public Context mContext;
        public TextView mystock_eidt_item_divider;

        public ImageView iv_delete, iv_up;
        public TextView mTitle, mSubtitle;

        public RelativeLayout mHandleView;

        public ParentViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            mContext = view.getContext();
            mTitle = (TextView) view.findViewById(R.id.tv_name);
            mSubtitle = (TextView) view.findViewById(R.id.tv_code);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_up = (ImageView) view.findViewById(R.id.iv_up);
            mHandleView = (RelativeLayout) view.findViewById(R.id.drag_handle);
            mystock_eidt_item_divider = (TextView) view.findViewById(R.id.mystock_eidt_item_divider);
            // Called once, at creation, so whether the handle shows depends on the adapter's
            // handle-drag setting when this holder is made.
            setDragHandleView(mHandleView);
        }

        @Override
        protected void setDragHandleView(@NonNull View dragHandleView) {
            // Shows and registers the handle only when handle drag is enabled; otherwise the
            // handle is hidden and never registered.
            if (mAdapter.isHandleDragEnabled()) {
                dragHandleView.setVisibility(View.VISIBLE);
                super.setDragHandleView(dragHandleView);
            } else {
                dragHandleView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }

        @Override
        public boolean onLongClick(View view) {
            return super.onLongClick(view);
        }

        @Override
        public void toggleActivation() {
            super.toggleActivation();
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
            // 网格布局（两列布局）
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager
                    || mAdapter.getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // In a grid, odd positions slide in from the right and even ones from the left:
                // position 3 comes from the right, position 4 from the left.
                if (position % 2 != 0) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            } else {
                // 其他布局
                if (mAdapter.isSelected(position)) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            }
        }

        @Override
        public float getActivationElevation() {
            // No elevation is added while the row is activated.
            return 0f;
        }

        @Override
        protected boolean shouldActivateViewWhileSwiping() {
            // Swiping does not activate the row.
            return false;
        }

        @Override
        protected boolean shouldAddSelectionInActionMode() {
            return false;
        }
    }

    /**
     * Registers one listener for both delete and move-to-top. Rows that are already bound read
     * this field when tapped, so a replacement takes effect without a rebind.
     */
    public void setDeleteListener(OnItemOperateListener onItemClickListener) {
        this.onItemOperateListener = onItemClickListener;
    }
}
