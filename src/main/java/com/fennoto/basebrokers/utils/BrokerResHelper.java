/*
 * Wraps Android resource lookups. getCommonList copies a string-array resource into a new mutable
 * ArrayList. isResExist and getRes find a resource id by name and type in the app's own package,
 * where 0 means not found.
 */
package com.fennoto.basebrokers.utils;

import android.content.Context;

import java.util.ArrayList;

public class BrokerResHelper {

    public static ArrayList<String> getCommonList(Context c, int id) {
        String[] bondArray = c.getResources().getStringArray(id);
        ArrayList<String> bondList = new ArrayList<>();

        for (int i = 0; i < bondArray.length; i++) {
            bondList.add(bondArray[i]);
        }

        return bondList;
    }


    public static boolean isResExist(Context c, String name, String type) {
        return c.getResources().getIdentifier(name, type, c.getPackageName()) != 0;
    }

    /**
     * Returns 0 when no match is found, so check the result, or call isResExist first, before
     * using it as an id.
     */
    public static int getRes(Context c, String name, String type) {
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }
}
