// Stand-in for Google Play services' argument checks.
package com.google.android.gms.common.internal;

public class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
}
