package com.syledor.tapatalkpro;

import android.app.Application;

/**
 * The application: keeps itself where code without a context reaches it.
 */
public class MelvodexApp extends Application {
    public static MelvodexApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(session.SessionManager.getInstance());
    }
}
