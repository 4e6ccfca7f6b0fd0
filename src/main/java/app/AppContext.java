/*
 * Keeps a static handle to the running application and reads the installed version name at start.
 */
package app;

import android.app.Application;

/**
 * The application as code without a context reaches it, with the settings of this build: the app
 * for many forums (not a rebranded one-forum build), push through the messaging token, no debug log.
 */
public class AppContext extends Application {
    public static AppContext instance;
    public boolean debugMode;
    public boolean isBrandedBuild;
    public boolean skipLogin;
    public boolean useInstallationId;
    public int flag;
    public String version = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so instance is null before the application is created.
        instance = this;
        // If the package lookup throws, version keeps its initial value.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
    }

    public String getAppId() {
        return getPackageName();
    }
}
