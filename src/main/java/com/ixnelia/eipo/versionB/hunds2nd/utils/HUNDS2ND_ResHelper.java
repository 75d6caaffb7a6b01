/*
 * Turns a string-array resource of "code|label" entries into a map from code to label.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import android.content.Context;

import java.util.HashMap;

public class HUNDS2ND_ResHelper {
    public static HashMap<String, String> getEipoStatusMap(Context context, int statusId) {
        String[] list_old = context.getResources().getStringArray(statusId);
        HashMap<String, String> statusMap = new HashMap<>();
        for (int i = 0; i < list_old.length; i++) {
            String str = list_old[i];
            // The pipe is escaped because split takes a regex. "1|First" maps "1" to "First". An
            // entry without a non-empty label after the pipe gives arr a single element, and
            // arr[1] throws. A repeated code keeps the later label.
            String[] arr = str.split("\\|");
            statusMap.put(arr[0], arr[1]);
        }
        return statusMap;
    }
}
