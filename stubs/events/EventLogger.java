// Stand-in for Firebase Crashlytics' analytics event logger interface.
package events;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(Bundle params);
}
