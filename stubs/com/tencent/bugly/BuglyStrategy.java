/*
 * Stand-in for Tencent Bugly's start-up settings (see Bugly): the values the app sets, kept as given.
 */
package com.tencent.bugly;

public class BuglyStrategy {

    private String appPackageName;
    private String appVersion;
    private String appChannel;

    public synchronized BuglyStrategy setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
        return this;
    }

    public synchronized BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public synchronized BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }
}
