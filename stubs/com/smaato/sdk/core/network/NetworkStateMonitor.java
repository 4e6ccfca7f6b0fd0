// Stand-in for the Smaato ad SDK's network monitor; does nothing.
package com.smaato.sdk.core.network;

public class NetworkStateMonitor {
    public static void c(NetworkStateMonitor monitor) {
    }
}
