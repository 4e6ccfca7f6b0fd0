// Stand-in for Google Play services' rewarded-ad reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
