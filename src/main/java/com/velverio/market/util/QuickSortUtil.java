/*
 * Sorts in place by quicksort with a middle pivot and a Hoare partition, recursing on both sides.
 * The sort isn't stable, and a null item throws from compareTo.
 */
package com.velverio.market.util;

import java.util.Collections;
import java.util.List;

/** Sorts a list in place, in its items' own order, by quicksort. */
public class QuickSortUtil {

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        // An empty list gives high -1, so the first call returns at once.
        sort(list, 0, list.size() - 1);
    }

    private static <T extends Comparable<? super T>> void sort(List<T> list, int low, int high) {
        if (low >= high) {
            return;
        }
        T pivot = list.get((low + high) >>> 1);
        int i = low;
        int j = high;
        while (i <= j) {
            while (list.get(i).compareTo(pivot) < 0) {
                i++;
            }
            while (list.get(j).compareTo(pivot) > 0) {
                j--;
            }
            if (i <= j) {
                // For [3,1,2]: pivot 1, j stops at index 1, and the swap gives [1,3,2] with i 1
                // and j 0, so the recursion takes ranges [0,0] and [1,2].
                Collections.swap(list, i++, j--);
            }
        }
        sort(list, low, j);
        sort(list, i, high);
    }
}
