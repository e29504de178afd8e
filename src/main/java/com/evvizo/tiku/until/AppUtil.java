/*
 * Screen metrics, dp conversion, and helpers for the activation code's query text and its safe
 * value.
 */
package com.evvizo.tiku.until;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adds 0.5 before truncating, which rounds: 10 dp at density 1.33 gives 13.3 + 0.5 = 13.8, so
     * 13 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The k=v pairs after a URL's '?', or of the whole text when it has none. */
    public static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<>();
        // Without '?', indexOf gives -1, so the whole text is used. Pairs with no key before '='
        // are skipped, values stay URL-encoded, and a repeated key keeps its last value.
        for (String pair : text.substring(text.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return params;
    }

    /** An MD5 digest of the time and the code. */
    public static String createSafe(long time, String code) {
        return UUID.nameUUIDFromBytes((time + code).getBytes()).toString();
    }
}
