/*
 * Returning null from filter tells Android to accept the inserted text unchanged, so this filter
 * never alters or rejects input.
 */
package app.pushsettings;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the typed text as it is.
 */
public final class NoOpInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
