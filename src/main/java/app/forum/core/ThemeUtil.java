/*
 * Picks colours for text, tabs and highlights from the light-or-dark setting and the app's theme
 * colour. It also builds a plain colour background from the forum's theme colour.
 */
package app.forum.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import base.ForumActivity;

import util.ActivityUtils;

/**
 * Text, tab and highlight colours of the current theme.
 */
public final class ThemeUtil {
    public static int getTextColor(Context context) {
        // Black text on light themes and white on dark ones keeps text readable against the
        // background.
        return AppSettings.isLightTheme(context) ? Color.BLACK : Color.WHITE;
    }

    public static int getHighlightColor(Context context) {
        return ActivityUtils.getThemeColor();
    }

    public static int getSelectedTabColor(Context context) {
        return ActivityUtils.getThemeColor();
    }

    public static int getUnselectedTabColor(Context context) {
        return AppSettings.isLightTheme(context) ? Color.GRAY : Color.LTGRAY;
    }

    /** Whether the colour is not the app's own theme colour. */
    public static boolean hasCustomColor(int color) {
        return color != ActivityUtils.getThemeColor();
    }

    /** The forum's colour as a background; darker when pressed. */
    public static Drawable getBackgroundDrawable(ForumActivity activity, boolean pressed) {
        int color = activity.getThemeColor();
        // The pressed state mixes in 20% black: blendARGB with ratio 0.2 moves each colour channel
        // a fifth of the way to 0, so 0xFF6699CC becomes 0xFF517AA3.
        return new ColorDrawable(pressed ? ColorUtils.blendARGB(color, Color.BLACK, 0.2f) : color);
    }
}
