/*
 * Receives a Bundle from whatever sender it is registered with.
 */
package events;

import android.os.Bundle;

/**
 * Gets the bundles (event parameters, saved state) a sender hands on.
 */
public interface BundleListener {
    void onBundle(Bundle bundle);
}
