// Stand-in for the Smaato ad SDK's app config check; finds nothing.
package com.smaato.sdk.core.appconfigcheck;

public class AppConfigChecker {
    public static boolean b(AppConfigChecker checker, Class<?> type) {
        return false;
    }
}
