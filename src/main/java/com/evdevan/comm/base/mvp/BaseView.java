/*
 * Declares a single boolean query that implementing views answer.
 */
package com.evdevan.comm.base.mvp;

public interface BaseView {
    boolean isActive();
}
