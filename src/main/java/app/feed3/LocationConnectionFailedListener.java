/*
 * When the reporter's location client fails to connect, this disconnects it if it is still
 * connected and sends the report anyway. Reporting therefore goes ahead without location.
 */
package app.feed3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationConnectionFailedListener implements
        GoogleApiClient.OnConnectionFailedListener {
    public final SearchLogReporter owner;

    public LocationConnectionFailedListener(SearchLogReporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        if (owner.client != null && owner.client.isConnected())
            owner.client.disconnect();
        owner.report();
    }
}
