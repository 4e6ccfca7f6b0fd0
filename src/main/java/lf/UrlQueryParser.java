/*
 * Turns a URL's query string into a name-to-value map and swallows any parse failure.
 */
package lf;

import android.net.Uri;

import java.util.HashMap;

/**
 * Reads the query parameters of a URL.
 */
public final class UrlQueryParser {
    /** Each parameter name with its first value; an unparsable URL gives an empty map. */
    public static HashMap<String, String> parse(String url) {
        HashMap<String, String> params = new HashMap<>();
        try {
            Uri uri = Uri.parse(url);
            // Each name comes once from the set, so a repeated parameter keeps only its first
            // value; an opaque URL throws here and ends with the empty map.
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception ignored) {
        }
        return params;
    }
}
