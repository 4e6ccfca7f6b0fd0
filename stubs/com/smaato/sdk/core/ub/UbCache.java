// Stand-in for the Smaato ad SDK's unified bidding cache; holds nothing.
package com.smaato.sdk.core.ub;

public class UbCache {
    public static boolean b(UbId id, AdMarkup markup) {
        return false;
    }
}
