/*
 * Stand-in for the Cordova framework (not served by any registry): one <feature> of config.xml,
 * the service name the page calls and the plugin class that answers it.
 */
package org.apache.cordova;

public final class PluginEntry {
    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
