/*
 * Stand-in for the Cordova framework (not served by any registry): a list of URL patterns
 * such as "https://host/path" with "*" wildcards, "data:" with a wildcard, or a lone "*"; a "*" stands for any run of characters, and
 * with subdomains a host pattern also covers its subdomains.
 */
package org.apache.cordova;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Whitelist {
    private final List<Pattern> patterns = new ArrayList<>();

    public void addWhiteListEntry(String origin, boolean subdomains) {
        if (origin == null) {
            return;
        }
        if ("*".equals(origin)) {
            patterns.add(Pattern.compile(".*"));
            return;
        }
        StringBuilder regex = new StringBuilder();
        String rest = origin;
        int scheme = origin.indexOf("://");
        if (subdomains && scheme > 0) {
            regex.append(quote(origin.substring(0, scheme + 3))).append("([^/]*\\.)?");
            rest = origin.substring(scheme + 3);
        }
        regex.append(quote(rest));
        // A bare origin ("http://host") covers every page under it.
        if (scheme > 0 && origin.indexOf('/', scheme + 3) < 0) {
            regex.append("(/.*)?");
        }
        patterns.add(Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE));
    }

    private static String quote(String glob) {
        String[] parts = glob.split("\\*", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(".*");
            }
            sb.append(Pattern.quote(parts[i]));
        }
        return sb.toString();
    }

    public boolean isUrlWhiteListed(String url) {
        for (Pattern p : patterns) {
            if (p.matcher(url).matches()) {
                return true;
            }
        }
        return false;
    }
}
