/*
 * Orders broker entries by the spelled-out form of their short name, converted to upper case. An
 * entry whose whole spelling is "@" goes first and one spelled "#" goes last; all others compare
 * lexicographically.
 */
package com.velverio.market.module.markets.utils;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.utils.ChinesePaser;

import java.util.Comparator;

/**
 * 用于根据简称拼音字母排序的比较器
 */
public class PinyinComparator_simpleName implements Comparator<MoneyBrokerList> {

    @Override
    public int compare(MoneyBrokerList lhs, MoneyBrokerList rhs) {
        String str1 = ChinesePaser.cn2Spell(lhs.getSimpleName()).toUpperCase();
        String str2 = ChinesePaser.cn2Spell(rhs.getSimpleName()).toUpperCase();

        if (str1.equals(str2)) {
            return 0;
        } else if (str1.equals("@") || str2.equals("#")) {
            return -1;
        } else if (str1.equals("#") || str2.equals("@")) {
            return 1;
        } else {
            return str1.compareTo(str2);
        }
    }
}
