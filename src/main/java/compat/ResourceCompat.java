/*
 * Delegates to ContextCompat.getColor, which picks the color lookup that suits the running API
 * level.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resource reads that work on every API level.
 */
public final class ResourceCompat {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
