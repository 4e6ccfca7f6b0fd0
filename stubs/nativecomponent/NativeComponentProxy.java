// Stand-in for Crashlytics' proxy of its native crash component, set once the component is there.
package nativecomponent;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    public final AtomicReference<NativeComponent> availableComponent = new AtomicReference<>();
}
