/*
 * Sorts expense entries by amount, largest first.
 */
package com.velverio.market.module.markets.utils;

import com.velverio.market.view.chart.margin.utils.EntyExpenses;

import java.util.Comparator;

/**
 * 按费用金额降序排列
 */

public class SortMoneyComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        float left = ((EntyExpenses)lhs).getExpensesNum();
        float right = ((EntyExpenses)rhs).getExpensesNum();

        // Swapping the arguments reverses natural order, e.g. left 5 and right 2 gives a negative
        // result, so 5 sorts ahead.
        return Float.compare(right, left);
    }
}
