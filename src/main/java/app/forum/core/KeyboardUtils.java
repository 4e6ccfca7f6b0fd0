/*
 * Opens and closes the soft keyboard through the system InputMethodManager; every method returns
 * quietly when given a null context or view.
 */
package app.forum.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {
    /** Hides the keyboard of the focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        // With no focused view, getCurrentFocus is null and the inner call does nothing.
        if (activity != null) hideKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so any view attached to the window will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and opens the keyboard on it. */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        // Focus comes first because the input method shows for the view that holds focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
