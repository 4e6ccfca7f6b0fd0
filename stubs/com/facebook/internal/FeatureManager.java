// Stand-in for the Facebook SDK's feature manager.
package com.facebook.internal;

public class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
