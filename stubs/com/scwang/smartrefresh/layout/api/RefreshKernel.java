/*
 * Stand-in for SmartRefreshLayout (not served): see SmartRefreshLayout in this folder.
 */
package com.scwang.smartrefresh.layout.api;

/** The layout as its header and footer see it. */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
