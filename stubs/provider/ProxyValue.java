// Stand-in for Firebase components' proxy of a deferred value: the value, and the handlers waiting for it.
package provider;

import java.util.ArrayList;
import java.util.List;

import deferred.AvailabilityHandler;
import deferred.DeferredValue;
import deferred.PendingValue;

public final class ProxyValue {
    public DeferredValue delegate = new PendingValue();
    public final List<AvailabilityHandler> pendingHandlers = new ArrayList<>();
}
