/*
 * Static helpers that read the theme settings and pick themes, resource ids and colours to match;
 * getThemeColor works from the application instance, so no activity is needed.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.socialknowledge.airforums.R;
import com.syledor.tapatalkpro.MelvodexApp;

import app.forum.core.AppSettings;
import app.forum.core.ThemeUtil;

/**
 * Applies the app's light or dark theme to screens and widgets.
 */
public final class ActivityUtils {
    /** Call before super.onCreate: switches the screen to the dark theme in night mode. */
    public static void setupActivity(Activity activity) {
        if (activity != null && AppSettings.isDarkTheme(activity)) {
            // Must come before any view is inflated, or those views keep the old theme.
            activity.setTheme(R.style.AppTheme_Dark);
        }
    }

    public static int getResIdByTheme(Context context, int lightResId, int darkResId) {
        // The light setting picks lightResId; any other setting picks darkResId.
        return AppSettings.isLightTheme(context) ? lightResId : darkResId;
    }

    /** The app's theme colour. */
    public static int getThemeColor() {
        return ContextCompat.getColor(MelvodexApp.instance, R.color.colorPrimary);
    }

    /** Colour resources of the pull-to-refresh spinner. */
    public static int[] getRefreshColors() {
        // Resource ids, not colour values; the caller resolves them.
        return new int[]{R.color.colorPrimary, R.color.colorAccent};
    }

    public static void applyCheckBoxStyle(Context context, CheckBox checkBox) {
        // One tint for every state of the box.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(getThemeColor()));
        checkBox.setTextColor(ThemeUtil.getTextColor(context));
    }
}
