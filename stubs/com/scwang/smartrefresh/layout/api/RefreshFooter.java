/*
 * Stand-in for SmartRefreshLayout (not served): see SmartRefreshLayout in this folder.
 */
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while it is pulled up and loading more. */
public interface RefreshFooter extends RefreshInternal {

    /** Returns whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
