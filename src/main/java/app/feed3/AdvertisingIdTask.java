/*
 * Reads the device advertising ID off the main thread and stores it on the SearchLogReporter. It
 * then builds and connects a fresh GoogleApiClient for the location API, whose callbacks finish
 * the reporting.
 */
package app.feed3;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.syledor.tapatalkpro.MelvodexApp;

public final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    public final SearchLogReporter owner;

    public AdvertisingIdTask(SearchLogReporter owner) {
        this.owner = owner;
    }

    @Override
    public final String doInBackground(Void... voids) {
        AdvertisingIdClient.Info idInfo = null;
        try {
            // Any exception is printed and leaves idInfo null, so the task returns a null ID
            // instead of failing.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(MelvodexApp.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String advertId = null;
        if (null != idInfo) {
            advertId = idInfo.getId();
        }
        return advertId;
    }

    @Override
    public final void onPostExecute(String s) {
        // onPostExecute runs on the main thread, so the ID, possibly null, is set before the
        // client connects and its callbacks call report.
        owner.adId = s;
        // An earlier client is disconnected and dropped so the new one replaces it rather than
        // running beside it.
        if (null != owner.client) {
            owner.client.disconnect();
            owner.client = null;
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(MelvodexApp.instance);
        builder.addConnectionCallbacks(new LocationConnectionCallbacks(owner));
        builder.addOnConnectionFailedListener(new LocationConnectionFailedListener(owner));
        builder.addApi(LocationServices.API);
        owner.client = builder.build();
        owner.client.connect();
    }
}
