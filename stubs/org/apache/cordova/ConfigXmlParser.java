/*
 * Stand-in for the Cordova framework (not served by any registry): reads res/xml/config.xml, its
 * <feature> plugins, <preference> values and <content src> start page.
 */
package org.apache.cordova;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ConfigXmlParser {
    private String launchUrl = "file:///android_asset/www/index.html";
    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();
    private String service;
    private String pluginClass;
    private boolean onload;

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public void parse(Context action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
        if (id == 0) {
            return;
        }
        parse(action.getResources().getXml(id));
    }

    public void parse(XmlPullParser xml) {
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    handleStartTag(xml);
                } else if (event == XmlPullParser.END_TAG) {
                    handleEndTag(xml);
                }
            }
        } catch (Exception e) {
            // Cordova's parser prints a read error and keeps going instead of throwing.
            throw new IllegalStateException("config.xml can't be read", e);
        }
    }

    public void handleStartTag(XmlPullParser xml) {
        String name = xml.getName();
        if ("feature".equals(name)) {
            service = xml.getAttributeValue(null, "name");
            pluginClass = null;
            onload = false;
        } else if ("param".equals(name) && service != null) {
            String paramName = xml.getAttributeValue(null, "name");
            if ("android-package".equals(paramName)) {
                pluginClass = xml.getAttributeValue(null, "value");
            } else if ("onload".equals(paramName)) {
                onload = "true".equals(xml.getAttributeValue(null, "value"));
            }
        } else if ("preference".equals(name)) {
            prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
        } else if ("content".equals(name)) {
            String src = xml.getAttributeValue(null, "src");
            if (src != null) {
                launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
            }
        }
    }

    public void handleEndTag(XmlPullParser xml) {
        if ("feature".equals(xml.getName())) {
            if (service != null && pluginClass != null) {
                pluginEntries.add(new PluginEntry(service, pluginClass, onload));
            }
            service = null;
        }
    }
}
