// Stand-in for the Play Billing library's client: never connected to a store, so nothing is ever purchased.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClient {
    /** Result code of a call made while the client is not connected. */
    public static final int SERVICE_DISCONNECTED = -1;

    public final String b = "stand-in";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public final EventLog f = new EventLog();
    /** What the connected store supports: nothing. */
    public boolean i, k, l, n, o, p, q, s;

    /**
     * Public in this stub; Play Billing's BillingClient is abstract and is made through
     * newBuilder(context).
     */
    public BillingClient(Context context) {
        e = context;
    }

    /** Whether the client is connected: never. */
    public boolean L() {
        return false;
    }

    /** Reports a failed purchase flow; there is no purchase listener to tell. */
    public void Q(Object billingResult) {
    }

    /** Runs a store request: there is no store, so the future fails. */
    public Future<?> T(Callable<?> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask<Object> future = new FutureTask<>(() -> {
            throw new IllegalStateException("Play Billing is not available");
        });
        future.run();
        return future;
    }

    /** Queries purchases; with no store connected there is nothing to answer. */
    public void M(Object queryParams, Object listener) {
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(SERVICE_DISCONNECTED));
    }

    /** Billing event log; keeps nothing. */
    public static final class EventLog {
        public void log(Object event) {
        }
    }
}
