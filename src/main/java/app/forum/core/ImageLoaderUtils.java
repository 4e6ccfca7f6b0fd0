/*
 * Static helpers that pick the light or dark variant of a resource through
 * ActivityUtils.getResIdByTheme, and that apply ActivityUtils' theme colour to views.
 */
package app.forum.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import util.ActivityUtils;

/**
 * Loads the light or dark variant of drawables and colours and tints views with the theme
 * colour.
 */
public final class ImageLoaderUtils {
    public static Drawable getThemedDrawable(Context context, int lightResId, int darkResId) {
        // getResIdByTheme picks one of the two ids, which is then loaded like any drawable.
        return loadDrawable(context, ActivityUtils.getResIdByTheme(context, lightResId, darkResId));
    }

    public static int getThemedColor(Context context, int lightColorRes, int darkColorRes) {
        return ContextCompat.getColor(context, ActivityUtils.getResIdByTheme(context, lightColorRes, darkColorRes));
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** Tints the unread marker with the theme colour. */
    public static void tintUnreadView(Context context, View view) {
        // The tint is a single colour for every view state, applied to the background.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ActivityUtils.getThemeColor()));
    }

    /** Shows a text button in the theme colour. */
    public static void applyButtonStyle(Context context, TextView button) {
        // Only the text colour changes; the background is left as it is.
        button.setTextColor(ActivityUtils.getThemeColor());
    }
}
