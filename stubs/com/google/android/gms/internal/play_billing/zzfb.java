// Stand-in for the Play Billing library's internal purchase line item (zzfb), its own builder.
package com.google.android.gms.internal.play_billing;

public class zzfb {
    public static zzfb zzv() {
        return new zzfb();
    }

    public zzfb zzi(Object pricingDetails) {
        return this;
    }

    public zzfb zzj(int offerIndex) {
        return this;
    }

    public Object zzc() {
        return this;
    }
}
