/*
 * Converts dp to pixels from a context's display metrics. It also keeps a static density that
 * stays 1 until init runs.
 */
package app.forum.core;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public final class DensityUtils {
    /** Screen density, set by init. */
    public static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // The density is read from the context on each call, not from the static field. It is then
        // rounded: 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Pixel size of a dimension resource. */
    public static int dipToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
