/* Part of the GrowingIO stand-in (see GrowingIO.java): the start options, kept and unused. */
package com.growingio.android.sdk.collection;

public class Configuration {

    private String channel;

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
