/*
 * Stand-in for the swipe-menu list library (com.swipemenulistview), which no registry serves:
 * written from the app's callers, with only the members they use.
 */
package com.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons that a row shows when it is swiped to the left. */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
