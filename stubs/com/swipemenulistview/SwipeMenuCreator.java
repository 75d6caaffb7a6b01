/*
 * Stand-in for the swipe-menu list library (com.swipemenulistview), which no registry serves:
 * written from the app's callers, with only the members they use.
 */
package com.swipemenulistview;

/** Fills the menu that a swiped row shows. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
