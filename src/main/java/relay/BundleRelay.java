/*
 * listener is a plain public field; callers read and replace it directly.
 */
package relay;

import events.BundleListener;

/**
 * Hands each bundle on to its listener of the moment; the listener may be replaced at any time.
 */
public final class BundleRelay {
    public BundleListener listener;
}
