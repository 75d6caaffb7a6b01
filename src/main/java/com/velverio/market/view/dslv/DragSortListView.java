package com.velverio.market.view.dslv;

public class DragSortListView extends android.widget.ListView {
    public DragSortListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public interface DragListener {}
    public interface DropListener {}
}
