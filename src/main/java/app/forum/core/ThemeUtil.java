package app.forum.core;

import android.content.Context;
import android.graphics.Color;

import util.ActivityUtils;

/**
 * Text, tab and highlight colours of the current theme.
 */
public final class ThemeUtil {
    public static int getTextColor(Context context) {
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
}
