// Stand-in for the Facebook SDK's app-event queue; nothing is sent.
package com.facebook.appevents;

public class AppEventQueue {
    public static void e(FlushReason reason) {
    }
}
