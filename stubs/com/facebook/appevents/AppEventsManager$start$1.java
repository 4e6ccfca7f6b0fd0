// Stand-in for the Facebook SDK's app-events start callback; does nothing.
package com.facebook.appevents;

public final class AppEventsManager$start$1 {
    public static void c(boolean enabled) {
    }
}
