package com.syledor.tapatalkpro;

import app.AppContext;

/**
 * The application: keeps itself where code without a context reaches it.
 */
public class MelvodexApp extends AppContext {
    public static MelvodexApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
