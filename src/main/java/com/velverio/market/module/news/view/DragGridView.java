/*
 * Lets the user reorder channel items in a four-column grid by long-pressing one and dragging it,
 * and casts its adapter to DragAdapter throughout. onInterceptTouchEvent records each down point
 * and installs a long-press handler that holds it. The long press snapshots the pressed item into
 * a bitmap, shows that bitmap in a separate WindowManager window and hides the item. While the
 * finger moves, onTouchEvent moves that window and calls OnMove, which animates the items between
 * the drag and drop cells one step over and, when the last animation ends, swaps the two items in
 * the adapter. On release or cancel the window is removed and the adapter redraws.
 */
package com.velverio.market.module.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.module.news.adapter.DragAdapter;

import java.util.ArrayList;

public class DragGridView extends GridView {
    public int dragPosition;
    public int downX;
    public int downY;
    private View dragImageView = null;
    /**
     * String form of the animation started for the item at dropPosition. onAnimationEnd matches
     * against it so the adapter swap runs once per step, not once for every shifted item.
     */
    private String LastAnimationID;
    private int Remainder;
    private int dropPosition;
    private int holdPosition;
    private int itemHeight;
    private int itemTotalCount;
    private int itemWidth;
    private DragStateListener listener;
    private int nRows;
    /**
     * Adapter position of the dragged item. OnMove measures each step from here, and each finished
     * swap moves it to dropPosition.
     */
    private int startPosition;
    private ViewGroup dragItemView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Columns per row for the row arithmetic in the long-press handler and in OnMove, where the
     * column checks also use 4 directly.
     */
    private int nColumns = 4;
    /**
     * True while a shift animation runs; onTouchEvent skips OnMove until the last animation of a
     * step has ended.
     */
    private boolean isMoving = false;
    private Vibrator mVibrator;
    /**
     * The floating copy is drawn at this multiple of the item's size.
     */
    private double dragScale = 1.2;
    /**
     * Given in dp and turned into pixels by init. OnMove adds them to the item size to get the
     * length of one cell step.
     */
    private int mHorizontalSpacing = 15;
    private int mVerticalSpacing = 15;
    int dragOffsetX;
    int dragOffsetY;
    /**
     * Offset of the touch point inside the dragged item. It is subtracted from raw screen
     * coordinates so the same point of the copy stays under the finger.
     */
    private int win_view_x;
    private int win_view_y;
    public int windowX;
    public int windowY;


    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public DragGridView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Gets the vibrator for the 50 ms buzz at drag start and converts the dp spacings to pixels in
     * place, so each further call scales them again.
     */
    public void init(Context context) {
        this.mVibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        this.mHorizontalSpacing = DensityUtil.dip2px(context, this.mHorizontalSpacing);
        this.mVerticalSpacing = DensityUtil.dip2px(context, this.mVerticalSpacing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down event is recorded here, before any child consumes it. A long-press listener
        // bound to this event is also installed; it keeps the down coordinates read from ev now,
        // for when the long press fires.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = (int) ev.getX();
            this.downY = (int) ev.getY();
            this.windowX = (int) ev.getX();
            this.windowY = (int) ev.getY();

            setOnItemClickListener(ev);
        }
        // Interception itself is left to GridView, so items still receive their own touches.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only while a floating copy is attached and a drag position is set;
        // otherwise touches reach GridView as usual.
        if (this.dragImageView != null && this.dragPosition != AdapterView.INVALID_POSITION) {
            super.onTouchEvent(ev);

            int x = (int) ev.getX();
            int y = (int) ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = (int) ev.getX();
                    this.windowX = (int) ev.getX();
                    this.downY = (int) ev.getY();
                    this.windowY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The floating copy follows every move, but reordering waits while isMoving is
                    // true.
                    onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!this.isMoving) {
                        this.OnMove(x, y);
                    }
                    pointToPosition(x, y);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // stopDrag removes the floating window. onDrop then turns the adapter's drop
                    // item display back on, which hideDropItem turned off when the drag began.
                    this.stopDrag();
                    this.onDrop(x, y);
                    // 允许父视图截获事件
                    this.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    // 移动
    private void onDrag(int x, int y, int rawX, int rawY) {
        if (this.dragImageView != null) {
            // Alpha 0.6 keeps the copy see-through while it moves. Raw screen coordinates minus
            // the touch offset inside the item place its top-left corner.
            this.windowParams.alpha = 0.6F;
            this.windowParams.x = rawX - this.win_view_x;
            this.windowParams.y = (rawY - this.win_view_y);
            this.windowManager.updateViewLayout(this.dragImageView, this.windowParams);
        }
    }

    // 放下
    private void onDrop(int x, int y) {
        // Released over a gap, pointToPosition gives INVALID_POSITION, and that value is stored as
        // it is.
        this.dropPosition = pointToPosition(x, y);

        DragAdapter adapter = (DragAdapter) getAdapter();
        adapter.setShowDropItem(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Installs a long-press handler, replacing any earlier one. The grid and raw coordinates of
     * the down event are copied into finals because MotionEvent objects are recycled once the
     * event is handled.
     */
    public void setOnItemClickListener(final MotionEvent ev) {
        final float evX = ev.getX();
        final float evY = ev.getY();
        final float evRawX = ev.getRawX();
        final float evRawY = ev.getRawY();
        this.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                DragAdapter dragAdapter = (DragAdapter) DragGridView.this.getAdapter();
                // Edit mode and the listener's onEditState fire on every long press, even on items
                // that then refuse to drag.
                dragAdapter.setIsEdit(true);
                ChannelInList channelInList  = dragAdapter.getItem(position);
                if (DragGridView.this.listener != null) {
                    DragGridView.this.listener.onEditState();
                }
                final int touch_x = (int) evX;
                final int touch_y = (int) evY;
                DragGridView.this.startPosition = position;
                DragGridView.this.dragPosition = position;

                // Returning false leaves the long press unconsumed. Channels with m_type 0 are
                // refused as well as the first three positions.
                if (DragGridView.this.startPosition <= 2 || channelInList.m_type == 0) {//前三个不能拖动
                    return false;
                }

                // The child index is the position minus the first visible position, because
                // getChildAt counts only the views that are laid out.
                ViewGroup viewGroup = (ViewGroup) DragGridView.this.getChildAt(DragGridView.this.dragPosition
                        - DragGridView.this.getFirstVisiblePosition());
                TextView itemTxtView = (TextView) viewGroup.findViewById(R.id.text_item);
                itemTxtView.setSelected(true);
                itemTxtView.setEnabled(false);

                DragGridView.this.itemHeight = viewGroup.getHeight();
                DragGridView.this.itemWidth = viewGroup.getWidth();

                DragGridView.this.itemTotalCount = DragGridView.this.getCount();
                // nRows is the item count divided by the columns, rounded up: 10 items in 4
                // columns give divisor 2 and remainder 2, so 3 rows.
                int divisor = DragGridView.this.itemTotalCount / DragGridView.this.nColumns;
                DragGridView.this.Remainder = DragGridView.this.itemTotalCount % DragGridView.this.nColumns;

                if (DragGridView.this.Remainder != 0) {
                    DragGridView.this.nRows = (divisor + 1);
                } else {
                    DragGridView.this.nRows = (divisor);
                }
                if (DragGridView.this.dragPosition != AdapterView.INVALID_POSITION) {
                    ViewGroup itemView = (ViewGroup) DragGridView.this.getChildAt(DragGridView.this.dragPosition
                            - DragGridView.this.getFirstVisiblePosition());

                    // windowX is the down point inside the grid, so this is the touch's offset
                    // within the item: a press at x 130 over an item whose left edge is 100 gives
                    // 30.
                    DragGridView.this.win_view_x = DragGridView.this.windowX - itemView.getLeft();
                    DragGridView.this.win_view_y = (DragGridView.this.windowY - itemView.getTop());
                    // Raw minus grid-relative coordinates of the same touch give where the grid
                    // itself sits on screen.
                    DragGridView.this.dragOffsetX = ((int) (evRawX - touch_x));
                    DragGridView.this.dragOffsetY = ((int) (evRawY - touch_y));
                    DragGridView.this.dragItemView = itemView;

                    // The old cache is dropped first, so the snapshot shows the item as it looks
                    // now, selected and disabled.
                    itemView.destroyDrawingCache();
                    itemView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
                    DragGridView.this.mVibrator.vibrate(50L);

                    DragGridView.this.startDrag(bitmap, (int) evRawX, (int) evRawY);

                    // The adapter stops showing the drop item and the pressed item is hidden, so
                    // only the floating copy is seen. isMoving is cleared so the first move can
                    // reorder.
                    DragGridView.this.hideDropItem();
                    itemView.setVisibility(INVISIBLE);
                    DragGridView.this.isMoving = false;

                    // Stops parent views from taking the following moves. Up or cancel in
                    // onTouchEvent lifts this again.
                    DragGridView.this.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Removes any previous copy first, so at most one floating window exists. The window is placed
     * by its top-left corner in screen pixels and drawn at dragScale, so a 200 by 100 snapshot
     * shows at 240 by 120.
     */
    public void startDrag(Bitmap bitmap, int x, int y) {
        stopDrag();

        this.windowParams = new WindowManager.LayoutParams();
        this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        this.windowParams.x = (x - this.win_view_x);
        this.windowParams.y = (y - this.win_view_y);

        this.windowParams.width = ((int) (this.dragScale * bitmap.getWidth()));
        this.windowParams.height = ((int) (this.dragScale * bitmap.getHeight()));

        // Not focusable and not touchable, so every touch still lands on the grid below.
        // Layout-in-screen lets raw screen coordinates place the window.
        this.windowParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // A translucent format is needed for the alpha that onDrag sets to show.
        this.windowParams.format = PixelFormat.TRANSLUCENT;
        this.windowParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bitmap);

        this.windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        this.windowManager.addView(iv, this.windowParams);

        this.dragImageView = iv;
    }

    /**
     * Does nothing when no copy is attached.
     */
    private void stopDrag() {
        if (this.dragImageView != null) {
            this.windowManager.removeView(this.dragImageView);
            this.dragImageView = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2, a size no screen reaches. With AT_MOST the
        // grid therefore measures every row at full height instead of scrolling, and every item
        // stays a child from position 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }

    private void hideDropItem() {
        ((DragAdapter) getAdapter()).setShowDropItem(false);
    }

    /**
     * With Animation.RELATIVE_TO_SELF the values are multiples of the view's own size.
     * fillAfter keeps the view at its end spot until the adapter swap redraws it.
     */
    public Animation getMoveAnimation(float toXValue, float toYValue) {
        TranslateAnimation toAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toYValue);

        toAnimation.setFillAfter(true);
        // Each step lasts 300 ms, and only the animation recorded in LastAnimationID triggers the
        // adapter swap when it ends.
        toAnimation.setDuration(300L);

        return toAnimation;
    }

    //获取不能拖动item的个数
    private int getCannotMoveCount() {
        DragAdapter adapter = (DragAdapter)getAdapter();
        int nowDragCount = 0;
        if(adapter != null) {
            ArrayList<ChannelInList> channnelLst = adapter.getChannnelLst();
            if(channnelLst != null && channnelLst.size() != 0) {
                for(ChannelInList channelInList : channnelLst) {
                    if(channelInList.m_type == 0) {//固定频道
                        nowDragCount++;
                    }
                }
            }
        }
        return nowDragCount;
    }

    /**
     * Runs on moves while no animation is playing. It takes the cell under the finger as
     * dropPosition, hides the item at startPosition and moves every item between that item and
     * dropPosition one cell toward startPosition. The end of the last animation then swaps the two
     * items in the adapter.
     */
    public void OnMove(int x, int y) {
        int tempPosition = pointToPosition(x, y);
        DragAdapter adapter = (DragAdapter) getAdapter();
        if(adapter.getItem(tempPosition) == null) {
            return;//该位置没有item
        }

        //固定频道所在的位置不能放置
        if(tempPosition <= getCannotMoveCount() - 1) {
            return;
        }

        if (tempPosition == AdapterView.INVALID_POSITION || tempPosition == this.dragPosition) {
            return;
        }

        this.dropPosition = tempPosition;
        // Each step is measured from startPosition, which the swap at the end of the previous step
        // has already moved.
        if (this.dragPosition != this.startPosition) {
            this.dragPosition = this.startPosition;
        }

        int moveCount = this.dropPosition - this.dragPosition;
        if (this.dragPosition == this.startPosition || this.dragPosition != this.dropPosition) {
        } else {
            moveCount = 0;
        }
        if(moveCount == 0) {
            return;
        }

        int moveAbs = Math.abs(moveCount);
        if (tempPosition != this.dragPosition) {
            // getChildAt is given the adapter position directly. onMeasure keeps every item a
            // child from position 0, so the two indexes agree.
            ViewGroup moveView = (ViewGroup) getChildAt(this.dragPosition);
            moveView.setVisibility(View.INVISIBLE);

            // One cell step in RELATIVE_TO_SELF units is the item plus its spacing: 30 px of
            // spacing on a 150 px item gives 30 / 150 + 1 = 1.2.
            float xValue = (float) this.mHorizontalSpacing / this.itemWidth + 1;
            float yValue = (float) this.mVerticalSpacing / this.itemHeight + 1;

            Log.d("x_vlaue", "x_vlaue = " + xValue);

            for (int i = 0; i < moveAbs; i++) {
                ViewGroup nextView;
                float toXValue = 0f, toYValue = 0f;
                // Dragging forward, each item after dragPosition moves one cell left, and one that
                // starts a new row goes up a row and three cells right, into the last column.
                // Dragging 5 to 9: 6 and 7 move left, 8 wraps to the end of row 1, and 9 moves
                // left.
                if (moveCount > 0) {
                    nextView = (ViewGroup) getChildAt(this.dragPosition + i + 1);
                    this.holdPosition = this.dragPosition + i + 1;

                    if (this.dragPosition / this.nColumns == this.holdPosition / this.nColumns) {
                        toXValue = -xValue;
                        toYValue = 0f;
                    } else {
                        if (this.holdPosition % 4 == 0) {
                            toXValue = 3 * xValue;

                            toYValue = -yValue;
                        } else {
                            toXValue = -xValue;
                            toYValue = 0f;
                        }
                    }
                } else {
                    // Dragging back, items move one cell right, and one in the last column of
                    // another row goes down a row and three cells left, into column 0. Dragging 9
                    // to 6 shifts 8 and 6 right and wraps 7 to the start of row 2.
                    this.holdPosition = this.dragPosition - i - 1;
                    nextView = (ViewGroup) getChildAt(this.holdPosition);

                    if (this.dragPosition / this.nColumns != this.holdPosition / this.nColumns && (this.holdPosition + 1) % 4 == 0) {
                        toXValue = -3 * xValue;

                        toYValue = yValue;
                    } else {
                        toXValue = xValue;
                        toYValue = 0f;
                    }
                }

                Animation a = getMoveAnimation(toXValue, toYValue);
                nextView.startAnimation(a);

                // The item at dropPosition is the last one animated in the loop, so its animation
                // is the one recorded.
                if (this.holdPosition == this.dropPosition) {
                    this.LastAnimationID = a.toString();
                }

                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Once any animation starts, further OnMove calls are blocked.
                        DragGridView.this.isMoving = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only the recorded animation swaps startPosition and dropPosition in the
                        // adapter and makes dropPosition the new start, so the next step begins
                        // where the item now sits.
                        if (animation.toString().equalsIgnoreCase(DragGridView.this.LastAnimationID)) {
                            DragAdapter dragAdapter = (DragAdapter) DragGridView.this.getAdapter();
                            dragAdapter.exchange(DragGridView.this.startPosition, DragGridView.this.dropPosition);
                            DragGridView.this.startPosition = DragGridView.this.dropPosition;
                            DragGridView.this.dragPosition = DragGridView.this.dropPosition;

                            DragGridView.this.isMoving = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * 设置拖拽状态监听器
     *
     * @param listener
     */
    public void setDragStateListener(DragStateListener listener) {
        this.listener = listener;
    }

    /**
     * 监听器，监听拖拽状态
     */
    public static interface DragStateListener {
        /**
         * 进入编辑状态
         */
        public void onEditState();
    }
}
