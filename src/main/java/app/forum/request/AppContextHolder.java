/*
 * Holds the application context taken from a given context, so requests can reuse it.
 */
package app.forum.request;

import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
