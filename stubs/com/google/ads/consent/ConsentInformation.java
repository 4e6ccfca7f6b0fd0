// Stand-in for Google's ad consent SDK; the status set is only kept here.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    /** The status last set. */
    public ConsentStatus status = ConsentStatus.UNKNOWN;

    public static ConsentInformation c(Context context) {
        return INSTANCE;
    }

    public void i(ConsentStatus status, String source) {
        this.status = status;
    }
}
