package com.fennoto.basebrokers.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the text of an INI file, as a broker's server list gives it: a map from each [section]
 * name to the map of its key=value lines (keys and values trimmed). Lines before the first section,
 * blank lines and ; comments are left out.
 */
public class BrokerAnalyseIni {

    public static Map<String, Map<String, String>> readIniString(String text) {
        Map<String, Map<String, String>> sections = new LinkedHashMap<>();
        Map<String, String> section = null;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new LinkedHashMap<>();
                sections.put(line.substring(1, line.length() - 1).trim(), section);
            } else if (section != null && !line.startsWith(";") && line.contains("=")) {
                int equals = line.indexOf('=');
                section.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return sections;
    }
}
