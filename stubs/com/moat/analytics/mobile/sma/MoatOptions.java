// Stand-in for the Moat viewability SDK's options.
package com.moat.analytics.mobile.sma;

public class MoatOptions {
    public boolean disableAdIdCollection;
    public boolean disableLocationServices;
}
