/*
 * Turns a string map into a URL-encoded key=value string, which HttpInvoker sends as a POST form
 * body or appends to a GET URL; it can also log a map's entries one per line.
 */
package com.gm88.gmutils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UCommUtil {

    private static final String TAG = UCommUtil.class.toString();

    /**
     * Logs each request parameter.
     */
    public static void testMapInfo(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            SDKLog.d(TAG, entry.getKey() + " = " + entry.getValue());
        }
    }

    /**
     * @return url?k=v&amp;...
     */
    public static String buildUrl(String url, Map<String, String> params) {
        return url + "?" + encodeParams(params);
    }

    /**
     * @return k=v&amp;..., URL-encoded, as a query string or form body
     */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The '&' goes before every entry but the first, so {a=1, b=x y} becomes a=1&b=x+y,
            // with the space encoded as '+'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // String.valueOf sends a null value as the text "null" instead of dropping the pair.
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
