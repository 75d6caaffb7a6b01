/*
 * Stand-in for Tencent Bugly's crash report calls (see com.tencent.bugly.Bugly): the user id the
 * splash sets after a login is kept; nothing is sent.
 */
package com.tencent.bugly.crashreport;

public class CrashReport {

    private static String userId;

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }
}
