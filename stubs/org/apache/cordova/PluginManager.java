/*
 * Stand-in for the Cordova framework (not served by any registry): makes each plugin of config.xml
 * (on first call, or at once when it asks to load on start), hands each call from the page to
 * the plugin's execute and asks the plugins about URLs.
 */
package org.apache.cordova;

import android.util.Log;

import org.json.JSONArray;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";
    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, PluginEntry> entries = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova, Collection<PluginEntry> pluginEntries) {
        this.webView = webView;
        this.cordova = cordova;
        if (pluginEntries != null) {
            for (PluginEntry entry : pluginEntries) {
                entries.put(entry.service, entry);
            }
        }
        for (PluginEntry entry : entries.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            PluginEntry entry = entries.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "can't make plugin " + entry.pluginClass, e);
                return null;
            }
            plugins.put(service, plugin);
            plugin.initialize(cordova, webView);
        }
        return plugin;
    }

    String getServiceName(CordovaPlugin plugin) {
        for (Map.Entry<String, CordovaPlugin> e : plugins.entrySet()) {
            if (e.getValue() == plugin) {
                return e.getKey();
            }
        }
        return null;
    }

    /** One call from the page: rawArgs is the JSON array of its arguments. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.error("Class not found");
            return;
        }
        try {
            if (!plugin.execute(action, new JSONArray(rawArgs), callbackContext)) {
                callbackContext.error("Invalid action");
            }
        } catch (Exception e) {
            Log.e(TAG, "plugin " + service + " failed on " + action, e);
            callbackContext.error(String.valueOf(e.getMessage()));
        }
    }

    /** The first plugin with an opinion decides; without one, only file: pages may be shown. */
    public boolean shouldAllowNavigation(String url) {
        for (PluginEntry entry : entries.values()) {
            CordovaPlugin plugin = plugins.get(entry.service);
            Boolean allowed = plugin == null ? null : plugin.shouldAllowNavigation(url);
            if (allowed != null) {
                return allowed;
            }
        }
        return url.startsWith("file://") || url.startsWith("about:");
    }
}
