/*
 * Lets a long-pressed row be dragged across the list. The long press records the starting row.
 * Each touch move that reaches a new row is reported to the drag listener. Lifting the finger
 * reports the start row and the final row to the drop listener. dragFrom and dragAt carry the drag
 * between these callbacks and go back to INVALID_POSITION when the gesture ends. moveCheckState
 * lets a caller carry check marks along with a row it has moved.
 */
package com.velverio.market.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be moved by long-pressing one and dragging it: the drag listener hears each
 * step over another row, the drop listener where the row was let go.
 */
public class DragSortListView extends ListView {
    private DragListener dragListener;
    private DropListener dropListener;
    /**
     * Row where the drag began. INVALID_POSITION means no drag is under way, and every touch then
     * goes to the ordinary list handling.
     */
    private int dragFrom = INVALID_POSITION;
    /**
     * Row the finger was last over, so each drag callback reports a change of row rather than
     * every small move.
     */
    private int dragAt = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning true consumes the long press, so no item click follows it, and the drag starts
        // from that row.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                dragFrom = position;
                dragAt = position;
                return true;
            }
        });
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        // Off all rows, pointToPosition gives INVALID_POSITION.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves within one row or off the rows report nothing. A drag from row 2 over rows
                // 3 and 4 calls drag(2, 3), then drag(3, 4).
                if (position != INVALID_POSITION && position != dragAt) {
                    if (dragListener != null) {
                        dragListener.drag(dragAt, position);
                    }
                    dragAt = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released off the rows, the drop lands on the last row the finger crossed.
                int to = position == INVALID_POSITION ? dragAt : position;
                // A cancelled gesture clears the drag without calling drop.
                if (dropListener != null && ev.getAction() == MotionEvent.ACTION_UP) {
                    dropListener.drop(dragFrom, to);
                }
                dragFrom = INVALID_POSITION;
                dragAt = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    /** Moves the checked state of the row at from to the row at to, shifting those between. */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray checked = getCheckedItemPositions();
        // Returns early when the list keeps no check states (null) or the row stays where it was.
        if (checked == null || from == to) {
            return;
        }
        boolean moving = checked.get(from);
        // Shifts each state one place toward from, then puts the moved row's old state at to. For
        // example, from 1 to 3 copies row 2's state to row 1 and row 3's to row 2, then row 1's
        // old state to row 3.
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            setItemChecked(i, checked.get(i + step));
        }
        setItemChecked(to, moving);
    }

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }
}
