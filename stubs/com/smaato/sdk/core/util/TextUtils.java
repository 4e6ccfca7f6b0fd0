// Stand-in for the Smaato ad SDK's text helpers.
package com.smaato.sdk.core.util;

import android.net.UrlQuerySanitizer;

public class TextUtils {
    public static Object a(UrlQuerySanitizer.ParameterValuePair pair) {
        return null;
    }
}
