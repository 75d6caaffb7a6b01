/*
 * Stand-in for SmartRefreshLayout (not served): see SmartRefreshLayout in this folder.
 */
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves: Translate moves it with the content. */
public enum SpinnerStyle {
    Translate
}
