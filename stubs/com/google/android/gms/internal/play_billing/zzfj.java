// Stand-in for the Play Billing library's internal pricing details (zzfj), its own builder.
package com.google.android.gms.internal.play_billing;

public class zzfj {
    public static zzfj zzv() {
        return new zzfj();
    }

    public zzfj zzj(int value) {
        return this;
    }

    public zzfj zzi(String value) {
        return this;
    }

    public zzfj zzk(int quantity) {
        return this;
    }
}
