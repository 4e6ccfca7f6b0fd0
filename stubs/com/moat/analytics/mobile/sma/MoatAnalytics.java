// Stand-in for the Moat viewability SDK: it measures nothing.
package com.moat.analytics.mobile.sma;

import android.app.Application;

public class MoatAnalytics {
    private static final MoatAnalytics INSTANCE = new MoatAnalytics();

    public static MoatAnalytics getInstance() {
        return INSTANCE;
    }

    public void start(MoatOptions options, Application application) {
    }

    public void prepareNativeDisplayTracking(String partnerCode) {
    }
}
