/*
 * Stand-in for SmartRefreshLayout (not served): see SmartRefreshLayout in this folder.
 */
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while it is pulled down and refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
