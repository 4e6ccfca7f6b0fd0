// Stand-in for the Smaato ad SDK's rewarded delegate; does nothing.
package com.smaato.sdk.rewarded.view;

public class RewardedAdDelegate {
    public static void p(RewardedAdDelegate delegate) {
    }
}
