// Stand-in for Firebase Analytics' connector: there is no analytics service, so events go nowhere.
package analytics;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);
}
