/*
 * Receives a column index and one of the three sort states, which DelegationHeadView cycles in the
 * order 0, 1, 2.
 */
package com.ixnelia.soc.comm.view;

public interface SortListener {
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;
    public static final int SORT_NORMAL = 2;
    public void sort(int index, int state);
}
