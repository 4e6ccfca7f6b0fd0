// Stand-in for the Play Billing library's log event builder; the event is handed to the client's log.
package logging;

import com.android.billingclient.api.g_2;

public final class LogEvents {
    public static Object create(int reason, int operation, g_2 billingResult) {
        return billingResult;
    }
}
