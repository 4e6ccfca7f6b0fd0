package app.forum;

import android.content.Context;

/**
 * Holds the {@link Context} used by the verify-name request.
 *
 * @see VerifyNameAction
 */
public final class SsoContextHolder {

    public final Context context;

    public SsoContextHolder(Context context) {
        // The context is stored exactly as passed, not converted to the application context.
        this.context = context;
    }

}
