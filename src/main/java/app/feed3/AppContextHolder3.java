package app.feed3;

import android.content.Context;

/**
 * Keeping the application context avoids holding an Activity beyond its life.
 */
public final class AppContextHolder3 {
    // the application context, or the given context when there is none

    public final Context appContext;

    public AppContextHolder3(Context context) {
        Context baseContext = context.getApplicationContext();
        if (baseContext == null) {
            this.appContext = context;
        } else {
            this.appContext = baseContext;
        }
    }

}
