// Stand-in for the Smaato ad SDK's rewarded notifications; does nothing.
package com.smaato.sdk.rewarded.viewmodel;

import com.smaato.sdk.rewarded.EventListener;

public class RewardedAdEventListenerNotifications {
    public static void f(EventListener listener, RewardedAdEventListenerNotifications notifications, Throwable error) {
    }
}
