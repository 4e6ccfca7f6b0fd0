/*
 * Wraps a Bundle that may be null, so callers need no null check. getBoolean never returns null,
 * and a missing key reads false just like a missing bundle.
 */
package com.melvodex.base.network.engine;

import android.os.Bundle;

/** Reads a screen's arguments; with no bundle a flag reads false and a string null. */
public final class BundleArgs {
    private final Bundle bundle;

    public BundleArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public Boolean getBoolean(String key) {
        return bundle != null && bundle.getBoolean(key);
    }

    public String getString(String key) {
        return bundle == null ? null : bundle.getString(key);
    }
}
